/*
 * Declares Retrofit GET calls whose full URL and optional Cookie header come from each caller.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.system

import com.tallavia.initialscreens.libs.oriflamebackend.model.system.ajax.basket.BasketQuantity
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface SystemRequests {

    /**
     * Returns the whole Response rather than only the body, so status and headers stay available.
     */
    @GET
    fun getActualBasketQuantity(@Url url: String, @Header("Cookie") cookies: String?): Single<Response<BasketQuantity>>

    @GET
    fun persistBasket(@Url url: String, @Header("Cookie") cookies: String?): Completable
}
