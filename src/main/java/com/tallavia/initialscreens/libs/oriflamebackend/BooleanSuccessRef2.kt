/*
 * Lets a Boolean result handler be passed wherever a one-argument function is needed; the callback
 * given to the constructor becomes the receiver, and each invoke call sends its argument to that
 * callback's onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to [RequestCallback.onSuccess].
 */
public class BooleanSuccessRef2(callback: RequestCallback<Boolean?>) :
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
     * The cast holds for instances built here, since the constructor takes a RequestCallback.
     */
    public override operator fun invoke(p1: Boolean?): Unit {
        (this.receiver as RequestCallback<Boolean?>).onSuccess(p1)
    }
}
