/*
 * Starts Rx subscriptions through RxJavaUtils.makeSubscription and holds each resulting Disposable
 * in one CompositeDisposable until a callback fires or clear runs. Each caller callback is wrapped
 * so that, when it fires, it first disposes its own subscription and drops it from the composite,
 * then calls the caller's code. A wrapper learns its Disposable only after makeSubscription
 * returns. If a callback fires before setSubscription runs, nothing is removed, and the Disposable
 * is still added to the composite afterwards.
 */
package cz.mitalor.oriflamebackend.util.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Implementation of wrapper for subscriptions and their calls.
 */
class BaseSubscriptionWrapperImpl : BaseSubscriptionWrapper {

    /**
     * Owns every tracked Disposable, whether from the subscribe methods or from addDisposable.
     */
    private val calls: CompositeDisposable

    init {
        calls = CompositeDisposable()
    }

    override fun <T> subscribe(single: Single<T>, action: Consumer<T>, throwableAction: Consumer<Throwable>) {
        val actionWrapper = ConsumerWrapper(action)
        val throwableActionWrapper = ConsumerWrapper(throwableAction)
        val subscription = RxJavaUtils.makeSubscription(single, actionWrapper, throwableActionWrapper)
        // Both wrappers must receive the Disposable so that either the success path or the error
        // path can release the subscription.
        actionWrapper.setSubscription(subscription)
        throwableActionWrapper.setSubscription(subscription)
        calls.add(subscription)
    }

    override fun subscribeCompletable(completable: Completable, action: Action, throwableAction: Consumer<Throwable>) {
        val actionWrapper = ActionWrapper(action)
        val throwableActionWrapper = ConsumerWrapper(throwableAction)
        val subscription = RxJavaUtils.makeSubscription(completable, actionWrapper, throwableActionWrapper)
        actionWrapper.setSubscription(subscription)
        throwableActionWrapper.setSubscription(subscription)
        calls.add(subscription)
    }

    /**
     * The value wrapper releases the subscription on the first onNext, so an Observable delivers
     * only its first item to the action.
     */
    override fun <T> subscribe(observable: Observable<T>, action: Consumer<T>, throwableAction: Consumer<Throwable>) {
        val actionWrapper = ConsumerWrapper(action)
        val throwableActionWrapper = ConsumerWrapper(throwableAction)
        val subscription = RxJavaUtils.makeSubscription(observable, actionWrapper, throwableActionWrapper)
        actionWrapper.setSubscription(subscription)
        throwableActionWrapper.setSubscription(subscription)
        calls.add(subscription)
    }

    override fun addDisposable(disposable: Disposable) {
        calls.add(disposable)
    }

    /**
     * In RxJava 2, CompositeDisposable.remove also disposes the Disposable when it was present.
     */
    override fun removeDisposable(disposable: Disposable) {
        calls.remove(disposable)
    }

    /**
     * clear disposes every tracked Disposable but, unlike dispose, leaves the composite usable for
     * later subscriptions.
     */
    override fun clear() {
        calls.clear()
    }

    /**
     * Inner class so that it can reach removeCall and the shared composite.
     */
    private inner class ConsumerWrapper<T> constructor(private val wrappedConsumer: Consumer<T>) : Consumer<T> {

        private var disposable: Disposable? = null

        /**
         * The release runs before the wrapped consumer, so the subscription is freed even when the
         * consumer throws.
         */
        @Throws(Exception::class)
        override fun accept(t: T) {
            disposable?.let {
                removeCall(it)
            }

            wrappedConsumer.accept(t)
        }

        internal fun setSubscription(subscription: Disposable) {
            disposable = subscription
        }
    }

    private inner class ActionWrapper constructor(private val wrappedAction: Action) : Action {

        private var disposable: Disposable? = null

        @Throws(Exception::class)
        override fun run() {
            disposable?.let {
                removeCall(it)
            }

            wrappedAction.run()
        }

        internal fun setSubscription(subscription: Disposable) {
            disposable = subscription
        }
    }

    /**
     * Runs from inside a callback, so the subscription is disposed while it is still delivering
     * its value.
     */
    private fun removeCall(disposable: Disposable) {
        if (disposable.isDisposed.not()) {
            disposable.dispose()
        }
        calls.remove(disposable)
    }

}
