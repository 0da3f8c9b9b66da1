package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics, which is not served by the
 * registry (and needs a FirebaseApp). Recorded exceptions are written, with their stack trace,
 * to android.util.Log under the tag "FirebaseCrashlytics".
 */
public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception recorded", throwable);
    }
}
