/*
 * Enum that maps the JSON strings "Announcement" and "Message" to constants when Gson reads or
 * writes them.
 */
package cz.mitalor.oriflamebackend.model.notifications

import com.google.gson.annotations.SerializedName

enum class NotificationType {
    @SerializedName("Announcement")
    ANNOUNCEMENT,

    @SerializedName("Message")
    MESSAGE

}
