package com.tallavia.initialscreens.libs.oriflamebackend.model

/**
 * Represents supported environments for existing APIs
 */
interface Environment {
    /** Used in [com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig] */
    val environmentSuffix: String

    /** Used in [com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig] */
    val notificationCenterSuffix: String

    /** Used in [com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig] */
    val globalApiSuffix: String
}
