/*
 * Registers a device for push notifications by sending dataForAzurePushModel to url through
 * NotificationsRequests, and exposes the server's reply as a Single<String> under
 * RequestSingleInterface.
 */
package cz.mitalor.oriflamebackend.api.request.notifications

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.azure.DataForAzurePushModel

import io.reactivex.Single

class RegisterPushNotificationsRequest(
        private val url: String,
        private val dataForAzurePushModel: DataForAzurePushModel
) : RequestSingleInterface<String> {

    /**
     * unwrap turns the Single<Response<String>> into a Single<String>; if create returns null,
     * neither call runs and an error Single is returned.
     */
    override fun getSingle(): Single<String> = RetrofitHelper.retrofit.create(NotificationsRequests::class.java)
            ?.registerPush(url, dataForAzurePushModel)
            ?.unwrap()
            ?: Single.error(IllegalStateException("Could not create notifications requests"))
}
