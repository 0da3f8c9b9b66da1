/*
 * Subscribes Rx sources for one-shot use. Upstream work runs on the io scheduler, results arrive
 * on the Android main thread, and each Disposable is tracked in a CompositeDisposable. Every
 * subscribe variant wraps the caller's callbacks so that the first success or error disposes the
 * subscription and untracks it before the callback runs. For an Observable, this means only the
 * first emitted item reaches nextConsumer. clear cancels everything still pending at once.
 */
package com.tallavia.initialscreens.util.rx;

import com.tallavia.initialscreens.libs.oriflamebackend.util.rx.RxJavaUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BaseSubscriptionWrapper {

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Disposes every tracked subscription but leaves the composite usable for new ones, unlike
     * CompositeDisposable.dispose.
     */
    public void clear() {
        disposables.clear();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * CompositeDisposable.remove also disposes the item if it was in the set; delete would only
     * detach it.
     */
    public void removeDisposable(Disposable disposable) {
        disposables.remove(disposable);
    }

    /**
     * A disposable that is not in the set is still disposed.
     */
    public final void disposeAndRemove(Disposable disposable) {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        disposables.remove(disposable);
    }

    /**
     * Placing subscribeOn after observeOn still moves the upstream subscription to io, while
     * observeOn moves delivery to the main thread.
     */
    public <T> void subscribe(Observable<T> observable, Consumer<T> nextConsumer, Consumer<Throwable> errorConsumer) {
        ConsumerWrapper<T> observableConsumerWrapper = new ConsumerWrapper<>(nextConsumer);
        ConsumerWrapper<Throwable> errorConsumerWrapper = new ConsumerWrapper<>(errorConsumer);

        Disposable disposable = RxJavaUtils
                .makeSubscription(
                        observable
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io()),
                        observableConsumerWrapper,
                        errorConsumerWrapper);

        // The wrappers can only get the disposable after makeSubscription returns it, so it is set
        // afterwards.
        observableConsumerWrapper.setDisposable(disposable);
        errorConsumerWrapper.setDisposable(disposable);
        disposables.add(disposable);
    }

    /**
     * Same flow as the Observable variant. A Single emits at most once, so self-disposal here
     * mainly drops the tracked entry.
     */
    public <T> void subscribe(Single<T> single, Consumer<T> nextConsumer, Consumer<Throwable> errorConsumer) {
        ConsumerWrapper<T> observableConsumerWrapper = new ConsumerWrapper<>(nextConsumer);
        ConsumerWrapper<Throwable> errorConsumerWrapper = new ConsumerWrapper<>(errorConsumer);

        Disposable disposable = RxJavaUtils
                .makeSubscription(
                        single
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io()),
                        observableConsumerWrapper,
                        errorConsumerWrapper);

        observableConsumerWrapper.setDisposable(disposable);
        errorConsumerWrapper.setDisposable(disposable);
        disposables.add(disposable);
    }

    /**
     * The Action runs on completion, after the subscription has already been disposed and
     * untracked.
     */
    public void subscribeCompletable(Completable completable, Action nextConsumer, Consumer<Throwable> errorConsumer) {
        ActionWrapper actionWrapper = new ActionWrapper(nextConsumer);
        ConsumerWrapper<Throwable> errorConsumerWrapper = new ConsumerWrapper<>(errorConsumer);

        Disposable disposable = RxJavaUtils
                .makeSubscription(
                        completable
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io()),
                        actionWrapper,
                        errorConsumerWrapper);

        actionWrapper.setDisposable(disposable);
        errorConsumerWrapper.setDisposable(disposable);
        disposables.add(disposable);
    }

    /**
     * Untracks before delegating, so a consumer that throws still leaves no entry in the
     * composite.
     */
    public class ConsumerWrapper<T> implements Consumer<T> {
        public Consumer<T> consumer;
        public Disposable disposable;

        public ConsumerWrapper(Consumer<T> consumer) {
            this.consumer = consumer;
        }

        public void setDisposable(Disposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void accept(T t) throws Exception {
            // The null check covers a callback that fires before setDisposable. In that case
            // nothing is disposed or removed here, and the later add keeps the entry until clear.
            if (disposable != null) {
                BaseSubscriptionWrapper.this.disposeAndRemove(disposable);
            }
            consumer.accept(t);
        }
    }

    public class ActionWrapper implements Action {
        public Action action;
        public Disposable disposable;

        public ActionWrapper(Action action) {
            this.action = action;
        }

        public void setDisposable(Disposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void run() throws Exception {
            if (disposable != null) {
                BaseSubscriptionWrapper.this.disposeAndRemove(disposable);
            }
            action.run();
        }
    }
}
