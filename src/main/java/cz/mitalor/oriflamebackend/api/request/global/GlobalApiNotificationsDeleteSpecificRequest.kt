/*
 * Wraps an HTTP DELETE of one customer notification into a Completable; no id is passed, so the
 * url alone picks the notification.
 */
package cz.mitalor.oriflamebackend.api.request.global

import cz.mitalor.oriflamebackend.api.RetrofitHelper

import io.reactivex.Completable

class GlobalApiNotificationsDeleteSpecificRequest(
        private val url: String,
        private val auth: String,
        private val tenant: String
) {
    /**
     * A null service from create becomes an error Completable, so the caller still gets a stream
     * that reports failure.
     */
    fun getCompletable(): Completable = RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.deleteSpecificCustomerNotification(url, auth, tenant)
        ?: Completable.error(IllegalStateException("Could not create global requests"))
}
