/*
 * Subscribes Rx sources through RxJavaUtils and keeps the live subscriptions in one
 * CompositeDisposable. Each callback is wrapped so that its first call marks it done, then
 * disposes the subscription and drops it from the composite before invoking the real callback. The
 * Disposable only exists once makeSubscription returns, so each wrapper receives it afterwards
 * through setSubscription and disposes it at once if it has already fired. clear disposes every
 * tracked subscription.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class BaseSubscriptionWrapperImpl : BaseSubscriptionWrapper {
    private val disposables = CompositeDisposable()

    /**
     * CompositeDisposable.remove also disposes an element it holds; the explicit dispose covers a
     * subscription that was never added.
     */
    private fun disposeAndRemove(disposable: Disposable) {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        disposables.remove(disposable)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun clear() {
        disposables.clear()
    }

    override fun removeDisposable(disposable: Disposable) {
        // Removing through the composite disposes the subscription as well, so this ends it rather
        // than only untracking it.
        disposables.remove(disposable)
    }

    override fun <T> subscribe(single: Single<T>, action: Consumer<T>, throwableAction: Consumer<Throwable>) {
        val actionWrapper = ConsumerWrapper(action)
        val throwableWrapper = ConsumerWrapper(throwableAction)
        val disposable = RxJavaUtils.makeSubscription(single, actionWrapper, throwableWrapper)
        // Set only after subscribe returns. If the source emits synchronously, the wrapper disposes
        // the subscription here, and a finished subscription is not added.
        actionWrapper.setSubscription(disposable)
        throwableWrapper.setSubscription(disposable)
        // Example: Single.just(1) calls success during subscribe, setSubscription then sees done
        // and disposes, so isDisposed is true and nothing is added.
        if (!disposable.isDisposed) {
            disposables.add(disposable)
        }
    }

    override fun subscribeCompletable(completable: Completable, action: Action, throwableAction: Consumer<Throwable>) {
        val actionWrapper = ActionWrapper(action)
        val throwableWrapper = ConsumerWrapper(throwableAction)
        val disposable = RxJavaUtils.makeSubscription(completable, actionWrapper, throwableWrapper)
        actionWrapper.setSubscription(disposable)
        throwableWrapper.setSubscription(disposable)
        if (!disposable.isDisposed) {
            disposables.add(disposable)
        }
    }

    override fun <T> subscribe(observable: Observable<T>, action: Consumer<T>, throwableAction: Consumer<Throwable>) {
        // The action wrapper disposes after its first call, so only the first emitted item reaches
        // action; later items and completion are not delivered.
        val actionWrapper = ConsumerWrapper(action)
        val throwableWrapper = ConsumerWrapper(throwableAction)
        val disposable = RxJavaUtils.makeSubscription(observable, actionWrapper, throwableWrapper)
        actionWrapper.setSubscription(disposable)
        throwableWrapper.setSubscription(disposable)
        if (!disposable.isDisposed) {
            disposables.add(disposable)
        }
    }

    internal inner class ConsumerWrapper<T>(private val wrappedConsumer: Consumer<in T>) :
            Consumer<T> {
        /**
         * Null until setSubscription runs, so a callback firing during subscribe skips disposal
         * here and leaves it to setSubscription.
         */
        private var subscription: Disposable? = null
        @Volatile
        private var done = false

        fun setSubscription(subscription: Disposable) {
            this.subscription = subscription
            if (done) {
                subscription.dispose()
            }
        }

        @Throws(Exception::class)
        override fun accept(t: T) {
            // Guards against a second delivery, such as a further Observable item.
            if (done) {
                return
            }
            done = true
            subscription?.also {
                disposeAndRemove(it)
            }
            wrappedConsumer.accept(t)
        }
    }

    internal inner class ActionWrapper(private val wrappedAction: Action) :
            Action {
        private var subscription: Disposable? = null
        @Volatile
        private var done = false

        fun setSubscription(subscription: Disposable) {
            this.subscription = subscription
            if (done) {
                subscription.dispose()
            }
        }

        @Throws(Exception::class)
        override fun run() {
            done = true
            subscription?.also {
                disposeAndRemove(it)
            }
            wrappedAction.run()

        }
    }
}
