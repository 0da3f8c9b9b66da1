/*
 * Wraps an HTTP DELETE of every customer notification at the caller-given url into a Completable,
 * sending the auth and tenant headers.
 */
package cz.mitalor.oriflamebackend.api.request.global

import cz.mitalor.oriflamebackend.api.RetrofitHelper

import io.reactivex.Completable

class GlobalApiNotificationsDeleteAllRequest(
        private val url: String,
        private val auth: String,
        private val tenant: String
) {
    /**
     * If create yields null, the chain short-circuits to an error Completable instead of making a
     * call.
     */
    fun getCompletable(): Completable = RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.deleteAllCustomerNotifications(url, auth, tenant)
        ?: Completable.error(IllegalStateException("Could not create global requests"))
}
