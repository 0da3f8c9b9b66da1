/*
 * Adapts DiResultPresenterModule's provides method to a Factory. Each get pulls a Repository from
 * its provider and passes it to the module. It fails with a NullPointerException if the module
 * returns null. create is the static entry point the component uses.
 */
package com.tallavia.skinexpert.scenes.result.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.result.ResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava",
  "cast"
})
public final class DiResultPresenterModule_ProvidesResultPresenterFactory
    implements Factory<ResultContract.Presenter> {
  private final DiResultPresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiResultPresenterModule_ProvidesResultPresenterFactory(
      DiResultPresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResultContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesResultPresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResultContract.Presenter> create(
      DiResultPresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiResultPresenterModule_ProvidesResultPresenterFactory(module, repositoryProvider);
  }
}
