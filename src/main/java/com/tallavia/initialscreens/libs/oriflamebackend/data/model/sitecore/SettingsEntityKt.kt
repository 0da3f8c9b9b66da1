/*
 * Flattens raw settings values into a SettingsModel of plain booleans, turning every missing or
 * unrecognised field into false.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel

/**
 * Boolean fields use == true so that a field absent from the JSON, and therefore null, reads as
 * false.
 */
internal fun SettingsValues.toModel(): SettingsModel {
    // String flags differ in strictness: vuforiaEnabled must be exactly "True", the push and
    // notification-list fields exactly "enabled", and the rest "enabled" ignoring case, so
    // "Enabled" turns on benefitBannerEnabled but not pushSalesForceEnabled; the last two need no
    // null check because the nullable equals extension returns false for a null receiver.
    return SettingsModel(
        scanningEnabled = vuforiaEnabled != null && vuforiaEnabled.equals("True"),
        termsEnabled = termsEnabled == true,
        anonymousAccessEnabled = anonymousAccessEnabled == true,
        forgotPasswordDisabled = forgotPasswordDisabled == true,
        pushNotificationServiceEnabled = pushNotificationService != null && pushNotificationService.equals("enabled"),
        notificationListNotificationService = notificationListNotificationService != null && notificationListNotificationService.equals("enabled"),
        pushSalesManagoEnabled = pushSalesManago != null && pushSalesManago.equals("enabled"),
        pushSalesForceEnabled = pushSalesForce != null && pushSalesForce.equals("enabled"),
        benefitBannerEnabled = benefitBanner != null && benefitBanner.equals("enabled", true),
        termsAndConditionsEnabled = termsAndConditionsEnabled == true,
        endCustomerBenefitBannerEnabled = endCustomerBenefitBanner != null && endCustomerBenefitBanner.equals("enabled", true),
        endCustomerTermsBannerEnabled = endCustomerTermsAlertBanner != null && endCustomerTermsAlertBanner.equals("enabled", true),
        useOneTimePassword = useOneTimePassword != null && useOneTimePassword.equals("enabled", true),
        twoTabRegistrationEnabled = twoTabRegistration != null && twoTabRegistration.equals("enabled", true),
        ecRegisterButton1Enabled = ecRegisterButton1Enabled.equals("enabled", true),
        ecRegisterButton2Enabled = ecRegisterButton2Enabled.equals("enabled", true)
    )
}
