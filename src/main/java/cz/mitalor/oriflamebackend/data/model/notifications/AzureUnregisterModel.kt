package cz.mitalor.oriflamebackend.data.model.notifications

import com.google.gson.annotations.SerializedName

/** Model for unregistering my phone from Azure Notifications */
data class AzureUnregisterModel(
        @SerializedName("Locale") val locale: String,
        @SerializedName("UserId") val userId: String,
        @SerializedName("ApplicationKey") val applicationKey: String
)
