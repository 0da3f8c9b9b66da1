/*
 * Holds the header name and value for push calls, as const so that @Headers annotations can embed
 * them.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.notifications

object AzureConstants {
    const val AZURE_AUTHORIZATION_KEY = "X-NotificationCentre-ApiKey"
    const val AZURE_AUTHORIZATION_VALUE = "YOUR_NOTIFICATION_CENTRE_API_KEY"
}
