/*
 * Runs the start of the login flow. setup or get builds one shared instance from an activity and
 * config. startFlow or start then injects the session and settings helpers, checks the config,
 * fetches an access token, loads the market list and opens InitialActivity with both as JSON
 * extras. Both requests go through subscriptionWrapper, and a spinner shown on the stored activity
 * before the token request is hidden after each success or failure. A market failure caused by a
 * server error or timeout falls back to markets saved by an earlier success. onSuccess and onError
 * pass results to loginFinishListener first, then to the deprecated callback, and otherwise finish
 * the activity.
 */
package com.tallavia.initialscreens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.activity.LoginActivityForResult;
import com.tallavia.initialscreens.domain.LoginDataResult;
import com.tallavia.initialscreens.domain.usecase.LoginFinishedIntentUseCase;
import com.tallavia.initialscreens.domain.usecase.MarketItemIntentUseCase;
import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary;
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError;
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.UrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl;
import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.util.BackendConfigFactory;
import com.tallavia.initialscreens.libs.translations.Config;
import com.tallavia.initialscreens.libs.translations.Translator;
import com.tallavia.initialscreens.manager.SessionManager;
import com.tallavia.initialscreens.manager.SettingsManager;
import com.tallavia.initialscreens.model.OnboardingScreenModel;
import com.tallavia.initialscreens.util.Constants;
import com.tallavia.initialscreens.util.OnDialogClicked;
import com.tallavia.initialscreens.util.Util;
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager;
import com.tallavia.initialscreens.util.rx.BaseSubscriptionWrapper;
import com.tallavia.initialscreens.util.rx.RxErrorHelper;
import com.tallavia.initialscreens.util.ui.FontSwitcher;
import com.tallavia.initialscreens.view.SpinnerDialog;

import io.reactivex.Single;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InitialScreens implements LoginFinishListener {

    /**
     * Extra key used by startInitialActivity for the session access token, written as JSON.
     */
    public static final String ACCESS_TOKEN_INTENT_KEY = "ACCESS_TOKEN_INTENT_KEY";
    /**
     * Extra key used by startInitialActivity for the market list, serialized with Gson.
     */
    public static final String ALL_MARKETS_INTENT_KEY = "ALL_MARKETS_INTENT_KEY";
    /**
     * Volatile so that the double-checked locking in get(Activity) never hands another thread a
     * reference to a half-built instance.
     */
    public static volatile InitialScreens instance;
    /**
     * When true, start and startFlow still validate the config but skip the network and report an
     * error to the listener straight away.
     */
    public static boolean isTesting;
    /**
     * Set by startFlow or setCallback, and checked before the deprecated callback in onError and
     * onSuccess.
     */
    public LoginFinishListener loginFinishListener;
    public AnonymousListener anonymousListener;
    public TallaviaBackendLibrary backendLibrary;

    @Inject
    public SessionManager sessionManager;
    @Inject
    public SettingsManager settingsManager;
    @Inject
    public MarketItemIntentUseCase marketItemIntentUseCase;
    @Inject
    public LoginFinishedIntentUseCase loginFinishedIntentUseCase;

    public String preferredUsername;
    public Activity activity;
    /**
     * The activity passed to onAnonymousClicked; cleanUp finishes it along with the main activity.
     */
    public Activity anonymousActivity;
    /**
     * Created lazily by showSpinnerDialog and set to null only after a dismiss succeeds, so one
     * dialog is reused until then.
     */
    public SpinnerDialog spinnerDialog;
    /**
     * Holds the token and market subscriptions; cleanUp clears them.
     */
    public BaseSubscriptionWrapper subscriptionWrapper = new BaseSubscriptionWrapper();
    public MarketItem selectedMarket = null;

    @Deprecated
    public OnLoginFinishListener callback;

    /**
     * Passes null as the backend library to the Builder.
     */
    public static void setup(Activity activity, ISConfig config) {
        setup(activity, config, null);
    }

    public static void setup(
        Activity activity,
        ISConfig config,
        TallaviaBackendLibrary backendLibrary
    ) {
        // setup always replaces the current instance, so the listeners, selected market and
        // spinner held by the old one are dropped. The prefs file names are set first, because
        // the Builder saves the config in them.
        Constants.initPrefConstants(activity.getPackageName().toLowerCase());
        instance = new Builder(activity)
            .setConfig(config)
            .setBackendImpl(backendLibrary)
            .build();
        initLibraries(instance);
    }

    /**
     * Translator.init reads backendLibrary from the built instance rather than from setup's
     * argument, so this runs after build.
     */
    private static void initLibraries(InitialScreens built) {
        Translator.init(createTranslationConfig(built.config), built.backendLibrary);
        Constants.setUserAgentSuffix(built.config.getAppId());
        RxErrorHelper.INSTANCE.setErrorHandler();
    }

    /**
     * The labels service is enabled only when the app id is non-null and non-empty. The locale is
     * set manually and no error logger is given.
     */
    public static Config createTranslationConfig(ISConfig config) {
        return new Config()
            .setManualLocale(true)
            .setErrorLogger(null)
            .setTypefaceSwitcher(config.getFontSwitcher())
            .setLabelsServiceEnabled(config.getAppId() != null && !config.getAppId().isEmpty())
            .setDownloadInterval(config.getDownloadInterval());
    }

    /**
     * Works only after setup or an earlier get(Activity); with no instance, the null activity
     * makes get throw IllegalArgumentException.
     */
    public static InitialScreens get() {
        return get(null);
    }

    public static InitialScreens get(Activity activity) {
        // The first check skips the lock once the instance exists; the second stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (InitialScreens.class) {
                if (instance == null) {
                    // The activity is needed for its package name and by the Builder, so a null or
                    // finishing one is rejected.
                    if (activity == null || activity.isFinishing()) {
                        throw new IllegalArgumentException("Activity must not be null or finishing!");
                    }
                    // Built from the config saved by the last setup, and set up the same way.
                    Constants.initPrefConstants(activity.getPackageName().toLowerCase());
                    instance = new Builder(activity).build();
                    initLibraries(instance);
                }
            }
        }
        return instance;
    }

    public ISConfig config;

    public InitialScreens(Activity activity, ISConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Finishes whichever activities are still alive and drops pending requests; the static
     * instance, listeners and selected market stay as they are.
     */
    public void cleanUp() {
        if (anonymousActivity != null && !anonymousActivity.isFinishing()) {
            anonymousActivity.finish();
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        subscriptionWrapper.clear();
    }

    public String getAppId() {
        return config.getAppId();
    }

    public TallaviaBackendLibrary getBackendLibrary() {
        // Builds a default backend from the beauty config when none was set. getIdentityApiUrl,
        // getIdentityBaseUrl, getUrlInteractor and loadAccessToken read the field directly, so
        // they see this default only once this method has run.
        if (backendLibrary == null) {
            backendLibrary = new TallaviaBackendLibraryImpl(BackendConfigFactory.INSTANCE.getBeautyDefaultConfig(), null);
        }

        return backendLibrary;
    }

    public Map<String, String> getClientAccessTokenBody() {
        AccessTokenRequestBody body = config.getClientAccessTokenRequestBody();
        // Null when the config has no client body; validateConfig treats that null as a missing
        // setting.
        return body != null ? body.getMap() : null;
    }

    public String getCustomRegisterUrl() {
        return config.getCustomRegisterUrl();
    }

    public String getCustomTermsUrl() {
        return config.getCustomTermsUrl();
    }

    public LoginDataResult getDataFromIntent(Intent data) {
        return loginFinishedIntentUseCase.loadFromIntent(data);
    }

    public long getDownloadInterval() {
        return config.getDownloadInterval();
    }

    public Environment getEnvironment() {
        return config.getEnvironment();
    }

    public FontSwitcher getFontSwitcher() {
        return config.getFontSwitcher();
    }

    public String getIdentityApiUrl() {
        return backendLibrary.getUrlInteractor().getIdentityApiUrl();
    }

    public String getIdentityBaseUrl() {
        return backendLibrary.getUrlInteractor().getDefaultIdentityUrl();
    }

    public Integer getImageId() {
        // Unlike most getters here, this returns null instead of dereferencing a null config.
        if (config == null) {
            return null;
        }

        return config.getImageId();
    }

    public LoginMethod getLoginMethod() {
        return config.getLoginMethod();
    }

    /**
     * Uses the session's stored market when there is one, otherwise the settings manager's
     * no-argument lookup. sessionManager exists only after start, startFlow or
     * startLoginActivityForResult has injected this instance.
     */
    public Single<SettingsModel> getMarketSettings() {
        return sessionManager.getMarketItem() != null
            ? settingsManager.getSettings(sessionManager.getMarketItem())
            : settingsManager.getSettings();
    }

    public String getMarketsUrl() {
        return config.getCustomEnableMarketsUrl();
    }

    public ArrayList<OnboardingScreenModel> getOnboardingScreens() {
        // Stores an empty list in the config in place of null, so callers always get a list and
        // later calls return that same list.
        if (config.getOnboardingScreens() == null) {
            config.onboardingScreens = new ArrayList<>();
        }
        return config.getOnboardingScreens();
    }

    public AccessTokenRequestBody getOrisalesWebviewLoginMethodBackendAccessTokenRequestBody() {
        return config.getOrisalesWebviewLoginMethodBackendAccessTokenRequestBody();
    }

    public String getPreferredUsername() {
        return preferredUsername;
    }

    public MarketItem getSelectedMarket() {
        return selectedMarket;
    }

    public UrlInteractor getUrlInteractor() {
        return backendLibrary.getUrlInteractor();
    }

    public AccessTokenRequestBody getUserAccessTokenBody() {
        if (config != null && config.getUserAccessTokenRequestBody() != null) {
            return config.getUserAccessTokenRequestBody();
        }

        return null;
    }

    public Map<String, String> getUserAccessTokenBodyMap() {
        if (config != null && config.getUserAccessTokenRequestBody() != null) {
            return config.getUserAccessTokenRequestBody().getMap();
        }

        return null;
    }

    public Uri getVideoUri() {
        if (config == null) {
            return null;
        }

        return config.getVideoUri();
    }

    public boolean hasBackgroundResource() {
        // && binds before ||, so this is true when there is an image id, or when the video uri is
        // non-null and not the Uri.EMPTY instance. For example, no image and Uri.EMPTY gives
        // false.
        return getImageId() != null ||
            getVideoUri() != null && getVideoUri() != Uri.EMPTY;
    }

    public void hideSpinner() {
        // Dismissal is posted to the UI thread of the stored activity; with no activity nothing is
        // dismissed.
        if (activity != null) {
            activity.runOnUiThread(this::dismissSpinner);
        }
    }

    public boolean isAccountInfoNeeded() {
        return config.isAccountInfoNeeded();
    }

    public boolean isAnonymousLoginShown() {
        return config.isAnonymousLoginShown();
    }

    public boolean isAppIdValid() {
        return getAppId() != null && !getAppId().isEmpty();
    }

    public boolean isBecomeConsultantShown() {
        return config.isBecomeConsultantShown();
    }

    public boolean isLoggingEnabled() {
        return config.isLoggingEnabled();
    }

    public boolean isMarketUrlValid() {
        return getMarketsUrl() != null && !getMarketsUrl().isEmpty();
    }

    public boolean isReturnUserAuthTokenOnOrisales() {
        return config.isReturnUserAuthTokenOnOrisales();
    }

    public boolean isUsingJustCustomerId() {
        return config.isUsingJustCustomerId();
    }

    /**
     * anonymousListener must be set first. With no market in the session, the click is reported
     * through onError instead.
     */
    public void onAnonymousClicked(Activity activity) {
        anonymousActivity = activity;
        if (sessionManager.getMarketItem() != null) {
            anonymousListener.onAnonymousSelected(activity, sessionManager.getMarketItem());
        } else {
            onError();
        }
    }

    @Override
    public void onError() {
        // Order: the new listener first, then the deprecated callback only if the stored activity
        // is an AppCompatActivity, else the stored activity is finished.
        if (loginFinishListener != null) {
            loginFinishListener.onError();
        } else if (callback != null && activity instanceof AppCompatActivity) {
            callback.onError();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onSuccess(
        AccessToken accessToken,
        RefreshToken refreshToken,
        CredentialsModel userData,
        Activity activity
    ) {
        if (loginFinishListener != null) {
            loginFinishListener.onSuccess(accessToken, refreshToken, userData, activity);
        } else if (callback != null && activity instanceof AppCompatActivity) {
            callback.onSuccess(accessToken, refreshToken, userData, (AppCompatActivity) activity);
        } else {
            activity.finish();
        }
    }

    public void setAnonymousListener(AnonymousListener anonymousListener) {
        this.anonymousListener = anonymousListener;
    }

    public InitialScreens setBackendLibrary(TallaviaBackendLibrary backendLibrary) {
        this.backendLibrary = backendLibrary;
        return this;
    }

    public void setCallback(LoginFinishListener callback) {
        loginFinishListener = callback;
    }

    public void setPreferredUsername(String preferredUsername) {
        this.preferredUsername = preferredUsername;
    }

    public void setSelectedMarket(MarketItem market) {
        selectedMarket = market;
    }

    public void showSpinner() {
        showSpinner(activity);
    }

    public void showSpinner(Activity activity) {
        // A dialog cannot be shown on a null or finishing activity, so the call is dropped.
        // runOnUiThread lets callers call from any thread.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(() -> {
            showSpinnerDialog(activity);
        });
    }

    /**
     * Deprecated entry point. Injection comes first so that sessionManager exists when the token
     * arrives. validateConfig throws IllegalArgumentException before any request starts.
     */
    public void start(InitialScreens.OnLoginFinishListener callback) {
        Builder.Companion.getLibraryComponent().inject(this);
        this.callback = callback;
        validateConfig();

        if (!isTesting) {
            loadAccessToken();
        } else {
            // In testing mode the error is reported synchronously, before start returns.
            callback.onError();
        }
    }

    public void startFlow(LoginFinishListener loginFinishListener) {
        Builder.Companion.getLibraryComponent().inject(this);
        this.loginFinishListener = loginFinishListener;
        validateConfig();
        if (!isTesting) {
            loadAccessToken();
        } else {
            loginFinishListener.onError();
        }
    }

    public void startLoginActivityForResult(
        MarketItem marketItem,
        Activity caller,
        int customLoginActivityRequestCode
    ) {
        // Injection supplies marketItemIntentUseCase, which writes the market into the intent. The
        // result returns to the caller with the given request code.
        Builder.Companion.getLibraryComponent().inject(this);
        Intent intent = new Intent(caller, LoginActivityForResult.class);
        caller.startActivityForResult(
            marketItemIntentUseCase.saveToIntent(marketItem, intent),
            customLoginActivityRequestCode
        );
    }

    /**
     * If dismiss throws because the window is gone, the error is only logged and spinnerDialog
     * stays set, so the next show reuses it.
     */
    private void dismissSpinner() {
        if (spinnerDialog != null) {
            try {
                spinnerDialog.dismiss();
                spinnerDialog = null;
            } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
                Log.e("InitialScreens", "hideSpinner: ", e);
            }
        }
    }

    /**
     * The throwable is ignored. Every token failure gets the same error dialog, whose positive
     * button retries through loadAccessToken.
     */
    private void handleAccessTokenError(Throwable throwable) throws Exception {
        hideSpinner();
        showErrorDialog(false);
    }

    /**
     * First step of the chain. On success onAccessTokenReceived stores the token and calls
     * loadMarkets; on failure handleAccessTokenError shows the dialog.
     */
    public final void loadAccessToken() {
        showSpinner();

        subscriptionWrapper.subscribe(
            backendLibrary.getAccessToken(),
            this::onAccessTokenReceived,
            this::handleAccessTokenError
        );
    }

    public final void loadMarkets() {
        subscriptionWrapper.subscribe(
            backendLibrary.getAllMarkets(),
            this::onMarketsLoaded,
            this::onMarketsError
        );
    }

    private void onAccessTokenReceived(AccessToken accessToken) throws Exception {
        sessionManager.setAccessToken(accessToken);
        loadMarkets();
    }

    // Falls back to the stored markets when the backend is unreachable
    private void onMarketsError(Throwable e) throws Exception {
        hideSpinner();
        List<MarketItem> stored = AllTimePreferencesManager.INSTANCE.getEnabledMarkets(activity);
        // Only ServerError or SocketTimeoutException lead to the fallback. Any other error, or a
        // null stored list because no load has succeeded yet, shows the error dialog.
        if (stored != null && (e instanceof ServerError || e instanceof SocketTimeoutException)) {
            startInitialActivity(stored);
        } else {
            showErrorDialog(false);
        }
    }

    private void onMarketsLoaded(List<MarketItem> markets) throws Exception {
        // Saving the list here, before InitialActivity opens, is what lets onMarketsError fall
        // back to it later.
        AllTimePreferencesManager.INSTANCE.setEnabledMarkets(activity, markets);
        hideSpinner();
        startInitialActivity(markets);
    }

    public final void showErrorDialog(boolean isPositiveButtonMandatory) {
        // The negative button checks the deprecated callback before loginFinishListener, the
        // reverse of onError's order. The positive button restarts the whole chain from the token
        // request.
        Util.showErrorDialog(isPositiveButtonMandatory, activity, new OnDialogClicked() {
            @Override
            public void onNegativeButtonClicked() {
                if (callback != null) {
                    callback.onError();
                } else if (loginFinishListener != null) {
                    loginFinishListener.onError();
                } else {
                    activity.finish();
                }
            }

            @Override
            public void onPositiveButtonClicked() {
                loadAccessToken();
            }
        });
    }

    private void showSpinnerDialog(Activity activity) {
        // Only the first call's activity is used to create the dialog; later calls reuse it until
        // a dismiss succeeds.
        if (spinnerDialog == null) {
            spinnerDialog = new SpinnerDialog(activity);
        }
        try {
            spinnerDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e("InitialScreens", "showSpinner: ", e);
        }
    }

    public final void startInitialActivity(List<MarketItem> markets) {
        Intent intent = new Intent(activity, InitialActivity.class);
        // NEW_TASK together with CLEAR_TASK makes InitialActivity the root of a fresh task, so the
        // current task's activities, the host included, are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Reads the token that onAccessTokenReceived stored in the session; the stored-markets
        // fallback also reaches this line only after a token was received.
        intent.putExtra(ACCESS_TOKEN_INTENT_KEY, AccessToken.getJsonFromAccessToken(sessionManager.getAccessToken()));
        intent.putExtra(ALL_MARKETS_INTENT_KEY, new Gson().toJson(markets));
        activity.startActivity(intent);
    }

    /**
     * Either an app id or a markets url is enough. A client token body and a login method are both
     * required, and the first check that fails throws.
     */
    public final void validateConfig() {
        if (!isAppIdValid() && !isMarketUrlValid()) {
            throw new IllegalArgumentException("No enable markets url. Please specify custom url or set sitecore AppId");
        }
        if (getClientAccessTokenBody() == null) {
            throw new IllegalArgumentException("No client AccessTokenRequestBody found. Please specify accessToken request body.");
        }
        if (getLoginMethod() == null) {
            throw new IllegalArgumentException("No LoginMethod set. Please specify LoginMethod in setup.");
        }
    }

    @Deprecated
    public interface OnLoginFinishListener {

        void onError();

        void onSuccess(
            AccessToken accessToken,
            RefreshToken refreshToken,
            CredentialsModel userData,
            AppCompatActivity activity
        );
    }
}
