package com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

/**
 * Class for Model usage of cms content respnse
 */

class Labels {
  /**
   * The label texts sit under the nested "Values" object.
   */
  @SerializedName("Values")
  var values: LabelsData? = null
}
