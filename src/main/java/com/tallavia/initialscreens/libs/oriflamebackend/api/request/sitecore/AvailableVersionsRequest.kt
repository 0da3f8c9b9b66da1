/*
 * Fetches the versions entity from url with the given headers, unwraps it and reduces
 * items.versionsAndroid.values to a VersionsModel. A missing level in that path fails the Single
 * with IllegalStateException, and missing fields inside values fail it with ServerError from
 * toVersionsModel.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.VersionsModel

import io.reactivex.Single

class AvailableVersionsRequest(
        val url: String,
        val headers: Map<String, String>
) : RequestSingleInterface<VersionsModel> {

    override fun getSingle(): Single<VersionsModel> {
        val requests = RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
        return requests?.getVersions(url, headers)
                ?.unwrap()
                ?.map { versionsEntity ->
                    versionsEntity.items?.let { items ->
                        items.versionsAndroid?.let { versionsAndroid ->
                            versionsAndroid.values?.let { values ->
                                return@map values.toVersionsModel()
                            }
                        }
                    }
                    throw IllegalStateException("Response is not valid")
                }
                ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }

}
