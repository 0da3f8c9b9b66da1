/*
 * Gives each environment its three URL suffixes, in the property order of Environment.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model

/**
 * Valid [Environment]s
 */
enum class EnvironmentEnum(
    override val environmentSuffix: String,
    override val notificationCenterSuffix: String,
    override val globalApiSuffix: String
) : Environment {
    LIVE("", "live", "live"),
    /**
     * Copies the LIVE suffix; constants initialise in declaration order, so LIVE already exists.
     */
    DEV(LIVE.environmentSuffix, "dev", "dev"),
    UAT("uat", "test", "uat"),
    PAT("pat", UAT.notificationCenterSuffix, "pat"),
    STG("stg", "stg", "stg");
}
