package com.tallavia.initialscreens.libs.oriflamebackend.libimplementation

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig
import com.tallavia.initialscreens.libs.oriflamebackend.util.TestHelper

/**
 * Tallavia backend library that mocks API requests
 * @param backendConfig configuration for all microservices used in application
 * @param globalConfig configuration for globalApi
 **/
class UnitTestsLibraryImpl(
    backendConfig: BackendConfig,
    globalConfig: GlobalApiConfig? = null
) : AbstractTallaviaBackendLibrary(backendConfig, globalConfig) {
    /**
     * Sets the global TestHelper.isTesting flag after the base constructor has run. Nothing here
     * resets it, so it stays set.
     */
    init {
        TestHelper.isTesting = true
    }
}
