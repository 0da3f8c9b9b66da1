/*
 * Wraps the Sitecore labels endpoint as a RequestSingleInterface. getSingle calls getLabels for
 * the given URL, unwraps the Retrofit response into AllLabels, and returns a failed Single if the
 * service chain produces null.
 */
package cz.mitalor.oriflamebackend.api.request.sitecore

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.labels.AllLabels
import io.reactivex.Single

class AllLabelsRequest(private val url: String) : RequestSingleInterface {
    override fun getSingle(): Single<AllLabels> {
        return RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
            ?.getLabels(url)
            ?.unwrap()
            ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }
}
