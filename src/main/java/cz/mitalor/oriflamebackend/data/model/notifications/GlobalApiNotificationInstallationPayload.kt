package cz.mitalor.oriflamebackend.data.model.notifications

import com.google.gson.annotations.SerializedName

/**
 * Payload containing handle & platform for given push notification service.
 *
 * @property pnsHandle Unique push notification service handle for this device.
 * @property platform Platform identifier that specifies for which purpose should the given notification be used.
 * @property platformUserId Unique ID of the user.
 * @property expiration Expiration date of the registration.
 */
data class GlobalApiNotificationInstallationPayload(
    @SerializedName("PnsHandle")
    val pnsHandle: String,
    @SerializedName("Platform")
    val platform: String,
    @SerializedName("PlatformUserId")
    val platformUserId: String? = null,
    @SerializedName("Expiration")
    val expiration: String? = null
)
