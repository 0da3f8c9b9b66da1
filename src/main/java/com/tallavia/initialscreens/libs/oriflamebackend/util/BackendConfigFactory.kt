/*
 * Assembles BackendConfig instances through a chainable Builder whose fields start at the live
 * environment, logging on, app id "beauty" and preset access token request bodies. Each setter
 * overwrites one field and returns the same builder. build then picks one of two BackendConfig
 * constructors. Calling either deprecated suffix setter switches the builder to the legacy path
 * for good, so the Environment from setEnvironment is then dropped; otherwise the suffix values
 * are dropped instead. beautyDefaultConfig builds from an untouched Builder on each read.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentSuffix
import com.tallavia.initialscreens.libs.oriflamebackend.model.NotificationCenterEnvironment
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody

object BackendConfigFactory {
  /**
   * A new Builder is made on every access, so each read returns a fresh config with only the
   * defaults.
   */
  val beautyDefaultConfig: BackendConfig
    get() = Builder().build()

  class Builder {
    private var customMarketsUrl: String? = null
    private var userAgent: String? = null
    // Set by either deprecated setter and never cleared; it decides which constructor build calls.
    private var usesLegacyEnvironment = false

    private var isLoggingEnabled = true

    private var environmentSuffix = EnvironmentSuffix.LIVE

    // Reaches the config only when usesLegacyEnvironment is false.
    private var environment: Environment = EnvironmentEnum.LIVE

    // Nullable because setNotificationEnvironmentSuffix accepts null; it reaches the config only
    // on the legacy path.
    private var notificationEnvironment: NotificationCenterEnvironment? = NotificationCenterEnvironment.LIVE

    private var appId = "beauty"

    //BEAUTY specific data
    private var clientAccessTokenBody = AccessTokenRequestBody(
      "<client-id>",
      "<client-secret>",
      "client_credentials",
      "api"
    )
    private var userAccessTokenBody = AccessTokenRequestBody(
      "<user-login-client-id>",
      "<user-login-client-secret>",
      "password",
      "online_api user_identification"
    )

    fun setEnvironment(environment: Environment): Builder {
      this.environment = environment
      return this
    }

    @Deprecated("Use com.tallavia.initialscreens.libs.oriflamebackend.model.Environment instead.")
    fun setEnvironmentSuffix(suffix: EnvironmentSuffix): Builder {
      usesLegacyEnvironment = true
      this.environmentSuffix = suffix
      return this
    }

    @Deprecated("Use com.tallavia.initialscreens.libs.oriflamebackend.model.Environment instead.")
    fun setNotificationEnvironmentSuffix(suffix: NotificationCenterEnvironment?): Builder {
      usesLegacyEnvironment = true
      this.notificationEnvironment = suffix
      return this
    }

    fun setLoggingEnabled(loggingEnabled: Boolean): Builder {
      this.isLoggingEnabled = loggingEnabled
      return this
    }

    fun setUserAgent(userAgent: String): Builder {
      this.userAgent = userAgent
      return this
    }

    fun setCustomMarketsUrl(url: String): Builder {
      this.customMarketsUrl = url
      return this
    }

    fun setUserAccessTokenBody(body: AccessTokenRequestBody): Builder {
      this.userAccessTokenBody = body
      return this
    }

    /**
     * @param body depends on the tenant
     */
    fun setClientAccessTokenBody(body: AccessTokenRequestBody): Builder {
      this.clientAccessTokenBody = body
      return this
    }

    fun setAppId(id: String): Builder {
      this.appId = id
      return this
    }

    fun build(): BackendConfig {
      // Example: setEnvironment(e).setEnvironmentSuffix(s).build() takes this branch, so e is
      // ignored; the call order does not matter because the flag stays set.
      return if (usesLegacyEnvironment) {
        BackendConfig(
          isLoggingEnabled,
          environmentSuffix,
          notificationEnvironment,
          customMarketsUrl,
          appId,
          clientAccessTokenBody,
          userAccessTokenBody,
          userAgent
        )
      } else {
        BackendConfig(
          isLoggingEnabled,
          customMarketsUrl,
          appId,
          clientAccessTokenBody,
          userAccessTokenBody,
          userAgent,
          environment
        )
      }
    }
  }
}
