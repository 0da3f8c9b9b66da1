/*
 * Root of the versions JSON; its Items object leads to the Android versions entry.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

data class VersionsModelEntity(
    @SerializedName("Items")
    val items: VersionsItem? = null,
)
