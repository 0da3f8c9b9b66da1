package com.tallavia.skinexpert.utils.analytics;

/**
 * Class reports errors as analytics exception events.
 */

public class ORAnalyticsErrorHandle {

    /**
     * Reports the error as an analytics exception event
     *
     * @param category             Error category
     * @param action               Error action
     * @param label                Error label
     * @param operationDescription Description of the operation which throws request
     * @param throwable            Throwable
     */
    public static void errorHandleWithThrowable(String category, String action, String label, String operationDescription, Throwable throwable) {
        // A null throwable reports nothing.
        if (throwable != null) {
            String message = throwable.getMessage();
            String localizedMessage = throwable.getLocalizedMessage();
            // Builds one description string. For example, category "Login", action "Login", label
            // "Failed" and operation "fetch" give "Login Login on Failed fetch:  message = ...".
            // Null parts print as "null".
            ORAnalytics.trackException(category + " " + action + " on " + label + " " + operationDescription + ":  message = " + message + ", localized message = " + localizedMessage);
        }
    }

    /**
     * Reports the error as an analytics exception event
     *
     * @param category             Error category
     * @param action               Error action
     * @param label                Error label
     * @param operationDescription Description of the operation which throws request
     * @param message              Error message
     * @param localizedCode        Error code
     */
    public static void errorHandleWithResponse(String category, String action, String label, String operationDescription, String message, int localizedCode) {
        // Unlike the throwable variant, this always reports. The int code is appended as a decimal
        // number.
        ORAnalytics.trackException(category + " " + action + " on " + label + " " + operationDescription + ":  message = " + message + ", localized code = " + localizedCode);
    }
}
