package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore

import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel

/**
 * A missing value always gives false. The string flags are matched in different ways.
 * VuforiaEnabled must equal "True" exactly. The push and notification-list flags need "enabled" in
 * the exact case. The rest accept "enabled" in any case. For example, "Enabled" turns
 * benefitBanner on but leaves pushSalesForce off.
 */
internal fun SettingsValues.toModel(): SettingsModel {
    return SettingsModel(
        vuforiaEnabled = vuforiaEnabled != null && vuforiaEnabled.equals("True"),
        termsEnabled = termsEnabled == true,
        anonymousAccessEnabled = anonymousAccessEnabled == true,
        forgotPasswordDisabled = forgotPasswordDisabled == true,
        pushNotificationFlag = pushNotificationService != null && pushNotificationService.equals("enabled"),
        notificationListFlag = notificationListNotificationService != null && notificationListNotificationService.equals("enabled"),
        pushSalesManago = pushSalesManago != null && pushSalesManago.equals("enabled"),
        pushSalesForce = pushSalesForce != null && pushSalesForce.equals("enabled"),
        benefitBanner = benefitBanner != null && benefitBanner.equals("enabled", true),
        termsAndConditionsEnabled = termsAndConditionsEnabled == true,
        endCustomerBenefitBannerFlag = endCustomerBenefitBanner != null && endCustomerBenefitBanner.equals("enabled", true),
        endCustomerTermsAlertBannerFlag = endCustomerTermsAlertBanner != null && endCustomerTermsAlertBanner.equals("enabled", true),
        useOneTimePassword = useOneTimePassword != null && useOneTimePassword.equals("enabled", true),
        twoTabRegistration = twoTabRegistration != null && twoTabRegistration.equals("enabled", true),
        ecRegisterButton1Enabled = ecRegisterButton1Enabled.equals("enabled", true),
        ecRegisterButton2Enabled = ecRegisterButton2Enabled.equals("enabled", true)
    )
}
