/*
 * Creates a Single that reads a Timestamp from url through SitecoreRequests.getTimestamp and
 * passes the response through unwrap.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp

import io.reactivex.Single

class TimestampRequest(
        private val url: String
) : RequestSingleInterface<Timestamp> {

    override fun getSingle(): Single<Timestamp> {
        val requests = RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
        // When the service or the call is null, a Single failing with IllegalStateException is
        // returned instead, as in the other sitecore requests.
        return requests?.let { request ->
            request.getTimestamp(url)
                    ?.unwrap()
        } ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }
}
