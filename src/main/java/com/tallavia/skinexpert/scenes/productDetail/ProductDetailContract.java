/*
 * Pairs the product detail screen's View and Presenter roles, both declaring no methods.
 */
package com.tallavia.skinexpert.scenes.productDetail;

public interface ProductDetailContract {
    interface View {
    }

    interface Presenter {
    }
}
