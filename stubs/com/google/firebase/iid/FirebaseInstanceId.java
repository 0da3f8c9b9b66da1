package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId. The served firebase-iid AAR cannot run
 * here: getInstance() needs an initialised FirebaseApp (google-services.json) and the token comes
 * from Play services. This one makes the token locally: a random UUID, created on first use and
 * kept for the life of the process.
 */
public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String mToken;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            mToken = UUID.randomUUID().toString();
        }
        return mToken;
    }
}
