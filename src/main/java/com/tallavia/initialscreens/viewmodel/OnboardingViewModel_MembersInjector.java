/*
 * Dagger members injector that writes an RxBus from its provider into an existing
 * OnboardingViewModel's rxBus field.
 */
package com.tallavia.initialscreens.viewmodel;

import com.tallavia.initialscreens.util.rx.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingViewModel_MembersInjector implements MembersInjector<OnboardingViewModel> {
  public final Provider<RxBus> rxBusProvider;

  public OnboardingViewModel_MembersInjector(Provider<RxBus> rxBusProvider) {
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<OnboardingViewModel> create(Provider<RxBus> rxBusProvider) {
    return new OnboardingViewModel_MembersInjector(rxBusProvider);
  }

  @Override
  public void injectMembers(OnboardingViewModel instance) {
    // The provider is asked again on each call, so its scope decides whether the bus is shared.
    injectRxBus(instance, rxBusProvider.get());
  }

  public static void injectRxBus(OnboardingViewModel instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}
