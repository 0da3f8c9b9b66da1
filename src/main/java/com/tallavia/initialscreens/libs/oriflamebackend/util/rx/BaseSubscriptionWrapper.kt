/*
 * Contract for subscribing Rx sources with success and error callbacks while tracking the
 * resulting Disposables, which can be added, removed or all cleared.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

interface BaseSubscriptionWrapper {

    fun addDisposable(disposable: Disposable)

    fun removeDisposable(disposable: Disposable)

    fun clear()

    /**
     * The other subscribe and subscribeCompletable follow the same callback pattern.
     */
    fun <T> subscribe(single: Single<T>, action: Consumer<T>, throwableAction: Consumer<Throwable>)
    fun <T> subscribe(
        observable: Observable<T>,
        action: Consumer<T>,
        throwableAction: Consumer<Throwable>
    )

    /**
     * Completable variant: action runs on completion instead of receiving a value.
     */
    fun subscribeCompletable(completable: Completable, action: Action, throwableAction: Consumer<Throwable>)
}
