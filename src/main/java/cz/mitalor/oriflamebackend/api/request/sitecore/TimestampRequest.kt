/*
 * Fetches a Timestamp from the given URL through SitecoreRequests.getTimestamp and unwraps the
 * Retrofit response. If the service chain yields null, it returns a Single that fails with
 * IllegalStateException.
 */
package cz.mitalor.oriflamebackend.api.request.sitecore

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.Timestamp
import io.reactivex.Single

class TimestampRequest(private val url:String) :
    RequestSingleInterface {
    override fun getSingle(): Single<Timestamp> {
        return RetrofitHelper.retrofit.create(SitecoreRequests::class.java)?.getTimestamp(url)?.unwrap()
            ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }
}
