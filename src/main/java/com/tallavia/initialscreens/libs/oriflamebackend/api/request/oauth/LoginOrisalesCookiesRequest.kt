/*
 * Performs a GET with the supplied headers and returns the Set-Cookie values of a successful reply
 * as a list of strings. A 401 becomes WrongLoginCredentialsError, and any other failure becomes
 * ServerError holding the error body text.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.WrongLoginCredentialsError
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import io.reactivex.Single
import okhttp3.Headers

class LoginOrisalesCookiesRequest(private val url: String, private val headers: Map<String, String>)
    : RequestSingleInterface<List<String>>
{
    override fun getSingle(): Single<List<String>>{
        return RetrofitHelper.retrofit.create(OAuthRequests::class.java)?.
            orisalesEshopLoginRequest(url, headers)?.
            map { when {
                it.isSuccessful -> extractSetCookies(it.headers())
                it.code() == 401 -> throw WrongLoginCredentialsError()
                else -> throw ServerError(it.errorBody()?.string())
            }}
            ?: Single.error(IllegalStateException("Could not create oauth requests"))
    }

    // Header lookup by name is case-insensitive here, unlike the multimap keys.
    fun extractSetCookies(headers: Headers): List<String> =
        headers.values("Set-Cookie")
}
