/*
 * Android Service base that handles start intents one at a time. onStartCommand runs an intent at
 * once when the service is idle and queues it otherwise. The subclass's onStart does the work and
 * must call onEnd when it finishes; onEnd then starts the next queued intent or, if the queue is
 * empty, stops the service. Rx subscriptions made through subscribe go into a shared wrapper that
 * onDestroy clears.
 */
package com.tallavia.initialscreens.libs.translations.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tallavia.initialscreens.libs.translations.rx.BaseSubscriptionWrapper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class BaseService extends Service {

    public boolean busy = false;
    public Deque<Intent> intentQueue;
    public BaseSubscriptionWrapper subscriptionWrapper = new BaseSubscriptionWrapper();

    public abstract void onStart(Intent intent);

    public final void runIntent(Intent intent){
        busy = true;
        onStart(intent);
    }

    /**
     * Until a subclass calls this, busy stays true and every new intent only waits in the queue.
     */
    public void onEnd(){
        busy = false;
        if(intentQueue.isEmpty()){
            stopSelf();
        }else{
            runIntent(intentQueue.poll());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intentQueue = new ArrayDeque<>();
    }

    @Override
    public void onDestroy() {
        subscriptionWrapper.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(busy){
            // intentQueue already exists here because Android calls onCreate before any
            // onStartCommand.
            intentQueue.add(intent);
        }else{
            runIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public <T> void subscribe(Single<T> single, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        subscriptionWrapper.subscribe(single, onSuccess, onError);
    }

    public <T> void subscribe(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        subscriptionWrapper.subscribe(observable, onNext, onError);
    }

}
