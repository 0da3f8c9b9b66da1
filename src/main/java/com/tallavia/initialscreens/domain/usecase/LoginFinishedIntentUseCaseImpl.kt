/*
 * Stores the login tokens and credentials in an Intent as Gson JSON strings under fixed keys, and
 * rebuilds a LoginDataResult from them on the receiving side. Both methods must use the same keys
 * and Gson types for the round trip to work.
 */
package com.tallavia.initialscreens.domain.usecase

import android.content.Intent

import com.google.gson.Gson
import com.tallavia.initialscreens.domain.LoginDataResult
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

class LoginFinishedIntentUseCaseImpl(private val gson: Gson) : LoginFinishedIntentUseCase {

    companion object {
        /**
         * These extra keys are shared by saveToIntent and loadFromIntent; renaming one stops
         * intents written under the old name from being read.
         */
        const val CLIENT_AUTH_KEY = "client_auth_key"
        const val REFRESH_TOKEN_KEY = "refresh_token_key"
        const val CREDENTIALS_KEY = "credentials_key"
    }

    override fun saveToIntent(clientAuth: AccessToken, refreshToken: RefreshToken?, credentials: CredentialsModel, intent: Intent)
            : Intent {
        intent.putExtra(CLIENT_AUTH_KEY, gson.toJson(clientAuth, AccessToken::class.java))
        // A missing refresh token is stored as a null String extra, so getString later reads it
        // back as null.
        intent.putExtra(REFRESH_TOKEN_KEY, if (refreshToken != null) {
            gson.toJson(refreshToken, RefreshToken::class.java)
        } else {
            null
        })
        intent.putExtra(CREDENTIALS_KEY, gson.toJson(credentials, CredentialsModel::class.java))
        return intent
    }

    /**
     * Returns null if the intent has no extras, or if the access token or credentials extra is
     * absent. A missing refresh token still gives a result, with refreshToken set to null.
     * Malformed JSON in any extra makes Gson throw here.
     */
    override fun loadFromIntent(intent: Intent): LoginDataResult? =
            intent.extras?.let { extras ->
                val clientAuth = extras.getString(CLIENT_AUTH_KEY)?.let {
                    gson.fromJson(it, AccessToken::class.java)
                }
                val refreshToken = extras.getString(REFRESH_TOKEN_KEY)?.let {
                    gson.fromJson(it, RefreshToken::class.java)
                }
                val credentials = extras.getString(CREDENTIALS_KEY)?.let {
                    gson.fromJson(it, CredentialsModel::class.java)
                }
                if (clientAuth != null && credentials != null) {
                    LoginDataResult(clientAuth, refreshToken, credentials)
                } else {
                    null
                }
            }
}
