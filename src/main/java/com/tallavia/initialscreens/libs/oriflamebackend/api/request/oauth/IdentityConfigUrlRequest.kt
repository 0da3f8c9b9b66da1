/*
 * Requests the identity configuration from the given URL and yields it as a Single of
 * IdentityConfigModel through unwrap.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityConfigModel
import io.reactivex.Single

class IdentityConfigUrlRequest(private val url: String)
    : RequestSingleInterface<IdentityConfigModel>
{
    override fun getSingle(): Single<IdentityConfigModel>
    {
        val request =
            RetrofitHelper.retrofit.create(OAuthRequests::class.java)?.
                getIdentityConfig(url)?.unwrap()

        // If the safe-call chain yields null, the caller gets a Single that fails with
        // IllegalStateException instead of a null return.
        return request ?: Single.error(IllegalStateException("Could not create oauth requests"))
    }
}
