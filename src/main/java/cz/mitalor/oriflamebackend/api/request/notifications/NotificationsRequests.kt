/*
 * Declares the Retrofit calls that register and unregister a device for push delivery. Each POSTs
 * a model body to a caller-given url, with the API key header fixed at compile time.
 */
package cz.mitalor.oriflamebackend.api.request.notifications

import cz.mitalor.oriflamebackend.api.request.notifications.AzureConstants.AZURE_AUTHORIZATION_KEY
import cz.mitalor.oriflamebackend.api.request.notifications.AzureConstants.AZURE_AUTHORIZATION_VALUE
import cz.mitalor.oriflamebackend.data.model.notifications.AzureUnregisterModel
import cz.mitalor.oriflamebackend.model.azure.DataForAzurePushModel

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface NotificationsRequests {

    /**
     * The header string is assembled from the constants at compile time, so changing the key means
     * recompiling; the reply body is typed as String.
     */
    @Headers("$AZURE_AUTHORIZATION_KEY: $AZURE_AUTHORIZATION_VALUE")
    @POST
    fun registerPush(@Url url: String, @Body model: DataForAzurePushModel): Single<Response<String>>

    /**
     * Uses the same fixed header, and returns the raw Response so that failure statuses arrive as
     * values for unwrap.
     */
    @Headers("$AZURE_AUTHORIZATION_KEY: $AZURE_AUTHORIZATION_VALUE")
    @POST
    fun unregisterPush(@Url url: String, @Body model: AzureUnregisterModel): Single<Response<String>>
}
