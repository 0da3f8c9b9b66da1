/*
 * Deletes all customer notifications at the given URL. It builds a GlobalRequests proxy on each
 * call and returns its lazy Completable, or a failed one if no proxy comes back.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.global

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper

import io.reactivex.Completable

class GlobalApiNotificationsDeleteAllRequest(
    private val url: String,
    private val auth: String,
    private val tenant: String
) {
    fun getCompletable(): Completable {
        return RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.
        deleteAllCustomerNotifications(url, auth, tenant) ?: Completable.error(IllegalStateException("Could not create global requests"))
    }
}
