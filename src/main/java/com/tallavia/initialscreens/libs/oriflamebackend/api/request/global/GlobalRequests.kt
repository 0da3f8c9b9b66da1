/*
 * Declares the Retrofit endpoints for customer notifications. Each method takes a full URL through
 * @Url instead of a path template, and every call sends the Authorization and x-tenant-context
 * headers. The fetch returns Single and the writes return Completable.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.global

import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.GlobalApiNotificationInstallationPayload
import com.tallavia.initialscreens.libs.oriflamebackend.model.notifications.Notifications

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
     * Returns the raw Response, so a non-2xx status arrives as a value, not an error, and the
     * caller decides how to treat it.
     */
    @GET
    fun getCustomerNotifications(
            @Url url: String,
            @Header("Authorization") authorization: String,
            @Header("x-tenant-context") tenant: String): Single<Response<Notifications>>

    //Customer notifications
    @POST
    fun registerNotifications(
            @Url url: String,
            @Header("Authorization") authorization: String,
            @Header("x-tenant-context") tenant: String,
            @Header("Accept-Language") locale: String,
            @Body payload: GlobalApiNotificationInstallationPayload
    ): Completable

    /**
     * As a Completable, the response body is discarded; with the RxJava2 call adapter, a non-2xx
     * status surfaces as an HttpException error.
     */
    @DELETE
    fun deleteSpecificCustomerNotification(@Url url: String,
                                            @Header("Authorization") authorization: String,
                                            @Header("x-tenant-context") tenant: String):Completable

    @DELETE
    fun deleteAllCustomerNotifications(@Url url: String,
                                                  @Header("Authorization") authorization: String,
                                                  @Header("x-tenant-context") tenant: String): Completable

    //Customer notifications viewed

    @POST
    fun postSpecificCustomerNotificationViewed(@Url url: String,
                                              @Header("Authorization") authorization: String,
                                              @Header("x-tenant-context") tenant: String): Completable

    /**
     * This has the same URL and header shape as the single-notification variant, so only the URL
     * tells the server whether one or all notifications are marked.
     */
    @POST
    fun postAllCustomerNotificationsViewed(@Url url: String,
                                           @Header("Authorization") authorization: String,
                                           @Header("x-tenant-context") tenant: String): Completable
}
