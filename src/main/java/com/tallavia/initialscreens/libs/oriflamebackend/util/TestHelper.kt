/*
 * Global mutable flag that switches JwtHelper to the JVM Base64 decoder.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util

object TestHelper {
    var isTesting = false
}
