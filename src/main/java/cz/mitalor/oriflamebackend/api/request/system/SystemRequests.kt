package cz.mitalor.oriflamebackend.api.request.system

import cz.mitalor.oriflamebackend.model.system.ajax.basket.BasketQuantity
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Interface for system related requests.
 */
interface SystemRequests {

    /**
     * Calls URL and returns actual basket quantity.
     */
    @GET
    fun getActualBasketQuantity(@Url url: String, @Header("Cookie") cookies: String):
            Single<Response<BasketQuantity>>

    /**
     * Calls URL that persists basket.
     */
    @GET
    fun persistBasket(@Url url: String, @Header("Cookie") cookies: String): Completable

}
