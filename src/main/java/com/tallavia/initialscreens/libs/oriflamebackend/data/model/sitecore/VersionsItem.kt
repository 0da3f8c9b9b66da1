/*
 * Binds the JSON key "Versions/Android", slash included, which SerializedName accepts as a literal
 * name.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

data class VersionsItem(
    @SerializedName("Versions/Android")
    val versionsAndroid: VersionsAndroid? = null,
)
