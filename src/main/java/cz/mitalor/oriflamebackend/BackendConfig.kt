package cz.mitalor.oriflamebackend

import cz.mitalor.oriflamebackend.model.Environment
import cz.mitalor.oriflamebackend.model.EnvironmentEnum
import cz.mitalor.oriflamebackend.model.EnvironmentSuffix
import cz.mitalor.oriflamebackend.model.NotificationCenterEnvironment
import cz.mitalor.oriflamebackend.model.oauth.AccessTokenRequestBody

/**
 * Settings consumed by the backend library; nullable fields may be left unset.
 */
class BackendConfig(
        /**
         * Enables logging
         */
        val isLoggingEnabled: Boolean,

        /**
         * custom url for app to app.
         * Not null for AtoA
         */

        val customMarketsUrl: String?,

        /**
         * Identifier of application
         */
        val appId: String,

        /**
         * Body used in client access token generation
         */
        val clientAccessTokenBody: AccessTokenRequestBody,

        /**
         * Body used in user access token generation
         */
        val userAccessTokenBody: AccessTokenRequestBody,

        /**
         * User specific User-Agent
         */
        val userAgent: String?,

        /**
         * DEV / STG / PAT / UAT / LIVE / ...
         */
        val environment: Environment

) {
        /**
         * notificationCenterEnvironment is accepted but ignored, and environmentSuffix is
         * translated to an EnvironmentEnum.
         */
        @Deprecated("Please use the newer constructor with Environment")
        constructor(
                /**
                 * Enables logging
                 */
                isLoggingEnabled: Boolean,
                /**
                 * Suffix mapped to the environment
                 */
                environmentSuffix: EnvironmentSuffix,
                /**
                 * Not used
                 */
                notificationCenterEnvironment: NotificationCenterEnvironment?,

                /**
                 * custom url for app to app.
                 * Not null for AtoA
                 */
        
                customMarketsUrl: String?,
                /**
                 * Identifier of application
                 */
                appId: String,
                /**
                 * Body used in client access token generation
                 */
                clientAccessTokenBody: AccessTokenRequestBody,
                /**
                 * Body used in user access token generation
                 */
                userAccessTokenBody: AccessTokenRequestBody,
                /**
                 * User specific User-Agent
                 */
                userAgent: String?,

        ) : this(isLoggingEnabled, customMarketsUrl, appId, clientAccessTokenBody, userAccessTokenBody, userAgent,
                when(environmentSuffix) {
                        // DEVTEST maps to DEV and STAGING to STG. Any suffix not listed here,
                        // including ones added later, falls back to LIVE.
                        EnvironmentSuffix.DEVTEST -> EnvironmentEnum.DEV
                        EnvironmentSuffix.STAGING -> EnvironmentEnum.STG
                        EnvironmentSuffix.PAT -> EnvironmentEnum.PAT
                        EnvironmentSuffix.UAT -> EnvironmentEnum.UAT
                        else -> EnvironmentEnum.LIVE

                })

}
