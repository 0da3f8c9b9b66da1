/*
 * Supplies the product detail presenter, binding it to the activity passed at construction as its
 * view and to whatever repository the component hands in.
 */
package com.tallavia.skinexpert.scenes.productDetail.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailActivity;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailContract;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailPresenter;

import dagger.Provides;

@dagger.Module
public class DiProductDetailPresenterModule {

    private static final String TAG = DiProductDetailPresenterModule.class.getSimpleName();

    private final ProductDetailContract.View mView;

    public DiProductDetailPresenterModule(ProductDetailActivity view) {
        mView = view;
    }

    @Provides
    public ProductDetailContract.Presenter providesProductDetailPresenter(Repository mRepository) {
        return new ProductDetailPresenter(mRepository, mView);
    }
}
