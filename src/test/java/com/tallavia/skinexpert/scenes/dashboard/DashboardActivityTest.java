/*
 * Drives DashboardActivity end to end through AppFlow. Each test prepares its own flow and opens
 * the dashboard with flow.toDashboard. Tests change the server data through flow.server.state(). A
 * change made before the dashboard opens arrives with the first load. A change made afterwards is
 * picked up after the process goes to the background and comes back. The helpers tap and choose
 * run the flow briefly after each click so the app can react, texts lays a list out before reading
 * its rows, and flow.await picks up the screens a tap opens.
 */
package com.tallavia.skinexpert.scenes.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.skinexpert.AppFlow;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileActivity;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreActivity;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireActivity;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.scenes.splash.SplashActivity;
import com.tallavia.skinexpert.ui.bottomNavigation.ORBottomNavigation;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.Utils;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.SkinData;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Holds the app, its server and the activity currently shown.
     */
    private AppFlow flow;

    @Before
    public void setUp() throws Exception {
        // Each test starts from its own prepared flow, which tearDown stops again.
        flow = AppFlow.prepare();
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void consultationsHomeShowsTheKpiAndOpenFollowUpsAndOpensTheClientsEvents() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();

        // The goal, the counts and the open follow-ups come from the server's initial data for the
        // logged-in consultant.
        assertEquals(Utils.getString(dashboard, R.string.db_goal) + ": 20", text(dashboard, R.id.goal_tv));
        assertEquals("5", text(dashboard, R.id.total_count_tv));
        assertEquals("1", text(dashboard, R.id.last_period_count_tv));
        PieChart chart = dashboard.findViewById(R.id.my_consultations_pie_chart);
        // The chart draws its center text instead of holding it in a TextView, so read() takes it
        // from the chart's private mCenterText field.
        assertEquals("2", read(chart, "mCenterText").toString());
        RecyclerView followUps = dashboard.findViewById(R.id.follow_up_recycler_view);
        assertEquals(Arrays.asList("Marie Horáková", "Lucie Černá"), texts(followUps, R.id.client_name_tv));

        // A follow-up row opens ClientProfileActivity for its client on page 1 of the ViewPager; a
        // row in the client list opens page 0.
        tap(followUps.getChildAt(0));
        ClientProfileActivity profile = flow.await(ClientProfileActivity.class, 5000);
        assertEquals(1, profile.getIntent().getIntExtra("client_id", 0));
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void followUpsBeyondFiveShowAllOrFiveOnTap() throws Exception {
        // Adds four clients to the first consultant, each with one event 30 to 33 days ahead. With
        // the two follow-ups already open, that makes six.
        SkinData.Consultant consultant = flow.server.state().skinExpert.consultants.get(0);
        for (int i = 0; i < 4; i++) {
            SkinData.Event event = new SkinData.Event();
            event.calendar_event_id = 100 + i;
            event.target_date = LocalDate.now().plusDays(30 + i).toString();
            consultant.client(flow.server.state().addSkinClient(consultant.customerId, "Eva", "No. " + i, "Dry50")).events.add(event);
        }
        DashboardActivity dashboard = flow.toDashboard();
        RecyclerView followUps = dashboard.findViewById(R.id.follow_up_recycler_view);
        TextView expand = dashboard.findViewById(R.id.expand_button);
        // Collapsed, the list stops at five rows and the button offers to show them all.
        assertEquals(5, texts(followUps, R.id.client_name_tv).size());
        assertEquals(Utils.getString(dashboard, R.string.db_show_all_follow_ups), expand.getText().toString());

        tap(expand);
        // Expanded, all six rows show and the button switches to show less; a second tap goes back
        // to five.
        assertEquals(6, texts(followUps, R.id.client_name_tv).size());
        assertEquals(Utils.getString(dashboard, R.string.db_show_less_follow_ups), expand.getText().toString());
        tap(expand);
        assertEquals(5, texts(followUps, R.id.client_name_tv).size());
    }

    @Test
    public void clientListShowsEveryClientSortsAndOpensTheResultTab() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        // The right button of the bottom navigation brings up the client list fragment.
        tap(dashboard.findViewById(R.id.bottom_nav_right_button));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.clientlist_fragment_container).getVisibility());

        RecyclerView list = dashboard.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("Tereza Veselá", "Lucie Černá", "Alena Marková", "Marie Horáková"),
                texts(list, R.id.client_name_tv));
        // Collects the visibility of each row's alert icon, in list order.
        List<Integer> alerts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            alerts.add(list.getChildAt(i).findViewById(R.id.alert_iv).getVisibility());
        }
        // Only Marie's next follow-up is overdue.
        assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE), alerts);
        // choose opens the sort button's menu and picks the newest-first entry.
        choose(dashboard.findViewById(R.id.sort_list_button), R.id.action_newest);
        assertEquals(Arrays.asList("Tereza Veselá", "Alena Marková", "Marie Horáková", "Lucie Černá"),
                texts(list, R.id.client_name_tv));
        choose(dashboard.findViewById(R.id.sort_list_button), R.id.action_a_z_sort);
        assertEquals(Arrays.asList("Alena Marková", "Lucie Černá", "Marie Horáková", "Tereza Veselá"),
                texts(list, R.id.client_name_tv));
        // The A to Z choice is saved in the app settings as az_order.
        assertEquals("az_order", AppSettings.getClientListFilter(flow.app));

        // After the A to Z sort, the fourth row is Tereza Veselá, whose profile opens as client 3
        // on page 0.
        tap(list.getChildAt(3));
        ClientProfileActivity profile = flow.await(ClientProfileActivity.class, 5000);
        assertEquals(3, profile.getIntent().getIntExtra("client_id", 0));
        assertEquals(0, ((ViewPager) profile.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void anEmptyClientListOffersTheFirstConsultation() throws Exception {
        // Clearing the consultant's clients on the server before the dashboard loads makes the
        // list arrive empty.
        flow.server.state().skinExpert.consultants.get(0).clients.clear();
        DashboardActivity dashboard = flow.toDashboard();
        tap(dashboard.findViewById(R.id.bottom_nav_right_button));

        // With no clients, the sort button is gone and the empty text shows, together with a
        // button that starts a questionnaire.
        assertEquals(View.GONE, dashboard.findViewById(R.id.sort_list_button).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.empty_tv).getVisibility());
        tap(dashboard.findViewById(R.id.start_consultation_button));
        flow.await(QuestionnaireActivity.class, 5000);
    }

    @Test
    public void newConsultationStartsEmptyAndASentResultIsConfirmedOnTheLeftTab() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        tap(dashboard.findViewById(R.id.bottom_nav_right_button));
        // A client is put into ORDataHolder first, so that the add button's clearing of it can be
        // seen.
        ORDataHolder.getInstance().setClient(new Client());

        tap(dashboard.findViewById(R.id.bottom_nav_add_button));
        assertNull(ORDataHolder.getInstance().getClient());
        QuestionnaireActivity questionnaire = flow.await(QuestionnaireActivity.class, 5000);

        // Hands the dashboard RESULT_SENT_TO_CLIENT as the result of the questionnaire's intent.
        // The dashboard shows its confirmation and switches from the client list back to the left
        // tab.
        shadowOf(dashboard).receiveResult(questionnaire.getIntent(), ResultActivity.RESULT_SENT_TO_CLIENT, null);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.view_confirmation).getVisibility());
        assertEquals(0, ((ORBottomNavigation) dashboard.findViewById(R.id.bottom_navigation)).getSelectedItem());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.consultations_fragment_container).getVisibility());
    }

    @Test
    public void logOutFromTheMenuWipesTheSessionAndStartsTheLoginAtOnce() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();

        // choose opens the overflow menu and taps log out.
        choose(dashboard.findViewById(R.id.action_menu_button), R.id.action_log_out);
        // Without the logout extra the login would wait a second.
        assertTrue(flow.shown instanceof InitialActivity);
        // The login's finish listener is the SplashActivity started for the login, and that
        // activity carries the logout extra.
        SplashActivity splash = (SplashActivity) InitialScreens.get().loginFinishListener;
        assertTrue(splash.getIntent().getBooleanExtra("logout", false));
        assertTrue(dashboard.isFinishing());
        // The token is left as an empty string, while the credentials and the consultant id read
        // back as null and the stored Realm clients are gone.
        assertEquals("", AppSettings.getToken(flow.app));
        assertNull(AppSettings.getCredentialModel(flow.app));
        assertNull(AppSettings.getConsultantId(flow.app));
        assertTrue(Realm.getInstance(MainApplication.getInstance().getRealmConfig()).where(Client.class).findAll().isEmpty());
    }

    @Test
    public void aboutShowsVersionDeviceConsultantAndMarketAndCloses() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        choose(dashboard.findViewById(R.id.action_menu_button), R.id.action_about_screen);

        RecyclerView rows = dashboard.findViewById(R.id.about_screen_recyclerview);
        // The about rows hold, in order: app version, SDK level with its release, device name,
        // consultant id and market name. The fourth row's title is the consultant id label.
        assertEquals(Arrays.asList("1.7.4", Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")",
                Utils.getDeviceName(), "5000001", "Česká republika"), texts(rows, R.id.item_information));
        assertEquals(dashboard.getString(R.string.about_consultant_id), texts(rows, R.id.item_title).get(3));
        tap(dashboard.findViewById(R.id.close_button));
        assertEquals(View.GONE, dashboard.findViewById(R.id.about_screen_frame).getVisibility());
    }

    @Test
    public void appSuitePageListsTheServersAppsAndBackClosesIt() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        tap(dashboard.findViewById(R.id.app_suite_button));
        // Gives the app suite request two seconds to be answered before the list is read.
        flow.run(2000);

        assertEquals(Arrays.asList("Catalogue", "Business"), texts(dashboard.findViewById(R.id.asc_view), R.id.tv_app_title));
        dashboard.onBackPressed();
        assertEquals(View.GONE, dashboard.findViewById(R.id.app_suite_frame).getVisibility());
    }

    @Test
    public void appSuitePageShowsNoConnectionAndRetriesOnTap() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        // The port is kept so that a new server can later listen at the same address.
        int port = flow.server.port();
        flow.server.stop();
        tap(dashboard.findViewById(R.id.app_suite_button));
        flow.run(2000);
        View noConnection = dashboard.findViewById(R.id.app_suite_no_connection_tv);
        assertEquals(View.VISIBLE, noConnection.getVisibility());

        // A new StandInServer on the same port answers the retry; the finally block stops it
        // whatever the assertions do.
        StandInServer again = StandInServer.start(port);
        try {
            tap(noConnection);
            flow.run(2000);
            assertEquals(View.GONE, noConnection.getVisibility());
            // The retry hides the no-connection text and fills the list with the two apps the
            // server returns.
            assertEquals(2, ((RecyclerView) dashboard.findViewById(R.id.asc_view)).getAdapter().getItemCount());
        } finally {
            again.stop();
        }
    }

    @Test
    public void skinCareButtonsOpenTheirPagesAndBackClosesThem() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        tap(dashboard.findViewById(R.id.read_about_iskin_care_button));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.full_content_frame).getVisibility());

        // Each row holds the button to tap, the string with the URL the web view must load, and
        // the string with the toolbar title.
        int[][] pages = {{R.id.ranges_button, R.string.link_ranges, R.string.lm_the_ranges},
                {R.id.routine_button, R.string.link_routine, R.string.lm_the_routine},
                {R.id.science_behind_button, R.string.link_science, R.string.lm_the_science}};
        for (int[] page : pages) {
            tap(dashboard.findViewById(page[0]));
            LearnMoreActivity learnMore = flow.await(LearnMoreActivity.class, 5000);
            assertEquals(dashboard.getString(page[2]), text(learnMore, R.id.title_toolbar));
            WebView web = learnMore.findViewById(R.id.learn_more_webview);
            assertEquals(dashboard.getString(page[1]), shadowOf(web).getLastLoadedUrl());
            tap(learnMore.findViewById(R.id.button_back_toolbar));
            assertTrue(learnMore.isFinishing());
            // The learn-more screen has finished, so the dashboard is marked as shown again before
            // the next button is tapped and its screen awaited.
            flow.shown = dashboard;
        }
        dashboard.onBackPressed();
        assertEquals(View.GONE, dashboard.findViewById(R.id.full_content_frame).getVisibility());
    }

    @Test
    public void learnMoreShowsItsErrorWhenLoadingFailsAndRetriesOnTap() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        tap(dashboard.findViewById(R.id.read_about_iskin_care_button));
        tap(dashboard.findViewById(R.id.ranges_button));
        LearnMoreActivity learnMore = flow.await(LearnMoreActivity.class, 5000);
        WebView web = learnMore.findViewById(R.id.learn_more_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View error = learnMore.findViewById(R.id.learn_more_no_connection_tv);

        // Reports first a host lookup failure for the loaded URL and then the end of the page;
        // together they show the error text and hide the web view.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Tapping the error reloads the page. The error hides and the progress shows until the
        // next page end, which, with no error this time, brings the web view back.
        tap(error);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, learnMore.findViewById(R.id.learn_more_progress).getVisibility());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void comingToTheForegroundReloadsWhatTheServerChanged() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        // The server gains a client for consultant 5000001 while the dashboard is open.
        flow.server.state().addSkinClient("5000001", "Nina", "Nová", "Dry50");
        // After the round trip through the background, the total rises from 5 to 6 and Nina is at
        // the top of the client list.
        toBackgroundAndBack();

        assertEquals("6", text(dashboard, R.id.total_count_tv));
        tap(dashboard.findViewById(R.id.bottom_nav_right_button));
        assertEquals("Nina Nová", texts(dashboard.findViewById(R.id.mRecyclerView), R.id.client_name_tv).get(0));
    }

    @Test
    public void aNewConsultantsFirstClientFromTheServerFillsHerEmptyClientList() throws Exception {
        flow.server.state().skinExpert.consultants.get(0).clients.clear();
        DashboardActivity dashboard = flow.toDashboard();
        tap(dashboard.findViewById(R.id.bottom_nav_right_button));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.empty_tv).getVisibility());

        // The new client reaches a list that was shown empty. After the round trip, the list is
        // shown and the empty text hidden.
        flow.server.state().addSkinClient("5000001", "Nina", "Nová", "Dry50");
        toBackgroundAndBack();
        RecyclerView list = dashboard.findViewById(R.id.mRecyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.empty_tv).getVisibility());
        assertEquals(Arrays.asList("Nina Nová"), texts(list, R.id.client_name_tv));
    }

    /** The phone's home button and back: the process lifecycle stops and starts again. */
    private void toBackgroundAndBack() throws Exception {
        // The process lifecycle is cast to LifecycleRegistry so that stop and start can be sent by
        // hand. One second passes between them, and four more after the start for the reload.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        flow.run(1000);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        flow.run(4000);
    }

    @Test
    public void aNotificationLaunchShowsTheClientListOnlyOnce() throws Exception {
        DashboardActivity first = flow.toDashboard();
        // As ORFirebaseMessagingService's notification opens the app.
        flow.launch(new Intent(flow.app, SplashActivity.class).putExtra("fromNotification", true));
        // The notification launch goes through SplashActivity again, so the test waits up to ten
        // seconds for a second dashboard, not the one already open.
        DashboardActivity dashboard = (DashboardActivity) flow.await(a -> a instanceof DashboardActivity && a != first, 10000, "dashboard");
        ORBottomNavigation navigation = dashboard.findViewById(R.id.bottom_navigation);
        // A notification launch opens on the client list, item 1 of the bottom navigation.
        assertEquals(1, navigation.getSelectedItem());

        // After a switch to the left tab, a pause and resume, as when another screen covers the
        // dashboard, must keep tab 0. The notification's client list is shown only once.
        tap(dashboard.findViewById(R.id.bottom_nav_left_button));
        // Another screen over it and back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(dashboard);
        assertEquals(0, navigation.getSelectedItem());
    }

    private void tap(View view) throws Exception {
        // performClick returns true only when a click listener handled the tap; the 300 ms run
        // then gives the app time to react.
        assertTrue(view.performClick());
        flow.run(300);
    }

    /** Taps the anchor, whose context menu opens, and the menu's item. */
    private void choose(View anchor, int itemId) throws Exception {
        // The tap opens a context menu, which Robolectric reports as the latest AlertDialog. Its
        // list rows are MenuItems, matched here by id.
        tap(anchor);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                shadowOf(items).performItemClick(i);
                flow.run(300);
                return;
            }
        }
        // No row had the wanted id, so the test fails and names that id.
        throw new AssertionError("No menu item " + itemId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the rows the list shows, laid out on a tall screen. */
    private static List<String> texts(RecyclerView list, int id) {
        // Measuring and laying out at 1000 by 10000 px gives the RecyclerView room to bind every
        // row these tests show, so getChildCount covers them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Object read(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared by the owner's own runtime class, not
        // inherited ones; setAccessible opens the private field for reading.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
