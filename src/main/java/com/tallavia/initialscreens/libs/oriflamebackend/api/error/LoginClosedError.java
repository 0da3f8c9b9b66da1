/*
 * A checked Throwable that carries only a message given by the caller.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.error;

public class LoginClosedError extends Throwable {

    public LoginClosedError(String message) {
        super(message);
    }

}
