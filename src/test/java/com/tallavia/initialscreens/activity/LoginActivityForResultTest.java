/*
 * Checks logging in for a result. A DummyActivity host, set up with the app's config unchanged,
 * asks InitialScreens to start LoginActivityForResult for the se market. The test then builds that
 * activity from the intent the host recorded. A valid login must finish it with RESULT_OK and an
 * intent that getDataFromIntent turns back into tokens and credentials. Back must finish it with
 * RESULT_CANCELED.
 */
package com.tallavia.initialscreens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.domain.LoginDataResult;
import com.tallavia.initialscreens.fragment.login.LoginFragment;
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityForResultTest {

    /**
     * Any request code works; the recorded start is checked to carry this one.
     */
    private static final int REQUEST = 42;

    private StandInLoginFlow flow;
    private LoginActivityForResult activity;

    @Before
    public void setUp() throws Exception {
        // The app never logs in for a result: a host with the app's config does.
        flow = StandInLoginFlow.setUp(config -> config);
        // The se market is taken from the library's own market list, so the login request carries
        // the object the library returns.
        MarketItem sweden = null;
        for (MarketItem market : InitialScreens.get().getBackendLibrary().getAllMarkets().blockingGet()) {
            if (market.getMarketId().equals("se")) {
                sweden = market;
            }
        }
        InitialScreens.get().startLoginActivityForResult(sweden, flow.host, REQUEST);
        // Robolectric records the start instead of running it, so the activity is built by hand
        // from the recorded intent and brought to resumed with setup().
        ShadowActivity.IntentForResult started = shadowOf(flow.host).getNextStartedActivityForResult();
        assertEquals(REQUEST, started.requestCode);
        activity = Robolectric.buildActivity(LoginActivityForResult.class, started.intent).setup().get();
        assertTrue(StandInLoginFlow.shown(activity) instanceof LoginFragment);
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    @Test
    public void aLoginReturnsOkWithTheTokensGetDataFromIntentReads() throws Exception {
        ((EditText) activity.findViewById(R.id.et_user)).setText("2000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("Losen123");
        // The login button is the first visible Button in the login fragment; tap waits past the
        // click throttle before clicking.
        StandInLoginFlow.tap(StandInLoginFlow.visible(activity.findViewById(R.id.fragment_login), Button.class, null));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result must round-trip through getDataFromIntent: a valid access token, a refresh
        // token string, and credentials with the typed number and se as tenant.
        LoginDataResult data = InitialScreens.get().getDataFromIntent(shadowOf(activity).getResultIntent());
        assertTrue(data.getAccessToken().isValid());
        assertNotNull(data.getRefreshToken().getRefreshToken());
        assertEquals("2000001", data.getCredentialsModel().loginString);
        assertEquals("se", data.getCredentialsModel().tenant);
    }

    @Test
    public void backCancels() {
        // Back before any login finishes the activity with RESULT_CANCELED.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
