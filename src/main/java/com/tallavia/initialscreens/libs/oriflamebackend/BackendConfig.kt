/*
 * Holds the settings the backend client is built from: the logging switch, an optional markets URL
 * override, the app id, the client and user token request bodies, an optional user agent and the
 * target environment. The primary constructor takes an Environment directly. The deprecated
 * secondary constructor works the Environment out from an older EnvironmentSuffix and passes every
 * other argument through unchanged.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentSuffix
import com.tallavia.initialscreens.libs.oriflamebackend.model.NotificationCenterEnvironment
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody

class BackendConfig(
    val isLoggingEnabled: Boolean,
    val customMarketsUrl: String?,
    val appId: String,
    val clientAccessTokenBody: AccessTokenRequestBody,
    val userAccessTokenBody: AccessTokenRequestBody,
    val userAgent: String?,
    val environment: Environment
) {



    @Deprecated(
        message = "Please use the newer constructor with Environment",
        level = DeprecationLevel.WARNING
    )
    /**
     * Delegates to the primary constructor, so an instance built either way has the same fields
     * and the same shape.
     */
    constructor(
        isLoggingEnabled: Boolean,
        environmentSuffix: EnvironmentSuffix,
        notificationCenterEnvironment: NotificationCenterEnvironment?,
        customMarketsUrl: String?,
        appId: String,
        clientAccessTokenBody: AccessTokenRequestBody,
        userAccessTokenBody: AccessTokenRequestBody,
        userAgent: String?
    ) : this(
        isLoggingEnabled = isLoggingEnabled,

        customMarketsUrl = customMarketsUrl,
        appId = appId,
        clientAccessTokenBody = clientAccessTokenBody,
        userAccessTokenBody = userAccessTokenBody,
        userAgent = userAgent,
        environment = when (environmentSuffix) {
            // Each of the four known suffixes maps to its EnvironmentEnum value, so STAGING
            // becomes STG. Any other suffix falls to the else branch and yields LIVE.
            EnvironmentSuffix.DEVTEST -> EnvironmentEnum.DEV
            EnvironmentSuffix.STAGING -> EnvironmentEnum.STG
            EnvironmentSuffix.PAT -> EnvironmentEnum.PAT
            EnvironmentSuffix.UAT -> EnvironmentEnum.UAT
            else -> EnvironmentEnum.LIVE
        }
    )
}
