/*
 * Implements the bus on a single PublishSubject: publish pushes each object into it, observe
 * returns it unfiltered, and register narrows it to one type and delivers on the Android main
 * thread. Subscribers only receive objects published after they subscribe.
 */
package com.tallavia.initialscreens.util.rx

import com.tallavia.initialscreens.libs.oriflamebackend.util.rx.DefaultError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

class RxBusImpl : RxBus {

    private val subject: PublishSubject<Any> = PublishSubject.create()

    private fun <T> observeEventType(eventType: Class<T>): Observable<T> {
        return subject.filter(EventTypeFilter(eventType)).cast(eventType)
    }

    override fun observe(): Observable<Any> {
        return subject
    }

    override fun publish(obj: Any) {
        subject.onNext(obj)
    }

    override fun <T> register(eventClass: Class<T>, onNext: Consumer<T>): Disposable {
        return observeEventType(eventClass)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, DefaultError())
    }

    private class EventTypeFilter<T>(
        private val eventType: Class<T>
    ) : Predicate<Any> {

        /**
         * isInstance also accepts subclasses, so registering for a base class receives events of
         * every subtype.
         */
        override fun test(any: Any): Boolean {
            return eventType.isInstance(any)
        }
    }
}
