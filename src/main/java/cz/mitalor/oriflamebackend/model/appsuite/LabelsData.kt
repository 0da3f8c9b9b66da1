/*
 * Holds four display strings that Gson reads from JSON keys of the same names; any key missing
 * from the JSON leaves its field null.
 */
package cz.mitalor.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

class LabelsData {
    @SerializedName("lblDownload")
    var lblDownload: String? = null

    @SerializedName("lblNoApplicationAvailable")
    var lblNoApplicationAvailable: String? = null

    @SerializedName("lblOpen")
    var lblOpen: String? = null

    @SerializedName("lblTitleTallaviaApps")
    var lblTitleTallaviaApps: String? = null
}
