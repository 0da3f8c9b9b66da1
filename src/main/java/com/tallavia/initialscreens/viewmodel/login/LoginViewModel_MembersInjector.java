/*
 * Fills the four injectable fields of a LoginViewModel: the session manager, the action-to-URL use
 * case, the event bus and the settings manager. The providers are kept from construction.
 * injectMembers pulls one value from each provider and hands it to a static setter that assigns
 * the field directly. The static setters can also be called on their own to set a single field.
 */
package com.tallavia.initialscreens.viewmodel.login;

import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCase;
import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.manager.SettingsManager;
import com.tallavia.initialscreens.util.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<MapActionToUrlUseCase> mapActionToUrlUseCaseProvider;

  public final Provider<RxBus> rxBusProvider;

  public final Provider<SettingsManager> settingsManagerProvider;

  /**
   * Holds the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public LoginViewModel_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<MapActionToUrlUseCase> mapActionToUrlUseCaseProvider, Provider<RxBus> rxBusProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.mapActionToUrlUseCaseProvider = mapActionToUrlUseCaseProvider;
    this.rxBusProvider = rxBusProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<MapActionToUrlUseCase> mapActionToUrlUseCaseProvider, Provider<RxBus> rxBusProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new LoginViewModel_MembersInjector(sessionManagerProvider, mapActionToUrlUseCaseProvider, rxBusProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // Fields are set in this fixed order, with one provider call each; if a provider throws, the
    // fields after it stay unset.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectMapActionToUrlUseCase(instance, mapActionToUrlUseCaseProvider.get());
    injectRxBus(instance, rxBusProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSessionManager(LoginViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectMapActionToUrlUseCase(LoginViewModel instance,
      MapActionToUrlUseCase mapActionToUrlUseCase) {
    instance.mapActionToUrlUseCase = mapActionToUrlUseCase;
  }

  public static void injectRxBus(LoginViewModel instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectSettingsManager(LoginViewModel instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
