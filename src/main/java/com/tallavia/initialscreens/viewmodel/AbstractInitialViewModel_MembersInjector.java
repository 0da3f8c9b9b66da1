/*
 * Dagger members injector that fills four fields of an already-constructed
 * AbstractInitialViewModel: session manager, Rx bus, login-finished intent use case, and
 * translations-and-access-token use case. The providers are kept from construction and queried
 * again on every injectMembers call, so the component's bindings decide instance scoping, not this
 * class. Each static inject method assigns one field and can also be called on its own.
 */
package com.tallavia.initialscreens.viewmodel;

import com.tallavia.initialscreens.domain.usecase.LoginFinishedIntentUseCase;
import com.tallavia.initialscreens.domain.usecase.TranslationsAndAccessTokenUseCase;
import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.util.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbstractInitialViewModel_MembersInjector implements MembersInjector<AbstractInitialViewModel> {
  // Providers are stored rather than their values, so no dependency is resolved until injection.
  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<RxBus> rxBusProvider;

  public final Provider<LoginFinishedIntentUseCase> loginFinishedIntentUseCaseProvider;

  public final Provider<TranslationsAndAccessTokenUseCase> translationsAndAccessTokenUseCaseProvider;

  public AbstractInitialViewModel_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<RxBus> rxBusProvider,
      Provider<LoginFinishedIntentUseCase> loginFinishedIntentUseCaseProvider,
      Provider<TranslationsAndAccessTokenUseCase> translationsAndAccessTokenUseCaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.rxBusProvider = rxBusProvider;
    this.loginFinishedIntentUseCaseProvider = loginFinishedIntentUseCaseProvider;
    this.translationsAndAccessTokenUseCaseProvider = translationsAndAccessTokenUseCaseProvider;
  }

  // Equivalent to the constructor; it only exists as a static factory entry point.
  public static MembersInjector<AbstractInitialViewModel> create(
      Provider<SessionManager> sessionManagerProvider, Provider<RxBus> rxBusProvider,
      Provider<LoginFinishedIntentUseCase> loginFinishedIntentUseCaseProvider,
      Provider<TranslationsAndAccessTokenUseCase> translationsAndAccessTokenUseCaseProvider) {
    return new AbstractInitialViewModel_MembersInjector(sessionManagerProvider, rxBusProvider, loginFinishedIntentUseCaseProvider, translationsAndAccessTokenUseCaseProvider);
  }

  @Override
  public void injectMembers(AbstractInitialViewModel instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectRxBus(instance, rxBusProvider.get());
    injectLoginFinishedIntentUseCase(instance, loginFinishedIntentUseCaseProvider.get());
    injectTranslationsAndAccessTokenUseCase(instance, translationsAndAccessTokenUseCaseProvider.get());
  }

  // Writing the field directly requires it to be non-private and visible from this package.
  public static void injectSessionManager(AbstractInitialViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  // Overwrites any bus previously assigned to the instance.
  public static void injectRxBus(AbstractInitialViewModel instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectLoginFinishedIntentUseCase(AbstractInitialViewModel instance,
      LoginFinishedIntentUseCase loginFinishedIntentUseCase) {
    instance.loginFinishedIntentUseCase = loginFinishedIntentUseCase;
  }

  // This is the last field set by injectMembers.
  public static void injectTranslationsAndAccessTokenUseCase(AbstractInitialViewModel instance,
      TranslationsAndAccessTokenUseCase translationsAndAccessTokenUseCase) {
    instance.translationsAndAccessTokenUseCase = translationsAndAccessTokenUseCase;
  }
}
