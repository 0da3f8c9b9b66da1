package com.tallavia.initialscreens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tallavia.initialscreens.activity.DummyActivity;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.fragment.MarketSelectionFragment;
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken;
import com.tallavia.initialscreens.util.ui.FontSwitcher;
import com.tallavia.skinexpert.AppFlow;
import com.tallavia.skinexpert.R;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.function.UnaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The login library against the stand-in server, as AppFlow prepares the app for it (server
 * setting, providers, a new process's state), with Rx running synchronously. By default the app
 * starts from its launcher (SplashActivity with no stored token, whose delayed startFlow runs in
 * startFlow()); for what the app's config does not show, a host activity calls InitialScreens.setup
 * with a changed copy of the config SplashActivity builds.
 */
public final class StandInLoginFlow {

    public final AppFlow app;
    public final StandInServer server;
    /** SplashActivity, or the host activity that set the changed config up. */
    public final Activity host;
    /** The host's listener: the tests with a host look at the screens, not at it. */
    private final LoginFinishListener listener = new LoginFinishListener() {
        @Override
        public void onSuccess(AccessToken clientAuthToken, RefreshToken refreshToken, CredentialsModel userCredentials, Activity activity) {
        }

        @Override
        public void onError() {
        }
    };

    private StandInLoginFlow(AppFlow app, Activity host) {
        this.app = app;
        this.server = app.server;
        this.host = host;
    }

    private static AppFlow prepare() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        return AppFlow.prepare();
    }

    /** The app launched from its launcher with no stored token: SplashActivity is the host. */
    public static StandInLoginFlow setUp() throws Exception {
        AppFlow app = prepare();
        return new StandInLoginFlow(app, app.launch());
    }

    /** A host activity with the app's config, changed by the given function. */
    public static StandInLoginFlow setUp(UnaryOperator<ISConfig> change) throws Exception {
        AppFlow app = prepare();
        StandInServer server = app.server;
        Activity host = Robolectric.buildActivity(DummyActivity.class).setup().get();
        InitialScreens.setup(host, change.apply(splashConfig(server.baseUrl() + "v1/marketconfig/enabled")));
        CustomUrlInteractor.CustomUrls urls = new CustomUrlInteractor.CustomUrls();
        urls.setBaseUrl(server.baseUrl() + "markets/XX/");
        urls.setDefaultIdentityUrl(server.baseUrl() + "identity");
        urls.setEshopApiUrl(server.baseUrl() + "markets/XX/");
        InitialScreens.get().getBackendLibrary().setCustomInteractorUrls(urls);
        return new StandInLoginFlow(app, host);
    }

    /**
     * As SplashActivity.getInitialScreensConfig builds it, with the given markets URL, and without
     * its HTTP logging.
     */
    public static ISConfig splashConfig(String marketsUrl) {
        return new ISConfig()
                .setLoggingEnabled(false)
                .setLoginMethod(LoginMethod.BACKEND_LOGIN)
                .setCustomEnableMarketsUrl(marketsUrl)
                .setBackgroundResource(R.drawable.onboarding)
                .setAppId("YOUR_APP_ID")
                .setAccountInfoNeeded(false)
                .setUsingJustCustomerId(true)
                .setClientAccessTokenRequestBody(new AccessTokenRequestBody("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "client_credentials", "online_api"))
                .setUserAccessTokenRequestBody(new AccessTokenRequestBody("YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access"))
                .setBecomeConsultantShown(false)
                .setAnonymousLoginShown(false)
                .setEnvironment(EnvironmentEnum.LIVE)
                .addOnboardingScreen(R.string.onboarding_page_1_title, R.string.onboarding_page_1_description)
                .addOnboardingScreen(R.string.onboarding_page_2_title, R.string.onboarding_page_2_description)
                .addOnboardingScreen(R.string.onboarding_page_3_title, R.string.onboarding_page_3_description)
                .addOnboardingScreen(R.string.onboarding_page_4_title, R.string.onboarding_page_4_description)
                .setFontSwitcher(new FontSwitcher("fonts/TallaviaSans-Regular.ttf", "fonts/TallaviaSans-Bold.ttf"));
    }

    /**
     * SplashActivity's startFlow (its delayed one), or the host's, then
     * the InitialActivity it starts, created and resumed.
     */
    public InitialActivity startFlow() {
        if (host instanceof DummyActivity) {
            InitialScreens.get(host).startFlow(listener);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("startFlow started no activity");
        }
        return Robolectric.buildActivity(InitialActivity.class, started).setup().get();
    }

    /** The flow up to the screen after market selection, with the given market picked from the list. */
    public InitialActivity startWithMarket(String marketId) {
        InitialActivity activity = startFlow();
        MarketSelectionFragment selection = (MarketSelectionFragment) shown(activity);
        for (MarketItem market : selection.tryToParseMarkets(activity.getIntent())) {
            if (market.getMarketId().equals(marketId)) {
                // What a tap on the market's row in the list does.
                selection.getViewModel().onLanguageClick(market);
                idle();
                return activity;
            }
        }
        throw new AssertionError("No market " + marketId);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment shown in the activity's fragment container. */
    public static Fragment shown(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(com.tallavia.initialscreens.R.id.fl_video_activity);
    }

    /** The first shown view of the type, depth first, whose text starts with the given text (any text for null). */
    public static <T extends TextView> T visible(View root, Class<T> type, String textStart) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (textStart == null || ((TextView) root).getText().toString().startsWith(textStart))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = visible(((ViewGroup) root).getChildAt(i), type, textStart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the view, past ThrottledClickListener's 350 ms (of the wall clock) since the last one. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(400);
        view.performClick();
        idle();
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog shown last. */
    public static void pressDialogButton(int which) {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    public void tearDown() {
        app.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
