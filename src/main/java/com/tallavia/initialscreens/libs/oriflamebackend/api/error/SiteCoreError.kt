/*
 * A Throwable with no message or cause, told apart only by its type.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.error

class SiteCoreError : Throwable()
