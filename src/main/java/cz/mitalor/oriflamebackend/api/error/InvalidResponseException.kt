/*
 * Exception subclass whose message property returns the optional constructor message.
 */
package cz.mitalor.oriflamebackend.api.error

class InvalidResponseException(override val message: String? = null) : Exception(message)
