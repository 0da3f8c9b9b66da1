package com.tallavia.initialscreens.libs.oriflamebackend.libimplementation

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig
import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.interceptor.ResponseToFileInterceptor

/**
 * Tallavia backend library that saves API responses to files
 * @param backendConfig configuration for all microservices used in application
 * @param globalConfig configuration for globalApi
 **/
class ResponseToFileBackendLibraryImpl(
    backendConfig: BackendConfig,
    globalConfig: GlobalApiConfig? = null,
) : AbstractTallaviaBackendLibrary(backendConfig, globalConfig) {
    /**
     * This init block runs after the AbstractTallaviaBackendLibrary constructor. It registers the
     * interceptor on the shared RetrofitHelper object, not on this instance.
     */
    init {
        RetrofitHelper.addInterceptors(listOf(ResponseToFileInterceptor()))
    }
}
