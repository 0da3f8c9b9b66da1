/*
 * Fetches an OAuth access token by posting form fields to a caller-given URL and maps the result
 * into an AccessToken, with a 400 reply becoming WrongLoginCredentialsError.
 */
package cz.mitalor.oriflamebackend.api.request.oauth

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.error.WrongLoginCredentialsError
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.oauth.AccessToken
import io.reactivex.Single

class AccessTokenRequest(
    private val url: String,
    private val requestBody: Map<String, String>
) : RequestSingleInterface {

    override fun getSingle(): Single<AccessToken> =
        RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            ?.getAccessToken(url, requestBody)
            ?.map {
                // This check runs before unwrap so that a 400 surfaces as a credentials error;
                // throwing inside map makes the Single emit that error.
                if (it.code() == 400) throw WrongLoginCredentialsError()
                else it
            }
            ?.unwrap()
            ?.map { responseModel -> AccessToken.getAccessTokenFromResponse(responseModel) }
            ?: Single.error(IllegalStateException("Could not create oauth requests"))

}
