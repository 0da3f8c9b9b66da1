/*
 * Drives the app's start through StandInLoginFlow and checks what the login library does first. It
 * fetches a client token and opens market selection over a still background. When no client token
 * can be had, it shows an error dialog whose buttons close it or try again. setUp launches the app
 * from its launcher, so SplashActivity is the host. tearDown stops the app and resets the Rx
 * scheduler hooks so that each test starts from a new process state.
 */
package com.tallavia.initialscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.fragment.MarketSelectionFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class InitialScreensFlowTest {

    private StandInLoginFlow flow;

    @Before
    public void setUp() throws Exception {
        // With no argument, SplashActivity is the host, and its delayed start only runs once
        // startFlow idles the main looper.
        flow = StandInLoginFlow.setUp();
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    @Test
    public void theStartGetsAClientTokenAndTheMarketsAndOpensMarketSelectionOverTheBackground() {
        InitialActivity activity = flow.startFlow();

        // Exactly one client-credentials token request is expected: the valid session token came
        // from it, and opening market selection asked for no second one.
        assertTrue(InitialScreens.get().sessionManager.getAccessToken().isValid());
        assertEquals(1, flow.server.requestCount("identity/connect/token"));
        assertTrue(StandInLoginFlow.shown(activity) instanceof MarketSelectionFragment);
        // With a background resource in the config, the image view shows and the video view stays
        // gone.
        View image = activity.findViewById(R.id.iv_background_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_background_video).getVisibility());
    }

    @Test
    public void theErrorDialogTriesAgainAndCloses() throws Exception {
        // The server does not know the app's client for a while: no client token.
        State.Client client = flow.server.state().client("YOUR_CLIENT_ID");
        // Removing the client from the server's state makes the client-credentials request fail;
        // the same object is kept so it can be added back below.
        flow.server.state().clients.remove(client);
        // One second of main-looper time lets SplashActivity's delayed start run and end in the
        // error dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(flow.host.getString(R.string.error_unable_to_connect_internet), StandInLoginFlow.dialogMessage());

        // Closed: SplashActivity's onError leaves the start where it is.
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The negative button only dismisses the dialog, and the host starts nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(flow.host).getNextStartedActivity());

        // Started again from the launcher: trying again fails until the server knows the client.
        Activity splash = flow.app.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A retry while the client is still missing fails again: the same message shows and no
        // activity is started.
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(splash.getString(R.string.error_unable_to_connect_internet), StandInLoginFlow.dialogMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // With the client restored, the next retry gets the token and the splash starts
        // InitialActivity.
        flow.server.state().clients.add(client);
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(InitialActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
