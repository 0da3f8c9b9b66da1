/*
 * Gson root of the settings response, leading through Items to the settings values.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

class SettingsEntity {
  @SerializedName("Items")
  var items: SettingsItems? = null
}
