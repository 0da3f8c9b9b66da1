package com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

/**
 * Class for Model usage of cms content respnse
 */

class Application {
  /**
   * The data sits under a nested "Values" object, not on Application itself.
   */
  @SerializedName("Values")
  var values: ApplicationData? = null

}
