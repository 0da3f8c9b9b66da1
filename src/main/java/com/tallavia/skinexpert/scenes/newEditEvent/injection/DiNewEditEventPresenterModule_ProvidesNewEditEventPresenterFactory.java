/*
 * Turns the module's provides method into a Factory the component can chain. Its get pulls a
 * repository from the upstream provider, passes it to the module and returns the resulting
 * presenter.
 */
package com.tallavia.skinexpert.scenes.newEditEvent.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiNewEditEventPresenterModule_ProvidesNewEditEventPresenterFactory
    implements Factory<NewEditEventContract.Presenter> {
  private final DiNewEditEventPresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiNewEditEventPresenterModule_ProvidesNewEditEventPresenterFactory(
      DiNewEditEventPresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewEditEventContract.Presenter get() {
    // The repository is fetched again on every get, and a null presenter from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesNewEditEventPresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewEditEventContract.Presenter> create(
      DiNewEditEventPresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiNewEditEventPresenterModule_ProvidesNewEditEventPresenterFactory(
        module, repositoryProvider);
  }
}
