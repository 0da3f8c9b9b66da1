/*
 * Sets the router and RxBus fields of an OnboardingFragment for Dagger. create stores two
 * providers, and injectMembers takes one value from each and writes it through the matching static
 * setter.
 */
package com.tallavia.initialscreens.fragment;

import com.tallavia.initialscreens.util.routing.Router;
import com.tallavia.initialscreens.util.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  public final Provider<Router> routerProvider;

  public final Provider<RxBus> rxBusProvider;

  public OnboardingFragment_MembersInjector(Provider<Router> routerProvider,
      Provider<RxBus> rxBusProvider) {
    this.routerProvider = routerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<OnboardingFragment> create(Provider<Router> routerProvider,
      Provider<RxBus> rxBusProvider) {
    return new OnboardingFragment_MembersInjector(routerProvider, rxBusProvider);
  }

  /**
   * The router is stored first, then the RxBus; neither value is checked before it is stored, and
   * repeated calls overwrite both.
   */
  @Override
  public void injectMembers(OnboardingFragment instance) {
    injectRouter(instance, routerProvider.get());
    injectRxBus(instance, rxBusProvider.get());
  }

  public static void injectRouter(OnboardingFragment instance, Router router) {
    instance.router = router;
  }

  /**
   * Static, so a caller can set this field with its own RxBus without going through a provider.
   */
  public static void injectRxBus(OnboardingFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
