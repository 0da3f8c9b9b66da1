/*
 * Callback for the end of a login: on success it receives the client access token, an optional
 * refresh token, the user's credentials and the activity; otherwise onError.
 */
package com.tallavia.initialscreens

import android.app.Activity
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

interface LoginFinishListener {
    fun onSuccess(clientAuthToken: AccessToken, refreshToken: RefreshToken?, userCredentials: CredentialsModel,
                  activity: Activity)

    fun onError()
}
