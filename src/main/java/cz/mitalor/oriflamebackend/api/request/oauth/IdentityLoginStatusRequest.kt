/*
 * Reads the login status using an Authorization header and fails the Single when the status
 * reports the login as closed.
 */
package cz.mitalor.oriflamebackend.api.request.oauth

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.error.LoginClosedError
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.oauth.IdentityLoginStatus
import io.reactivex.Single

class IdentityLoginStatusRequest(
    private val url: String,
    private val authHeader: String
) : RequestSingleInterface {

    override fun getSingle(): Single<IdentityLoginStatus> =
        RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            ?.getIdentityLoginStatus(url, authHeader)
            ?.unwrap()
            ?.map {
                // This runs after unwrap, so it only sees a parsed status; a closed login becomes
                // LoginClosedError carrying closedReason, and any other status passes through
                // unchanged.
                if (it.closed) {
                    throw LoginClosedError(it.closedReason)
                } else {
                    it
                }
            }
            ?: Single.error(IllegalStateException("Could not create oauth requests"))
}
