/*
 * Supplies the library's Dagger bindings, pairing each interface with its implementation and
 * marking every one as a singleton within the component that installs this module. The module
 * holds the Context it is built with and gives it only to the preferences repository. Providers
 * that take parameters get them from other bindings here: the download-translations use case feeds
 * the translations-and-token use case, one Gson feeds both intent use cases, and the session
 * manager feeds the action-to-URL mapper.
 */
package com.tallavia.initialscreens.util.dagger

import android.content.Context

import com.google.gson.Gson
import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository
import com.tallavia.initialscreens.data.repository.SharedPreferencesRepositoryImpl
import com.tallavia.initialscreens.domain.usecase.DownloadTranslationsUseCase
import com.tallavia.initialscreens.domain.usecase.DownloadTranslationsUseCaseImpl
import com.tallavia.initialscreens.domain.usecase.LoginFinishedIntentUseCase
import com.tallavia.initialscreens.domain.usecase.LoginFinishedIntentUseCaseImpl
import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCase
import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCaseImpl
import com.tallavia.initialscreens.domain.usecase.MapLoginResultToActivityResultImpl
import com.tallavia.initialscreens.domain.usecase.MapLoginResultToActivityResultUseCase
import com.tallavia.initialscreens.domain.usecase.MarketItemIntentUseCase
import com.tallavia.initialscreens.domain.usecase.MarketItemIntentUseCaseImpl
import com.tallavia.initialscreens.domain.usecase.TranslationsAndAccessTokenUseCase
import com.tallavia.initialscreens.domain.usecase.TranslationsAndAccessTokenUseCaseImpl
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.manager.SessionManagerImpl
import com.tallavia.initialscreens.manager.SettingsManager
import com.tallavia.initialscreens.manager.SettingsManagerImpl
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.util.routing.RouterImpl
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.util.rx.RxBusImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Because the constructor needs a Context, Dagger cannot create this module on its own, so whoever
 * builds the component must pass an instance in.
 */
@Module
internal class AppModule(val context: Context) {

    @Provides
    @Singleton
    fun providesSessionManager(): SessionManager {
        // The repository comes from calling the provider method directly rather than from a
        // parameter, so this call builds its own SharedPreferencesRepositoryImpl outside Dagger's
        // singleton caching.
        return SessionManagerImpl(providesPreferencesRepository())
    }

    @Provides
    @Singleton
    fun provideSettingsManager(): SettingsManager {
        return SettingsManagerImpl()
    }

    @Provides
    @Singleton
    fun providesRouter(): Router {
        return RouterImpl()
    }

    @Provides
    @Singleton
    fun providesMapLOginResultToActivityResult(): MapLoginResultToActivityResultUseCase {
        return MapLoginResultToActivityResultImpl()
    }

    @Provides
    @Singleton
    fun providesPreferencesRepository(): SharedPreferencesRepository {
        return SharedPreferencesRepositoryImpl(context)
    }

    @Provides
    @Singleton
    fun providesTranslationsAndAccessTokenUseCase(translationsUseCase: DownloadTranslationsUseCase):
            TranslationsAndAccessTokenUseCase {
        // Dagger resolves the argument from providesDownloadTranslationsUseCase below, so this use
        // case shares the component's single download instance.
        return TranslationsAndAccessTokenUseCaseImpl(translationsUseCase)
    }

    @Provides
    @Singleton
    fun providesDownloadTranslationsUseCase(): DownloadTranslationsUseCase {
        return DownloadTranslationsUseCaseImpl()
    }

    @Provides
    @Singleton
    fun providesRxBus(): RxBus {
        return RxBusImpl()
    }

    /**
     * The return type is inferred, so the binding is for Gson itself, and the one instance is
     * shared by the two intent use cases that follow.
     */
    @Singleton
    @Provides
    fun providesGson() =
            Gson()

    @Provides
    @Singleton
    fun providesLoginFinishedIntentUseCase(gson: Gson): LoginFinishedIntentUseCase {
        return LoginFinishedIntentUseCaseImpl(gson)
    }

    @Provides
    @Singleton
    fun providesMarketItemIntentUseCase(gson: Gson): MarketItemIntentUseCase {
        return MarketItemIntentUseCaseImpl(gson)
    }

    @Provides
    @Singleton
    fun providesMapActionToUrlUseCase(sessionManager: SessionManager): MapActionToUrlUseCase {
        // Receives the singleton SessionManager produced by providesSessionManager.
        return MapActionToUrlUseCaseImpl(sessionManager)
    }
}
