/*
 * Checks market selection with the device locale set to Swedish in Sweden, first through the
 * continue button for the device's country and then through the expanded list. Each pick must set
 * the session's market and load that market's labels into Translator. It must also read the market
 * settings as part of the selection, then open onboarding. pickTheFirstListedMarket opens the list
 * and clicks its first row, which here is the Czech market.
 */
package com.tallavia.initialscreens.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.libs.translations.Translator;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MarketSelectionFragmentTest {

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
    @Config(qualifiers = "sv-rSE")
    public void continueInTheDevicesCountryDownloadsItsLabelsAndReadsItsSettings() {
        InitialActivity activity = flow.startFlow();
        // Under the sv-rSE qualifiers the first select-country button offers the device's country,
        // and the full list stays hidden.
        Button continueIn = activity.findViewById(R.id.btn_market_selection_select_country_1);
        assertEquals(View.GONE, activity.findViewById(R.id.rv_market_selection).getVisibility());

        continueIn.performClick();
        StandInLoginFlow.idle();

        // Both the session market and the sign-in label follow the pick; the label comes from the
        // downloaded Swedish labels.
        assertEquals("se", InitialScreens.get().sessionManager.getMarketItem().getMarketId());
        assertEquals("Logga in", Translator.get().getString(R.string.lbl_sign_in));
        // The settings were read with the selection: asking for them again requests nothing.
        int settingsRequests = flow.server.requestCount("MarketData");
        assertFalse(InitialScreens.get().getMarketSettings().blockingGet().getAnonymousAccessEnabled());
        assertEquals(settingsRequests, flow.server.requestCount("MarketData"));
        // First start with onboarding pages configured: onboarding comes next.
        assertTrue(StandInLoginFlow.shown(activity) instanceof OnboardingFragment);

        // Back to the selection, the Czech market is picked while its settings answer is broken,
        // and retried once it is mended: the Czech settings come, not the Swedish ones kept.
        activity.findViewById(R.id.im_onboarding_back).performClick();
        // The Czech settings are changed in place in the server's state: an object under
        // aa_enabled spoils the first answer, and a boolean restores it before the retry.
        JsonObject czSettings = flow.server.state().market("cz").settings;
        czSettings.add("aa_enabled", new JsonObject());
        pickTheFirstListedMarket(activity);
        czSettings.addProperty("aa_enabled", true);
        // The positive button of the error dialog retries the pick against the mended answer.
        StandInLoginFlow.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("cz", InitialScreens.get().sessionManager.getMarketItem().getMarketId());
        // True here shows the settings came from cz, since the Swedish settings read earlier had
        // it false.
        assertTrue(InitialScreens.get().getMarketSettings().blockingGet().getAnonymousAccessEnabled());
    }

    @Test
    @Config(qualifiers = "sv-rSE")
    public void aMarketPickedFromTheExpandedList() {
        InitialActivity activity = flow.startFlow();
        View czRow = pickTheFirstListedMarket(activity);
        assertEquals("Česká republika",
                ((TextView) czRow.findViewById(R.id.item_country_row_text)).getText().toString());

        assertEquals("cz", InitialScreens.get().sessionManager.getMarketItem().getMarketId());
        // The Czech labels have replaced the Swedish ones.
        assertEquals("Přihlásit se", Translator.get().getString(R.string.lbl_sign_in));
        assertTrue(InitialScreens.get().getMarketSettings().blockingGet().getAnonymousAccessEnabled());
        assertTrue(StandInLoginFlow.shown(activity) instanceof OnboardingFragment);
    }

    /** Opens the market list and taps its first row; returns the row. */
    private static View pickTheFirstListedMarket(InitialActivity activity) {
        // Idles before the click so the screen is settled, then idles again, plus one second of
        // main-looper time for any delayed showing of the list.
        StandInLoginFlow.idle();
        activity.findViewById(R.id.tv_market_selection_show_more).performClick();
        StandInLoginFlow.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.rv_market_selection);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list is measured and laid out at a phone size so that it creates its view holders;
        // without a layout pass, position 0 has no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        StandInLoginFlow.idle();
        return row;
    }
}
