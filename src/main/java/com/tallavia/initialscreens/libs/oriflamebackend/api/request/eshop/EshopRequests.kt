/*
 * Retrofit interface for the eshop endpoints. Every method takes a full URL chosen by the caller,
 * and most return the raw Response so request classes can inspect status codes before reading the
 * body.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop

import com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.markets.EnabledMarketsEntity
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccountInfoResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.PaymentDataResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.forgot.ForgotPasswordResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.forgot.ResetPasswordTo

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface EshopRequests {

    /**
     * Headers arrive as a whole map, so the caller supplies the full set of per-call headers,
     * including any authorization.
     */
    @GET
    fun forgotPassword(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<ForgotPasswordResponse>>

    @POST
    fun forgotPasswordEC(
        @Url url: String,
        @Header("Authorization") authHeader: String
    ): Single<Response<Boolean>>

    @GET
    fun getAccountInfoEC(
        @Url url: String,
        @Header("Authorization") authHeader: String
    ): Single<Response<AccountInfoResponse>>

    /**
     * Takes no auth header, only the URL.
     */
    @GET
    fun getMarkets(
        @Url url: String
    ): Single<Response<EnabledMarketsEntity>>

    /**
     * Returns Completable, so any response body is discarded. userName goes into the loginString
     * query parameter, and the ResetPasswordTo is sent as the request body.
     */
    @PUT
    fun resetPassword(
        @Url url: String,
        @Header("Authorization") authHeader: String,
        @Query("loginString") userName: String,
        @Body newPassFormTO: ResetPasswordTo
    ): Completable

    @POST
    fun getPaymentData(
        @Url url: String,
        @Header("Authorization") auth: String
    ): Single<Response<com.tallavia.initialscreens.libs.oriflamebackend.model.account.PaymentDataResponse>>
}
