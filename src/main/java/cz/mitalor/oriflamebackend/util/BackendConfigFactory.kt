/*
 * Produces BackendConfig values through a fluent builder whose fields start at live-environment
 * defaults and are replaced by setter calls before build. Each setter mutates the same builder and
 * returns it, so calls chain and the last call for a field wins. The two deprecated setters switch
 * build onto the BackendConfig constructor that takes environment and notification suffixes. From
 * then on, whatever setEnvironment stored is ignored. Otherwise build uses the constructor taking
 * an Environment and leaves both suffixes out.
 */
package cz.mitalor.oriflamebackend.util

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.model.Environment
import cz.mitalor.oriflamebackend.model.EnvironmentEnum
import cz.mitalor.oriflamebackend.model.EnvironmentSuffix
import cz.mitalor.oriflamebackend.model.NotificationCenterEnvironment
import cz.mitalor.oriflamebackend.model.oauth.AccessTokenRequestBody

object BackendConfigFactory {

    /**
     * Builds from an untouched builder, so every field keeps its declared default and the
     * Environment-based constructor is used.
     */
    fun getBeautyDefaultConfig() = Builder().build()

    class Builder {
        private var loggingEnabled: Boolean = true
        private var environmentSuffix: EnvironmentSuffix = EnvironmentSuffix.LIVE
        private var environment: Environment = EnvironmentEnum.LIVE
        // Nullable because the deprecated setter accepts null; it is passed on only in the
        // suffix-based branch of build.
        private var notificationEnvironment: NotificationCenterEnvironment? = NotificationCenterEnvironment.LIVE
        // Stays null unless setCustomMarketsUrl is called, and is passed unchanged in both
        // branches.
        private var customMarketsUrl: String? = null
        private var appId: String = "beauty"

        // Default body for app-level tokens, using the client_credentials grant with the api
        // scope.
        private var clientAccessTokenBody: AccessTokenRequestBody = AccessTokenRequestBody(
            username = "<client-id>",
            password = "<client-secret>",
            grantType = "client_credentials",
            scope = "api"
        )

        // Default body for user tokens, using the password grant with two space-separated scopes.
        private var userAccessTokenBody: AccessTokenRequestBody = AccessTokenRequestBody(
            username = "<user-client-id>",
            password = "<user-client-secret>",
            grantType = "password",
            scope = "online_api user_identification"
        )
        // Set to true only by the deprecated setters and never reset, so one such call fixes which
        // constructor build uses for this builder.
        private var useOldConstructor: Boolean = false
        private var userAgent: String? = null

        fun setLoggingEnabled(loggingEnabled: Boolean): Builder {
            this.loggingEnabled = loggingEnabled
            return this
        }

        // Besides storing the suffix, this flips useOldConstructor, so an earlier or later
        // setEnvironment call has no effect on the result.
        @Deprecated("Use cz.mitalor.oriflamebackend.model.Environment instead.")
        fun setEnvironmentSuffix(suffix: EnvironmentSuffix): Builder {
            this.useOldConstructor = true
            this.environmentSuffix = suffix
            return this
        }

        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }

        // Passing null clears the default; like the other deprecated setter, this forces the
        // suffix-based constructor.
        @Deprecated("Use cz.mitalor.oriflamebackend.model.Environment instead.")
        fun setNotificationEnvironmentSuffix(suffix: NotificationCenterEnvironment?): Builder {
            this.useOldConstructor = true
            this.notificationEnvironment = suffix
            return this
        }

        fun setCustomMarketsUrl(url: String): Builder {
            this.customMarketsUrl = url
            return this
        }

        fun setAppId(id: String): Builder {
            this.appId = id
            return this
        }

        fun setClientAccessTokenBody(body: AccessTokenRequestBody): Builder {
            this.clientAccessTokenBody = body
            return this
        }

        fun setUserAccessTokenBody(body: AccessTokenRequestBody): Builder {
            this.userAccessTokenBody = body
            return this
        }

        fun setUserAgent(userAgent: String): Builder {
            this.userAgent = userAgent
            return this
        }

        fun build(): BackendConfig {
            // Chooses between two BackendConfig constructors; the shared fields go to both
            // unchanged.
            return if (this.useOldConstructor) {
                BackendConfig(
                    loggingEnabled = loggingEnabled,
                    environmentSuffix = environmentSuffix,
                    notificationEnvironmentSuffix = notificationEnvironment,
                    customMarketsUrl = customMarketsUrl,
                    appId = appId,
                    clientAccessTokenBody = clientAccessTokenBody,
                    userAccessTokenBody = userAccessTokenBody,
                    userAgent = userAgent
                )
            } else {
                // environment is the only field used here that the suffix-based branch does not
                // pass.
                BackendConfig(
                    loggingEnabled = loggingEnabled,
                    customMarketsUrl = customMarketsUrl,
                    appId = appId,
                    clientAccessTokenBody = clientAccessTokenBody,
                    userAccessTokenBody = userAccessTokenBody,
                    userAgent = userAgent,
                    environment = this.environment
                )
            }
        }
    }
}
