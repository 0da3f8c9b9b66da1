/*
 * Gson model of one notification entry. Each field is filled from the capitalised JSON key in its
 * annotation and stays null when that key is absent.
 */
package cz.mitalor.oriflamebackend.model.notifications

import com.google.gson.annotations.SerializedName

class Notification {
    @SerializedName("Body")
    var body: String? = null

    @SerializedName("Image")
    var image: String? = null

    /**
     * Nullable Boolean, so a missing flag stays null rather than becoming false.
     */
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
     * Read from "Announcement" or "Message" through the annotated NotificationType constants.
     */
    @SerializedName("NotificationType")
    var notificationType: NotificationType? = null

    @SerializedName("PopupBody")
    var popupBody: String? = null

    /**
     * Dates stay raw strings, and nothing here parses them.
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
