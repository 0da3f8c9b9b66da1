/*
 * Registers this installation for notifications by POSTing the payload as the request body, with
 * locale sent as Accept-Language alongside the auth and tenant headers.
 */
package cz.mitalor.oriflamebackend.api.request.global

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.data.model.notifications.GlobalApiNotificationInstallationPayload

import io.reactivex.Completable

class GlobalApiNotificationsRegisterRequest(
    private val url: String,
    private val auth: String,
    private val tenant: String,
    private val locale: String,
    private val payload: GlobalApiNotificationInstallationPayload
) {

    /**
     * The service is created again on every call; a null from create gives an error Completable
     * and no request.
     */
    fun getCompletable(): Completable =
        RetrofitHelper.retrofit.create(GlobalRequests::class.java)
            ?.registerNotifications(url, auth, tenant, locale, payload)
            ?: Completable.error(IllegalStateException("Could not create global requests"))
}
