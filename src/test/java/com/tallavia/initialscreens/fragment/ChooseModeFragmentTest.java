/*
 * Checks the choose-mode screen, which appears after market selection when the config shows
 * anonymous login and the picked market allows it. The guest button must hand the activity and
 * market to the listener set on InitialScreens, and sign-in must move on to onboarding.
 */
package com.tallavia.initialscreens.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.activity.InitialActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseModeFragmentTest {

    private StandInLoginFlow flow;
    private InitialActivity activity;
    /**
     * Market ids the anonymous listener received, in call order.
     */
    private final List<String> guestMarkets = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        flow = StandInLoginFlow.setUp(config -> config.setAnonymousLoginShown(true));
        InitialScreens.get().setAnonymousListener((guestActivity, market) -> {
            // The listener must receive the very InitialActivity the test holds.
            assertSame(activity, guestActivity);
            guestMarkets.add(market.getMarketId());
        });
        // The Czech market allows anonymous access.
        activity = flow.startWithMarket("cz");
        assertTrue(StandInLoginFlow.shown(activity) instanceof ChooseModeFragment);
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    @Test
    public void guestCallsTheAnonymousListenerAndSignInGoesToOnboarding() throws Exception {
        StandInLoginFlow.tap(activity.findViewById(R.id.btn_choose_mode_guest));
        // Exactly one guest call, for cz.
        assertEquals(List.of("cz"), guestMarkets);

        StandInLoginFlow.tap(activity.findViewById(R.id.btn_choose_mode_signin));
        assertTrue(StandInLoginFlow.shown(activity) instanceof OnboardingFragment);
    }
}
