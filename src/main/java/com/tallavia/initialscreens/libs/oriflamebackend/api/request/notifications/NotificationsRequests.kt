/*
 * Declares the push registration endpoints. Each is a POST to a caller-supplied URL with a body
 * model and a fixed API-key header built from AzureConstants.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.notifications

import com.tallavia.initialscreens.libs.oriflamebackend.api.request.notifications.AzureConstants.AZURE_AUTHORIZATION_KEY
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.notifications.AzureConstants.AZURE_AUTHORIZATION_VALUE
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.AzureUnregisterModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.azure.DataForAzurePushModel

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface NotificationsRequests {

    /**
     * The annotation joins the constants into one "name: value" string at compile time, and
     * Retrofit splits it at the colon. Returning Response lets callers see any status.
     */
    @Headers(AZURE_AUTHORIZATION_KEY+": "+ AZURE_AUTHORIZATION_VALUE)
    @POST
    fun registerPush(@Url url: String, @Body model: DataForAzurePushModel): Single<Response<String>>

    @Headers(AZURE_AUTHORIZATION_KEY+": "+ AZURE_AUTHORIZATION_VALUE)
    @POST
    fun unregisterPush(@Url url: String, @Body model: AzureUnregisterModel): Single<Response<String>>
}
