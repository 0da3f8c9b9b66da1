/*
 * Loads the app suite configuration from Sitecore. getSingle sends a GET to the given URL with the
 * supplied headers and unwraps the response into AppSuiteModel. If the service chain yields null,
 * it returns a Single that fails with IllegalStateException.
 */
package cz.mitalor.oriflamebackend.api.request.sitecore

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.appsuite.AppSuiteModel
import io.reactivex.Single

class AppSuiteConfigRequest(val url: String, val headers: Map<String, String>) : RequestSingleInterface {
    override fun getSingle(): Single<AppSuiteModel> {
        return RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
            ?.getAppSuiteConfig(url, headers)
            ?.unwrap()
            ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }
}
