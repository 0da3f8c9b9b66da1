/*
 * Loads the identity configuration from the given URL through OAuthRequests and unwraps the
 * Retrofit response.
 */
package cz.mitalor.oriflamebackend.api.request.oauth

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.oauth.IdentityConfigModel
import io.reactivex.Single

class IdentityConfigUrlRequest(
    private val url: String
) : RequestSingleInterface {

    /**
     * If the chain yields null, the Single fails with IllegalStateException instead of emitting
     * nothing.
     */
    override fun getSingle(): Single<IdentityConfigModel> =
        RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            ?.getIdentityConfig(url)
            ?.unwrap()
            ?: Single.error(IllegalStateException("Could not create oauth requests"))

}
