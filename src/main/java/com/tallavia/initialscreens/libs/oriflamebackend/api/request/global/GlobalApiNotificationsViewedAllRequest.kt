/*
 * Marks all customer notifications as viewed through a bodyless POST. It returns the Completable
 * from GlobalRequests, or an IllegalStateException error when no proxy is created.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.global

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper

import io.reactivex.Completable

class GlobalApiNotificationsViewedAllRequest(private val url: String,
                                             private val auth: String,
                                             private val tenant: String) {
    fun getCompletable(): Completable {
        return RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.
        postAllCustomerNotificationsViewed(url, auth, tenant) ?: Completable.error(IllegalStateException("Could not create global requests"))
    }
}
