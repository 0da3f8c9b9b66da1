/*
 * Loads market settings from Sitecore with the given URL and headers, and converts them to a
 * SettingsModel through the toModel extension on the settings values.
 */
package cz.mitalor.oriflamebackend.api.request.sitecore

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.data.model.sitecore.toModel
import cz.mitalor.oriflamebackend.model.sitecore.SettingsModel
import io.reactivex.Single

class SettingsValuesRequest(private val url: String, private val headers: Map<String, String>) : RequestSingleInterface {

    override fun getSingle(): Single<SettingsModel> {
        return RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
            ?.getMarketSettings(url, headers)
            ?.unwrap()
            ?.map {
                // A missing items, settings or values level is not an error here: the Single then
                // succeeds with a default SettingsModel().
                it.items?.settings?.values?.toModel() ?: SettingsModel()
            }
            ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }
}
