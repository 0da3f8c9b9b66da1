/*
 * Checks how a consultant block of master data is written to the local store, calling
 * saveConsultant directly with no server. Each test starts from an emptied store and listens on
 * the default event bus, so every GetMasterDataEvent that a save posts is counted. The consultant
 * JSON is built from a timestamp and a client array, which lets a test save the same timestamp
 * twice and then a newer one.
 */
package com.tallavia.skinexpert.data.source.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallavia.skinexpert.AppFlow;
import com.tallavia.skinexpert.data.models.ClientEvent;
import com.tallavia.skinexpert.data.source.busEvents.GetMasterDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How master data's consultant block lands in the local store (ORMasterDataManager, ORClientManager). */
@RunWith(RobolectricTestRunner.class)
public class MasterDataStoreTest {

    /**
     * Filled by onMasterData. Every save posts one event, even when its timestamp is unchanged and
     * the clients are kept, as the count of three after three saves shows.
     */
    private final List<GetMasterDataEvent> posted = new ArrayList<>();

    @Subscribe
    public void onMasterData(GetMasterDataEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        AppFlow.emptyStore();
        // Registered after the store is emptied, so only this test's saves are counted; tearDown
        // unregisters so that no earlier test instance stays on the default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The clients text goes straight into the array, so an empty string gives a consultant with no
     * clients.
     */
    private static JsonObject consultant(long timestamp, String clients) {
        return JsonParser.parseString("{\"consultant_id\": 7, \"language\": \"cs\", \"timestamp\": " + timestamp
                + ", \"clients\": [" + clients + "]}").getAsJsonObject();
    }

    /**
     * Three clients: the first has one completed and two open events, the second has no events,
     * and the third has a null consultation and no creation time.
     */
    private static final String CLIENTS = ""
                + "{\"client_id\": 1, \"first_name\": \"Zora\", \"last_name\": \"Malá\", \"created\": \"2024-01-01 10:00:00\", \"consultations\": [{\"consultation_id\": 1}],"
                + " \"events\": ["
                + "  {\"calendar_event_id\": 1, \"target_date\": \"2024-03-01\", \"status\": \"Completed\"},"
                + "  {\"calendar_event_id\": 2, \"target_date\": \"2024-05-01\", \"status\": \"Open\"},"
                + "  {\"calendar_event_id\": 3, \"target_date\": \"2024-04-01\", \"status\": \"Open\"}]},"
                + "{\"client_id\": 2, \"first_name\": \"Adam\", \"last_name\": \"Dvořák\", \"created\": \"2024-02-01 10:00:00\", \"consultations\": [{\"consultation_id\": 2}], \"events\": []},"
                + "{\"client_id\": 3, \"first_name\": \"Eva\", \"last_name\": \"Nová\", \"consultations\": [null], \"events\": []}";

    @Test
    public void clientsAreStoredWithTheirNextOpenEvent() {
        ORMasterDataManager.getInstance().saveConsultant(consultant(1, CLIENTS));

        // Exactly one event for the one save.
        assertEquals(1, posted.size());
        // A client with a missing consultation is left out.
        assertNull(ORClientManager.getInstance().getClient(3));
        ClientEvent zora = ORClientManager.getInstance().getClientEvent(1);
        assertEquals("Zora Malá", zora.getClientFullName());
        // The earliest event that is not completed, with its id made of client and event ids.
        assertEquals("1_3", zora.getNextEvent().getEventId());
        // The stored order 1, 3, 2 follows the events' target dates, not their ids.
        assertEquals(List.of(1, 3, 2), calendarIds(ORClientManager.getInstance().getClient(1)));
        // A client without events has a null next event and raises no error.
        assertNull(ORClientManager.getInstance().getClientEvent(2).getNextEvent());
        // Client 2 sorts first from A to Z, and client 3 does not appear at all.
        assertEquals("Adam Dvořák", ORClientManager.getInstance().getSortedClientEventsOrderAZ().get(0).getClientFullName());
        // Only client 1 has an open event, so the dashboard holds one entry.
        assertEquals(1, ORClientManager.getInstance().getDashboardClientEvents().size());
    }

    @Test
    public void anUnchangedConsultantTimestampKeepsTheStoredClients() {
        ORMasterDataManager.getInstance().saveConsultant(consultant(1, CLIENTS));

        // The same timestamp with no clients keeps the two stored clients, so an unchanged
        // timestamp skips the client update.
        ORMasterDataManager.getInstance().saveConsultant(consultant(1, ""));
        assertEquals(2, ORClientManager.getInstance().getSortedClientEventsOrderAZ().size());

        // A newer timestamp replaces the clients with the empty list.
        ORMasterDataManager.getInstance().saveConsultant(consultant(2, ""));
        assertTrue(ORClientManager.getInstance().getSortedClientEventsOrderAZ().isEmpty());
        assertEquals(3, posted.size());
    }

    private static List<Integer> calendarIds(com.tallavia.skinexpert.data.models.Client client) {
        List<Integer> ids = new ArrayList<>();
        for (com.tallavia.skinexpert.data.models.Event event : client.getEvents()) {
            // Collects the calendar event ids in the order the client returns its events.
            ids.add(event.getCalendarEventId());
        }
        return ids;
    }
}
