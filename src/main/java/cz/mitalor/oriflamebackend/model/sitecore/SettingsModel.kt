/*
 * Immutable feature flags, each false unless the caller passes a value.
 */
package cz.mitalor.oriflamebackend.model.sitecore

/**
 * Generated equals and copy cover all seven flags.
 */
data class SettingsModel(
    val scanningEnabled: Boolean = false,
    val termsEnabled: Boolean = false,
    val forgotPasswordDisabled: Boolean = false,
    val pushNotificationServiceEnabled: Boolean = false,
    val notificationListNotificationService: Boolean = false,
    val pushSalesManagoEnabled: Boolean = false,
    val pushSalesForceEnabled: Boolean = false
)
