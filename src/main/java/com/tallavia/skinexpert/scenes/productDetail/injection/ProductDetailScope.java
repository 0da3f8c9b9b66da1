/*
 * Declares a custom javax.inject scope annotation for the product detail screen.
 */
package com.tallavia.skinexpert.scenes.productDetail.injection;

import javax.inject.Scope;

@Scope
public @interface ProductDetailScope {
}
