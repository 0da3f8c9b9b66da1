/*
 * Requests a refresh token from the OAuth service at a given URL with a body map, and returns it
 * as a Single. A 400 response fails the Single with WrongLoginCredentialsError; any other response
 * is passed to unwrap and then converted with RefreshToken.getRefreshTokenFromResponse.
 */
package cz.mitalor.oriflamebackend.api.request.oauth

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.error.WrongLoginCredentialsError
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.oauth.RefreshToken
import io.reactivex.Single

class RefreshTokenRequest(
    private val url: String,
    private val requestBody: Map<String, String>
) : RequestSingleInterface {
    override fun getSingle(): Single<RefreshToken> {
        return RetrofitHelper.retrofit?.create(OAuthRequests::class.java)?.getRefreshToken(url, requestBody)?.map {
            val code = it.code()
            // A 400 status is taken as rejected credentials. Throwing inside map fails the Single
            // before unwrap sees the response, while every other status goes on unchanged.
            if (code == 400) {
                throw WrongLoginCredentialsError()
            } else {
                it
            }
        }?.unwrap()
            ?.map {
                RefreshToken.getRefreshTokenFromResponse(it)
            }
            ?: Single.error(IllegalStateException("Could not create oauth requests"))
    }
}
