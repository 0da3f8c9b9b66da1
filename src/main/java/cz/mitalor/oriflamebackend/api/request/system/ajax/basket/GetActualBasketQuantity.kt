/*
 * Exposes the basket quantity lookup as a Single: the URL and cookie header go to the Retrofit
 * SystemRequests call, and its response passes through unwrap to give a BasketQuantity.
 */
package cz.mitalor.oriflamebackend.api.request.system.ajax.basket

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.system.SystemRequests
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.system.ajax.basket.BasketQuantity
import io.reactivex.Single
import retrofit2.Response

/**
 * Single for actual basket quantity.
 */
class GetActualBasketQuantity
constructor(
        val url: String,
        val cookies: String
) : RequestSingleInterface {


    override fun getSingle(): Single<BasketQuantity> {
        // If any step here yields null, the caller gets a Single that fails with
        // IllegalStateException instead of null.
        return RetrofitHelper.retrofit.create(SystemRequests::class.java)
                ?.getActualBasketQuantity(url, cookies)
                ?.unwrap()
                ?: Single.error(IllegalStateException("Could not create system requests"))
    }
}
