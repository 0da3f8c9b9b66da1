/*
 * Sets the activity's presenter field from a provider. create wraps the provider, and
 * injectMembers rejects a null activity before assigning whatever the provider returns.
 */
package com.tallavia.skinexpert.scenes.productDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector
    implements MembersInjector<ProductDetailActivity> {
  private final Provider<ProductDetailContract.Presenter> mProductDetailPresenterProvider;

  public ProductDetailActivity_MembersInjector(
      Provider<ProductDetailContract.Presenter> mProductDetailPresenterProvider) {
    this.mProductDetailPresenterProvider = mProductDetailPresenterProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<ProductDetailContract.Presenter> mProductDetailPresenterProvider) {
    return new ProductDetailActivity_MembersInjector(mProductDetailPresenterProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each injection, so injecting the same activity twice asks the provider
    // twice and overwrites the field.
    instance.mProductDetailPresenter = mProductDetailPresenterProvider.get();
  }
}
