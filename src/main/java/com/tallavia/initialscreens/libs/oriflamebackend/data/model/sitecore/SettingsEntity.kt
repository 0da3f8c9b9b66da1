/*
 * Root of the settings JSON; its Items object leads to Settings, then to Values.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

class SettingsEntity {
    @SerializedName("Items")
    var items: SettingsItems? = null
}
