/*
 * Fills the four @Inject fields of an InitialScreens. It keeps one Provider per dependency, and
 * injectMembers asks each provider for a value and assigns it through the matching static inject
 * method. The fields are filled in this order: session manager, settings manager, market-item use
 * case, login-finished use case. InitialScreens reads sessionManager after its token request
 * succeeds, so injection has to happen before that request starts.
 */
package com.tallavia.initialscreens;

import com.tallavia.initialscreens.domain.usecase.LoginFinishedIntentUseCase;
import com.tallavia.initialscreens.domain.usecase.MarketItemIntentUseCase;
import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.manager.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitialScreens_MembersInjector implements MembersInjector<InitialScreens> {

    public final Provider<SessionManager> sessionManagerProvider;

    public final Provider<SettingsManager> settingsManagerProvider;

    public final Provider<MarketItemIntentUseCase> marketItemIntentUseCaseProvider;

    public final Provider<LoginFinishedIntentUseCase> loginFinishedIntentUseCaseProvider;

    public InitialScreens_MembersInjector(
            Provider<SessionManager> sessionManagerProvider,
            Provider<SettingsManager> settingsManagerProvider,
            Provider<MarketItemIntentUseCase> marketItemIntentUseCaseProvider,
            Provider<LoginFinishedIntentUseCase> loginFinishedIntentUseCaseProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.marketItemIntentUseCaseProvider = marketItemIntentUseCaseProvider;
        this.loginFinishedIntentUseCaseProvider = loginFinishedIntentUseCaseProvider;
    }

    /**
     * Static factory with the same arguments as the constructor; it lets callers depend on the
     * MembersInjector interface.
     */
    public static MembersInjector<InitialScreens> create(
            Provider<SessionManager> sessionManagerProvider,
            Provider<SettingsManager> settingsManagerProvider,
            Provider<MarketItemIntentUseCase> marketItemIntentUseCaseProvider,
            Provider<LoginFinishedIntentUseCase> loginFinishedIntentUseCaseProvider) {
        return new InitialScreens_MembersInjector(
                sessionManagerProvider,
                settingsManagerProvider,
                marketItemIntentUseCaseProvider,
                loginFinishedIntentUseCaseProvider);
    }

    @Override
    public void injectMembers(InitialScreens instance) {
        // Each injection calls get() on every provider, so whether a new object or a shared one is
        // returned depends on how that provider was bound.
        injectSessionManager(instance, sessionManagerProvider.get());
        injectSettingsManager(instance, settingsManagerProvider.get());
        injectMarketItemIntentUseCase(instance, marketItemIntentUseCaseProvider.get());
        injectLoginFinishedIntentUseCase(instance, loginFinishedIntentUseCaseProvider.get());
    }

    /**
     * The static setters assign one field at a time, without the providers, so a single dependency
     * can be set on its own.
     */
    public static void injectSessionManager(InitialScreens instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectSettingsManager(InitialScreens instance,
                                             SettingsManager settingsManager) {
        instance.settingsManager = settingsManager;
    }

    public static void injectMarketItemIntentUseCase(InitialScreens instance,
                                                     MarketItemIntentUseCase marketItemIntentUseCase) {
        instance.marketItemIntentUseCase = marketItemIntentUseCase;
    }

    public static void injectLoginFinishedIntentUseCase(InitialScreens instance,
                                                     LoginFinishedIntentUseCase loginFinishedIntentUseCase) {
        instance.loginFinishedIntentUseCase = loginFinishedIntentUseCase;
    }
}
