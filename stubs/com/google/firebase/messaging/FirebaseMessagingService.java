package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService. The served
 * firebase-messaging AAR cannot run here: it needs an initialised FirebaseApp
 * (google-services.json) and Play services to register and receive messages. This one is a plain
 * Service: the first time such a service is created in the process it reports the locally made
 * token (FirebaseInstanceId) to onNewToken, and each intent started with the
 * "com.google.firebase.MESSAGING_EVENT" action is turned into a RemoteMessage (from its extras)
 * and passed to onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    private static final String TAG = "FirebaseMessaging";
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private static boolean sTokenReported;

    @Override
    public void onCreate() {
        super.onCreate();
        boolean report;
        synchronized (FirebaseMessagingService.class) {
            report = !sTokenReported;
            sTokenReported = true;
        }
        if (report) {
            onNewToken(FirebaseInstanceId.getInstance().getToken());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "message received: " + remoteMessage.getData());
    }

    public void onNewToken(String token) {
        Log.d(TAG, "new token: " + token);
    }
}
