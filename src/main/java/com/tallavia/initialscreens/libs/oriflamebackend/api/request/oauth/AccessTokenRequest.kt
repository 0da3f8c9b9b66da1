/*
 * Builds a Single that POSTs form fields to the given URL and turns the reply into an AccessToken,
 * mapping an HTTP 400 reply to WrongLoginCredentialsError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.WrongLoginCredentialsError
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import io.reactivex.Single

class AccessTokenRequest(private val url: String, private val requestBody: Map<String, String>)
    : RequestSingleInterface<AccessToken>
{
    override fun getSingle(): Single<AccessToken>
    {
        val request = RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            .getAccessToken(url, requestBody)
            .map { if (it.code() == 400) { throw WrongLoginCredentialsError() } else { it } }
            .unwrap()
            .map { AccessToken.getAccessTokenFromResponse(it) }

        return request
    }
}
