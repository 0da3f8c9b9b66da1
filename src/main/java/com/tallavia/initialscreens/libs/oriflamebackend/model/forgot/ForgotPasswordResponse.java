package com.tallavia.initialscreens.libs.oriflamebackend.model.forgot;

/**
 * Body of the eShop forgot-password answer. Its content is not read: a parsed body means success.
 */
public class ForgotPasswordResponse {
}
