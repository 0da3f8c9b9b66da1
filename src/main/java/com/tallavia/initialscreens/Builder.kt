/*
 * Builds an InitialScreens instance from an ISConfig and a backend library. Constructing a Builder
 * creates the shared Dagger component and injects the preferences repository, so a fresh Builder
 * is needed before any screen reads the component. The config from setConfig is also saved to
 * preferences. As a result, build can run without setConfig when an earlier config was stored. A
 * backend library passed to setBackendImpl is tried first, and one built from the config is the
 * fallback.
 */
package com.tallavia.initialscreens

import android.app.Activity
import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository
import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl
import com.tallavia.initialscreens.util.dagger.AppModule
import com.tallavia.initialscreens.util.dagger.DaggerLibraryComponent
import com.tallavia.initialscreens.util.dagger.LibraryComponent
import javax.inject.Inject

class Builder(private val activity: Activity) {

    companion object {
        /**
         * Replaced by each new Builder; activities read it to inject themselves, so it stays null
         * until some Builder has been constructed.
         */
        var libraryComponent: LibraryComponent? = null
            private set
    }

    @Inject lateinit var preferencesRepository: SharedPreferencesRepository

    init {
        libraryComponent = DaggerLibraryComponent.builder()
                .appModule(AppModule(activity))
                .build()

        // Must follow the component creation above; without it preferencesRepository stays
        // uninitialised and build or setConfig would throw.
        libraryComponent?.inject(this)
    }

    private var config: ISConfig? = null
    private var backendLibrary: TallaviaBackendLibrary? = null

    /**
     * Each requireNotNull throws IllegalArgumentException with its message when that part of the
     * config is missing, so a bad config fails here rather than inside the backend library.
     */
    private fun createBackendLibrary(config: ISConfig): TallaviaBackendLibrary {
        // The app id is optional (a markets URL may stand in for it); the rest are required.
        val backendConfig = BackendConfig(config.isLoggingEnabled, config.customEnableMarketsUrl, config.appId.orEmpty(),
                requireNotNull(config.clientAccessTokenRequestBody) { "No client AccessTokenRequestBody found." },
                requireNotNull(config.userAccessTokenRequestBody) { "No user AccessTokenRequestBody found." },
                config.userAgent, requireNotNull(config.environment) { "No known Environment set." })

        return TallaviaBackendLibraryImpl(backendConfig)
    }

    fun build(): InitialScreens {
        // Falls back to the config last stored by setConfig, possibly by another Builder; with
        // neither, build throws.
        if (config == null) config = preferencesRepository.getInitialScreensConfig()
                ?: throw IllegalArgumentException("Config must not be null!")

        val config = config ?: throw IllegalArgumentException("Config must not be null!")

        val initialScreens = InitialScreens(activity, config)

        // A supplied library is set first; if there is none, or setting it returns null, a library
        // built from the config is set instead.
        if (backendLibrary == null || initialScreens.setBackendLibrary(backendLibrary!!) == null) {
            initialScreens.setBackendLibrary(createBackendLibrary(config))
        }

        return initialScreens
    }

    /**
     * Sets Backend implementation.
     * @param backendLibrary - backend implementation, or null for the default one built from the config
     */
    fun setBackendImpl(backendLibrary: TallaviaBackendLibrary?) = this.apply { this.backendLibrary = backendLibrary }

    /**
     * Sets config that contains library options (like credentials and other setup).
     * @param config - mandatory valid config (cannot be null)
     */
    fun setConfig(config: ISConfig?): Builder {
        // The config is written to preferences before being kept here, so a later build in a new
        // Builder can reuse it.
        if (config == null) throw IllegalArgumentException("Config must not be null!")

        preferencesRepository.setInitialScreensConfig(config)
        this.config = config

        return this
    }
}
