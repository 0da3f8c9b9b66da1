package com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

/**
 * Class for Model usage of cms content respnse
 */

class AppSuiteModel {
  /**
   * The key is capitalised as "Items". This stays null when the response lacks it.
   */
  @SerializedName("Items")
  var items: AppSuiteItems? = null
}
