package cz.mitalor.oriflamebackend.libimplementation

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.GlobalApiConfig
import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.interceptor.ResponseToFileInterceptor

/** This Library uses implemented ResponseToFileInterceptor to save Response data of the requests to files. */
class ResponseToFileBackendLibraryImpl @JvmOverloads constructor(
    backendConfig: BackendConfig,
    globalConfig: GlobalApiConfig? = null
) : AbstractTallaviaBackendLibrary(backendConfig, globalConfig) {

    /**
     * Runs after the base init. The interceptor goes into the shared RetrofitHelper, not into this
     * instance alone.
     */
    init {
        RetrofitHelper.addInterceptors(listOf(ResponseToFileInterceptor()))
    }
}
