/*
 * Deletes one customer notification. Only url, auth and tenant reach the DELETE call, so the URL
 * itself must name the target. A null proxy yields a Completable that fails with
 * IllegalStateException.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.global

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper

import io.reactivex.Completable

class GlobalApiNotificationsDeleteSpecificRequest(
    private val url: String,
    private val auth: String,
    private val tenant: String
) {

    fun getCompletable(): Completable {
        return RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.
        deleteSpecificCustomerNotification(url, auth, tenant) ?: Completable.error(IllegalStateException("Could not create global requests"))
    }

}
