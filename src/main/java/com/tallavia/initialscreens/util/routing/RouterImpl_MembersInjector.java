/*
 * Dagger members injector that writes an RxBus from its provider into the rxBus field of an
 * existing RouterImpl.
 */
package com.tallavia.initialscreens.util.routing;

import com.tallavia.initialscreens.util.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RouterImpl_MembersInjector implements MembersInjector<RouterImpl> {
  public final Provider<RxBus> rxBusProvider;

  public RouterImpl_MembersInjector(Provider<RxBus> rxBusProvider) {
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<RouterImpl> create(Provider<RxBus> rxBusProvider) {
    return new RouterImpl_MembersInjector(rxBusProvider);
  }

  @Override
  public void injectMembers(RouterImpl instance) {
    // get() runs on each injection, so the provider's scope decides whether routers share one bus.
    injectRxBus(instance, rxBusProvider.get());
  }

  public static void injectRxBus(RouterImpl instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
