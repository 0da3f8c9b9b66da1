/*
 * Keeps clients, their consultations, their dated events and a per-client dashboard summary
 * (ClientEvent) in one Realm opened by the shared instance. saveClients replaces all client data
 * from JSON and then rebuilds every summary. Single-client and single-event methods edit records,
 * update the master-data timestamp and refresh the summary's next event inside one write
 * transaction. Outcomes go out as EventBus posts or through the callback passed in. Event ids have
 * the form clientId_calendarEventId, and events are kept sorted by target timestamp, so the first
 * incomplete one is the earliest pending.
 */
package com.tallavia.skinexpert.data.source.manager;

import com.google.gson.JsonArray;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.ClientEvent;
import com.tallavia.skinexpert.data.models.Consultation;
import com.tallavia.skinexpert.data.models.Event;
import com.tallavia.skinexpert.data.source.busEvents.GetMasterDataEvent;
import com.tallavia.skinexpert.data.source.util.AddEventCallback;
import com.tallavia.skinexpert.data.source.util.DeleteClientCallback;
import com.tallavia.skinexpert.data.source.util.DeleteEventCallback;
import com.tallavia.skinexpert.data.source.util.UpdateClientCallback;
import com.tallavia.skinexpert.data.source.util.UpdateEventCallback;
import com.tallavia.skinexpert.scenes.comparefeatures.busEvents.CreateConsultationEvent;
import com.tallavia.skinexpert.utils.ORDataHolder;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class ORClientManager {

    /**
     * Opened once in the constructor and reused by every method; a Realm instance is bound to the
     * thread that opened it, so all calls must come from that thread.
     */
    private Realm realm;
    private static ORClientManager instance;

    /**
     * Creates the instance lazily on the first call, which also opens the Realm.
     */
    public static ORClientManager getInstance () {
        if (instance == null)
            instance = new ORClientManager();

        return instance;
    }

    public ORClientManager() {
        realm = Realm.getInstance(MainApplication.getInstance().getRealmConfig());
    }

    /**
     * Removes every object of every type in the Realm; a failure cancels the transaction and is
     * not reported.
     */
    public void deleteAll() {
        try {

            realm.beginTransaction();

            // delete all stored data
            realm.deleteAll();

            realm.commitTransaction();

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
        }
    }

    public void saveClients(JsonArray clients) {
        try {

            // Queried before the transaction opens; deleting through these results inside it
            // removes all rows of the four types.
            RealmResults<Client> clientRealmResults = realm.where(Client.class).findAll();
            RealmResults<Consultation> consultations = realm.where(Consultation.class).findAll();
            RealmResults<Event> events = realm.where(Event.class).findAll();
            RealmResults<ClientEvent> clientEvents = realm.where(ClientEvent.class).findAll();

            realm.beginTransaction();

            // delete existing client data
            clientRealmResults.deleteAllFromRealm();
            consultations.deleteAllFromRealm();
            events.deleteAllFromRealm();
            // Summaries are dropped too, since createClientEvents rebuilds them. The Gson array
            // below is then turned into text and reparsed as an org.json JSONArray, which
            // createAllFromJson accepts.
            clientEvents.deleteAllFromRealm();


            // generate new data via json
            realm.createAllFromJson(Client.class, new JSONArray(clients.toString()));
            realm.commitTransaction();

            // Runs in its own transaction after this commit and posts GetMasterDataEvent itself,
            // so a failure there leaves the new clients stored and posts false.
            createClientEvents();

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
            // Any failure in parsing or writing rolls the whole replacement back and reports
            // false.
            EventBus.getDefault().post(new GetMasterDataEvent(false));
        }
    }

    public void saveORClient(Client client) {

        try {

            realm.beginTransaction();


            ORMasterDataManager.getInstance().updateTimestamp(client.getTimestamp());

            //  store the user
            realm.copyToRealmOrUpdate(client);

            realm.commitTransaction();

            // create client event
            realm.beginTransaction();
            // Reads back the managed copy by id, since createClientEvent changes the client's
            // events and must work on stored objects inside a write transaction.
            createClientEvent(getClient(client.getClientId()));
            realm.commitTransaction();

            // Holds the client object passed in, not the managed copy read back above.
            ORDataHolder.getInstance().setClient(client);

            // If getLastConsultation returns null, this throws and the catch posts failure
            // although the client is already committed.
            EventBus.getDefault().post(new CreateConsultationEvent(true,client.getClientId(), client.getLastConsultation().getRecommendedSet()));

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
            // Failure is reported with id -1 and no recommended set.
            EventBus.getDefault().post(new CreateConsultationEvent(false, -1, null));
        }

    }

    public void createClientEvents() {

        // create client events for dashboard screen
        try {

            RealmResults<Client> clients = realm.where(Client.class).findAll();

            // One transaction covers every client, so one failing client rolls back all summaries
            // and posts false.
            realm.beginTransaction();

            for (Client client : clients) {

                createClientEvent(client);
            }

            realm.commitTransaction();

            EventBus.getDefault().post(new GetMasterDataEvent(true));

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
            EventBus.getDefault().post(new GetMasterDataEvent(false));
        }
    }

    /**
     * Must be called inside an open write transaction, because it changes managed events and
     * stores the summary with copyToRealmOrUpdate.
     */
    public void createClientEvent(Client client) {


        // update event fields
        final RealmList<Event> events = client.getEvents();

        for (Event event : client.getEvents()) {

            event.setTargetTimestamp();
            // Builds the id that getEvent, updateEvent and deleteEvent query on; for example,
            // client 12 with calendar event 5 gives "12_5".
            event.setEventId(client.getClientId() + "_" + event.getCalendarEventId());
            event.setClientId(client.getClientId());
        }

        // Sorts the client's stored list in place by target timestamp, earliest first; comparing
        // the Dates gives the same order as comparing the long values.
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event o1, Event o2) {

                Date date1 = new Date(o1.getTargetTimestamp());
                Date date2 = new Date(o2.getTargetTimestamp());
                return date1.compareTo(date2);
            }
        });

        // store information
        ClientEvent clientEvent = new ClientEvent();
        clientEvent.setClientId(client.getClientId());
        clientEvent.setClientFullName(client.getFirstName() + " " + client.getLastName());
        clientEvent.setCreateTimestamp(client.getCreated());

        // After sorting, the first event whose status is not "Completed" is the earliest pending
        // one; if all are completed, no next event is set.
        for (Event event : client.getEvents()) {

            if (!"Completed".equals(event.getStatus())) {
                clientEvent.setNextEvent(event);
                break;
            }
        }

        // A summary is stored only for clients with at least one consultation, and its picture
        // comes from the last consultation in the list. Clients without a consultation get no
        // summary and are absent from every list query below.
        if (client.getConsultations().size() > 0) {

            clientEvent.setProfilePictureUrl(client.getConsultations().get(client.getConsultations().size() - 1).getImageUrl());
            realm.copyToRealmOrUpdate(clientEvent);
        }
    }

    public void printEvents() {
        RealmResults<Event> events = realm.where(Event.class).findAll();
        for (Event event : events) {
        }

        // Posts success whatever the loop found.
        EventBus.getDefault().post(new GetMasterDataEvent(true));
    }

    public void deleteORClient(int clientId, long timestamp, DeleteClientCallback callback) {

        try {
            // A missing client leaves client null; the deletes below then throw and onError is
            // called.
            Client client = getClient(clientId);
            ClientEvent clientEvent = getClientEvent(clientId);

            realm.beginTransaction();

            ORMasterDataManager.getInstance().updateTimestamp(timestamp);

            // Consultations and events are deleted first, while the client still holds the lists
            // that reach them.
            client.getConsultations().deleteAllFromRealm();
            client.getEvents().deleteAllFromRealm();
            client.deleteFromRealm();
            if (clientEvent != null)
                clientEvent.deleteFromRealm();

            realm.commitTransaction();

            callback.onSuccess();

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
            callback.onError();
        }
    }

    public Client getClient(int clientId) {
        // Client is queried on "client_id" but ClientEvent on "clientId"; these strings must match
        // the model field names, and renaming a field breaks the query at run time.
        return realm.where(Client.class).equalTo("client_id", clientId).findFirst();
    }

    public ClientEvent getClientEvent(int clientId) {
        return realm.where(ClientEvent.class).equalTo("clientId", clientId).findFirst();
    }


    public void updateORClient(int clientId, String firstName, String lastName, String mobile, String email, long timestamp, UpdateClientCallback callback) {

        try {
            Client client = getClient(clientId);
            ClientEvent clientEvent = getClientEvent(clientId);

            // One transaction updates the timestamp, the summary's full name (kept in step so the
            // A-to-Z sort uses the new name) and the client's fields; a missing client throws at
            // the first setter and onError is called.
            realm.beginTransaction();

            ORMasterDataManager.getInstance().updateTimestamp(timestamp);

            // update client and client event
            if (clientEvent != null)
                clientEvent.setClientFullName(firstName + " " + lastName);

            client.setFirstName(firstName);
            client.setLastName(lastName);
            client.setMobile(mobile);
            client.setEmail(email);

            realm.commitTransaction();

            callback.onSuccess();

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
            callback.onError();
        }
    }

    /**
     * Reordering a managed RealmList is a write, hence the transaction; the same list is returned
     * sorted, or unchanged if sorting fails.
     */
    public RealmList<Event> sortEvents(RealmList<Event> events) {

        try {

            realm.beginTransaction();

            Collections.sort(events, new Comparator<Event>() {
                @Override
                public int compare(Event o1, Event o2) {

                    Date date1 = new Date(o1.getTargetTimestamp());
                    Date date2 = new Date(o2.getTargetTimestamp());
                    return date1.compareTo(date2);
                }
            });

            realm.commitTransaction();

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
        }

        return events;
    }

    public Event getEvent(int clientId, int eventId) {
        return realm.where(Event.class).equalTo("event_id", clientId + "_" + eventId).findFirst();
    }

    public void updateEvent(int clientId, int eventId, Event event, UpdateEventCallback callback) {
        try {

            // A missing event leaves result null, so the next line throws; failures in this method
            // cancel the transaction and call neither callback method.
            Event result = realm.where(Event.class).equalTo("event_id", clientId + "_" + eventId).findFirst();

            Client client = realm.where(Client.class).equalTo("client_id", result.getClientId()).findFirst();
            ClientEvent clientEvent = realm.where(ClientEvent.class).equalTo("clientId", result.getClientId()).findFirst();

            realm.beginTransaction();

            ORMasterDataManager.getInstance().updateTimestamp(event.getTimestamp());
            // data was updated with new data, update event
            if (event.isEventCompleted()) {
                // Status is rewritten from the incoming event's completion flag, as "Completed" or
                // otherwise "Open".
                result.setStatus("Completed");
            } else
                result.setStatus("Open");
            result.setTargetDate(event.getTargetDate());
            result.setTargetTimestamp();
            result.setCreatedDate(event.getCreatedDate());
            result.setDescription(event.getDescription());

            // we sort events by date
            Collections.sort(client.getEvents(), new Comparator<Event>() {
                @Override
                public int compare(Event o1, Event o2) {

                    Date date1 = new Date(o1.getTargetTimestamp());
                    Date date2 = new Date(o2.getTargetTimestamp());
                    return date1.compareTo(date2);
                }
            });

            // Points the summary at the earliest incomplete event; when none is incomplete, the
            // previous next event is kept.
            for (Event item : client.getEvents()) {

                if (!item.isEventCompleted()) {
                    clientEvent.setNextEvent(item);
                    break;
                }
            }

            // check if next event is our updated event, in that case check if it has been completed
            if (result.isEventCompleted() && clientEvent.getNextEvent() != null) {
                // Clears a stale next event. For example, a client whose only event, calendar id
                // 3, is now completed still has event 3 as next event from before, so it is set to
                // null and the client drops out of getDashboardClientEvents.
                if (clientEvent.getNextEvent().getCalendarEventId() == eventId)
                    clientEvent.setNextEvent(null);
            }

            realm.commitTransaction();

            callback.onSuccess();

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
        }
    }

    public void addEvent(int clientId, Event event, AddEventCallback callback) {

        try {

            Client client = realm.where(Client.class).equalTo("client_id", clientId).findFirst();
            ClientEvent clientEvent = realm.where(ClientEvent.class).equalTo("clientId", clientId).findFirst();

            // update event
            event.setTargetTimestamp();
            // The incoming event gets its computed timestamp and composite id before it is added
            // to the client's list.
            event.setEventId(clientId + "_" + event.getCalendarEventId());
            event.setClientId(clientId);

            realm.beginTransaction();

            // update timestamp
            ORMasterDataManager.getInstance().updateTimestamp(event.getTimestamp());

            // Adding it to the managed list stores it in the Realm; a missing client throws here,
            // and then neither callback method is called.
            client.getEvents().add(event);
            Collections.sort(client.getEvents(), new Comparator<Event>() {
                @Override
                public int compare(Event o1, Event o2) {

                    Date date1 = new Date(o1.getTargetTimestamp());
                    Date date2 = new Date(o2.getTargetTimestamp());
                    return date1.compareTo(date2);
                }
            });

            for (Event item : client.getEvents()) {

                if (!item.isEventCompleted()) {
                    clientEvent.setNextEvent(item);
                    break;
                }
            }

            realm.commitTransaction();

            callback.onSuccess();

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
        }
    }


    public void deleteEvent(int clientId, int eventId, long timestamp, DeleteEventCallback callback) {
        try {

            Event eventAux = realm.where(Event.class).equalTo("event_id", clientId + "_" + eventId).findFirst();

            Client client = realm.where(Client.class).equalTo("client_id", eventAux.getClientId()).findFirst();
            ClientEvent clientEvent = realm.where(ClientEvent.class).equalTo("clientId", eventAux.getClientId()).findFirst();

            realm.beginTransaction();

            // update timestamp
            ORMasterDataManager.getInstance().updateTimestamp(timestamp);

            // Deleting the event also removes it from the client's event list, so the loop below
            // looks only at the remaining events.
            eventAux.deleteFromRealm();
            for (Event event : client.getEvents()) {

                if (!event.isEventCompleted()) {
                    clientEvent.setNextEvent(event);
                    break;
                }
            }

            realm.commitTransaction();

            callback.onSuccess();

        } catch (Exception e) {
            if (realm.isInTransaction())
                realm.cancelTransaction();
        }
    }

    public RealmResults<ClientEvent> getSortedClientEventsOrderAZ() {

        // Lists summaries by full name, A to Z; only clients with a consultation have a summary.
        return realm.where(ClientEvent.class).sort("clientFullName", Sort.ASCENDING).findAll();
    }

    public RealmResults<ClientEvent> getSortedClientEventsLastAdded() {

        return realm.where(ClientEvent.class).sort("createDate", Sort.DESCENDING).findAll();
    }

    public RealmResults<ClientEvent> getSortedClientEventsNewest() {

        // Sorts by the linked next event's target_date, earliest first; summaries without a next
        // event are still included here.
        return realm.where(ClientEvent.class).sort("nextEvent.target_date", Sort.ASCENDING).findAll();
    }

    public RealmResults<ClientEvent> getDashboardClientEvents() {

        // Same order as getSortedClientEventsNewest, but only summaries that have a next event.
        return realm.where(ClientEvent.class).isNotNull("nextEvent").sort("nextEvent.target_date", Sort.ASCENDING).findAll();
    }
}
