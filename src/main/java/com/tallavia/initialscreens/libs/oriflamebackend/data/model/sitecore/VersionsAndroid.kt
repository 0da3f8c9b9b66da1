/*
 * Versions JSON layer holding the Values object with the version strings.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

data class VersionsAndroid(
    @SerializedName("Values")
    val values: VersionsValues? = null,
)
