/*
 * Adds a MockInterceptor, built from the Android context, to RetrofitHelper. This runs after the
 * base class has set logging and the user agent and created its request manager.
 */
package cz.mitalor.oriflamebackend.libimplementation

import android.content.Context

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.GlobalApiConfig
import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.interceptor.MockInterceptor

/** This Library uses mocked responses for all requests */
class MockedResponseBackendLibraryImpl @JvmOverloads constructor(
    context: Context,
    backendConfig: BackendConfig,
    globalConfig: GlobalApiConfig? = null
) : AbstractTallaviaBackendLibrary(backendConfig, globalConfig) {

    /**
     * This runs after the superclass init, so the interceptor is registered only once the manager
     * already exists.
     */
    init {
        RetrofitHelper.addInterceptors(listOf(MockInterceptor(context)))
    }
}
