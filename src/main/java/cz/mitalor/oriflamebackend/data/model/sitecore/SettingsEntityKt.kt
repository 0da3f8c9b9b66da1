/*
 * Turns parsed SettingsValues into a SettingsModel of plain booleans, where a null field always
 * ends as false.
 */
@file:JvmName("SettingsEntityKt")

package cz.mitalor.oriflamebackend.data.model.sitecore

import cz.mitalor.oriflamebackend.model.sitecore.SettingsModel

fun SettingsValues.toModel(): SettingsModel {
    // Matching is exact and case-sensitive, so vuforiaEnabled "true" or a push field "Enabled"
    // gives false.
    return SettingsModel(
            isVuforiaEnabled = vuforiaEnabled == "True",
            isTermsEnabled = termsEnabled == true,
            isForgotPasswordDisabled = forgotPasswordDisabled == true,
            isPushNotificationEnabled = pushNotificationService == "enabled",
            isNotificationListEnabled = notificationListNotificationService == "enabled",
            isPushSalesManagoEnabled = pushSalesManago == "enabled",
            isPushSalesForceEnabled = pushSalesForce == "enabled",
    )
}
