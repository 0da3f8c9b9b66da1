/*
 * Marks one notification as viewed. The POST sends only the authorization and tenant headers and
 * no body, so the URL passed in is what names the notification.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.global

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper

import io.reactivex.Completable

class GlobalApiNotificationsViewedSpecificRequest(private val url: String,
                                                  private val auth: String,
                                                  private val tenant: String) {

    fun getCompletable(): Completable {
        return RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.
        postSpecificCustomerNotificationViewed(url, auth, tenant) ?: Completable.error(IllegalStateException("Could not create global requests"))
    }

}
