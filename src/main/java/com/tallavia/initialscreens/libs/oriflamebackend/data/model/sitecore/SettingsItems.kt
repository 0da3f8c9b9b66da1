/*
 * Middle layer of the settings JSON, linking the Items object to the Settings object.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

class SettingsItems {
    @SerializedName("Settings")
    var settings: Settings? = null
}
