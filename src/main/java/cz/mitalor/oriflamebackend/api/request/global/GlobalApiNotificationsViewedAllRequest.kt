/*
 * Marks every customer notification as viewed by POSTing, without a body, to the caller-given url,
 * and reports only completion or failure.
 */
package cz.mitalor.oriflamebackend.api.request.global

import cz.mitalor.oriflamebackend.api.RetrofitHelper

import io.reactivex.Completable

class GlobalApiNotificationsViewedAllRequest(
        private val url: String,
        private val auth: String,
        private val tenant: String
) {
    /**
     * A null service short-circuits to an error Completable carrying the message below.
     */
    fun getCompletable(): Completable = RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.postAllCustomerNotificationsViewed(url, auth, tenant)
        ?: Completable.error(IllegalStateException("Could not create global requests"))
}
