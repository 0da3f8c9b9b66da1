/*
 * Dagger factory that builds a learn-more presenter by calling providesLearnMorePresenter on the
 * module with a repository from repositoryProvider. create and the constructor only store both
 * references; the work happens in get.
 */
package com.tallavia.skinexpert.scenes.learnMore.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiLearnMorePresenterModule_ProvidesLearnMorePresenterFactory
    implements Factory<LearnMoreContract.Presenter> {
  private final DiLearnMorePresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiLearnMorePresenterModule_ProvidesLearnMorePresenterFactory(
      DiLearnMorePresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LearnMoreContract.Presenter get() {
    // Each call fetches the repository and asks the module again, so every call yields a new
    // presenter. A null result throws with the message below.
    return Preconditions.checkNotNull(
        module.providesLearnMorePresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LearnMoreContract.Presenter> create(
      DiLearnMorePresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiLearnMorePresenterModule_ProvidesLearnMorePresenterFactory(
        module, repositoryProvider);
  }
}
