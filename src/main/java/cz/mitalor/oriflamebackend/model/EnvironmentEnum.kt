/*
 * Implements Environment per stage; constructor arguments run environment, notification-center,
 * then global-API suffix, not the interface's order.
 */
package cz.mitalor.oriflamebackend.model

enum class EnvironmentEnum(override val environmentSuffix: String, override val notificationCenterSuffix: String, override val globalApiSuffix: String) :
    Environment {
    LIVE("", "live", "live"),
    /**
     * Reads LIVE's value, so LIVE must stay declared before DEV.
     */
    DEV(LIVE.environmentSuffix, "dev", "dev"),
    UAT("uat", "test", "uat"),
    PAT("pat", UAT.notificationCenterSuffix, "pat"), //Suffix is same as UAT
    STG("stg", "stg", "stg");
}
