/*
 * Declares the product detail component, which takes its presenter from
 * DiProductDetailPresenterModule and its repository from DiRepositoryComponent, and injects a
 * ProductDetailActivity.
 */
package com.tallavia.skinexpert.scenes.productDetail.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailActivity;

import dagger.Component;

@Component(
        modules = DiProductDetailPresenterModule.class,
        dependencies = DiRepositoryComponent.class)
public interface DiProductDetailActivityComponent {

    void injectProductDetail(ProductDetailActivity activity);
}
