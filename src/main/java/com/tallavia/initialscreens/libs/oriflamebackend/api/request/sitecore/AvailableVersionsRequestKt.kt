/*
 * Converts a VersionsValues entity into a VersionsModel and requires both version fields to be
 * present.
 */
@file:JvmName("AvailableVersionsRequestKt")

package com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.VersionsValues
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.VersionsModel

fun VersionsValues.toVersionsModel(): VersionsModel {
    // A null latest or minimal throws ServerError, which fails the Single when this runs inside
    // AvailableVersionsRequest's map.
    val current = latest ?: throw ServerError("'current' field is required")
    val minimal = minimal ?: throw ServerError("'minimal' field is required")
    return VersionsModel(current, minimal)
}
