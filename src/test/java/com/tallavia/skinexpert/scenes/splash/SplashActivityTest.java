/*
 * Checks the startup path through SplashActivity with AppFlow. A first start logs in, stores
 * credentials and master data, and ends on the dashboard. Later starts find a stored token
 * instead. loggedInBefore sets up such a start: it finishes a first session and empties Realm,
 * while AppSettings keep the token. The server's request counts then show whether master data was
 * fetched, and Realm shows what was stored.
 */
package com.tallavia.skinexpert.scenes.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.skinexpert.AppFlow;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Consultant;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.Utils;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = AppFlow.prepare();
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    private Realm realm() {
        // Opens Realm with the app's own configuration, the store the app writes to.
        return Realm.getInstance(MainApplication.getInstance().getRealmConfig());
    }

    /** Logs in from the first start, then empties the store as a new process on a phone would find it. */
    private void loggedInBefore() throws Exception {
        // The first start logs in and opens the dashboard, which is then closed. Realm requires
        // deleteAll to run inside a transaction.
        flow.toDashboard().finish();
        Realm realm = realm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void firstStartLogsInLoadsMasterDataAndOpensTheDashboard() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();

        assertFalse(AppSettings.getToken(flow.app).isEmpty());
        assertEquals("1000001", AppSettings.getCredentialModel(flow.app).loginString);
        assertNotNull(AppSettings.getRefreshToken(flow.app));
        assertEquals("cz", AppSettings.getSelectedMarket(flow.app).getMarketId());
        assertEquals("cs-CZ", AppSettings.getLocale(flow.app));
        // Master data: the consultant with clients, the products map stored inverted, the labels.
        assertEquals("5000001", AppSettings.getConsultantId(flow.app));
        assertEquals(1, realm().where(Consultant.class).findAll().size());
        assertFalse(realm().where(Client.class).findAll().isEmpty());
        assertEquals("Dry50", AppSettings.getProductId("30001", null, flow.app));
        // Labels from master data override the string resources: db_title reads Konzultace both
        // through Utils.getString and on the dashboard's title view.
        assertEquals("Konzultace", Utils.getString(flow.app, R.string.db_title));
        assertEquals("Konzultace", ((TextView) dashboard.findViewById(R.id.consultations_title)).getText().toString());
    }

    @Test
    public void aStoredTokenLoadsMasterDataAndOpensTheDashboardWithoutLogin() throws Exception {
        loggedInBefore();

        flow.launch();
        // Either screen ends the wait, so a start that goes to login fails on the class check
        // below instead of timing out.
        flow.await(activity -> activity instanceof DashboardActivity || activity instanceof InitialActivity, 20000, "a screen");

        assertEquals(DashboardActivity.class, flow.shown.getClass());
        // Two master data requests: one from the first start in loggedInBefore and one from this
        // start.
        assertEquals(2, flow.server.requestCount("masterdata"));
        assertFalse(realm().where(Client.class).findAll().isEmpty());
    }

    @Test
    public void aMasterDataFailureStillOpensTheDashboardWithWhatIsStored() throws Exception {
        loggedInBefore();
        flow.server.stop();

        flow.launch();
        flow.await(DashboardActivity.class, 20000);

        // With the server stopped, the count stays at the first start's single request, and the
        // dashboard opens on the Realm that loggedInBefore left empty.
        assertEquals(1, flow.server.requestCount("masterdata"));
        assertEquals(0, realm().where(Client.class).findAll().size());
    }
}
