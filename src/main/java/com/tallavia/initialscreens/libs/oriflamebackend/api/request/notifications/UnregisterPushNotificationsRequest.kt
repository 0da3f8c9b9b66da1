/*
 * Unregisters push by POSTing an AzureUnregisterModel to the given URL. It mirrors the
 * registration request and yields the unwrapped String body.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.notifications

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.AzureUnregisterModel

import io.reactivex.Single

class UnregisterPushNotificationsRequest(private val url: String,
                                         private val azureUnregisterModel: AzureUnregisterModel) : RequestSingleInterface<String> {
    /**
     * A proxy is created on each call, and nothing goes over the network until the Single is
     * subscribed. A null proxy yields an IllegalStateException error.
     */
    override fun getSingle(): Single<String> {
        return RetrofitHelper.retrofit.create(NotificationsRequests::class.java)?.
        unregisterPush(url, azureUnregisterModel)?.unwrap() ?: Single.error(IllegalStateException("Could not create notifications requests"))
    }
}
