/*
 * Observes lifecycle events; each time the lifecycle starts, it asks the repository for a
 * timestamp three seconds later. Stopping does nothing.
 */
package com.tallavia.skinexpert.app;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleListener implements LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onMoveToBackground() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onMoveToForeground() {
    // A Handler made with no arguments is bound to the looper of the calling thread.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        MainApplication.getInstance().getDiRepositoryComponent().repository().getTimestamp();
      }
    }, 3000);
  }
}
