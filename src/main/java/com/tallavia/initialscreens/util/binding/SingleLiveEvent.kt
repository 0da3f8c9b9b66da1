/*
 * A LiveData that hands each value to observers at most once. setValue raises a pending flag, and
 * the wrapping observer clears it atomically before forwarding the value. Because of this, the
 * held value is not replayed when an observer subscribes again, e.g. after a configuration change.
 * With several observers registered, only the first to run sees each value.
 */
package com.tallavia.initialscreens.util.binding

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T>() : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    // Emits an empty event to the observer
    fun call() {
        setValue(null)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {

        if (hasActiveObservers()) {
            Log.w(
                TAG,
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Forward only values that have not been delivered yet
        super.observe(owner, object : Observer<T?> {
            override fun onChanged(t: T?) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        })
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    companion object {
        private val TAG = "SingleLiveEvent"
    }

}
