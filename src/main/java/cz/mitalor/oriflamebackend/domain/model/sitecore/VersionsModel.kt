/*
 * Holds two version strings, the latest one and the minimal one.
 */
package cz.mitalor.oriflamebackend.domain.model.sitecore

data class VersionsModel(
    val latest: String,
    val minimal: String
)
