/*
 * Runs the app's session jobs end to end against the test server that AppFlow.prepare starts, with
 * a fresh one for each test that tearDown stops again. One test feeds a push message to the
 * messaging service and follows its notification back into the dashboard. Another registers a new
 * push token and checks that logging out removes it from both the server and the settings. The
 * last two log in, make the server stop honouring the access token once master data is stored, and
 * check what the dashboard's first call does: it refreshes and retries once, or, when the refresh
 * is refused, it clears the local data and reopens the login flow.
 */
package com.tallavia.skinexpert.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.skinexpert.AppFlow;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.source.firebase.ORFirebaseMessagingService;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.ui.bottomNavigation.ORBottomNavigation;
import com.tallavia.skinexpert.utils.AppSettings;

import io.realm.Realm;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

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
    public void pushMessageShowsANotificationWhoseTapOpensTheClientList() throws Exception {
        DashboardActivity first = flow.toDashboard();
        // The title comes under a notification key and the body under a plain data key; the
        // assertions below show that both end up on the posted notification.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        push.putExtra("gcm.notification.title", "Follow-up");
        push.putExtra("body", "Call your client today");
        // startCommand hands the intent to the service the way the system delivers a push; the
        // notification is posted with id 0, which the next lines read.
        Robolectric.buildService(ORFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Follow-up", shadowOf(notification).getContentTitle().toString());
        assertEquals("Call your client today", shadowOf(notification).getContentText().toString());
        // Sending the notification's pending intent acts as the user's tap. It must open a new
        // dashboard rather than bring back the first one, so the wait compares instances.
        notification.contentIntent.send();
        Activity dashboard = flow.await(a -> a instanceof DashboardActivity && a != first, 15000, "dashboard from the notification");

        ORBottomNavigation tabs = dashboard.findViewById(R.id.bottom_navigation);
        // Tab 1 is the client list, which the tap selects; the visibility check confirms that the
        // list's fragment shows, not only that the tab is marked.
        assertEquals(1, tabs.getSelectedItem());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.clientlist_fragment_container).getVisibility());
        // The user goes back to the consultations tab; coming back to the dashboard keeps it.
        tabs.selectLeftTab();
        // Pausing and resuming the same dashboard must not apply the notification's tab again over
        // the user's later choice.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(dashboard);
        assertEquals(0, tabs.getSelectedItem());
    }

    @Test
    public void newPushTokenRegistersAndLogoutUnregistersIt() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        String token = FirebaseInstanceId.getInstance().getToken();
        // onNewToken is called on a service instance that was never created; the run gives its
        // registration request time to reach the server.
        Robolectric.buildService(ORFirebaseMessagingService.class).get().onNewToken(token);
        flow.run(1500);

        // This same list is checked again after logout, so the server's removal of the
        // registration must show in it.
        List<JsonObject> registrations = flow.server.state().pushRegistrations;
        assertEquals(1, registrations.size());
        assertEquals(token, registrations.get(0).get("DeviceToken").getAsString());
        assertEquals(AppSettings.getConsultantId(flow.app), registrations.get(0).get("UserId").getAsString());
        // The registration id returned by the server is kept in the app settings; logout sets it
        // back to an empty string.
        assertEquals(registrations.get(0).get("RegistrationId").getAsString(), AppSettings.getRegistrationId(flow.app));

        // The menu is opened before the logout item is chosen, in the order of a user's taps; the
        // item arrives as a context-menu selection.
        dashboard.findViewById(R.id.action_menu_button).performClick();
        dashboard.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(R.id.action_log_out));
        flow.await(InitialActivity.class, 10000);
        assertTrue(registrations.isEmpty());
        assertEquals("", AppSettings.getRegistrationId(flow.app));
        // Logging out also finishes the dashboard while the login flow opens.
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void callWithAnExpiredTokenRefreshesAndIsRetriedOnce() throws Exception {
        expireTokensBeforeTheDashboard();
        String accessToken = AppSettings.getToken(flow.app);
        String refreshToken = AppSettings.getRefreshToken(flow.app).getRefreshToken();
        // Counted after login, so the checks below measure only the refreshes that come after the
        // access token expires.
        int tokenRequests = flow.server.requestCount("connect/token");

        // The dashboard's first call, the consultant's KPI, gets 401.
        DashboardActivity dashboard = flow.await(DashboardActivity.class, 10000);
        flow.run(3000);

        // Two KPI requests: the first is rejected with 401 and the second is the single retry
        // after the refresh. A second retry would make three.
        assertEquals(2, flow.server.requestCount("consultant/kpi"));
        // Exactly one refresh, and both the access token and the refresh token are replaced in the
        // settings.
        assertEquals(tokenRequests + 1, flow.server.requestCount("connect/token"));
        assertNotEquals(accessToken, AppSettings.getToken(flow.app));
        assertNotEquals(refreshToken, AppSettings.getRefreshToken(flow.app).getRefreshToken());
        // The dashboard stays open, so the 401 never turned into a logout.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void failedRefreshWipesTheStoreAndOpensTheLogin() throws Exception {
        expireTokensBeforeTheDashboard();
        // The server's state is shared with the threads that answer requests, so it is changed
        // under its lock.
        synchronized (flow.server.state()) {
            // A terminated user makes the server refuse the refresh that the next 401 triggers.
            flow.server.state().user(flow.server.state().market("cz"), "1000001").status = State.TERMINATED;
        }

        // The dashboard's first call gets 401 and the refresh is refused: the login flow opens again.
        Activity login = flow.shown;
        // The login activity shown now is excluded, so the wait ends only on a newly opened one.
        flow.await(a -> a instanceof InitialActivity && a != login, 15000, "the login flow again");

        // A single KPI request: with the refresh refused, the call is not retried.
        assertEquals(1, flow.server.requestCount("consultant/kpi"));
        // A refused refresh clears the stored clients, the access token, the credentials and the
        // consultant id together.
        assertTrue(Realm.getInstance(MainApplication.getInstance().getRealmConfig()).where(Client.class).findAll().isEmpty());
        assertEquals("", AppSettings.getToken(flow.app));
        assertNull(AppSettings.getCredentialModel(flow.app));
        assertNull(AppSettings.getConsultantId(flow.app));
    }

    /** Logs in; once the master data is stored, the server stops honouring the access token. */
    private void expireTokensBeforeTheDashboard() throws Exception {
        flow.logIn("cz", "1000001", "Heslo123");
        // A set consultant id is taken as the sign that master data is stored. The tokens expire
        // only after that, so the dashboard's first call is the first to meet a 401.
        flow.await(a -> AppSettings.getConsultantId(flow.app) != null, 20000, "master data");
        flow.server.expireAccessTokens();
    }
}
