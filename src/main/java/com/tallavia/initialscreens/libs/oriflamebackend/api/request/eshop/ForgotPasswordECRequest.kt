/*
 * Triggers the password-reset request with an Authorization header and reports whether the server
 * answered with a success status.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface

import io.reactivex.Single
import io.reactivex.functions.Function

import retrofit2.Response

class ForgotPasswordECRequest(
    private val url: String,
    private val authHeader: String
) : RequestSingleInterface<Boolean> {

    /**
     * A non-2xx status such as 404 maps to false instead of an error, and the body is never read.
     */
    internal object SuccessFlagMapper : Function<Response<Boolean>, Boolean> {
        override fun apply(response: Response<Boolean>) = response.isSuccessful
    }

    override fun getSingle(): Single<Boolean> {
        return RetrofitHelper.retrofit.create(EshopRequests::class.java)?.run {
            forgotPasswordEC(url, authHeader).map(SuccessFlagMapper)
        } ?: Single.error(IllegalStateException("Could not create eshop requests"))
    }
}
