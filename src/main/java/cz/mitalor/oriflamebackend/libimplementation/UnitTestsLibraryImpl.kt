/*
 * Unit-test variant of the backend library: it passes both configs to the base class, then on
 * construction switches TestHelper into testing mode.
 */
package cz.mitalor.oriflamebackend.libimplementation

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.GlobalApiConfig
import cz.mitalor.oriflamebackend.util.TestHelper

class UnitTestsLibraryImpl @JvmOverloads constructor(
    backendConfig: BackendConfig,
    globalConfig: GlobalApiConfig? = null
) : AbstractTallaviaBackendLibrary(backendConfig, globalConfig) {

    init {
        TestHelper.setTesting(true)
    }
}
