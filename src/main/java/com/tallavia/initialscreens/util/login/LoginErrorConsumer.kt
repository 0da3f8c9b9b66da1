/*
 * Passes any error from the subscription it is attached to straight to the login listener's
 * onError.
 */
package com.tallavia.initialscreens.util.login

import io.reactivex.functions.Consumer

internal class LoginErrorConsumer constructor(
        private val listener: OnLoginListener)
    : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        listener.onError(e)
    }
}
