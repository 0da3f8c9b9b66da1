/*
 * Fetches the customer's notification list with a GET and exposes it as a Single<Notifications>,
 * implementing RequestSingleInterface so it fits wherever that contract's getSingle is expected.
 */
package cz.mitalor.oriflamebackend.api.request.global

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.notifications.Notifications

import io.reactivex.Single

class GlobalApiNotificationsGetAllRequest(
        private val url: String,
        private val auth: String,
        private val tenant: String
) : RequestSingleInterface<Notifications> {
    /**
     * unwrap turns the Single<Response<Notifications>> from GlobalRequests into a
     * Single<Notifications>; a null at either safe call falls through to the error Single.
     */
    override fun getSingle(): Single<Notifications> = RetrofitHelper.retrofit.create(GlobalRequests::class.java)
            ?.getCustomerNotifications(url, auth, tenant)
            ?.unwrap()
            ?: Single.error(IllegalStateException("Could not create global requests"))
}
