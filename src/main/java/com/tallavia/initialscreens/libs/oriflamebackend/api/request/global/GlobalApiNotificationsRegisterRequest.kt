/*
 * Registers for global notifications by POSTing the payload with the authorization, tenant and
 * Accept-Language headers. The request holds its inputs until getCompletable is called.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.global

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.GlobalApiNotificationInstallationPayload

import io.reactivex.Completable

class GlobalApiNotificationsRegisterRequest (private val url : String,
                                             private val auth : String,
                                             private val tenant : String,
                                             private val locale : String,
                                             private val payload: GlobalApiNotificationInstallationPayload){

    /**
     * Each call creates a new proxy and a new Completable, and the POST runs only on subscription.
     * A null proxy yields a Completable that fails with IllegalStateException.
     */
    fun getCompletable(): Completable {
        return RetrofitHelper.retrofit.create(GlobalRequests::class.java)?.
        registerNotifications(url, auth, tenant, locale, payload) ?: Completable.error(IllegalStateException("Could not create global requests"))
    }
}
