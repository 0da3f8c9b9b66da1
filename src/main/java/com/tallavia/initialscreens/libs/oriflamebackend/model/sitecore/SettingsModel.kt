/*
 * Holds feature switches and support contact details as one immutable value, with a default for
 * every property, so an instance can be built with no arguments or with only the known values
 * named.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore

/**
 * Being a data class, equality covers all properties, and copy() changes one setting while keeping
 * the rest. Unset switches read as false and unset contacts as empty strings.
 */
data class SettingsModel(
    val scanningEnabled: Boolean = false,
    val termsEnabled: Boolean = false,
    val anonymousAccessEnabled: Boolean = false,
    val forgotPasswordDisabled: Boolean = false,
    val pushNotificationServiceEnabled: Boolean = false,
    val notificationListNotificationService: Boolean = false,
    val pushSalesManagoEnabled: Boolean = false,
    val pushSalesForceEnabled: Boolean = false,
    val benefitBannerEnabled: Boolean = false,
    val termsAndConditionsEnabled: Boolean = false,
    val supportPhoneNumber: String = "",
    val supportEmailAddress: String = "",
    val mypagePhoneNumber: String = "",
    val mypageEmailAddress: String = "",
    val endCustomerBenefitBannerEnabled: Boolean = false,
    val endCustomerTermsBannerEnabled: Boolean = false,
    val useOneTimePassword: Boolean = false,
    val twoTabRegistrationEnabled: Boolean = false,
    val ecRegisterButton1Enabled: Boolean = false,
    val ecRegisterButton2Enabled: Boolean = false,
)
