/*
 * Builds a Single that asks the OAuthRequests service for a refresh token, sending requestBody to
 * url. An HTTP 400 reply becomes a WrongLoginCredentialsError, and other replies pass through
 * unwrap and are converted with RefreshToken.getRefreshTokenFromResponse.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.WrongLoginCredentialsError
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

import io.reactivex.Single

class RefreshTokenRequest(
        private val url: String,
        private val requestBody: Map<String, String>
) : RequestSingleInterface<RefreshToken> {

    override fun getSingle(): Single<RefreshToken> {
        return RetrofitHelper.retrofit.create(OAuthRequests::class.java)
                .getRefreshToken(url, requestBody)
                .map {
                    // The check runs before unwrap so that a 400 surfaces as
                    // WrongLoginCredentialsError, and throwing inside map makes the Single emit
                    // that error instead of a value.
                    if (it.code() == 400) throw WrongLoginCredentialsError()
                    else it
                }
                .unwrap()
                .map {
                    RefreshToken.getRefreshTokenFromResponse(it)
                }
    }

}
