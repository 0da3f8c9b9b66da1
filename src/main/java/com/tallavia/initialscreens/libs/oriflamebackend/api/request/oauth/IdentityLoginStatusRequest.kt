/*
 * Loads the identity login status using an Authorization header and rejects a closed login: the
 * status is unwrapped from the response, and when its closed flag is set the Single fails with
 * LoginClosedError carrying the reason.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.LoginClosedError
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityLoginStatus
import io.reactivex.Single

class IdentityLoginStatusRequest(private val url: String,
                                 private val authHeader: String)
    : RequestSingleInterface<IdentityLoginStatus>
{
    override fun getSingle(): Single<IdentityLoginStatus>
    {
        val request =
            RetrofitHelper.retrofit.create(OAuthRequests::class.java)?.
                getIdentityLoginStatus(url, authHeader)?.unwrap()?.
                map {
                    // A closed status is never emitted, so subscribers see only the error and must
                    // handle LoginClosedError to read closedReason.
                    if (it.closed) {
                        throw LoginClosedError(it.closedReason)
                    }

                    it
                }

        return request ?: Single.error(IllegalStateException("Could not create oauth requests"))
    }
}
