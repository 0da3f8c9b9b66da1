/*
 * Root of the versions response; Items leads to the Android version values.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

data class VersionsModelEntity(
        @SerializedName("Items") val items: VersionsItem? = null
)
