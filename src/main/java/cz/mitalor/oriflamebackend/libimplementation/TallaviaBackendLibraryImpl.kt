package cz.mitalor.oriflamebackend.libimplementation

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.GlobalApiConfig

/** This Library is an open class without any added interceptors. */
open class TallaviaBackendLibraryImpl @JvmOverloads constructor(backendConfig: BackendConfig, globalConfig: GlobalApiConfig? = null) :
        AbstractTallaviaBackendLibrary(backendConfig, globalConfig)
