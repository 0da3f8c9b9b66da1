/*
 * Keeps the repository and view passed to its constructor; with no other members, it only stores
 * both references.
 */
package com.tallavia.skinexpert.scenes.productDetail;

import com.tallavia.skinexpert.data.source.Repository;

public class ProductDetailPresenter implements ProductDetailContract.Presenter {
    private static final String TAG = ProductDetailPresenter.class.getSimpleName();

    private Repository mRepository;
    private ProductDetailContract.View mProductDetailView;

    /*
     Constructor
     */

    public ProductDetailPresenter(Repository repository, ProductDetailContract.View productDetailView) {
        mRepository = repository;
        mProductDetailView = productDetailView;
    }
}
