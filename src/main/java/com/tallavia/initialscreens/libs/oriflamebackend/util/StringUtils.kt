/*
 * Joins parts with the separator between each pair: ["a","b"] and "-" give "a-b".
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util

object StringUtils {

    fun joinStringArray(parts: Array<String>, separator: String): String = parts.joinToString(separator)
}
