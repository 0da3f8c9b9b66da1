/*
 * Posts form fields with extra headers and returns the parsed LoginOrisalesResponseModel, with the
 * reply's set-cookie values attached as its cookiesList.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import io.reactivex.Single

class LoginOrisalesRequest(private val url: String,
                           private val oriHeaders: Map<String, String>,
                           private val userOriMap: Map<String, String>)
    : RequestSingleInterface<LoginOrisalesResponseModel>
{
    /**
     * Lower case because OkHttp's toMultimap keys header names in lower case, so this key matches
     * Set-Cookie however the server cased it.
     */
    private val cookieHeaderName = "set-cookie"

    override fun getSingle(): Single<LoginOrisalesResponseModel>{
        return RetrofitHelper.retrofit.create(OAuthRequests::class.java)?.
            orisalesLoginRequest(url, oriHeaders, userOriMap)?.
            map {
                // A missing body, as on a non-2xx reply, fails the Single with ServerError; with
                // no cookie header, cookiesList is set to null.
                it.body()?.apply {
                    this.cookiesList = it.headers().toMultimap().get(cookieHeaderName)
                } ?: throw ServerError(it.errorBody()?.string())
            } ?: Single.error(IllegalStateException("Could not create oauth requests"))
    }
}
