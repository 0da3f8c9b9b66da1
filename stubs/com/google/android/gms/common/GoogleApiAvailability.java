package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base). The
 * only Play services feature the app uses is face detection, which off a phone is served
 * in-process by the stand-in com.google.android.gms.vision classes, so the check reports SUCCESS.
 * The real play-services-base would report Play services as missing here and show its install
 * dialog on every camera start. getErrorDialog still builds a plain dialog for any other code.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * A dialog telling that Play services are unavailable (code and request code in the text);
     * null for SUCCESS, when there is nothing to tell.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services are not available (error " + errorCode
                        + ", request " + requestCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
