/*
 * Dagger members injector that assigns the presenter field of DashboardActivity from a Provider,
 * with create as its static factory. injectMembers calls the provider once per injection, so
 * whether the presenter is new or reused depends on the provider's binding.
 */
package com.tallavia.skinexpert.scenes.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivity_MembersInjector
    implements MembersInjector<DashboardActivity> {
  private final Provider<DashboardContract.Presenter> mDashboardPresenterProvider;

  public DashboardActivity_MembersInjector(Provider<DashboardContract.Presenter> mDashboardPresenterProvider) {
    this.mDashboardPresenterProvider = mDashboardPresenterProvider;
  }

  public static MembersInjector<DashboardActivity> create(Provider<DashboardContract.Presenter> mDashboardPresenterProvider) {
    return new DashboardActivity_MembersInjector(mDashboardPresenterProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // A null instance fails with an explicit NullPointerException message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDashboardPresenter = mDashboardPresenterProvider.get();
  }
}
