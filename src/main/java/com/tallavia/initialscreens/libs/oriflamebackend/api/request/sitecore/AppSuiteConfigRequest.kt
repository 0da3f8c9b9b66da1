/*
 * Fetches the app suite configuration as an AppSuiteModel from url, sending each entry of headers
 * as a request header, and passes the response through unwrap.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel

import io.reactivex.Single

class AppSuiteConfigRequest(
        val url: String,
        val headers: Map<String, String>
) : RequestSingleInterface<AppSuiteModel> {

    override fun getSingle(): Single<AppSuiteModel> {
        val requests = RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
        // A null service or call yields a Single that fails with IllegalStateException, so the
        // caller never receives a null Single.
        return requests?.let {
            it.getAppSuiteConfig(url, headers)
                    ?.unwrap()
        } ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }

}
