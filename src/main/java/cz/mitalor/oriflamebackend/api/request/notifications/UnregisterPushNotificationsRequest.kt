/*
 * Mirrors push registration for removal: sends azureUnregisterModel to url through
 * NotificationsRequests and exposes the reply string as a Single through RequestSingleInterface.
 */
package cz.mitalor.oriflamebackend.api.request.notifications

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.data.model.notifications.AzureUnregisterModel

import io.reactivex.Single

class UnregisterPushNotificationsRequest(
        private val url: String,
        private val azureUnregisterModel: AzureUnregisterModel
) : RequestSingleInterface<String> {

    /**
     * A null from create skips unregisterPush and unwrap and gives an error Single with the
     * message below; otherwise unwrap reduces Response<String> to String.
     */
    override fun getSingle(): Single<String> = RetrofitHelper.retrofit.create(NotificationsRequests::class.java)?.unregisterPush(url, azureUnregisterModel)
            ?.unwrap()
        ?: Single.error(IllegalStateException("Could not create notifications requests"))
}
