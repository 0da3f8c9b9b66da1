package com.tallavia.initialscreens.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.libs.translations.Translator;
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager;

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
        // Not the first start: market selection leads straight to login.
        AllTimePreferencesManager.INSTANCE.setFirstStart(flow.host, false);
        activity = flow.startWithMarket("se");
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    private void logIn(String user, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_user)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        StandInLoginFlow.tap(StandInLoginFlow.visible(activity.findViewById(R.id.fragment_login), Button.class, null));
    }

    private static String label(int id) {
        return Translator.get().getString(id);
    }

    @Test
    public void consultantNumberAndPasswordReachTheAppsListener() throws Exception {
        assertTrue(StandInLoginFlow.shown(activity) instanceof LoginFragment);
        assertEquals("Konsultnummer", ((TextView) activity.findViewById(R.id.tw_consultant_number)).getText().toString());
        assertEquals("Lösenord", ((TextView) activity.findViewById(R.id.tw_password)).getText().toString());

        logIn("2000001", "Losen123");

        assertEquals(1, flow.listener.successes);
        assertTrue(flow.listener.accessToken.isValid());
        assertNotNull(flow.listener.refreshToken.getRefreshToken());
        assertEquals("2000001", flow.listener.credentials.loginString);
        assertEquals("Anna", flow.listener.credentials.profile.getFirstName());
        // A login ends the first start.
        assertFalse(AllTimePreferencesManager.INSTANCE.isFirstStart(activity));
    }

    @Test
    public void emptyFieldsShortAndWrongPasswordsShowTheirMessages() throws Exception {
        logIn("", "Losen123");
        assertEquals(label(R.string.error_alert_consultant_number), ShadowToast.getTextOfLatestToast());

        logIn("2000001", "");
        assertEquals(label(R.string.error_alert_password), ShadowToast.getTextOfLatestToast());

        logIn("2000001", "ab");
        assertEquals(label(R.string.error_alert_password2), ShadowToast.getTextOfLatestToast());

        logIn("2000001", "wrong");
        assertEquals("Fel inloggningsuppgifter.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, flow.listener.successes);
    }
}
