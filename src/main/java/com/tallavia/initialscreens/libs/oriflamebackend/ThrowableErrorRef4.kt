package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to [RequestCallback.onError].
 */
public class ThrowableErrorRef4(callback: RequestCallback<*>) :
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
     * The cast relies on the constructor binding a RequestCallback<*> as receiver. Because the
     * parameter is non-null, Kotlin rejects null before onError runs.
     */
    public override operator fun invoke(p1: Throwable): Unit {
        (this.receiver as RequestCallback<*>).onError(p1)
    }
}
