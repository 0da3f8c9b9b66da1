/*
 * Adapts an Rx error callback so that every Throwable it receives goes to the listener's onError.
 */
package com.tallavia.initialscreens.util.login

import io.reactivex.functions.Consumer

class LoginErrorHandler(private val listener: OnLoginListener): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        listener.onError(t)
    }
}
