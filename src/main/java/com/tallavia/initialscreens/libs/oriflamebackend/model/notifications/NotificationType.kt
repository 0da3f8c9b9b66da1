/*
 * Enum that Gson reads from and writes as the capitalized names given in @SerializedName.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.notifications

import com.google.gson.annotations.SerializedName

enum class NotificationType {
    @SerializedName("Announcement")
    ANNOUNCEMENT,

    @SerializedName("Message")
    MESSAGE
}
