package com.tallavia.initialscreens.libs.translations;

/**
 * An interface for classes that would like to monitor and handle thrown exceptions.
 */

public interface ErrorLogger {
    /**
     * A method that is called when an error occurs.
     * @param throwable - a Throwable
     */
    void logException(Throwable throwable);
}
