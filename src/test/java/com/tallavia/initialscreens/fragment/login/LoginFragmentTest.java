/*
 * Checks the login screen inside the launched app. A first-start login from onboarding hands the
 * credentials to SplashActivity. Empty, short and wrong input each get their own message, and a
 * success reported without a refresh token is also covered. logIn types both fields and taps the
 * login fragment's first visible Button. label reads a string through Translator, so the expected
 * messages follow the market's downloaded labels. Credentials, token and market are read back
 * through AppSettings on the host.
 */
package com.tallavia.initialscreens.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel;
import com.tallavia.initialscreens.libs.translations.Translator;
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager;
import com.tallavia.skinexpert.scenes.splash.SplashActivity;
import com.tallavia.skinexpert.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private StandInLoginFlow flow;
    private InitialActivity activity;

    @Before
    public void setUp() throws Exception {
        flow = StandInLoginFlow.setUp();
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    private void logIn(String user, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_user)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // tap sleeps past the click throttle, so repeated logIn calls within one test each
        // register as a click.
        StandInLoginFlow.tap(StandInLoginFlow.visible(activity.findViewById(R.id.fragment_login), Button.class, null));
    }

    private static String label(int id) {
        // Read through Translator, so the text is the one downloaded for the selected market, not
        // the app's resource.
        return Translator.get().getString(id);
    }

    @Test
    public void theFirstStartLogsInFromOnboardingAndReachesSplashActivity() throws Exception {
        activity = flow.startWithMarket("se");
        // The field labels shown come from the se market's labels.
        StandInLoginFlow.tap(activity.findViewById(R.id.ll_onboarding_go_to_login));
        assertEquals("Konsultnummer", ((TextView) activity.findViewById(R.id.tw_consultant_number)).getText().toString());
        assertEquals("Lösenord", ((TextView) activity.findViewById(R.id.tw_password)).getText().toString());

        logIn("2000001", "Losen123");

        // SplashActivity.onSuccess stored the credentials; the login ended the first start.
        CredentialsModel stored = AppSettings.getCredentialModel(flow.host);
        assertEquals("2000001", stored.loginString);
        // The stored credentials carry the profile the server returned for the number, and the
        // selected market is stored apart from them.
        assertEquals("Anna", stored.profile.getFirstName());
        assertEquals("se", AppSettings.getSelectedMarket(flow.host).getMarketId());
        assertFalse(AllTimePreferencesManager.INSTANCE.isFirstStart(activity));
    }

    @Test
    public void emptyFieldsShortAndWrongPasswordsShowTheirMessages() throws Exception {
        // Not the first start: market selection leads straight to login.
        AllTimePreferencesManager.INSTANCE.setFirstStart(flow.host, false);
        activity = flow.startWithMarket("se");
        assertTrue(StandInLoginFlow.shown(activity) instanceof LoginFragment);

        // Each rejected input shows its own toast, read as the latest one: an empty number, then
        // an empty password, then a two-character password.
        logIn("", "Losen123");
        assertEquals(label(R.string.error_alert_consultant_number), ShadowToast.getTextOfLatestToast());

        logIn("2000001", "");
        assertEquals(label(R.string.error_alert_password), ShadowToast.getTextOfLatestToast());

        logIn("2000001", "ab");
        assertEquals(label(R.string.error_alert_password2), ShadowToast.getTextOfLatestToast());

        // A password the server refuses gives the server's message in Swedish, and no credentials
        // are stored.
        logIn("2000001", "wrong");
        assertEquals("Fel inloggningsuppgifter.", ShadowToast.getTextOfLatestToast());
        assertNull(AppSettings.getCredentialModel(flow.host));
    }

    @Test
    public void aLoginWithoutARefreshTokenKeepsTheAccessTokenItGave() throws Exception {
        activity = flow.startWithMarket("se");
        // The client token held by the session is passed in as the access token of the reported
        // login.
        AccessToken token = InitialScreens.get().sessionManager.getAccessToken();

        // As the web login's sales path reports a login without its token flow.
        ((SplashActivity) flow.host).onSuccess(token, null, new CredentialsModel("2000001", null, "se"), activity);

        // With a null refresh token, the stored token must still be the access token handed to
        // onSuccess.
        assertEquals(token.getAccessToken(), AppSettings.getToken(flow.host));
    }
}
