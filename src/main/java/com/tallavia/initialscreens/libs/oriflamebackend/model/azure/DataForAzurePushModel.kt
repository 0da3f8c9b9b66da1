/*
 * Holds a push registration request as a mutable Gson model, whose @SerializedName keys give the
 * JSON field names. It can be built empty and filled one field at a time, or filled all at once
 * through the secondary constructor.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.azure

import com.google.gson.annotations.SerializedName

class DataForAzurePushModel() {
    @SerializedName("TemplateKey")
    var templateKey: String? = null
    @SerializedName("ApplicationKey")
    var applicationKey: String? = null
    @SerializedName("Platform")
    var platform: Int = 0
    @SerializedName("RegistrationId")
    var registrationId: String? = null
    @SerializedName("DeviceToken")
    var deviceToken: String? = null
    @SerializedName("Tags")
    var tags: Array<String>? = null
    @SerializedName("UserId")
    var userId: String? = null

    constructor(
            templateKey: String?,
            applicationKey: String?,
            platform: Int,
            registrationId: String?,
            deviceToken: String?,
            tags: Array<String>?,
            userId: String?
    ) : this() {
        this.templateKey = templateKey
        this.applicationKey = applicationKey
        this.platform = platform
        this.registrationId = registrationId
        this.deviceToken = deviceToken
        this.tags = tags
        this.userId = userId
    }
}
