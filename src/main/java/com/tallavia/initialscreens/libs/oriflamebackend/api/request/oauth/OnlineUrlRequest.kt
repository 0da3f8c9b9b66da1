/*
 * Fetches the online configuration from a full URL, sending the auth value and the tenant string
 * as headers, and yields the unwrapped OnlineConfigModel as a Single.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.OnlineConfigModel
import io.reactivex.Single

class OnlineUrlRequest(private val url: String, private val auth: String, private val tenant:String)
    : RequestSingleInterface<OnlineConfigModel>
{
    override fun getSingle(): Single<OnlineConfigModel>
    {
        val request =
            RetrofitHelper.retrofit.create(OAuthRequests::class.java)
                .getOnlineUrl(url, auth, tenant).unwrap()

        return request
    }
}
