/*
 * Entry screen that chooses between the login flow and the dashboard. onCreate configures the
 * InitialScreens login library, optionally pointing it at a stored server address, then routes on
 * the saved token. With no token it starts login, at once after a logout and otherwise after one
 * second. With an incomplete session it restarts the login flow, and with a full session it
 * requests master data. A successful login stores the session and shows a spinner. A
 * GetMasterDataEvent then, after two seconds, hides the spinner, opens the dashboard and finishes.
 */
package com.tallavia.skinexpert.scenes.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tallavia.initialscreens.ISConfig;
import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.LoginFinishListener;
import com.tallavia.initialscreens.LoginMethod;
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor;
import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment;
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken;
import com.tallavia.initialscreens.util.ui.FontSwitcher;
import com.tallavia.initialscreens.view.SpinnerDialog;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.source.busEvents.GetMasterDataEvent;
import com.tallavia.skinexpert.data.source.manager.ORRefreshTokenManager;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.RestartEvent;
import com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment.busEvents.LogoutEvent;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends AppCompatActivity implements LoginFinishListener {

    ORNavigator mNavigator;
    Environment mEnvironment;
    String mMarketUrl;
    AppCompatActivity mActivity;

    /**
     * Created lazily on the first show and set back to null after a dismiss, so a later show
     * builds a new dialog bound to the activity passed then.
     */
    private SpinnerDialog spinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mNavigator = new ORNavigator(this);

        if (!isFinishing()) {
            InitialScreens.setup(this, getInitialScreensConfig());
            // A set server address also takes the market site, eShop, identity and notification
            // centre hosts.
            if (AppSettings.hasServerUrl(this)) {
                String server = AppSettings.getServerUrl(this);
                CustomUrlInteractor.CustomUrls urls = new CustomUrlInteractor.CustomUrls();
                // The stored server address is joined directly to each path, so it must end in a
                // slash: a server of "base/" gives an identity URL of "base/identity".
                urls.setBaseUrl(server + "markets/XX/");
                urls.setEshopApiUrl(server + "markets/XX/");
                urls.setDefaultIdentityUrl(server + "identity");
                urls.setNotificationCenterUrl(server);
                InitialScreens.get(this).getBackendLibrary().setCustomInteractorUrls(urls);
            }
        }

        // Registered before routing so that events posted while routing are not missed. The
        // isRegistered test avoids EventBus throwing on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // An empty saved token means no one is logged in. This is the value onSuccess writes last
        // and startLoginContainer clears.
        if (AppSettings.getToken(this).equals("")) {
            if (getIntent() != null) {
                // After a logout the login flow starts at once, skipping the one-second delay. The
                // extra counts as false when absent.
                if (getIntent().getBooleanExtra("logout", false)) {
                    InitialScreens.get(this).startFlow(this);
                } else {
                    openLoginContainerWithDelay();
                }
            } else {
                openLoginContainerWithDelay();
            }
        } else {
            // A token alone is not enough. If any of the stored credentials, access token, refresh
            // token or market is missing, the user goes through login again instead of fetching
            // master data with a partial session.
            if (AppSettings.getCredentialModel(this) == null || AppSettings.getAccessToken(this) == null || AppSettings.getRefreshToken(this) == null || AppSettings.getSelectedMarket(this) == null) {
                InitialScreens.get(this).startFlow(this);
            } else {
                // Navigation does not happen here; it waits for a GetMasterDataEvent on the bus,
                // handled by onMasterDataFetched.
                MainApplication.getInstance().getDiRepositoryComponent().repository().getMasterData(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the cases where the master-data runnable or restartEvent has already
        // unregistered this activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }


    private void selectLanguageIfNecessary() {
        ThemeManager.makeStatusBarTransparentIfPossible(this);
    }

    private ISConfig getInitialScreensConfig() {
        // The default locale's ISO3 country picks the market-list host: "CHN" chooses one host and
        // any other country the other. A stored server address overrides both.
        if (Locale.getDefault().getISO3Country().equals("CHN")) {
            mMarketUrl = "https://api-cn.example/v1/marketconfig/enabled";
        } else {
            mMarketUrl = "https://api.example/v1/marketconfig/enabled";
        }
        if (AppSettings.hasServerUrl(this)) {
            mMarketUrl = AppSettings.getServerUrl(this) + "marketconfig/enabled";
        }
        mEnvironment = EnvironmentEnum.LIVE;

        // Login goes through the backend using just the customer id. It hides the
        // become-consultant and anonymous options and shows four onboarding pages in order.
        return new ISConfig()
                .setLoggingEnabled(true)
                .setLoginMethod(LoginMethod.BACKEND_LOGIN)
                .setCustomEnableMarketsUrl(mMarketUrl)
                .setBackgroundResource(R.drawable.onboarding)
                .setAppId("YOUR_APP_ID")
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
    }

    private AccessTokenRequestBody getClientAccessTokenRequestBody() {
        // OAuth client_credentials grant, in which the app authenticates as itself without a user.
        return new AccessTokenRequestBody("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "client_credentials", "online_api");
    }

    private AccessTokenRequestBody getUserAccessTokenRequestBody() {
        // OAuth password grant for the user's login. The offline_access scope asks for a refresh
        // token.
        return new AccessTokenRequestBody("YOUR_LOGIN_CLIENT_ID", "YOUR_LOGIN_CLIENT_SECRET", "password", "all offline_access");
    }

    @Override
    public void onSuccess(AccessToken accessToken, RefreshToken refreshToken, CredentialsModel credentialsModel, Activity activity) {
        AppSettings.saveLocale(InitialScreens.get(SplashActivity.this).getSelectedMarket().getLocale(), SplashActivity.this);
        AppSettings.saveMarket(InitialScreens.get(SplashActivity.this).getSelectedMarket().getCountry(), SplashActivity.this);

        AppSettings.saveCredentialsModel(credentialsModel, this);
        AppSettings.saveAccessToken(accessToken, this);
        AppSettings.saveRefreshToken(refreshToken, this);
        AppSettings.saveSelectedMarket(InitialScreens.get(SplashActivity.this).getSelectedMarket(), this);


        // The spinner goes on the activity the login flow passes in, which may differ from this
        // one. It stays up until onMasterDataFetched hides it.
        showSpinner(activity);

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        ORAnalytics.logEvent("Login", "Login", credentialsModel.getLoginString());

        // Stored last; this is the value onCreate tests to decide whether the user is logged in. A
        // login that gives no refresh token (the web login's sales path) keeps the access token.
        AppSettings.saveToken(refreshToken != null ? refreshToken.getAccessToken() : accessToken.getAccessToken(), this, true);
    }

    @Override
    public void onError() {

    }

    @Subscribe
    public void onMasterDataFetched(GetMasterDataEvent event) {
        // Navigation waits 2000 ms on this thread's Looper, and the activity stays registered
        // until the runnable runs.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (EventBus.getDefault().isRegistered(SplashActivity.this))
                    EventBus.getDefault().unregister(SplashActivity.this);

                hideSpinner();

                // The fromNotification flag comes from the launching intent's extras and counts as
                // false when absent. When it is set, the dashboard receives it as a string.
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("fromNotification")) {
                    mNavigator.goToDashboard("fromNotification");
                } else {
                    mNavigator.goToDashboard();
                }
                finish();
            }
        };

        handler.postDelayed(runnable, 2000);
    }

    public void openLoginContainerWithDelay() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InitialScreens.get(SplashActivity.this).startFlow(SplashActivity.this);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    @Subscribe
    public void forceLogout(LogoutEvent event) {
        // A LogoutEvent first tries to refresh the token. On success, master data is requested
        // with the application context. On failure, the saved login is cleared and the login flow
        // opens.
        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
            @Override
            public void onSuccess() {
                MainApplication.getInstance().getDiRepositoryComponent().repository().getMasterData(MainApplication.getInstance().getApplicationContext());
            }

            @Override
            public void onFail() {
                startLoginContainer();
            }
        });
    }

    /**
     * clears the saved login data and opens the login flow
     */
    private void startLoginContainer() {
        // Only the token, locale and credentials are cleared; the stored access token, refresh
        // token and market stay. The empty token alone is enough to send the next onCreate to
        // login.
        AppSettings.saveToken("", this, false);
        AppSettings.saveLocale("", this);
        AppSettings.saveCredentialsModel(null, this);
        openLoginContainerWithDelay();
    }


    /* PROGRESS DIALOG METHODS */

    public void showSpinner(final Activity activity) {
        // A null or finishing activity gets no spinner. BadTokenException covers a window that
        // goes away between this check and the show.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (spinner == null) spinner = new SpinnerDialog(activity);
                    try {
                        spinner.show();
                    } catch (WindowManager.BadTokenException ignored) {

                    }
                }
            });
        }
    }

    public void hideSpinner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is cleared only after a dismiss that does not throw, so a failed
                // dismiss leaves the old dialog in place for the next call.
                if (spinner != null) try {
                    spinner.dismiss();
                    spinner = null;
                } catch (WindowManager.BadTokenException | IllegalArgumentException ignored) {
                }
            }
        });
    }

    @Subscribe
    public void restartEvent(RestartEvent event) {
        // Ignored while this activity is finishing. A restarting splash stops listening, so the
        // failure event of the request that could not refresh does not open the dashboard.
        if (!isFinishing()) {
            EventBus.getDefault().unregister(this);
            if (mNavigator != null) {
                mNavigator.restartAppAndLogout();
            }
        }
    }
}
