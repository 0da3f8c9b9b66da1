/*
 * Requests payment data for the stored URL and Authorization value and emits the unwrapped
 * PaymentDataResponse.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.PaymentDataResponse

import io.reactivex.Single

class GetPaymentDataRequest(private val url: String,
                            private val auth: String
) : RequestSingleInterface<PaymentDataResponse> {

    override fun getSingle(): Single<PaymentDataResponse> {
        // A null anywhere in this chain becomes an IllegalStateException error instead of a null
        // Single.
        return RetrofitHelper.retrofit.create(EshopRequests::class.java)?.run {
            getPaymentData(url, auth)?.unwrap<PaymentDataResponse>()
        } ?: Single.error(IllegalStateException("Could not create eshop requests"))
    }
}
