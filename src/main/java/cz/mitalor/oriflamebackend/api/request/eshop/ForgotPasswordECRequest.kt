/*
 * Sends the EC forgot-password POST and reports whether the server answered with a successful
 * status.
 */
package cz.mitalor.oriflamebackend.api.request.eshop

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface

import io.reactivex.Single

/**
 * Request for forgot EC password
 */
internal class ForgotPasswordECRequest(
    private val url: String,
    private val authHeader: String
) : RequestSingleInterface<Boolean> {

    /**
     * Non-2xx statuses such as 404 emit false rather than an error, and the body is never read.
     */
    override fun getSingle(): Single<Boolean> {
        return RetrofitHelper.getRetrofit()
            .create(EshopRequests::class.java)
            ?.forgotPasswordEC(url, authHeader)
            ?.map { response -> response.isSuccessful }
            ?: Single.error(IllegalStateException("Could not create eshop requests"))
    }
}
