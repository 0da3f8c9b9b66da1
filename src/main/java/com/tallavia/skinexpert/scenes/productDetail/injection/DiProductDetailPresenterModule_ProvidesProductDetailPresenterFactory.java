/*
 * Adapts the module's presenter method into a provider. Each get pulls a repository from
 * repositoryProvider, passes it to the module and returns the result, throwing a
 * NullPointerException if the module returns null.
 */
package com.tallavia.skinexpert.scenes.productDetail.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiProductDetailPresenterModule_ProvidesProductDetailPresenterFactory
    implements Factory<ProductDetailContract.Presenter> {
  private final DiProductDetailPresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiProductDetailPresenterModule_ProvidesProductDetailPresenterFactory(
      DiProductDetailPresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProductDetailContract.Presenter get() {
    // The repository is fetched before the module call, so a failing repository provider stops
    // presenter creation.
    return Preconditions.checkNotNull(
        module.providesProductDetailPresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create is the static entry used by the component, and it performs no checks on its arguments.
   */
  public static Factory<ProductDetailContract.Presenter> create(
      DiProductDetailPresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiProductDetailPresenterModule_ProvidesProductDetailPresenterFactory(
        module, repositoryProvider);
  }
}
