/*
 * Two-outcome listener with argument-free onSuccess and onError methods and no payload.
 */
package com.tallavia.skinexpert.data.source.util;

public interface LoadProductsIdCallback {


    void onSuccess();

    void onError();
}
