/*
 * Sends a link by SMS and reports the outcome through a ShareCallback; it can also open an email
 * chooser prefilled with a link. sendSMS registers receivers for the SMS_SENT and SMS_DELIVERED
 * broadcasts, sends the message, then starts a 15-second timer. A send failure, a delivery result
 * or the timer finishing reports to the callback and stops the others. The receivers and timer
 * live in static fields, so each call overwrites those of the previous one, and cancelTimer
 * reaches only the latest timer.
 */
package com.tallavia.skinexpert.utils.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.text.Html;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.utils.Utils;

import java.util.ArrayList;

public class ShareManager {

    static CountDownTimer mTimer;
    static BroadcastReceiver sendSMSBroadcastReceiver;
    static BroadcastReceiver smsReceivedBroadcastReceiver;

    public static void sendSMS(final Activity activity, String phoneNumber, String link, final ShareCallback callback){

        // The system broadcasts this intent once the message is sent; receivers read the outcome
        // through getResultCode.
        final PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
                new Intent("SMS_SENT"), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(activity, 0,
                new Intent("SMS_DELIVERED"), 0);

        ArrayList<PendingIntent> sentPI2 = new ArrayList<>();
        ArrayList<PendingIntent> deliveredPI2 = new ArrayList<>();

        sentPI2.add(sentPI);
        deliveredPI2.add(deliveredPI);

        sendSMSBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_OK only unregisters this receiver and leaves the delivery receiver and
                // timer running, because success is reported on delivery. Every other code ends
                // the attempt: both receivers go, the callback gets false and the timer stops.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        context.unregisterReceiver(this);
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        context.unregisterReceiver(this);
                        // The delivery receiver may already be unregistered, so the quiet variant
                        // avoids an IllegalArgumentException.
                        unregisterQuietly(context, smsReceivedBroadcastReceiver);
                        callback.onSuccess(false);
                        cancelTimer();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        context.unregisterReceiver(this);
                        unregisterQuietly(context, smsReceivedBroadcastReceiver);
                        callback.onSuccess(false);
                        cancelTimer();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        context.unregisterReceiver(this);
                        unregisterQuietly(context, smsReceivedBroadcastReceiver);
                        callback.onSuccess(false);
                        cancelTimer();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        context.unregisterReceiver(this);
                        unregisterQuietly(context, smsReceivedBroadcastReceiver);
                        callback.onSuccess(false);
                        cancelTimer();
                        break;
                    default:
                        context.unregisterReceiver(this);
                        unregisterQuietly(context, smsReceivedBroadcastReceiver);
                        callback.onSuccess(false);
                        cancelTimer();
                        break;
                }
            }
        };

        smsReceivedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only RESULT_OK reports true; RESULT_CANCELED and any other code report false.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        context.unregisterReceiver(this);
                        callback.onSuccess(true);
                        cancelTimer();
                        break;
                    case Activity.RESULT_CANCELED:
                        context.unregisterReceiver(this);
                        callback.onSuccess(false);
                        cancelTimer();
                        break;
                    default:
                        callback.onSuccess(false);
                        cancelTimer();
                        break;
                }
            }
        };

        activity.registerReceiver(sendSMSBroadcastReceiver, new IntentFilter(
                "SMS_SENT"));
        activity.registerReceiver(smsReceivedBroadcastReceiver, new IntentFilter(
                "SMS_DELIVERED"));
        // Local copies keep the receivers of this call, so the timer removes these even if a later
        // call replaces the static fields.
        final BroadcastReceiver sentReceiver = sendSMSBroadcastReceiver;
        final BroadcastReceiver deliveredReceiver = smsReceivedBroadcastReceiver;

        String body = Utils.getString(activity, R.string.ar_mobile_body);
        // Every %link% in the string resource is replaced; without the placeholder the link is
        // left out.
        body = body.replace("%link%", link);

        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> parts = smsManager.divideMessage(body);
        smsManager.sendMultipartTextMessage(phoneNumber, null, parts, sentPI2,
                deliveredPI2);

        // Report failure if no delivery result arrives within 15 seconds
        mTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Both receivers are then removed quietly, since either may already have
                // unregistered itself.
                mTimer.cancel();
                unregisterQuietly(activity, sentReceiver);
                unregisterQuietly(activity, deliveredReceiver);
                callback.onSuccess(false);
            }
        }.start();
    }

    public static void cancelTimer() {
        if (mTimer != null)
            mTimer.cancel();
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; swallowing it makes repeated unregistration harmless.
     */
    private static void unregisterQuietly(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * body is HTML with a %link% placeholder. The mailto: selector limits the chooser to email
     * apps, while the ACTION_SEND intent carries the recipient, subject and text.
     */
    public static void sendEmail(Activity activity, String email, String body, String link) {
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, Utils.getString(activity, R.string.ar_email_title));
        String htmlTemplate = body;
        htmlTemplate = htmlTemplate.replace("%link%",link);
        // The two-argument Html.fromHtml exists only from API 24 (N); older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    Html.fromHtml(htmlTemplate,
                            Html.FROM_HTML_MODE_LEGACY));
        } else {
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    Html.fromHtml(htmlTemplate));
        }

        intent.setSelector(selectorIntent);

        try {
            // Request code 100 returns to the activity's onActivityResult; if no activity handles
            // the chooser, the exception is swallowed and the caller hears nothing.
            activity.startActivityForResult(
                    Intent.createChooser(intent,
                            "Please select email application"), 100);
        } catch (ActivityNotFoundException ex) {

        }
    }

}
