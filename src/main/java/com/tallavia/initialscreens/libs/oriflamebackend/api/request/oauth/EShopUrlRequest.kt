/*
 * Fetches the e-shop configuration from a caller-supplied absolute URL as a Single, passing the
 * Retrofit response through unwrap to get the EShopConfigModel.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.EShopConfigModel
import io.reactivex.Single

class EShopUrlRequest(private val url: String)
    : RequestSingleInterface<EShopConfigModel>
{
    override fun getSingle(): Single<EShopConfigModel>
    {
        val request = RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            .getEShopUrl(url).unwrap()

        return request
    }
}
