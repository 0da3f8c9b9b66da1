/*
 * Drives the client profile screen end to end under Robolectric, starting from the dashboard each
 * time and opening a client either from the client list or from the follow-up list. Each test acts
 * on the views, then checks three things: the fake server's state through flow.server, the local
 * store through ORClientManager and ORProductManager, and the views on screen. Queued work and
 * server answers only move forward inside flow.run or flow.await, so every tap that starts a
 * request or an activity is followed by one of them before anything is asserted. The helpers at
 * the end find rows and text by walking laid-out view trees, so most assertions see only the rows
 * actually on screen.
 */
package com.tallavia.skinexpert.scenes.clientProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tallavia.skinexpert.AppFlow;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Event;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.manager.ORProductManager;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculator;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.scenes.editContact.EditContactActivity;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventActivity;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailActivity;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireActivity;
import com.tallavia.skinexpert.scenes.sendResult.SendResultActivity;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;

import io.realm.Realm;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SkinData;

/**
 * The client jobs, from the dashboard of consultant 1000001 (cz) with the seed's clients, on a
 * screen tall enough to lay out every row of a client's events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ClientProfileJobsTest {

    /**
     * Per-test harness that owns the fake server, the application and the currently shown
     * activity; it is recreated in setUp, so no test sees another test's server changes.
     */
    private AppFlow flow;
    /**
     * Set by dashboard() when a profile is opened, and read after the profile has finished to
     * check the client list the user returns to.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from a freshly prepared flow and seed.
        flow = AppFlow.prepare();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so the harness is stopped after every test.
        flow.stop();
    }

    @Test
    public void profileShowsTheHeaderAndThreeTabs() throws Exception {
        // Opening from the client list leaves the pager on its first tab, the result tab.
        ClientProfileActivity profile = openFromClientList("Marie Horáková");

        assertEquals("Marie Horáková", text(profile, R.id.title_tv));
        assertEquals("42", text(profile, R.id.age_value_tv));
        assertEquals("44", text(profile, R.id.skin_age_value_tv));
        TabLayout tabs = profile.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Utils.getString(profile, R.string.cp_result), tabs.getTabAt(0).getText().toString());
        assertEquals(Utils.getString(profile, R.string.cp_events), tabs.getTabAt(1).getText().toString());
        assertEquals(Utils.getString(profile, R.string.cp_contact), tabs.getTabAt(2).getText().toString());
        // The add-event button belongs to the events tab, so it stays hidden while the result tab
        // is current.
        assertEquals(View.GONE, profile.findViewById(R.id.add_event_button).getVisibility());
        ((ViewPager) profile.findViewById(R.id.container)).setCurrentItem(1);
        // Switching the page only queues the tab change; running the flow lets the visibility
        // update happen before it is checked.
        flow.run(200);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.add_event_button).getVisibility());
    }

    @Test
    public void resultTabShowsTheBarsAgeGroupAndTheSetFetchedFromTheServer() throws Exception {
        ClientProfileActivity profile = openFromClientList("Marie Horáková");
        // The bars and the recommended set wait on a set fetch from the server, and this run lets
        // that answer arrive.
        flow.run(1000);

        // The last consultation: age 42, wrinkles 44, dark spots 37, firmness 43, dullness 40, set Firmness.
        assertEquals((int) (TallaviaProductCalculator.transformConcernAgeToResultbarValue("41-50", 44f) * 100),
                ((SeekBar) profile.findViewById(R.id.wrinkles_seek_bar)).getProgress());
        // The calculator returns a fraction that is scaled by 100 and truncated to match SeekBar
        // progress; a returned 0.537f, for example, gives 53.
        assertEquals((int) (TallaviaProductCalculator.transformConcernAgeToResultbarValue("41-50", 37f) * 100),
                ((SeekBar) profile.findViewById(R.id.dark_spots_seek_bar)).getProgress());
        assertEquals((int) (TallaviaProductCalculator.transformConcernAgeToResultbarValue("41-50", 43f) * 100),
                ((SeekBar) profile.findViewById(R.id.firmness_seek_bar)).getProgress());
        assertEquals((int) (TallaviaProductCalculator.transformConcernAgeToResultbarValue("41-50", 40f) * 100),
                ((SeekBar) profile.findViewById(R.id.dullness_seek_bar)).getProgress());
        // The age group label is the bracket, a space, and the localized years suffix.
        assertEquals("41-50 " + Utils.getString(profile, R.string.cp_result_yrs), text(profile, R.id.age_group_tv));
        // Exactly one request for the set shows it was fetched once and not again when the tab
        // redrew.
        assertEquals(1, flow.server.requestCount("sets/Firmness"));
        // The fetched set is also kept in the product manager, not only shown.
        assertNotNull(ORProductManager.getInstance().getSet("Firmness"));
        assertEquals("Firming Set", text(profile, R.id.recommended_set_name_tv));

        // Tapping the set image opens the product detail, keyed by the extras itemId and itemType.
        profile.findViewById(R.id.recommended_set_iv).performClick();
        ProductDetailActivity detail = flow.await(ProductDetailActivity.class, 5000);
        assertEquals("Firmness", detail.getIntent().getStringExtra("itemId"));
        assertEquals("set", detail.getIntent().getStringExtra("itemType"));
    }

    @Test
    public void productDetailShowsASetAndAProduct() throws Exception {
        ClientProfileActivity profile = openFromClientList("Marie Horáková");
        flow.run(1000);
        profile.findViewById(R.id.recommended_set_iv).performClick();
        // This is the same set detail that the result-tab test opens.
        ProductDetailActivity set = flow.await(ProductDetailActivity.class, 5000);

        assertEquals("Tallavia Lift", text(set, R.id.product_brand_name_tv));
        assertEquals("Firming Set", text(set, R.id.product_full_name_tv));
        assertEquals("119.90", text(set, R.id.product_old_price_tv));
        assertEquals("99.90", text(set, R.id.product_price_tv));
        assertEquals("30002", text(set, R.id.product_id_tv));
        // A set's amount is its piece count followed by the localized pieces suffix.
        assertEquals("5 " + Utils.getString(set, R.string.ar_set_pcs), text(set, R.id.product_amount_tv));
        ViewPager pager = set.findViewById(R.id.product_detail_viewpager);
        // The set detail pager holds three pages; the two texts below are searched in the pager's
        // laid-out children.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(find(pager, "Everything the Firming Set routine needs, step by step."));
        assertNotNull(find(pager, "Follow the steps morning and evening."));

        // A product of the set, stored with it.
        new ORNavigator(set).goToProductDetail("40008", "product");
        // Navigation is called directly with a product id rather than through a click, and
        // flow.shown then holds the newest activity.
        flow.run(500);
        Activity product = flow.shown;
        // The product must open as a new detail activity, not reuse the set's.
        assertTrue(product instanceof ProductDetailActivity && product != set);
        assertEquals("Tallavia Lift", text(product, R.id.product_brand_name_tv));
        assertEquals("Lifting Concentrate", text(product, R.id.product_full_name_tv));
        assertEquals("49.90", text(product, R.id.product_old_price_tv));
        assertEquals("42.90", text(product, R.id.product_price_tv));
        assertEquals("30 ml", text(product, R.id.product_amount_tv));
        assertNotNull(find(product.findViewById(R.id.product_detail_viewpager), "Apply with upward strokes."));

        // An item the store does not know closes at once with the generic error.
        new ORNavigator(product).goToProductDetail("99999", "product");
        flow.run(300);
        assertTrue(flow.shown.isFinishing());
        assertEquals(Utils.getString(product, R.string.w_error_generic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventsTabGroupsCompletesReopensAndDeletesEvents() throws Exception {
        // Opening from the follow-up list lands directly on the events tab, at index 1.
        ClientProfileActivity profile = openFromFollowUps("Marie Horáková");
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.container)).getCurrentItem());
        RecyclerView list = profile.findViewById(R.id.event_recyclerview);
        // Six items are three section headers and one event under each; assertTexts checks their
        // order: overdue, coming up, completed.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTexts(list, Utils.getString(profile, R.string.cp_events_overdue), "Zavolat kvůli vzorkům",
                Utils.getString(profile, R.string.cp_events_comingup), "Kontrola po dvou týdnech",
                Utils.getString(profile, R.string.cp_events_completed), "Předat sadu");

        // Completing the only overdue event empties that section, so its header is dropped and the
        // event is appended after the event that was already completed.
        tapOption(list, "Zavolat kvůli vzorkům", R.id.check_button);
        assertEquals("Completed", serverClient(1).event(1).status);
        assertTrue(ORClientManager.getInstance().getEvent(1, 1).isEventCompleted());
        assertTexts(list, Utils.getString(profile, R.string.cp_events_comingup), "Kontrola po dvou týdnech",
                Utils.getString(profile, R.string.cp_events_completed), "Předat sadu", "Zavolat kvůli vzorkům");

        // Tapping the check button on a completed event reopens it, and the overdue section with
        // its header comes back at the top.
        tapOption(list, "Zavolat kvůli vzorkům", R.id.check_button);
        assertEquals("Open", serverClient(1).event(1).status);
        assertFalse(ORClientManager.getInstance().getEvent(1, 1).isEventCompleted());
        // textAt reads a header row whether the row is the TextView itself or holds one.
        assertEquals(Utils.getString(profile, R.string.cp_events_overdue), textAt(list, 0));

        // Deleting the only coming-up event removes it from the server and the local store, and
        // its header goes with it.
        tapOption(list, "Kontrola po dvou týdnech", R.id.delete_button);
        assertNull(serverClient(1).event(2));
        assertNull(ORClientManager.getInstance().getEvent(1, 2));
        assertTexts(list, Utils.getString(profile, R.string.cp_events_overdue), "Zavolat kvůli vzorkům",
                Utils.getString(profile, R.string.cp_events_completed), "Předat sadu");
        // The progress overlay shown during the requests must be hidden again once they have all
        // answered.
        assertEquals(View.GONE, profile.findViewById(R.id.client_profile_progress_view).getVisibility());
    }

    @Test
    public void deletingTheLastEventLeavesNoHeaderAndShowsTheEmptyMessage() throws Exception {
        // The second client has a single event, so the list starts with one header and one row.
        ClientProfileActivity profile = openFromClientList("Lucie Černá");
        ((ViewPager) profile.findViewById(R.id.container)).setCurrentItem(1);
        flow.run(300);
        RecyclerView list = profile.findViewById(R.id.event_recyclerview);
        assertEquals(View.GONE, profile.findViewById(R.id.cp_no_event_tv).getVisibility());

        // After the only event is deleted, not even a header is left: the adapter is empty and the
        // empty-state text shows instead.
        tapOption(list, "Nová konzultace", R.id.delete_button);
        assertNull(serverClient(2).event(4));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.cp_no_event_tv).getVisibility());
    }

    @Test
    public void anEventIsAddedAndEdited() throws Exception {
        ClientProfileActivity profile = openFromFollowUps("Marie Horáková");
        profile.findViewById(R.id.add_event_button).performClick();
        NewEditEventActivity add = flow.await(NewEditEventActivity.class, 5000);
        assertEquals(Utils.getString(add, R.string.cp_new_event_title), text(add, R.id.title_tv));
        // Twelve days ahead is in the future, so the new event should land in the coming-up
        // section.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 12);
        pickDate(add, day);
        ((EditText) add.findViewById(R.id.note_et)).setText("Přinést vzorek séra");
        add.findViewById(R.id.save_button).performClick();
        // Saving posts the event; the run lets the server answer and the profile list refresh
        // before the checks.
        flow.run(1500);

        assertTrue(add.isFinishing());
        // The server-side event is found by its note, because its id is assigned by the server and
        // only known afterwards.
        SkinData.Event added = serverEvent(1, "Přinést vzorek séra");
        // The server stores the target date in the "dateformat_event" pattern.
        assertEquals(Utils.getDateFormat("dateformat_event").format(day.getTime()), added.target_date);
        // The local copy is stored under the id the server assigned.
        Event stored = ORClientManager.getInstance().getEvent(1, added.calendar_event_id);
        assertEquals("Přinést vzorek séra", stored.getDescription());
        RecyclerView list = profile.findViewById(R.id.event_recyclerview);
        // The new event follows the existing coming-up event in its section.
        assertTexts(list, Utils.getString(profile, R.string.cp_events_overdue), "Zavolat kvůli vzorkům",
                Utils.getString(profile, R.string.cp_events_comingup), "Kontrola po dvou týdnech", "Přinést vzorek séra",
                Utils.getString(profile, R.string.cp_events_completed), "Předat sadu");

        tapOption(list, "Přinést vzorek séra", R.id.edit_button);
        // The predicate skips the add activity, which may still be tracked while it finishes, and
        // waits for a second editor instance.
        Activity edit = flow.await(a -> a instanceof NewEditEventActivity && a != add, 5000, "edit event");
        assertEquals(Utils.getString(edit, R.string.cp_edit_event_title), text(edit, R.id.title_tv));
        assertEquals("Přinést vzorek séra", text(edit, R.id.note_et));
        // The editor shows the date in a separate display pattern, "dateformat_event_edit_new",
        // not the server one.
        assertEquals(Utils.getDateFormat("dateformat_event_edit_new").format(day.getTime()), text(edit, R.id.date_tv));
        ((EditText) edit.findViewById(R.id.note_et)).setText("Přinést dva vzorky");
        edit.findViewById(R.id.save_button).performClick();
        flow.run(1500);

        assertTrue(edit.isFinishing());
        assertEquals("Přinést dva vzorky", serverClient(1).event(added.calendar_event_id).description);
        assertEquals("Přinést dva vzorky", ORClientManager.getInstance().getEvent(1, added.calendar_event_id).getDescription());
        // The list row is rebound with the new note, so the old text no longer appears anywhere in
        // the list.
        assertNotNull(find(list, "Přinést dva vzorky"));
        assertNull(find(list, "Přinést vzorek séra"));
    }

    @Test
    public void anEventWithoutNoteOrDateIsRefused() throws Exception {
        ClientProfileActivity profile = openFromFollowUps("Marie Horáková");
        profile.findViewById(R.id.add_event_button).performClick();
        NewEditEventActivity add = flow.await(NewEditEventActivity.class, 5000);

        // With neither a date nor a note, one save shows two toasts, one for each missing field.
        add.findViewById(R.id.save_button).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(Utils.getString(add, R.string.cp_event_choose_date)));
        assertTrue(ShadowToast.showedToast(Utils.getString(add, R.string.w_cp_write_note)));

        ((EditText) add.findViewById(R.id.note_et)).setText("Bez data");
        // With only the note filled in, the date toast is the one that appears.
        add.findViewById(R.id.save_button).performClick();
        assertEquals(Utils.getString(add, R.string.cp_event_choose_date), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the button enabled, so the user can try again.
        assertTrue(add.findViewById(R.id.save_button).isEnabled());
        flow.run(500);
        // No request reached the events endpoint, so the validation stops the save before anything
        // is sent.
        assertEquals(0, flow.server.requestCount("clients/1/events"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void contactTabShowsTheContactAndOpensCallSmsAndEmail() throws Exception {
        ClientProfileActivity profile = openFromClientList("Marie Horáková");
        ((ViewPager) profile.findViewById(R.id.container)).setCurrentItem(2);
        // Switching to the contact tab (index 2) needs a run before its fields are read.
        flow.run(300);

        assertEquals("Marie Horáková", text(profile, R.id.name_et));
        assertEquals("+420601111111", text(profile, R.id.phone_number_et));
        assertEquals("marie.horakova@example.cz", text(profile, R.id.email_et));
        // Each button must be enabled and must start an intent with the given action and
        // scheme-specific URI.
        assertContactIntent(profile, R.id.call_button, Intent.ACTION_DIAL, "tel:+420601111111");
        assertContactIntent(profile, R.id.send_sms_button, Intent.ACTION_VIEW, "sms:+420601111111");
        assertContactIntent(profile, R.id.email_button, Intent.ACTION_VIEW, "mailto:marie.horakova@example.cz");
    }

    @Test
    public void editedContactIsSavedAndShownOnTheProfile() throws Exception {
        ClientProfileActivity profile = openFromClientList("Marie Horáková");
        ((ViewPager) profile.findViewById(R.id.container)).setCurrentItem(2);
        flow.run(300);
        // Tapping the name area opens the contact editor, which shows the first name in its own
        // field.
        profile.findViewById(R.id.name_text).performClick();
        EditContactActivity edit = flow.await(EditContactActivity.class, 5000);
        assertEquals("Marie", text(edit, R.id.first_name_et));

        ((EditText) edit.findViewById(R.id.last_name_et)).setText("Nováková");
        ((EditText) edit.findViewById(R.id.phone_number_et)).setText("+420 777 123 456");
        ((EditText) edit.findViewById(R.id.email_et)).setText("");
        edit.findViewById(R.id.save_button).performClick();
        // The run lets the update request answer and the profile refresh before the checks.
        flow.run(1500);

        assertTrue(edit.isFinishing());
        SkinData.Client saved = serverClient(1);
        assertEquals("Nováková", saved.last_name);
        assertEquals("+420 777 123 456", saved.mobile);
        // A cleared email is saved as an empty string.
        assertEquals("", saved.email);
        assertEquals("Nováková", ORClientManager.getInstance().getClient(1).getLastName());
        // Both the header title and the contact tab show the new full name, built from first and
        // last name.
        assertEquals("Marie Nováková", text(profile, R.id.title_tv));
        assertEquals("Marie Nováková", text(profile, R.id.name_et));
        assertEquals("+420 777 123 456", text(profile, R.id.phone_number_et));
        // With an empty email the email button is disabled and dimmed to alpha 0.5, while the call
        // button stays enabled because the phone is still set.
        assertTrue(profile.findViewById(R.id.call_button).isEnabled());
        assertFalse(profile.findViewById(R.id.email_button).isEnabled());
        assertEquals(0.5f, profile.findViewById(R.id.email_button).getAlpha(), 0f);
    }

    @Test
    public void aBadEmailOrPhoneIsRefusedWithItsMessage() throws Exception {
        ClientProfileActivity profile = openFromClientList("Marie Horáková");
        ((ViewPager) profile.findViewById(R.id.container)).setCurrentItem(2);
        flow.run(300);
        profile.findViewById(R.id.name_text).performClick();
        EditContactActivity edit = flow.await(EditContactActivity.class, 5000);

        ((EditText) edit.findViewById(R.id.email_et)).setText("marie@");
        edit.findViewById(R.id.save_button).performClick();
        assertEquals(Utils.getString(edit, R.string.w_invalid_email), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.email_et)).setText("marie@studio.design");
        ((EditText) edit.findViewById(R.id.phone_number_et)).setText("volat večer");
        edit.findViewById(R.id.save_button).performClick();
        // Once the email is valid, a phone field holding words is refused with its own message.
        assertEquals(Utils.getString(edit, R.string.w_invalid_phone_number), ShadowToast.getTextOfLatestToast());
        flow.run(500);

        // Neither refused save sent an update, and the server still has the old email.
        assertEquals(0, flow.server.requestCount("clients/1"));
        assertFalse(edit.isFinishing());
        assertEquals("marie.horakova@example.cz", serverClient(1).email);
    }

    @Test
    public void eventTimesCountCalendarDaysFromToday() throws Exception {
        // The local dashboard variable hides the field; only the formatter needs an activity here.
        DashboardActivity dashboard = flow.toDashboard();
        long midnight = Utils.getBeginningOfToday().getTime();
        long hour = 3600000L;
        // Fifteen hours after midnight is still today, so the label is the "today" string.
        assertEquals(Utils.getString(dashboard, R.string.cp_today), Utils.convertUnixTimeToString(dashboard, midnight + 15 * hour));
        // Both times fall on the previous calendar day (09:00 and 15:00) and get the same label,
        // even though one is 15 hours from midnight and the other 9, so the label follows calendar
        // days, not 24-hour spans.
        assertEquals(Utils.convertUnixTimeToString(dashboard, midnight - 15 * hour),
                Utils.convertUnixTimeToString(dashboard, midnight - 9 * hour));
    }

    @Test
    public void aClientIsDeletedAfterTheConfirmation() throws Exception {
        ClientProfileActivity profile = openFromClientList("Marie Horáková");
        // The KPI request count is read before the delete, so a new KPI fetch can be detected
        // afterwards.
        int kpiRequests = flow.server.requestCount("consultant/kpi");
        profile.findViewById(R.id.action_menu_button).performClick();
        // The context menu item is handed straight to the handler; the menu button click only
        // opens the menu.
        profile.onContextItemSelected(new RoboMenuItem(R.id.action_delete_client));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting needs a confirmation dialog with the delete-client message, and only its
        // positive button goes ahead.
        assertEquals(Utils.getString(profile, R.string.w_delete_client), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow.run(1500);

        assertNull(serverClient(1));
        assertNull(ORClientManager.getInstance().getClient(1));
        assertTrue(profile.isFinishing());
        // Deleting a client triggers a fresh KPI fetch from the server.
        assertTrue(flow.server.requestCount("consultant/kpi") > kpiRequests);
        RecyclerView clients = dashboard.findViewById(R.id.mRecyclerView);
        // lists binds every adapter item, so the removed client is checked for rows that are not
        // laid out as well.
        assertEquals(3, clients.getAdapter().getItemCount());
        assertFalse(lists(clients, "Marie Horáková"));
    }

    @Test
    public void aDeleteTheStoreCannotApplyShowsTheError() throws Exception {
        ClientProfileActivity profile = openFromClientList("Marie Horáková");
        // The local copy is gone by the time the server answers.
        Realm realm = Realm.getInstance(MainApplication.getInstance().getRealmConfig());
        realm.beginTransaction();
        ORClientManager.getInstance().getClient(1).deleteFromRealm();
        realm.commitTransaction();
        profile.onContextItemSelected(new RoboMenuItem(R.id.action_delete_client));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow.run(1500);

        assertNull(serverClient(1));
        // The local failure shows the generic error, hides the progress overlay and keeps the
        // profile open.
        assertEquals(Utils.getString(profile, R.string.w_error_generic), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, profile.findViewById(R.id.client_profile_progress_view).getVisibility());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void theMenuSendsTheResultAndRedoesTheConsultationWithTheClient() throws Exception {
        ClientProfileActivity profile = openFromClientList("Marie Horáková");
        profile.findViewById(R.id.action_menu_button).performClick();

        profile.onContextItemSelected(new RoboMenuItem(R.id.action_send_result));
        // getNextStartedActivity takes the next intent from the application shadow's queue of
        // started activities, so the two menu actions are read in order.
        Intent send = shadowOf(flow.app).getNextStartedActivity();
        assertEquals(SendResultActivity.class.getName(), send.getComponent().getClassName());
        // The chosen client is handed over through the ORDataHolder singleton, not through intent
        // extras.
        assertEquals(1, ORDataHolder.getInstance().getClient().getClientId());
        assertEquals("Horáková", ORDataHolder.getInstance().getClient().getLastName());

        profile.onContextItemSelected(new RoboMenuItem(R.id.action_redo_consultation));
        Intent redo = shadowOf(flow.app).getNextStartedActivity();
        assertEquals(QuestionnaireActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals(1, ORDataHolder.getInstance().getClient().getClientId());
        assertEquals("+420601111111", ORDataHolder.getInstance().getClient().getMobile());
        // Redoing the consultation hands over the client together with its last consultation, here
        // age 42 and dry skin.
        assertEquals(42, ORDataHolder.getInstance().getClient().getLastConsultation().getClientAge());
        assertEquals("skin_type_dry", ORDataHolder.getInstance().getClient().getLastConsultation().getSkinType());
        // The profile is finishing once both actions have run.
        assertTrue(profile.isFinishing());
    }

    // ---- helpers ----

    private ClientProfileActivity openFromClientList(String name) throws Exception {
        // The client list opens from the right bottom navigation button, and the row must be laid
        // out before it can be clicked.
        dashboard();
        dashboard.findViewById(R.id.bottom_nav_right_button).performClick();
        flow.run(300);
        row(dashboard.findViewById(R.id.mRecyclerView), name).performClick();
        // Waits up to 5000 for the profile to be shown and returns it.
        return flow.await(ClientProfileActivity.class, 5000);
    }

    private ClientProfileActivity openFromFollowUps(String name) throws Exception {
        // The follow-up list is on the dashboard's first view, so no navigation tap is needed.
        dashboard();
        row(dashboard.findViewById(R.id.follow_up_recycler_view), name).performClick();
        ClientProfileActivity profile = flow.await(ClientProfileActivity.class, 5000);
        // A short run after the profile appears lets it settle on its events tab.
        flow.run(300);
        return profile;
    }

    /**
     * Kept in the field so tests can read the dashboard after the profile has closed.
     */
    private void dashboard() throws Exception {
        dashboard = flow.toDashboard();
    }

    private void pickDate(Activity activity, Calendar day) throws Exception {
        // Tapping the date field opens a DatePickerDialog, which is then taken as the latest
        // dialog.
        activity.findViewById(R.id.date_tv).performClick();
        flow.run(200);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same as updateDate expects, so no adjustment is
        // needed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        // The date is only applied once the positive button confirms it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow.run(200);
    }

    /** Taps the event row to show its buttons, then the button, and lets the server answer. */
    private void tapOption(RecyclerView list, String event, int button) throws Exception {
        // The row is looked up again after the first run, so the button is taken from the row as
        // laid out after the tap.
        row(list, event).performClick();
        flow.run(200);
        row(list, event).findViewById(button).performClick();
        flow.run(1500);
    }

    private void assertContactIntent(Activity profile, int button, String action, String data) {
        assertTrue(profile.findViewById(button).isEnabled());
        profile.findViewById(button).performClick();
        Intent intent = shadowOf(flow.app).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        // The URI is rebuilt as scheme, colon and scheme-specific part, for example "tel" and the
        // number.
        assertEquals(data, intent.getData().getScheme() + ":" + intent.getData().getSchemeSpecificPart());
    }

    /**
     * Walks the consultants in the fake server's state, takes the one whose customerId is
     * "5000001" and asks it for the client; null comes back if that consultant is missing, and the
     * tests rely on a null client after a delete.
     */
    private SkinData.Client serverClient(int clientId) {
        for (SkinData.Consultant consultant : flow.server.state().skinExpert.consultants) {
            if (consultant.customerId.equals("5000001")) {
                return consultant.client(clientId);
            }
        }
        return null;
    }

    /**
     * Matches on the exact note text and fails the test with that text when no event matches.
     */
    private SkinData.Event serverEvent(int clientId, String description) {
        for (SkinData.Event event : serverClient(clientId).events) {
            if (description.equals(event.description)) {
                return event;
            }
        }
        throw new AssertionError("No event " + description);
    }

    /**
     * Works for EditText fields too, since they are TextViews; any other view type fails with a
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares against laid-out children, not the adapter count, and each row may hold its text
     * anywhere in its subtree; the failure message names the text and its position.
     */
    private static void assertTexts(RecyclerView list, String... texts) {
        assertEquals(texts.length, list.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            assertNotNull(texts[i] + " at " + i, find(list.getChildAt(i), texts[i]));
        }
    }

    /**
     * Header rows are either a bare TextView or a layout that holds item_header.
     */
    private static String textAt(RecyclerView list, int position) {
        View view = list.getChildAt(position);
        return ((TextView) (view instanceof TextView ? view : view.findViewById(R.id.item_header))).getText().toString();
    }

    /** Whether the list's adapter holds a row showing the text, laid out or not. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean lists(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position without being attached to the
            // list, so rows that are off screen are searched too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (find(holder.itemView, text) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first laid-out child that contains the text anywhere inside it, and fails the
     * test when none does.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + text);
    }

    /**
     * Searches depth first in child order for an exact match on the whole text, and returns the
     * first match or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
