/*
 * Creates a Single that fetches all labels from url through SitecoreRequests.getLabels and passes
 * the response through unwrap, with no further mapping.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels

import io.reactivex.Single

class AllLabelsRequest(
        private val url: String
) : RequestSingleInterface<AllLabels> {

    override fun getSingle(): Single<AllLabels> {
        val requests = RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
        // If the service or the call comes back null, the caller gets a Single that fails with
        // IllegalStateException instead of a null.
        return requests?.let {
            it.getLabels(url)
                    ?.unwrap()
        } ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }
}
