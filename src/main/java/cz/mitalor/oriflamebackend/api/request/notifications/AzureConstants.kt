/*
 * Holds the header name and value for the push API key, both const so @Headers annotations can
 * embed them.
 */
package cz.mitalor.oriflamebackend.api.request.notifications

object AzureConstants {
    const val AZURE_AUTHORIZATION_KEY = "X-NotificationCentre-ApiKey"
    const val AZURE_AUTHORIZATION_VALUE = "YOUR_NOTIFICATION_CENTRE_API_KEY"
}
