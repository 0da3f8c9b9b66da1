/*
 * Holds the raw settings flags as Gson reads them, mixing Booleans with Strings that toModel
 * compares against "True" or "enabled"; every field is nullable, so absent keys stay null.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.google.gson.annotations.SerializedName

class SettingsValues {
    /**
     * Arrives as a string rather than a Boolean, and toModel accepts only exactly "True".
     */
    @SerializedName("VuforiaEnabled")
    var vuforiaEnabled: String? = null

    @SerializedName("TermsEnabled")
    var termsEnabled: Boolean? = null

    /**
     * Its JSON key is camelCase, unlike the PascalCase and snake_case keys around it.
     */
    @SerializedName("forgotPasswordDisabled")
    var forgotPasswordDisabled: Boolean? = null

    /**
     * These val properties are read-only in Kotlin but are still filled by Gson, which writes
     * fields through reflection.
     */
    @SerializedName("aa_enabled")
    val anonymousAccessEnabled: Boolean? = null

    @SerializedName("tac_enabled")
    val termsAndConditionsEnabled: Boolean? = null

    @SerializedName("push_notification_service")
    val pushNotificationService: String? = null

    @SerializedName("notification_list_notification_service")
    val notificationListNotificationService: String? = null

    @SerializedName("push_salesmanago")
    val pushSalesManago: String? = null

    @SerializedName("push_salesforce")
    val pushSalesForce: String? = null

    @SerializedName("benefit_banner")
    val benefitBanner: String? = null

    @SerializedName("ec_benefit_banner")
    val endCustomerBenefitBanner: String? = null

    @SerializedName("ec_tc_alert_banner")
    val endCustomerTermsAlertBanner: String? = null

    @SerializedName("use_one_time_password")
    val useOneTimePassword: String? = null

    @SerializedName("two_tab_registration")
    val twoTabRegistration: String? = null

    @SerializedName("ec_register_btn1_enabled")
    val ecRegisterButton1Enabled: String? = null

    @SerializedName("ec_register_btn2_enabled")
    val ecRegisterButton2Enabled: String? = null
}
