/*
 * Deprecated mapping from each notification-center environment to its base URL, plus a throwable
 * whose message is always "No Environment found".
 */
package cz.mitalor.oriflamebackend.model

import java.io.Serializable

@Deprecated("Merged with EnvironmentSuffix. Please use Environment instead.", ReplaceWith("cz.mitalor.oriflamebackend.model.Environment"))
enum class NotificationCenterEnvironment(val url: String): Serializable {
    DEV("https://service-dev.example/"),
    TEST("https://service-test.example/"),
    STG("https://service-stg.example/"),
    LIVE("https://service-live.example/");

    class NoEnvironmentThrowable: Throwable() {
        override val message: String?
            get() = "No Environment found"
    }
}
