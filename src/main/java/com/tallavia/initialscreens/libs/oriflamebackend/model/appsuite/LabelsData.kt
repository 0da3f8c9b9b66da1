/*
 * Holds label texts from the CMS response; Gson sets each nullable string from the JSON key of the
 * same name and leaves it null when absent.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

/**
 * Class for Model usage of cms content respnse
 */

class LabelsData {
  @SerializedName("lblTitleTallaviaApps")
  var lblTitleTallaviaApps: String? = null

  @SerializedName("lblNoApplicationAvailable")
  var lblNoApplicationAvailable: String? = null

  @SerializedName("lblOpen")
  var lblOpen: String? = null

  @SerializedName("lblDownload")
  var lblDownload: String? = null
}
