/*
 * Drives the login screens under Robolectric through the forgot-password path of the "cz" market:
 * the forgot link on the login fragment, a confirmed dialog, then SetPasswordECFragment with the
 * temporary password the server put in its outbox, a new password typed twice, and a fresh login
 * with that password. StandInLoginFlow holds the server, the host context and the activity, and
 * setUp and tearDown open and close one flow for each test.
 */
package com.tallavia.initialscreens.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager;
import com.tallavia.skinexpert.utils.AppSettings;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordECFragmentTest {

    private StandInLoginFlow flow;
    private InitialActivity activity;

    @Before
    public void setUp() throws Exception {
        flow = StandInLoginFlow.setUp();
        // Stored before startWithMarket launches the activity, so the flag is already false when
        // the activity starts.
        AllTimePreferencesManager.INSTANCE.setFirstStart(flow.host, false);
        activity = flow.startWithMarket("cz");
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private void tapButton() throws InterruptedException {
        // Taps the Button that StandInLoginFlow.visible finds in the view of the fragment shown at
        // that moment, passing null where the link lookup passes a text.
        StandInLoginFlow.tap(StandInLoginFlow.visible(StandInLoginFlow.shown(activity).getView(), Button.class, null));
    }

    @Test
    public void theTemporaryPasswordFromTheForgotStepSetsANewOneThatLogsIn() throws Exception {
        type(R.id.et_user, "jana.novakova@example.cz");
        // Opens the forgot step by the link's text "» " inside the login fragment, once the e-mail
        // address is in the user field.
        StandInLoginFlow.tap(StandInLoginFlow.visible(activity.findViewById(R.id.fragment_login), TextView.class, "» "));
        tapButton();
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(StandInLoginFlow.shown(activity) instanceof SetPasswordECFragment);
        List<State.Message> outbox = flow.server.state().outbox;
        // The newest outbox message holds the temporary password, and removing its fixed prefix
        // leaves the bare password to type.
        String temporary = outbox.get(outbox.size() - 1).text.replace("Your temporary password: ", "");

        type(R.id.et_temp_password, temporary);
        type(R.id.et_new_password, "NoveHeslo456");
        type(R.id.et_confirm_password, "NoveHeslo456");
        tapButton();

        assertEquals("Heslo bylo změněno.", StandInLoginFlow.dialogMessage());
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(StandInLoginFlow.shown(activity) instanceof LoginFragment);
        // Logs in with the consultant number rather than the e-mail address given for the reset,
        // so the reset must have changed that account's password.
        type(R.id.et_user, "1000001");
        type(R.id.et_password, "NoveHeslo456");
        StandInLoginFlow.tap(StandInLoginFlow.visible(activity.findViewById(R.id.fragment_login), Button.class, null));
        // A successful login stores the credentials, so the stored loginString is the number that
        // was typed.
        assertEquals("1000001", AppSettings.getCredentialModel(flow.host).loginString);
    }
}
