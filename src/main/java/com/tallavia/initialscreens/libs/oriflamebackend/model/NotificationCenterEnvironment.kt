/*
 * Deprecated enum giving each notification center environment its base URL. It also holds a
 * throwable for the case where no environment is found.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.model

import java.io.Serializable

/**
 * Environment for Cloud Notification center.
 * @param [url] url of the notification center matching environment
 */
@Deprecated(
    "Merged with EnvironmentSuffix. Please use Environment instead.",
    replaceWith = ReplaceWith("com.tallavia.initialscreens.libs.oriflamebackend.model.Environment")
)
enum class NotificationCenterEnvironment(val url: String) : Serializable {
    DEV("https://notifications-dev.example/"),
    TEST("https://notifications-test.example/"),
    STG("https://notifications-stg.example/"),
    LIVE("https://notifications-live.example/");

    /**
     * Overrides message with a fixed text, so every instance reports the same message however it
     * is created.
     */
    class NoEnvironmentThrowable : Throwable() {
        override val message = "No Environment found"
    }
}
