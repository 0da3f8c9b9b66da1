/*
 * Stores the initial screens config, the access token, and a username with its save time in one
 * private preferences file. The config is saved as a Base64 string of the serialized object, and
 * the token as JSON. Config and token writes use commit, which writes synchronously, while the
 * username write uses apply, which writes in the background.
 */
package com.tallavia.initialscreens.data.repository

import android.content.Context
import android.content.SharedPreferences

import com.tallavia.initialscreens.ISConfig
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.util.BaseConverter
import com.tallavia.initialscreens.util.Constants

import java.util.Date

internal class SharedPreferencesRepositoryImpl(private val context: Context) : SharedPreferencesRepository {

    private val usernameKey = "pref_reset_password_username"

    private val usernameTimestampKey = "pref_reset_password_date"

    private val initialScreensConfigKey = "pref_initial_screens_config"

    private val accessTokenKey = "pref_initial_screens_access_token"

    /**
     * Opened on first use through the application context, so the file is not tied to the lifetime
     * of the passed context.
     */
    private val sharedPreferences by lazy { context.applicationContext.getSharedPreferences(Constants.PREF_FILE, Context.MODE_PRIVATE) }

    override fun getInitialScreensConfig(): ISConfig? {
        val preferencesDeserialized = BaseConverter.stringToBase64Object(getPreferences().getString(initialScreensConfigKey, ""))
        // Any result that is not an ISConfig, including null, is returned as null.
        return if (preferencesDeserialized is ISConfig) preferencesDeserialized else null
    }

    override fun storeAccessToken(accessToken: AccessToken) {
        getPreferences().edit()
                .putString(accessTokenKey, AccessToken.getJsonFromAccessToken(accessToken))
                .commit()
    }

    override fun getAccessToken(): AccessToken? = AccessToken.getAccessTokenFromJson(getPreferences().getString(accessTokenKey, ""))

    override fun hasUsername(): Boolean {
        return getPreferences().contains(usernameKey)
    }

    override fun getUsername(): String? {
        return getPreferences().getString(usernameKey, null)
    }

    override fun getUsernameTimestamp(): Long {
        // Returns 0 when no username has been saved.
        return getPreferences().getLong(usernameTimestampKey, 0L)
    }

    override fun setUsername(username: String) {
        // Milliseconds since the epoch, written in the same edit as the username so both values
        // land together.
        val now = Date().time
        getPreferences().edit()
                .putString(usernameKey, username)
                .putLong(usernameTimestampKey, now)
                .apply()
    }

    override fun setInitialScreensConfig(config: ISConfig) {
        val serializedConfig = BaseConverter.objectToBase64String(config)
        getPreferences().edit().putString(initialScreensConfigKey, serializedConfig).commit()
    }

    private fun getPreferences(): SharedPreferences = sharedPreferences
}
