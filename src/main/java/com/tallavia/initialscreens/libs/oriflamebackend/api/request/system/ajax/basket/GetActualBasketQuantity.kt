/*
 * Fetches the current basket quantity from a caller-given URL with its cookies, creating a
 * SystemRequests proxy from the shared Retrofit instance on each call and passing the response
 * through unwrap.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.system.ajax.basket

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.system.SystemRequests
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.system.ajax.basket.BasketQuantity
import io.reactivex.Single

class GetActualBasketQuantity(
    val url: String,
    val cookies: String
) : RequestSingleInterface<BasketQuantity> {

    override fun getSingle(): Single<BasketQuantity> {
        // A null anywhere in this chain becomes a failed Single rather than a null return.
        return RetrofitHelper.retrofit.create(
            SystemRequests::class.java
        )
            ?.getActualBasketQuantity(url, cookies)
            ?.unwrap() ?: Single.error(IllegalStateException("Could not create system requests"))
    }
}
