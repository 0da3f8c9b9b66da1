/*
 * Requests a login token with an Authorization header and body fields, rejecting empty replies as
 * bad credentials and tokens for disabled users as UserNotFoundException.
 */
package cz.mitalor.oriflamebackend.api.request.oauth

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.error.WrongLoginCredentialsError
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.account.exception.UserNotFoundException
import cz.mitalor.oriflamebackend.model.oauth.LoginTokenResponseModel
import io.reactivex.Single

class LoginTokenRequest(
    private val loginTokenUrl: String,
    private val authHeader: String,
    private val fields: Map<String, String>
) : RequestSingleInterface {

    override fun getSingle(): Single<LoginTokenResponseModel> =
        RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            ?.getLoginToken(loginTokenUrl, authHeader, fields)
            ?.map {
                // Retrofit leaves body null on non-2xx replies, so any failed status, not only a
                // rejected login, is reported here as WrongLoginCredentialsError.
                if (it.body() == null) throw WrongLoginCredentialsError()
                else it
            }
            ?.unwrap()
            ?.map { loginToken ->
                if (loginToken.userEnabled) {
                    loginToken
                } else {
                    // Only enabled users get a token through; when userEnabled is false, the
                    // Single fails.
                    throw UserNotFoundException()
                }
            }
            ?: Single.error(IllegalStateException("Could not create oauth requests"))
}
