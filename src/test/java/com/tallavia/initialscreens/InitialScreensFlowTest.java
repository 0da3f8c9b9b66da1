package com.tallavia.initialscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.fragment.MarketSelectionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
