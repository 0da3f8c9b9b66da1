/*
 * Sends the forgot-password GET with the given header map and turns a parsed body into true.
 */
package cz.mitalor.oriflamebackend.api.request.eshop

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap

import io.reactivex.Single

/**
 * Request for forgot password
 */
internal class ForgotPasswordRequest(
    private val url: String,
    private val uatHeaders: Map<String, String>
) : RequestSingleInterface<Boolean> {

    /**
     * On success it emits only true. A null body becomes ServerError in unwrap, so false is never
     * produced and failures arrive as errors.
     */
    override fun getSingle(): Single<Boolean> =
        RetrofitHelper.getRetrofit()
            .create(EshopRequests::class.java)
            ?.forgotPassword(url, uatHeaders)
            ?.unwrap()
            ?.map { true }
            ?: Single.error(IllegalStateException("Could not create eshop requests"))
}
