package com.google.android.gms.common;

/**
 * Stand-in for com.google.android.gms.common.ConnectionResult (play-services-base), kept with the
 * stand-in GoogleApiAvailability: the result codes of the Play services check.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
