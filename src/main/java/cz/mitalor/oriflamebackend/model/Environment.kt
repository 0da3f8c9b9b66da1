/*
 * Contract exposing three per-environment suffix strings: main, global API and notification
 * center.
 */
package cz.mitalor.oriflamebackend.model

interface Environment {
    val environmentSuffix: String
    val globalApiSuffix: String
    val notificationCenterSuffix: String
}
