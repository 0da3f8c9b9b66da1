/*
 * Exception signalling a missing global configuration, carrying only its message.
 */
package cz.mitalor.oriflamebackend.exceptions

class GlobalConfigNotFoundException(override val message: String) : Exception(message)
