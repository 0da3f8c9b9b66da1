/*
 * Gson payload for a push handle and its platform; the optional user id and expiration default to
 * null, and by default Gson leaves null fields out of its output.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications

import com.google.gson.annotations.SerializedName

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
