/*
 * Holds a locale string and app ids to ignore, empty by default.
 */
package cz.mitalor.tallavia.appsuite.data.model

data class ConfigModel(
    val locale: String,
    val ignoredAppIds: List<String> = emptyList())
