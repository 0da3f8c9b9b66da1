/*
 * Holds the Values node of the Android versions entry.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

data class VersionsAndroid(
        @SerializedName("Values") val values: VersionsValues? = null
)
