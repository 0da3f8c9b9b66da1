/*
 * Gson target for the settings node; its Values key fills values.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

class Settings {
  @SerializedName("Values")
  var values: SettingsValues? = null
}
