/*
 * Versions/Android is one literal JSON key; the slash is not a path.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

data class VersionsItem(
        @SerializedName("Versions/Android") val versionsAndroid: VersionsAndroid? = null
)
