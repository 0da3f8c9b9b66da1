package com.tallavia.initialscreens.libs.translations;

/**
 * This class is a static container for the ErrorLogger callback
 */
public class ErrorLoggerImpl {

    /**
     * Static and shared across the process; a later setErrorLogger call replaces it.
     */
    public static ErrorLogger logger;

    /**
     * Static method that stores the a callback for exception handling in the application.
     */
    public static void setErrorLogger(ErrorLogger errorLogger){
        logger=errorLogger;
    }

    /**
     * Static method that is used as a centralized way to execute a callback instead of passing of of ErrorLogger everywhere.
     */
    public static void logException(Throwable throwable){
        // With no logger set, exceptions are dropped silently.
        if(logger == null){
            return;
        }
        logger.logException(throwable);
    }
}
