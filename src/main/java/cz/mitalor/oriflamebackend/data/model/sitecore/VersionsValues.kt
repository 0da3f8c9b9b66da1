/*
 * latest is read from the JSON key current and minimal from minimal; absent keys stay null.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

data class VersionsValues(
        @SerializedName("current") val latest: String? = null,
        @SerializedName("minimal") val minimal: String? = null
)
