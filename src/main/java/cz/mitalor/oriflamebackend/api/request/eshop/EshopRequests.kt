/*
 * Declares the Retrofit endpoints of the eshop server, and each call takes its full URL at call
 * time through @Url. Most of them return Single<Response<...>> so callers can inspect status codes
 * before unwrapping, while resetPassword returns Completable.
 */
package cz.mitalor.oriflamebackend.api.request.eshop

import cz.mitalor.oriflamebackend.data.model.sitecore.markets.EnabledMarketsEntity
import cz.mitalor.oriflamebackend.model.account.AccountInfoResponse
import cz.mitalor.oriflamebackend.model.account.PaymentDataResponse
import cz.mitalor.oriflamebackend.model.forgot.ForgotPasswordResponse
import cz.mitalor.oriflamebackend.model.forgot.ResetPasswordTo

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

/**
 * Retrofit interface for EShop server
 */
internal interface EshopRequests {

    @GET
    fun getMarkets(@Url url: String): Single<Response<EnabledMarketsEntity>>

    @GET
    fun forgotPassword(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): Single<Response<ForgotPasswordResponse>>

    /**
     * Only the status matters to its caller, which maps the response to isSuccessful.
     */
    @POST
    fun forgotPasswordEC(
        @Url url: String,
        @Header("Authorization") authorization: String
    ) : Single<Response<Boolean>>

    @GET
    fun getAccountInfoEC(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Single<Response<AccountInfoResponse>>

    @POST
    fun getPaymentData(
        @Url url: String,
        @Header("Authorization") auth: String
    ): Single<Response<PaymentDataResponse>>

    /**
     * As a Completable it ignores any response body. loginString is sent as a query parameter, and
     * resetPasswordTo is serialized as the request body.
     */
    @PUT
    fun resetPassword(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("loginString") loginString: String,
        @Body resetPasswordTo: ResetPasswordTo
    ): Completable

}
