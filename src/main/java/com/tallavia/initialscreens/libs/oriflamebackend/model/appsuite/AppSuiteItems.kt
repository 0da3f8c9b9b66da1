package com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite

import java.util.ArrayList

/**
 * Class for Model usage of cms content respnse
 */

class AppSuiteItems {
  /**
   * There is no SerializedName here, so the JSON keys must equal these field names.
   */
  var labels: Labels? = null

  var applications: ArrayList<Application>? = null
}
