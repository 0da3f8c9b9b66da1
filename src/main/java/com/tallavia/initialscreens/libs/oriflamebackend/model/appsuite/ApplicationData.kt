/*
 * Carries one application's values from the CMS response; Gson fills each nullable string by its
 * JSON key, with separate iOS and Android identifiers.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite

import com.google.gson.annotations.SerializedName

/**
 * Class for Model usage of cms content respnse
 */

class ApplicationData {
  @SerializedName("title")
  var title: String? = null

  @SerializedName("image")
  var image: String? = null

  @SerializedName("iosID")
  var iosID: String? = null

  @SerializedName("androidID")
  var androidID: String? = null

  @SerializedName("itunesUrl")
  var itunesUrl: String? = null
}
