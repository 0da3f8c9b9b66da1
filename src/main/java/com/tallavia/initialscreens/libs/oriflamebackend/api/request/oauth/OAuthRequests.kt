/*
 * Declares the Retrofit endpoints used by the request classes beside it. Each method takes its
 * full target through @Url, which overrides the base URL, and returns a Single of the raw
 * Response, so callers see non-2xx replies as values rather than errors. Form-encoded methods send
 * their @FieldMap entries as the body, @HeaderMap adds each map entry as a header, and
 * getLoginToken's @Body map is serialized by whatever converter the Retrofit instance uses.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.EShopConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityLoginStatus
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.OnlineConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshTokenResponse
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

interface OAuthRequests
{
    // Fields are URL-encoded into the POST body; for example, a map of a=1 and b=2 becomes
    // a=1&b=2.
    @FormUrlEncoded
    @POST
    fun getAccessToken(@Url url: String,
                       @FieldMap fields: Map<String, String>) : Single<Response<AccessTokenResponseModel>>

    @GET
    fun getIdentityConfig(@Url url: String): Single<Response<IdentityConfigModel>>

    // Sends the auth string and the tenant context as two fixed-name headers; OnlineUrlRequest is
    // the caller.
    @GET
    fun getOnlineUrl(@Url url: String,
                     @Header("Authorization") authHeader: String,
                     @Header("x-tenant-context") tenantContext: String) : Single<Response<OnlineConfigModel>>

    @GET
    fun getIdentityLoginStatus(@Url url: String,
                               @Header("Authorization") authHeader: String): Single<Response<IdentityLoginStatus>>

    // Same form-encoded shape as getAccessToken, but the reply is parsed as a
    // RefreshTokenResponse.
    @FormUrlEncoded
    @POST
    fun getRefreshToken(@Url url: String,
                        @FieldMap fields: Map<String, String>) : Single<Response<RefreshTokenResponse>>

    @GET
    fun getEShopUrl(@Url urlSwitch: String): Single<Response<EShopConfigModel>>

    @POST
    fun getLoginToken(@Url url: String,
                      @Header("Authorization") authHeader: String,
                      @Body fields: Map<String, String>) : Single<Response<LoginTokenResponseModel>>

    // The reply is an untyped ResponseBody; LoginOrisalesCookiesRequest reads only the status, the
    // headers and the error body from it.
    @GET
    fun orisalesEshopLoginRequest(@Url url: String,
                                  @HeaderMap headers: Map<String, String>): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST
    fun orisalesLoginRequest(@Url url: String,
                             @HeaderMap headers: Map<String, String>,
                             @FieldMap oriMap: Map<String, String>): Single<Response<LoginOrisalesResponseModel>>
}
