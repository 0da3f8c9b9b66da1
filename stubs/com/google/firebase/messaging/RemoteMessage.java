package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.google.firebase.messaging.RemoteMessage (the served firebase-messaging AAR
 * needs a FirebaseApp and Play services at run time, see FirebaseMessagingService). A message is
 * built from the extras of a delivered intent: every String extra is a data entry, except the
 * "gcm.notification.title" / "gcm.notification.body" extras, which make up the notification
 * block (and other "gcm." or "google." keys, which are transport keys).
 */
public class RemoteMessage {

    private static final String NOTIFICATION_TITLE = "gcm.notification.title";
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle extras) {
        String title = null;
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                if (NOTIFICATION_TITLE.equals(key)) {
                    title = (String) value;
                } else if (NOTIFICATION_BODY.equals(key)) {
                    body = (String) value;
                } else if (!key.startsWith("gcm.") && !key.startsWith("google.")) {
                    mData.put(key, (String) value);
                }
            }
        }
        mNotification = (title != null || body != null) ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }

    /**
     * The notification block, or null for a data-only message.
     */
    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {

        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
