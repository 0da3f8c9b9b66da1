/*
 * Holds a payment response read by Gson; each @SerializedName maps a JSON key onto a nullable
 * property that stays null when the key is absent, and provider values sit in the nested
 * ProviderParameters object.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.account

import com.google.gson.annotations.SerializedName

class PaymentDataResponse {

  @SerializedName("ProviderName")
  var providerName: String? = null

  @SerializedName("ProviderParameters")
  var providerParameters: ProviderParameters? = null

  /**
   * These members are internal, so only code in the same module can read them, unlike the public
   * provider fields above.
   */
  @SerializedName("OnlinePaymentId")
  internal var onlinePaymentId: String? = null

  @SerializedName("PaymentState")
  internal var paymentState: String? = null

  @SerializedName("LocalizedErrorMessage")
  internal var errorMessage: String? = null

  @SerializedName("ProviderId")
  internal var providerId: Int? = null

  inner class ProviderParameters {
    @SerializedName("appid")
    var appId: String? = null

    @SerializedName("noncestr")
    var noncestr: String? = null

    @SerializedName("partnerid")
    var partnerId: String? = null

    @SerializedName("prepayid")
    var prepayId: String? = null

    /**
     * The JSON key package is a Kotlin keyword, so the property takes another name and the
     * annotation keeps the key.
     */
    @SerializedName("package")
    var sPackage: String? = null

    @SerializedName("sign")
    var sign: String? = null

    @SerializedName("timestamp")
    var timestamp: String? = null

  }
}
