/*
 * Builds the configuration for the InitialScreens login library and renews the user's access
 * token. getInitialScreensConfig assembles the onboarding pages, fonts, market-list URL and the
 * two OAuth request bodies. getRefreshToken first checks that the library, its backend and the
 * stored credentials exist. It then rebuilds the password-grant body from the last sign-in through
 * getUserAuthBody and asks the backend for a new token off the main thread. The result arrives on
 * the main thread: success stores the refresh and access tokens and calls onSuccess, while every
 * failure path goes through fail.
 */
package com.tallavia.skinexpert.data.source.manager;

import com.google.gson.GsonBuilder;
import com.tallavia.initialscreens.ISConfig;
import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem;
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken;
import com.tallavia.initialscreens.libs.translations.rx.BaseSubscriptionWrapper;
import com.tallavia.initialscreens.util.Constants;
import com.tallavia.initialscreens.util.ui.FontSwitcher;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.RestartEvent;
import com.tallavia.skinexpert.utils.AppSettings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ORRefreshTokenManager {
    public static ISConfig getInitialScreensConfig() {
        ISConfig initialScreensConfig;
        String customMarketUrl;
        // Devices whose default locale country is China use a fixed market-config endpoint; every
        // other country builds it from the configured server URL plus "marketconfig/enabled".
        if (Locale.getDefault().getISO3Country().equals("CHN"))
            customMarketUrl = "https://api.skincare-cn.example/v1/marketconfig/enabled";
        else
            customMarketUrl = AppSettings.getServerUrl(MainApplication.getInstance()) + "marketconfig/enabled";

        EnvironmentEnum mEnvironment;

        // The environment is fixed to LIVE; no branch here selects another value.
        mEnvironment = EnvironmentEnum.LIVE;

        initialScreensConfig = new ISConfig()
                .setCustomEnableMarketsUrl(customMarketUrl)
                .setBackgroundResource(R.drawable.onboarding)
                .setAppId("Skincare")
                .setAccountInfoNeeded(false)
                .setUsingJustCustomerId(true)
                .setClientAccessTokenRequestBody(getClientAccessTokenRequestBody())
                .setUserAccessTokenRequestBody(getUserAccessTokenRequestBody())
                .setBecomeConsultantShown(false)
                .setAnonymousLoginShown(false)
                .setEnvironment(mEnvironment)
                .addOnboardingScreen(R.string.onboarding_page_1_title, R.string.onboarding_page_1_description)
                .addOnboardingScreen(R.string.onboarding_page_2_title, R.string.onboarding_page_2_description)
                .addOnboardingScreen(R.string.onboarding_page_3_title, R.string.onboarding_page_3_description)
                .addOnboardingScreen(R.string.onboarding_page_4_title, R.string.onboarding_page_4_description)
                .setFontSwitcher(new FontSwitcher("fonts/TallaviaSans-Regular.ttf", "fonts/TallaviaSans-Bold.ttf"));

        return initialScreensConfig;
    }

    /**
     * Body for the client_credentials grant with scope "online_api", handed to the library as its
     * client token request.
     */
    private static AccessTokenRequestBody getClientAccessTokenRequestBody() {

        AccessTokenRequestBody requestBody = new AccessTokenRequestBody("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "client_credentials", "online_api");

        return requestBody;
    }

    /**
     * Password grant with scopes "all offline_access"; getUserAuthBody calls this anew on each use
     * and adds username and password to its map.
     */
    private static AccessTokenRequestBody getUserAccessTokenRequestBody() {

        AccessTokenRequestBody requestBody = new AccessTokenRequestBody("YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access");

        return requestBody;
    }

    /**
     * If the login library, its backend or the stored credentials are missing, or checking them
     * throws, or the request fails, a RestartEvent is posted and then onFail is called.
     */
    public static void getRefreshToken(RefreshTokenCallback refreshTokenCallback) {
        try {
            // An exception thrown while checking, for example while reading stored credentials, is
            // handled the same as a missing value.
            if (InitialScreens.get() == null || InitialScreens.get().getBackendLibrary() == null || AppSettings.getCredentialModel(MainApplication.getInstance().getApplicationContext()) == null) {
                fail(refreshTokenCallback);
                return;
            }
        } catch (Exception e) {
            fail(refreshTokenCallback);
            return;
        }

        new GsonBuilder().create();

        MarketItem marketItem = AppSettings.getSelectedMarket(MainApplication.getInstance().getApplicationContext());
        RefreshToken refreshToken = AppSettings.getRefreshToken(MainApplication.getInstance().getApplicationContext());
        // The credentials are read again here to build the body; the check above has already
        // confirmed they were present.
        Map<String, String> bodyMap = getUserAuthBody(AppSettings.getCredentialModel(MainApplication.getInstance().getApplicationContext()));

        // The request runs on the IO scheduler and its result is observed on the Android main
        // thread, so both callbacks below run there.
        Single<RefreshToken> upstream = InitialScreens.get().getBackendLibrary()
                .getRefreshTokenByMarket(marketItem, refreshToken, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        new BaseSubscriptionWrapper().<RefreshToken>subscribe(upstream, new Consumer<RefreshToken>() {
            @Override
            public void accept(RefreshToken refreshToken) throws Exception {
                AppSettings.saveRefreshToken(refreshToken, MainApplication.getInstance().getApplicationContext());
                // The new access token is saved after the refresh token and before onSuccess, so
                // the callback sees both stored.
                AppSettings.saveToken(refreshToken.getAccessToken(), MainApplication.getInstance().getApplicationContext(), false);
                refreshTokenCallback.onSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                fail(refreshTokenCallback);
            }
        });
    }

    /**
     * Posts RestartEvent first and then calls onFail, on whichever thread reached the failure.
     */
    private static void fail(RefreshTokenCallback refreshTokenCallback) {
        EventBus.getDefault().post(new RestartEvent());
        refreshTokenCallback.onFail();
    }

    public static Map<String, String> getUserAuthBody(CredentialsModel credentialsModelLastSignIn) {

        Map<String, String> mapOauth = getUserAccessTokenRequestBody().getMap();

        try {

            // The escaped backslash yields one backslash, so market id "ab" and login "1234" give
            // the username "AB\1234".
            String format = "%s\\%s";

            // If anything in this block throws, for example on a null credentials model, the map
            // is returned without username and password.
            String marketLogin = Constants.getMarketId(credentialsModelLastSignIn.tenant).toUpperCase();

            String username = String.format(format, marketLogin, credentialsModelLastSignIn.loginString);

            mapOauth.put("username", username);
            mapOauth.put("password", credentialsModelLastSignIn.password);

        } catch (Exception e) {

        }

        return mapOauth;
    }

    public interface RefreshTokenCallback {
        void onSuccess();

        void onFail();
    }
}
