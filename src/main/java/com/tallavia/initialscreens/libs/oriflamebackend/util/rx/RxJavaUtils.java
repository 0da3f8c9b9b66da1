/*
 * Three overloads subscribe an Observable, Single or Completable with a success callback and an
 * error callback, and return the Disposable that the caller keeps and disposes to cancel the
 * subscription. Because an onError consumer is always supplied, a failing source reaches that
 * consumer instead of RxJava's global error handler.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util.rx;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxJavaUtils {

    public static <T> Disposable makeSubscription(Observable<T> observable,
                                                  Consumer<T> onNext,
                                                  Consumer<Throwable> onError) {
        return observable.subscribe(onNext, onError);
    }

    public static <T> Disposable makeSubscription(Single<T> single,
                                                  Consumer<T> onSuccess,
                                                  Consumer<Throwable> onError) {
        return single.subscribe(onSuccess, onError);
    }

    public static Disposable makeSubscription(Completable completable,
                                                  Action onComplete,
                                                  Consumer<Throwable> onError) {
        // A Completable emits no value, so its completion is signalled through an Action rather
        // than a Consumer.
        return completable.subscribe(onComplete, onError);
    }
}
