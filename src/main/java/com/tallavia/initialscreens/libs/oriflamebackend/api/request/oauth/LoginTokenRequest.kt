/*
 * Posts a body map with an Authorization header to obtain a login token and emits it only for an
 * enabled user. A reply without a body, which Retrofit gives for non-2xx statuses, is reported as
 * WrongLoginCredentialsError, and a token whose userEnabled is false becomes
 * UserNotFoundException.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.WrongLoginCredentialsError
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel
import io.reactivex.Single

class LoginTokenRequest(private val loginTokenUrl: String,
                        private val authHeader: String,
                        private val fields: Map<String, String>)
    : RequestSingleInterface<LoginTokenResponseModel>
{
    override fun getSingle(): Single<LoginTokenResponseModel>
    {
        return RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            ?.getLoginToken(loginTokenUrl, authHeader, fields)
            ?.map {
                // Because this runs before unwrap, every bodyless reply, whatever its status code,
                // is reported as WrongLoginCredentialsError.
                if (it.body() == null) throw WrongLoginCredentialsError()
                it
            }
            ?.unwrap()
            // A token issued for a disabled user is not emitted.
            ?.map { if (!it.userEnabled) throw UserNotFoundException() else it }
            ?: Single.error(IllegalStateException("Could not create oauth requests"))
    }
}
