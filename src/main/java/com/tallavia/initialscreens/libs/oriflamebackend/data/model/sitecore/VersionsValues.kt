/*
 * Android version strings, with the JSON key "current" exposed as latest; both stay null when
 * absent.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

data class VersionsValues(
    @SerializedName("current")
    val latest: String? = null,
    @SerializedName("minimal")
    val minimal: String? = null,
)
