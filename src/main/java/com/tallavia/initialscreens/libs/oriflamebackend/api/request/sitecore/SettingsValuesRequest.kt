/*
 * Fetches market settings from url with the given headers, unwraps the SettingsEntity and converts
 * items.settings.values with toModel. Unlike the versions request, a missing level in that path is
 * not an error: the Single then emits a default SettingsModel().
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.toModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel

import io.reactivex.Single

class SettingsValuesRequest(
        private val url: String,
        private val headers: Map<String, String>
) : RequestSingleInterface<SettingsModel> {

    override fun getSingle(): Single<SettingsModel> {
        val requests = RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
        return requests?.let { request ->
            request.getMarketSettings(url, headers)
                    ?.unwrap()?.map {
                        // Returns from map only when items, settings and values are all non-null.
                        // A body whose settings is null, for example, skips to the default below.
                        it.items?.let { items ->
                            items.settings?.let { settings ->
                                settings.values?.let { values ->
                                    return@map values.toModel()
                                }
                            }
                        }
                        SettingsModel()
                    }
        } ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }

}
