/*
 * Fetches the available app versions from Sitecore and maps them to a VersionsModel of the current
 * and minimal version. getSingle unwraps the response, reads items.versionsAndroid.values and
 * converts it with the private toModel extension. A missing level fails the Single with
 * IllegalStateException, while a missing latest or minimal value fails it with ServerError.
 */
package cz.mitalor.oriflamebackend.api.request.sitecore

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.error.ServerError
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.data.model.sitecore.VersionsValues
import cz.mitalor.oriflamebackend.domain.model.sitecore.VersionsModel
import io.reactivex.Single

class AvailableVersionsRequest(
    val url: String,
    val headers: Map<String, String>
) : RequestSingleInterface {

    override fun getSingle(): Single<VersionsModel> {
        return RetrofitHelper.retrofit.create(SitecoreRequests::class.java)
            ?.getVersions(url, headers)
            ?.unwrap()
            ?.map { versions ->
                versions.items?.versionsAndroid?.values?.toModel()
                    ?: throw IllegalStateException("Response is not valid")
            }
            ?: Single.error(IllegalStateException("Could not create sitecore requests"))
    }
}

private fun VersionsValues.toModel(): VersionsModel {
    // Copying the properties into locals lets the null checks smart-cast them to non-null for the
    // constructor.
    val current = latest
    val minimal = minimal

    if(current == null) {
        throw ServerError("'current' field is required")
    }

    if(minimal == null) {
        throw ServerError("'minimal' field is required")
    }

    return VersionsModel(current, minimal)
}
