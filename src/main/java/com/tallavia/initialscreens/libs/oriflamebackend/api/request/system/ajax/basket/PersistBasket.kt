/*
 * Sends a GET to a caller-given URL with its cookies, reporting only completion or failure and
 * never a body.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.system.ajax.basket

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.system.SystemRequests
import io.reactivex.Completable

class PersistBasket(
    private val url: String,
    private val cookies: String
) {

    fun getCompletable(): Completable {
        // A new proxy is created on each call, and a null result falls back to a failed
        // Completable.
        return RetrofitHelper.retrofit.create(
            SystemRequests::class.java
        )
            ?.persistBasket(url, cookies)
            ?: Completable.error(IllegalStateException("Could not create system requests"))
    }
}
