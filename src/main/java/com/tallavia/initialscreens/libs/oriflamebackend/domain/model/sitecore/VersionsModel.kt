/*
 * Holds a pair of version strings, latest and minimal, both non-null.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore

data class VersionsModel(
    val latest : String,
    val minimal: String
)
