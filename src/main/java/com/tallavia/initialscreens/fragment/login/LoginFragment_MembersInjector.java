/*
 * Fills four fields of a LoginFragment for Dagger: session manager, settings manager, router and
 * RxBus. The constructor, reached through create, keeps one provider per field in that same
 * parameter order. injectMembers takes one value from each provider and hands it to that field's
 * static setter. Each setter can also be called on its own to set a single field and leave the
 * other three as they are.
 */
package com.tallavia.initialscreens.fragment.login;

import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.manager.SettingsManager;
import com.tallavia.initialscreens.util.routing.Router;
import com.tallavia.initialscreens.util.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<SettingsManager> settingsManagerProvider;

  public final Provider<Router> routerProvider;

  public final Provider<RxBus> rxBusProvider;

  public LoginFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<Router> routerProvider,
      Provider<RxBus> rxBusProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.routerProvider = routerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  /**
   * Arguments follow the constructor order: session manager, settings manager, router, RxBus. All
   * four types differ, so a swapped pair fails to compile.
   */
  public static MembersInjector<LoginFragment> create(Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<Router> routerProvider,
      Provider<RxBus> rxBusProvider) {
    return new LoginFragment_MembersInjector(sessionManagerProvider, settingsManagerProvider, routerProvider, rxBusProvider);
  }

  /**
   * Every call fetches from all four providers again and overwrites each field in declaration
   * order.
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectRouter(instance, routerProvider.get());
    injectRxBus(instance, rxBusProvider.get());
  }

  public static void injectSessionManager(LoginFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSettingsManager(LoginFragment instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectRouter(LoginFragment instance, Router router) {
    instance.router = router;
  }

  public static void injectRxBus(LoginFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
