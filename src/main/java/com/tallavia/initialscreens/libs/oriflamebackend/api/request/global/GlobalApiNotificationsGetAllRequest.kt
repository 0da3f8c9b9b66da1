/*
 * Fetches the customer's notifications. A fresh GlobalRequests proxy issues the GET, and unwrap
 * turns the Single of a Retrofit Response into a Single of the Notifications body.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.global

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.notifications.Notifications

import io.reactivex.Single

class GlobalApiNotificationsGetAllRequest(
    private val url: String,
    private val auth: String,
    private val tenant: String
) : RequestSingleInterface<Notifications> {
    /**
     * If the proxy or the call is null, the chain falls through to a Single that fails with
     * IllegalStateException rather than throwing here.
     */
    override fun getSingle(): Single<Notifications> {
        return RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.
        getCustomerNotifications(url, auth, tenant)?.unwrap() ?: Single.error(IllegalStateException("Could not create global requests"))
    }
}
