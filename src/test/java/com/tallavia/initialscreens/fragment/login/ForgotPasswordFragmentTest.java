/*
 * Checks password recovery, reached from the login screen, for two kinds of market. For se, the
 * typed number is sent a recovery message and the flow returns to login. For cz, a temporary
 * password goes to the account of the typed e-mail and SetPasswordECFragment follows. The
 * requested user name then comes back into an empty field until 24 hours have passed. Sent
 * messages are read from the outbox in the server's state.
 */
package com.tallavia.initialscreens.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.libs.translations.Translator;
import com.tallavia.initialscreens.util.Constants;
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordFragmentTest {

    private StandInLoginFlow flow;
    private InitialActivity activity;

    @Before
    public void setUp() throws Exception {
        flow = StandInLoginFlow.setUp();
        // With the first start marked done, market selection opens login instead of onboarding.
        AllTimePreferencesManager.INSTANCE.setFirstStart(flow.host, false);
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    /** From the login screen, with the user name typed there. */
    private void openForgotPassword(String typed) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_user)).setText(typed);
        // The forgot-password link is the first visible TextView in the login fragment whose text
        // starts with the given prefix.
        StandInLoginFlow.tap(StandInLoginFlow.visible(activity.findViewById(R.id.fragment_login), TextView.class, "» "));
        assertTrue(StandInLoginFlow.shown(activity) instanceof ForgotPasswordFragment);
    }

    private void send() throws InterruptedException {
        // The send button is the first visible Button in whichever fragment is shown at the time.
        StandInLoginFlow.tap(StandInLoginFlow.visible(StandInLoginFlow.shown(activity).getView(), Button.class, null));
    }

    private String userField() {
        return ((EditText) activity.findViewById(R.id.et_user)).getText().toString();
    }

    private State.Message lastMessage() {
        // The last outbox entry is the message from the latest request; an empty outbox makes get
        // throw.
        return flow.server.state().outbox.get(flow.server.state().outbox.size() - 1);
    }

    @Test
    public void eShopMarketSendsRecoveryForTheTypedNumberAndReturnsToLogin() throws Exception {
        activity = flow.startWithMarket("se");
        openForgotPassword("2000001");
        // The number typed on login is carried into the recovery screen's field.
        assertEquals("2000001", userField());

        send();

        assertEquals("2000001", lastMessage().login);
        assertEquals(Translator.get().getString(R.string.txt_alert_forgot_checkinbox), StandInLoginFlow.dialogMessage());
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(StandInLoginFlow.shown(activity) instanceof LoginFragment);
    }

    @Test
    public void ecommerceMarketSendsATemporaryPasswordAndRemembersTheUserFor24Hours() throws Exception {
        activity = flow.startWithMarket("cz");
        openForgotPassword("jana.novakova@example.cz");

        send();

        // Sent to the account of that e-mail.
        assertEquals("1000001", lastMessage().login);
        // The cz path sends a temporary password rather than a recovery link.
        assertTrue(lastMessage().text.startsWith("Your temporary password: "));
        assertEquals("Zkontrolujte svou e-mailovou schránku.", StandInLoginFlow.dialogMessage());
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(StandInLoginFlow.shown(activity) instanceof SetPasswordECFragment);

        // Back at login, with nothing typed: the user name of the request comes back.
        activity.onBackPressed();
        activity.onBackPressed();
        StandInLoginFlow.idle();
        // Opening recovery with an empty field refills it with the user name kept from the
        // request.
        openForgotPassword("");
        assertEquals("jana.novakova@example.cz", userField());

        // A day later it is forgotten.
        activity.getSharedPreferences(Constants.PREF_FILE, Context.MODE_PRIVATE).edit()
                .putLong("pref_reset_password_date", System.currentTimeMillis() - 24 * 60 * 60 * 1000L - 1).commit();
        // With the stored date moved one millisecond past 24 hours, back at login and recovery
        // again with nothing typed leave the field empty.
        activity.onBackPressed();
        StandInLoginFlow.idle();
        openForgotPassword("");
        assertEquals("", userField());
    }
}
