/*
 * An RxJava error consumer that only prints each received throwable's stack trace.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util.rx;

import io.reactivex.functions.Consumer;

public class DefaultError implements Consumer<Throwable> {
    @Override
    public void accept(Throwable t) throws Exception {
        t.printStackTrace();
    }
}
