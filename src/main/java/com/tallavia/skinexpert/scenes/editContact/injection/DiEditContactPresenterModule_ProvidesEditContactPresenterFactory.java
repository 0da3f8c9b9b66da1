/*
 * Factory that, on each get(), pulls a repository from its provider and asks the module for a new
 * presenter built with it.
 */
package com.tallavia.skinexpert.scenes.editContact.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.editContact.EditContactContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiEditContactPresenterModule_ProvidesEditContactPresenterFactory
    implements Factory<EditContactContract.Presenter> {
  private final DiEditContactPresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiEditContactPresenterModule_ProvidesEditContactPresenterFactory(
      DiEditContactPresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditContactContract.Presenter get() {
    // The repository provider is read on every call, not at construction, so no repository is
    // looked up until a presenter is actually asked for; a null presenter throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesEditContactPresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditContactContract.Presenter> create(
      DiEditContactPresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiEditContactPresenterModule_ProvidesEditContactPresenterFactory(
        module, repositoryProvider);
  }
}
