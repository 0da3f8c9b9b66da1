/*
 * Converts a RequestCallback with any result type into a Throwable-consuming function whose invoke
 * forwards to onError on the callback bound at construction.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to [RequestCallback.onError].
 */
public class ThrowableErrorRef6(callback: RequestCallback<*>) :
    FunctionReferenceImpl(
        1,
        callback,
        RequestCallback::class.java,
        "onError",
        "onError(Ljava/lang/Throwable;)V",
        0
    ),
    Function1<Throwable, Any?> {
    /**
     * Returns Unit after onError completes, matching the void signature given to the superclass.
     */
    public override operator fun invoke(p1: Throwable): Unit {
        (this.receiver as RequestCallback<*>).onError(p1)
    }
}
