/*
 * Builds the base backend library, then adds a MockInterceptor made from the given Context to
 * RetrofitHelper's interceptors.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.libimplementation

import android.content.Context

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig
import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.interceptor.MockInterceptor

class MockedResponseBackendLibraryImpl constructor(
    context: Context,
    backendConfig: BackendConfig,
    globalApiConfig: GlobalApiConfig? = null
) : AbstractTallaviaBackendLibrary(backendConfig, globalApiConfig) {
    init {
        // The base init has already run, so the manager exists. RetrofitHelper is shared, and each
        // construction adds one more interceptor.
        RetrofitHelper.addInterceptors(listOf(MockInterceptor(context)))
    }
}
