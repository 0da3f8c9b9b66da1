/*
 * Gson payload carrying locale, user id and application key under the PascalCase JSON names given
 * by SerializedName.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications

import com.google.gson.annotations.SerializedName

data class AzureUnregisterModel(
    @SerializedName("Locale")
    val locale: String,
    @SerializedName("UserId")
    val userId: String,
    @SerializedName("ApplicationKey")
    val applicationKey: String
)
