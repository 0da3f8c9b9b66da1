/*
 * Factory that supplies the demo presenter. On each request it fetches the Repository from its
 * provider, passes it to the module's providesDemoPresenter, and rejects a null result. It holds
 * no cached instance, so every get yields whatever the module builds on that call.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

import com.tallavia.skinexpert.data.source.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiDemoPresenterModule_ProvidesDemoPresenterFactory
    implements Factory<DemoContract.Presenter> {
  private final DiDemoPresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiDemoPresenterModule_ProvidesDemoPresenterFactory(
      DiDemoPresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DemoContract.Presenter get() {
    // The repository is resolved first, then handed to the module. If the module returns null, a
    // NullPointerException is thrown with the message below.
    return Preconditions.checkNotNull(
        module.providesDemoPresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component uses. It only wraps its arguments and does no resolution
   * until get is called.
   */
  public static Factory<DemoContract.Presenter> create(
      DiDemoPresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiDemoPresenterModule_ProvidesDemoPresenterFactory(module, repositoryProvider);
  }
}
