/*
 * Middle level of the settings response: Items holds the Settings key.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

class SettingsItems {
  @SerializedName("Settings")
  var settings: Settings? = null
}
