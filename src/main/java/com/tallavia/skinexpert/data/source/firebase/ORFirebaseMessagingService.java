package com.tallavia.skinexpert.data.source.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.source.remote.net.PushNotificationRequest;
import com.tallavia.skinexpert.scenes.splash.SplashActivity;

import java.util.Map;

//this class will receive token and messages
public class ORFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    /**
     * When the application is in the foreground and the notification arrives this method is invoked
     *
     * @param remoteMessage the received message
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Every received message, whether data-only or with a notification block, becomes a local
        // notification here.
        sendNotification(remoteMessage);
    }

    /**
     * Called if InstanceID token is updated.This may occur if the security of the previous token had
     * been compromised.This is also called when the InstanceID token is initially generated.
     *
     * @param s The new token
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        String token = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        PushNotificationRequest.registerDeviceForNotification();
    }

    /**
     * Create notification and show it in the status bar
     *
     * @param remoteMessage the received message
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("fromNotification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the intent can be sent once; from Android 12 a
        // pending intent must say whether it is mutable. The fromNotification extra marks
        // launches that come from a tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Map<String, String> map = remoteMessage.getData();

        // For the body, the data "body" key wins over the notification block. For the title, the
        // notification block wins over the data "title" key, so title is null when neither is
        // present.
        String message = "";
        String title = "";

        // Android Way
        if (map.get("body") != null)
            message = map.get("body");
            // IOS Way
        else if (remoteMessage.getNotification() != null)
            message = remoteMessage.getNotification().getBody();

        if (remoteMessage.getNotification() != null)
            title = remoteMessage.getNotification().getTitle();
        else
            title = map.get("title");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id must match the one created below, because on Android O and later a
        // notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with an existing id does not reset the importance the user
            // chose for it.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, builder.build());
    }
}
