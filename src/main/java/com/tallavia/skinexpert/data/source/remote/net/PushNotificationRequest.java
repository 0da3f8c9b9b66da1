package com.tallavia.skinexpert.data.source.remote.net;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary;
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.AzureUnregisterModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.azure.DataForAzurePushModel;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.ORNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Registers this device's push token with the notification centre of the backend library, under
 * the signed-in consultant, and removes that registration at logout. Tags name the consultant and
 * the locale, so the centre can address either.
 */
public class PushNotificationRequest {
    private static final String TAG = PushNotificationRequest.class.getSimpleName();

    /**
     * The app's id, the same one the login library is given.
     */
    private static final String APPLICATION_KEY = "Skincare";
    private static final String TEMPLATE_KEY = "Skincare";
    private static final int PLATFORM_ANDROID = 1;

    /**
     * Does nothing when there is no push token, no consultant or no backend library yet. On
     * success the id the centre returns is kept as the registration id.
     */
    public static void registerDeviceForNotification() {
        final Context context = MainApplication.getInstance();
        String token = FirebaseInstanceId.getInstance().getToken();
        String userId = AppSettings.getConsultantId(context);
        TallaviaBackendLibrary backend = getBackendLibrary();
        if (token == null || token.isEmpty() || userId == null || backend == null) {
            return;
        }
        String locale = AppSettings.getLocale(context);
        String registrationId = AppSettings.getRegistrationId(context);
        DataForAzurePushModel model = new DataForAzurePushModel(TEMPLATE_KEY, APPLICATION_KEY, PLATFORM_ANDROID,
                registrationId.isEmpty() ? null : registrationId, token,
                new String[]{"locale:" + locale, "UserId:" + userId}, userId);
        backend.registerPushNotifications(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String newRegistrationId) {
                        AppSettings.saveRegistrationId(newRegistrationId, context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.w(TAG, "Push registration failed", throwable);
                    }
                });
    }

    /**
     * Always ends in callback.onLogout() on the main thread, whether the centre answered or not,
     * because logout continues only from there.
     */
    public static void unregisterDeviceForNotification(final ORNavigator.LogoutCallback callback) {
        Context context = MainApplication.getInstance();
        String userId = AppSettings.getConsultantId(context);
        TallaviaBackendLibrary backend = getBackendLibrary();
        if (userId == null || backend == null) {
            callback.onLogout();
            return;
        }
        AzureUnregisterModel model = new AzureUnregisterModel(AppSettings.getLocale(context), userId, APPLICATION_KEY);
        backend.unregisterPushNotifications(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        callback.onLogout();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.w(TAG, "Push unregistration failed", throwable);
                        callback.onLogout();
                    }
                });
    }

    /**
     * Null until the login library has been set up.
     */
    private static TallaviaBackendLibrary getBackendLibrary() {
        try {
            return InitialScreens.get().getBackendLibrary();
        } catch (Exception e) {
            return null;
        }
    }
}
