/*
 * Gson target for the settings values: each field takes the JSON key named in its annotation, keys
 * are matched exactly, and a missing key leaves the field null.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

class SettingsValues {
  @SerializedName("VuforiaEnabled")
  var vuforiaEnabled: String? = null

  @SerializedName("TermsEnabled")
  var termsEnabled: Boolean? = null

  @SerializedName("forgotPasswordDisabled")
  var forgotPasswordDisabled: Boolean? = null

  @SerializedName("vuforiaClientAccessKey")
  var vuforiaClientAccessKey: String? = null

  @SerializedName("vuforiaClientSecretKey")
  var vuforiaClientSecretKey: String? = null

  /**
   * Gson writes fields by reflection, so the private setter still lets parsing fill this value
   * while other code can only read it.
   */
  @SerializedName("push_notification_service")
  var pushNotificationService: String? = null
    private set

  @SerializedName("notification_list_notification_service")
  var notificationListNotificationService: String? = null
    private set

  @SerializedName("mode_selector")
  var modeSelector: String? = null

  @SerializedName("push_salesmanago")
  var pushSalesManago: String? = null
    private set

  @SerializedName("push_salesforce")
  var pushSalesForce: String? = null
    private set

  @SerializedName("default_mode")
  var defaultMode: String? = null
}
