/*
 * Middle layer of the settings JSON, holding the Values object or null when it is absent.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

class Settings {
    @SerializedName("Values")
    var values: SettingsValues? = null
}
