/*
 * Gson wrapper around the "Notifications" array, which stays null when that key is absent.
 */
package cz.mitalor.oriflamebackend.model.notifications

import com.google.gson.annotations.SerializedName

class Notifications {
    @SerializedName("Notifications")
    var notifications: List<Notification>? = null
}
