/*
 * Marks one customer notification as viewed by POSTing to url; with no id parameter, the url alone
 * must identify the notification.
 */
package cz.mitalor.oriflamebackend.api.request.global

import cz.mitalor.oriflamebackend.api.RetrofitHelper

import io.reactivex.Completable

class GlobalApiNotificationsViewedSpecificRequest(
        private val url: String,
        private val auth: String,
        private val tenant: String
) {

    /**
     * Uses the same null fallback as the other global requests: an error Completable instead of a
     * call.
     */
    fun getCompletable(): Completable = RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.postSpecificCustomerNotificationViewed(url, auth, tenant)
        ?: Completable.error(IllegalStateException("Could not create global requests"))
}
