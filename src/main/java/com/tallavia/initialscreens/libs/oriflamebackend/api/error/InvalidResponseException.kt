/*
 * An Exception whose optional message is passed on to its superclass.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.error

class InvalidResponseException(
        override val message: String? = null
) : Exception(message)
