/*
 * Declares the Retrofit endpoints used by the request classes in this package. Every method takes
 * a full URL through @Url and returns a Single of Response, so callers can inspect status codes,
 * headers and error bodies themselves instead of getting only a parsed body.
 */
package cz.mitalor.oriflamebackend.api.request.oauth

import cz.mitalor.oriflamebackend.model.oauth.AccessTokenResponseModel
import cz.mitalor.oriflamebackend.model.oauth.IdentityConfigModel
import cz.mitalor.oriflamebackend.model.oauth.IdentityLoginStatus
import cz.mitalor.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import cz.mitalor.oriflamebackend.model.oauth.LoginTokenResponseModel
import cz.mitalor.oriflamebackend.model.oauth.RefreshTokenResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface OAuthRequests {

    /**
     * Fields go in the request body through the Retrofit converter, not form encoding, unlike the
     * access-token and refresh calls.
     */
    @POST
    fun getLoginToken(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body fields: Map<String, String>
    ): Single<Response<LoginTokenResponseModel>>

    @GET
    fun getIdentityLoginStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Single<Response<IdentityLoginStatus>>

    @GET
    fun getIdentityConfig(@Url url: String): Single<Response<IdentityConfigModel>>

    /**
     * FormUrlEncoded with FieldMap sends the fields as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST
    fun getAccessToken(
        @Url url: String,
        @FieldMap fields: Map<String, String>
    ): Single<Response<AccessTokenResponseModel>>

    @FormUrlEncoded
    @POST
    fun getRefreshToken(
        @Url url: String,
        @FieldMap fields: Map<String, String>
    ): Single<Response<RefreshTokenResponse>>

    @FormUrlEncoded
    @POST
    fun orisalesLoginRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap fields: Map<String, String>
    ): Single<Response<LoginOrisalesResponseModel>>

    /**
     * Returns the raw ResponseBody because its caller only uses the headers and status.
     */
    @GET
    fun orisalesEshopLoginRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Single<Response<ResponseBody>>
}
