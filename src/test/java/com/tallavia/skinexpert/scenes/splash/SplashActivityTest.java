package com.tallavia.skinexpert.scenes.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.tallavia.skinexpert.AppFlow;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.utils.AppSettings;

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

    @Test
    public void firstStartLogsInLoadsMasterDataAndOpensTheDashboard() throws Exception {
        flow.logIn("cz", "1000001", "Heslo123");
        flow.await(DashboardActivity.class, 15000);

        assertFalse(AppSettings.getToken(flow.app).isEmpty());
        assertEquals("1000001", AppSettings.getCredentialModel(flow.app).loginString);
        assertNotNull(AppSettings.getRefreshToken(flow.app));
        assertEquals("cz", AppSettings.getSelectedMarket(flow.app).getMarketId());
        Realm realm = Realm.getInstance(MainApplication.getInstance().getRealmConfig());
        assertFalse(realm.where(Client.class).findAll().isEmpty());
    }
}
