/*
 * Installs a global RxJava error handler that silently drops UndeliverableException, raised when
 * an error arrives after its stream is disposed, and rethrows every other error.
 */
package com.tallavia.initialscreens.util.rx

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * Utility class
 */
object RxErrorHelper {

    fun setErrorHandler() {
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler)
    }

    /**
     * Error handler for Undeliverable errors.
     */
    private object UndeliverableErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            if (e !is UndeliverableException) {
                throw e
            }
        }
    }
}
