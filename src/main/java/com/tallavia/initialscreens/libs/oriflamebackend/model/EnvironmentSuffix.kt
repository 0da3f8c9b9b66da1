/*
 * Deprecated mapping of environments to a single URL suffix; the annotation points callers to
 * Environment instead.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model

import java.io.Serializable

/**
 * Suffix of the environment URLs
 */
@Deprecated(
    "Merged with NotificationCenterEnvironment. Please use Environment instead.",
    replaceWith = ReplaceWith("com.tallavia.initialscreens.libs.oriflamebackend.model.Environment")
)
enum class EnvironmentSuffix(val suffix: String?) : Serializable {
    /**
     * LIVE has no suffix, which is why suffix is nullable.
     */
    LIVE(null),
    DEVTEST("devtest"),
    UAT("uat"),
    PAT("pat"),
    STAGING("stg");

}
