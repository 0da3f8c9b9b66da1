/*
 * Exception type whose message is required and non-null.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.exceptions

class GlobalConfigNotFoundException(
    override val message: String,
) : Exception(message)
