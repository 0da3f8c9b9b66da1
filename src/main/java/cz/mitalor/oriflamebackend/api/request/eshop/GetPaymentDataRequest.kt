/*
 * Posts for payment data with the Authorization header and emits the parsed body.
 */
package cz.mitalor.oriflamebackend.api.request.eshop

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.account.PaymentDataResponse

import io.reactivex.Single

/**
 * Request for payment data
 */
internal class GetPaymentDataRequest(
    private val url: String,
    private val auth: String
) : RequestSingleInterface<PaymentDataResponse> {

    /**
     * There is no status check here, so a null body, as Retrofit gives for non-2xx responses,
     * becomes ServerError holding the error body text.
     */
    override fun getSingle(): Single<PaymentDataResponse> =
        RetrofitHelper.getRetrofit()
            .create(EshopRequests::class.java)
            ?.getPaymentData(url, auth)
            ?.unwrap()
            ?: Single.error(IllegalStateException("Could not create eshop requests"))
}
