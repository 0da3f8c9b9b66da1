/*
 * Adapts the module's presenter method to the Factory interface, so the component can fetch a
 * presenter on demand. It holds the module and a repository provider, resolves a new repository on
 * every get(), and rejects a null presenter.
 */
package com.tallavia.skinexpert.scenes.clientProfile.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiClientProfilePresenterModule_ProvidesClientProfilePresenterFactory
    implements Factory<ClientProfileContract.Presenter> {
  private final DiClientProfilePresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiClientProfilePresenterModule_ProvidesClientProfilePresenterFactory(
      DiClientProfilePresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ClientProfileContract.Presenter get() {
    // The repository is fetched before the module method runs; if the module returns null, this
    // throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providesClientProfilePresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClientProfileContract.Presenter> create(
      DiClientProfilePresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiClientProfilePresenterModule_ProvidesClientProfilePresenterFactory(
        module, repositoryProvider);
  }
}
