/*
 * This open subclass adds nothing to the base class. It passes both configs straight through and
 * registers no interceptors.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.libimplementation

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig

open class TallaviaBackendLibraryImpl constructor(
    backendConfig: BackendConfig,
    globalApiConfig: GlobalApiConfig? = null
) : AbstractTallaviaBackendLibrary(backendConfig, globalApiConfig)
