package com.tallavia.initialscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import android.view.View;

import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.fragment.MarketSelectionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class InitialScreensFlowTest {

    private StandInLoginFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = StandInLoginFlow.setUp();
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    @Test
    public void startFlowGetsAClientTokenAndTheMarketsAndOpensMarketSelectionOverTheBackground() {
        InitialActivity activity = flow.startFlow();

        assertTrue(InitialScreens.get().sessionManager.getAccessToken().isValid());
        assertEquals(1, flow.server.requestCount("identity/connect/token"));
        assertTrue(StandInLoginFlow.shown(activity) instanceof MarketSelectionFragment);
        View image = activity.findViewById(R.id.iv_background_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_background_video).getVisibility());
    }

    @Test
    public void theErrorDialogTriesAgainAndCloses() {
        // The server does not know the app's client for a while: no client token.
        State.Client client = flow.server.state().client("YOUR_CLIENT_ID");
        flow.server.state().clients.remove(client);
        InitialScreens.get(flow.host).startFlow(flow.listener);
        StandInLoginFlow.idle();
        assertEquals(flow.host.getString(R.string.error_unable_to_connect_internet), StandInLoginFlow.dialogMessage());

        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(flow.host.getString(R.string.error_unable_to_connect_internet), StandInLoginFlow.dialogMessage());
        assertNull(shadowOf(flow.host).getNextStartedActivity());

        flow.server.state().clients.add(client);
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(InitialActivity.class.getName(), shadowOf(flow.host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, flow.listener.errors);

        flow.server.state().clients.remove(client);
        InitialScreens.get(flow.host).startFlow(flow.listener);
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, flow.listener.errors);
    }
}
