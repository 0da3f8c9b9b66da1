/*
 * Builds a Completable that calls the basket persisting URL with the given cookie header through
 * SystemRequests.
 */
package cz.mitalor.oriflamebackend.api.request.system.ajax.basket

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.system.SystemRequests
import io.reactivex.Completable

/**
 * Completable for basket persisting.
 */
class PersistBasket constructor(
        private val url: String,
        private val cookies: String
) {

    fun getCompletable(): Completable {
        // A null anywhere in this chain gives a Completable that fails with IllegalStateException.
        return RetrofitHelper.retrofit.create(SystemRequests::class.java)
                ?.persistBasket(url, cookies)
                ?: Completable.error(IllegalStateException("Could not create system requests"))
    }
}
