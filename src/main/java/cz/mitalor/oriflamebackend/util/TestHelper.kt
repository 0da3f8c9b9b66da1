/*
 * Global mutable flag read by JwtHelper to choose which Base64 decoder it uses.
 */
package cz.mitalor.oriflamebackend.util

object TestHelper {
    var isTesting: Boolean = false
}
