/*
 * Gson-mapped model of one notification record. The JSON keys are capitalized, so each property
 * has an explicit @SerializedName. Every property is nullable, so a key missing from the JSON
 * leaves that property null.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.notifications

import com.google.gson.annotations.SerializedName

class Notification {

    @SerializedName("Body")
    var body: String? = null

    @SerializedName("Image")
    var image: String? = null

    @SerializedName("IsPopup")
    var isPopup: Boolean? = null

    @SerializedName("IsViewed")
    var isViewed: Boolean? = null

    @SerializedName("Link")
    var link: String? = null

    @SerializedName("MessageType")
    var messageType: Int? = null

    @SerializedName("NotificationId")
    var notificationId: String? = null

    /**
     * Gson maps the strings Announcement and Message to the enum constants, and leaves this null
     * for any other string.
     */
    @SerializedName("NotificationType")
    var notificationType: NotificationType? = null

    @SerializedName("PopupBody")
    var popupBody: String? = null

    /**
     * Dates are kept as raw strings and are not parsed here.
     */
    @SerializedName("PopupExpirationDate")
    var popupExpirationDate: String? = null

    @SerializedName("PopupImage")
    var popupImage: String? = null

    @SerializedName("Subtitle")
    var subtitle: String? = null

    @SerializedName("Timestamp")
    var timestamp: String? = null

    @SerializedName("Title")
    var title: String? = null
}
