/*
 * Builds a Bundle of string parameters for each kind of analytics record and hands it, with an
 * event name, to the tracker returned by MainApplication.getInstance().getTracker(). Custom events
 * share one event name and differ by their category, action and optional label values. Page views
 * and exceptions each use their own event name.
 */
package com.tallavia.skinexpert.utils.analytics;

import android.os.Bundle;

import com.tallavia.skinexpert.app.MainApplication;

/**
 * Class provides methods for logging events to the application's analytics tracker.
 */

public class ORAnalytics {

    public ORAnalytics() {

    }

    public static void logEvent(String category, String action, String label) {
        Bundle eventParams = new Bundle();
        eventParams.putString(ORAnalyticsConstants.KEY_CATEGORY, category);
        eventParams.putString(ORAnalyticsConstants.KEY_ACTION, action);
        eventParams.putString(ORAnalyticsConstants.KEY_LABEL, label);

        MainApplication.getInstance().getTracker().logEvent(ORAnalyticsConstants.KEY_CUSTOM_EVENT, eventParams);
    }

    /**
     * Same as the three-argument form, but the label key is left out of the bundle entirely rather
     * than sent empty.
     */
    public static void logEvent(String category, String action) {
        Bundle eventParams = new Bundle();
        eventParams.putString(ORAnalyticsConstants.KEY_CATEGORY, category);
        eventParams.putString(ORAnalyticsConstants.KEY_ACTION, action);

        MainApplication.getInstance().getTracker().logEvent(ORAnalyticsConstants.KEY_CUSTOM_EVENT, eventParams);
    }

    public static void viewPage(String name) {
        Bundle eventParams = new Bundle();
        eventParams.putString("screen_name", name);

        MainApplication.getInstance().getTracker().logEvent("screen_view", eventParams);
    }


    /**
     * The fatal flag is always false, so every exception logged here is recorded as non-fatal.
     */
    public static void trackException(String description) {
        Bundle eventParams = new Bundle();
        eventParams.putString(ORAnalyticsConstants.KEY_DESCRIPTION, description);
        eventParams.putBoolean(ORAnalyticsConstants.KEY_FATAL, false);

        MainApplication.getInstance().getTracker().logEvent(ORAnalyticsConstants.KEY_EXCEPTION, eventParams);
    }
}
