/*
 * Wrapper for a JSON object whose Notifications array Gson fills with Notification items.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.notifications

import com.google.gson.annotations.SerializedName

class Notifications {

    @SerializedName("Notifications")
    var notifications: List<Notification>? = null
}
