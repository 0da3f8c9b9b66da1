/*
 * Fills the router, session manager and RxBus fields of a MarketSelectionFragment for Dagger. The
 * three providers are captured once, through create or the constructor. injectMembers then takes
 * one value from each, in that order, and passes it to the static setter for that field. Other
 * code can also call those setters with a value of its own.
 */
package com.tallavia.initialscreens.fragment;

import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.util.routing.Router;
import com.tallavia.initialscreens.util.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketSelectionFragment_MembersInjector implements MembersInjector<MarketSelectionFragment> {
  public final Provider<Router> routerProvider;

  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<RxBus> rxBusProvider;

  public MarketSelectionFragment_MembersInjector(Provider<Router> routerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<RxBus> rxBusProvider) {
    this.routerProvider = routerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<MarketSelectionFragment> create(Provider<Router> routerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<RxBus> rxBusProvider) {
    return new MarketSelectionFragment_MembersInjector(routerProvider, sessionManagerProvider, rxBusProvider);
  }

  /**
   * Every call asks each provider anew, so injecting twice reassigns all three fields rather than
   * keeping the first values.
   */
  @Override
  public void injectMembers(MarketSelectionFragment instance) {
    injectRouter(instance, routerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectRxBus(instance, rxBusProvider.get());
  }

  public static void injectRouter(MarketSelectionFragment instance, Router router) {
    instance.router = router;
  }

  /**
   * A plain field write with no checks; the session manager passed here replaces any earlier one.
   */
  public static void injectSessionManager(MarketSelectionFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectRxBus(MarketSelectionFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
