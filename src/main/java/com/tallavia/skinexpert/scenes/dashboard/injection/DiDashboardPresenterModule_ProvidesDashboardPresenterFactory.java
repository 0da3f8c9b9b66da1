/*
 * Presenter provider for the dashboard that, on each get, first pulls a Repository from its
 * provider and then asks the module to build a presenter from it.
 */
package com.tallavia.skinexpert.scenes.dashboard.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.dashboard.DashboardContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiDashboardPresenterModule_ProvidesDashboardPresenterFactory
    implements Factory<DashboardContract.Presenter> {
  private final DiDashboardPresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiDashboardPresenterModule_ProvidesDashboardPresenterFactory(
      DiDashboardPresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DashboardContract.Presenter get() {
    // A null result from the module is rejected with NullPointerException carrying this message.
    // Nothing is cached, so two calls to get return two separate presenters.
    return Preconditions.checkNotNull(
        module.providesDashboardPresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DashboardContract.Presenter> create(
      DiDashboardPresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiDashboardPresenterModule_ProvidesDashboardPresenterFactory(
        module, repositoryProvider);
  }
}
