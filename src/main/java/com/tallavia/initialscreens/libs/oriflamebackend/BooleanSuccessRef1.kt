/*
 * Adapts a RequestCallback<Boolean?> to Function1: the constructor stores the callback as the
 * bound receiver together with the onSuccess name and JVM signature, and invoke reads that
 * receiver back to deliver results.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to [RequestCallback.onSuccess].
 */
public class BooleanSuccessRef1(callback: RequestCallback<Boolean?>) :
    FunctionReferenceImpl(
        1,
        callback,
        RequestCallback::class.java,
        "onSuccess",
        "onSuccess(Ljava/lang/Object;)V",
        0
    ),
    Function1<Boolean?, Any?> {
    /**
     * Forwards p1 as is, null included.
     */
    public override operator fun invoke(p1: Boolean?): Unit {
        (this.receiver as RequestCallback<Boolean?>).onSuccess(p1)
    }
}
