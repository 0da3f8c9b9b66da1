/*
 * Forwards any error from the account-info request to the Single emitter with tryOnError, which
 * does nothing once the Single is disposed.
 */
package com.tallavia.initialscreens.util.login

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class AccountInfoErrorConsumer constructor(
        private val emitter: SingleEmitter<Map<String, String>>)
    : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        emitter.tryOnError(e)
    }
}
