/*
 * Registers for push by POSTing the DataForAzurePushModel to the given URL through
 * NotificationsRequests. unwrap then reduces the Single of Response to a Single of the String
 * body.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.notifications

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.azure.DataForAzurePushModel

import io.reactivex.Single

class RegisterPushNotificationsRequest(private val url: String,
                                       private val dataForAzurePushModel: DataForAzurePushModel) : RequestSingleInterface<String> {
    /**
     * A null proxy or call falls back to a Single that fails with IllegalStateException, so
     * subscribers get an error signal instead.
     */
    override fun getSingle(): Single<String> {
        return RetrofitHelper.retrofit.create(NotificationsRequests::class.java)?.
        registerPush(url, dataForAzurePushModel)?.unwrap() ?: Single.error(IllegalStateException("Could not create notifications requests"))
    }
}
