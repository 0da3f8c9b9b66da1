/*
 * Deprecated suffix list; LIVE carries a null suffix while every other entry has text.
 */
package cz.mitalor.oriflamebackend.model

import java.io.Serializable

@Deprecated("Merged with NotificationCenterEnvironment. Please use Environment instead.", ReplaceWith("cz.mitalor.oriflamebackend.model.Environment"))
enum class EnvironmentSuffix(val suffix: String?) : Serializable {
    LIVE(null),
    DEVTEST("devtest"),
    UAT("uat"),
    PAT("pat"),
    STAGING("stg");
}
