/*
 * Declares the Retrofit endpoints for a customer's notifications: one read, one registration, two
 * mark-viewed calls and two deletes. Each takes its full address through @Url, so the caller
 * rather than the interface decides the endpoint, and each sends the Authorization and
 * x-tenant-context headers. The request classes in this package create this interface and call one
 * method each.
 */
package cz.mitalor.oriflamebackend.api.request.global

import cz.mitalor.oriflamebackend.data.model.notifications.GlobalApiNotificationInstallationPayload
import cz.mitalor.oriflamebackend.model.notifications.Notifications

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface GlobalRequests {

    /**
     * Returns the raw Response, so an error status arrives as a Response value rather than as an
     * error signal, and callers must unwrap it.
     */
    @GET
    fun getCustomerNotifications(
            @Url url: String,
            @Header("Authorization") authorization: String,
            @Header("x-tenant-context") tenant: String
    ): Single<Response<Notifications>>

    /**
     * This is the only endpoint here with a body; the payload is serialized by the Retrofit
     * instance's converter.
     */
    @POST
    fun registerNotifications(
            @Url url: String,
            @Header("Authorization") authorization: String,
            @Header("x-tenant-context") tenant: String,
            @Header("Accept-Language") locale: String,
            @Body payload: GlobalApiNotificationInstallationPayload
    ): Completable

    @POST
    fun postAllCustomerNotificationsViewed(
            @Url url: String,
            @Header("Authorization") authorization: String,
            @Header("x-tenant-context") tenant: String
    ): Completable

    /**
     * Has the same signature as the all-notifications variant; the url is the only thing that
     * selects one notification.
     */
    @POST
    fun postSpecificCustomerNotificationViewed(
            @Url url: String,
            @Header("Authorization") authorization: String,
            @Header("x-tenant-context") tenant: String
    ): Completable

    @DELETE
    fun deleteAllCustomerNotifications(
            @Url url: String,
            @Header("Authorization") authorization: String,
            @Header("x-tenant-context") tenant: String
    ): Completable

    /**
     * As with the specific viewed call, the url alone names the notification to delete.
     */
    @DELETE
    fun deleteSpecificCustomerNotification(
            @Url url: String,
            @Header("Authorization") authorization: String,
            @Header("x-tenant-context") tenant: String
    ): Completable
}
