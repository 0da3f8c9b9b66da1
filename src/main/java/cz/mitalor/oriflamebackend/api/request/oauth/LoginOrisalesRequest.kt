/*
 * Posts form fields with extra headers to a login URL and returns the parsed body with the
 * response's Set-Cookie values attached to it.
 */
package cz.mitalor.oriflamebackend.api.request.oauth

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.error.ServerError
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import io.reactivex.Single

class LoginOrisalesRequest(
    private val url: String,
    private val oriHeaders: Map<String, String>,
    private val userOriMap: Map<String, String>
) : RequestSingleInterface {
    private val SET_COOKIE = "set-cookie"

    /**
     * A null body, as Retrofit gives on a non-2xx reply, becomes ServerError with the error body
     * text; cookiesList is null when no Set-Cookie header was sent.
     */
    override fun getSingle(): Single<LoginOrisalesResponseModel> =
        RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            ?.orisalesLoginRequest(url, oriHeaders, userOriMap)
            ?.map { response ->
                response.body()
                    ?.apply { cookiesList = response.headers().toMultimap()[SET_COOKIE] }
                    ?: throw ServerError(response.errorBody()?.string())
            }
            ?: Single.error(IllegalStateException("Could not create oauth requests"))
}
