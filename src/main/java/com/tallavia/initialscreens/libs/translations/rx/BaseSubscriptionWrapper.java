/*
 * Collects RxJava subscriptions in one CompositeDisposable so that its owner can cancel all of
 * them with clear(). Each subscribe overload wraps the caller's value and error callbacks in
 * AutoDisposingConsumer and creates the subscription through RxJavaUtils.makeSubscription. It then
 * gives the resulting Disposable to both wrappers and adds it to the set. Whichever wrapper fires
 * first disposes that subscription and removes it from the set before it runs the caller's
 * callback.
 */
package com.tallavia.initialscreens.libs.translations.rx;

import com.tallavia.initialscreens.libs.oriflamebackend.util.rx.RxJavaUtils;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BaseSubscriptionWrapper {

    public CompositeDisposable disposables = new CompositeDisposable();

    public class AutoDisposingConsumer<T> implements Consumer<T> {
        public Disposable disposable;
        public Consumer<T> delegate;

        public AutoDisposingConsumer(Consumer<T> delegate) {
            this.delegate = delegate;
        }

        public void setDisposable(Disposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void accept(T t) throws Exception {
            // This is null when a value arrives during makeSubscription, before setDisposable
            // runs. In that case nothing is disposed here, and subscribe still adds the disposable
            // to the set afterwards.
            if (disposable != null) {
                disposeAndRemove(disposable);
            }
            delegate.accept(t);
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }

    /**
     * In RxJava 2, CompositeDisposable.remove also disposes the item if the set contains it.
     */
    public void removeDisposable(Disposable disposable){
        disposables.remove(disposable);
    }

    public <T> void subscribe(Single<T> single, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        AutoDisposingConsumer<T> successDisposer = new AutoDisposingConsumer<>(onSuccess);
        AutoDisposingConsumer<Throwable> errorDisposer = new AutoDisposingConsumer<>(onError);

        Disposable disposable = RxJavaUtils.makeSubscription(single, successDisposer, errorDisposer);
        successDisposer.setDisposable(disposable);
        errorDisposer.setDisposable(disposable);

        disposables.add(disposable);
    }

    public final void disposeAndRemove(Disposable disposable) {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        disposables.remove(disposable);
    }

    public <T> void subscribe(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        AutoDisposingConsumer<T> successDisposer = new AutoDisposingConsumer<>(onNext);
        AutoDisposingConsumer<Throwable> errorDisposer = new AutoDisposingConsumer<>(onError);

        Disposable disposable = RxJavaUtils.makeSubscription(observable, successDisposer, errorDisposer);
        successDisposer.setDisposable(disposable);
        errorDisposer.setDisposable(disposable);

        disposables.add(disposable);
    }
}
