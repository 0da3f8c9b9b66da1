/*
 * Keeps the signed-in consultant's master data and KPI in the local Realm database, each as a
 * single stored record. saveConsultant removes clients that carry null consultations and replaces
 * the stored consultant. It then either hands the clients to ORClientManager or posts a
 * GetMasterDataEvent, depending on whether the consultant timestamp changed. saveConsultantKPI
 * replaces the stored KPI and posts an UpdateKPIEvent. Both save methods delete every existing row
 * of their type before writing, so the getters simply return the first result. All methods share
 * one Realm, opened when the lazily created singleton is first requested.
 */
package com.tallavia.skinexpert.data.source.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Consultant;
import com.tallavia.skinexpert.data.models.KPI;
import com.tallavia.skinexpert.data.source.busEvents.GetMasterDataEvent;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.UpdateKPIEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ORMasterDataManager {
    /**
     * Opened from the application's Realm configuration in the constructor; a Realm instance is
     * bound to the thread that created it, so calls must come from that thread.
     */
    private Realm realm;
    private static ORMasterDataManager instance;

    public static ORMasterDataManager getInstance() {
        if (instance == null) {
            instance = new ORMasterDataManager();
        }
        return instance;
    }

    public ORMasterDataManager() {
        this.realm = Realm.getInstance(MainApplication.getInstance().getRealmConfig());
    }

    public void saveConsultant(JsonObject jsonObject) {
        // Keep only clients whose consultations are all non-null
        try {
            JsonArray clients = jsonObject.getAsJsonArray("clients");
            JsonArray allClientWithConsultations = new JsonArray();
            // Example: client A with consultations [c1, null] and client B with [] gives only B,
            // because an empty array never clears the flag.
            for (int j = 0; j < clients.size(); j++) {
                JsonObject oneClient = clients.get(j).getAsJsonObject();
                JsonArray consultations = oneClient.getAsJsonArray("consultations");
                boolean isAllConsultationsOK = true;
                for (int i = 0; i < consultations.size(); i++) {
                    if (!consultations.isJsonNull() && !consultations.get(i).isJsonNull()) {
                    } else {
                        isAllConsultationsOK = false;
                    }

                }
                if (isAllConsultationsOK) {
                    allClientWithConsultations.add(oneClient);
                }
            }
            // Replaces the array inside the caller's object, so the JSON conversion and
            // saveClients below see the filtered list; if anything above throws, for example a
            // missing "clients" or "consultations" array, this step is skipped and the unfiltered
            // list is used.
            jsonObject.add("clients", allClientWithConsultations);
        } catch (Exception e) {

        }
        try {
            RealmResults<Consultant> results = realm.where(Consultant.class).findAll();
            // With nothing stored there is no timestamp to compare, so the clients are always
            // passed on.
            if (getConsultant() == null) {
                realm.beginTransaction();
                results.deleteAllFromRealm();
                Consultant consultant = realm.createObjectFromJson(Consultant.class, new JSONObject(jsonObject.toString()));
                realm.copyToRealmOrUpdate(consultant);
                realm.commitTransaction();
                ORClientManager.getInstance().saveClients(jsonObject.getAsJsonArray("clients"));
            } else {
                realm.beginTransaction();
                // The old timestamp must be read before deleteAllFromRealm, because deleting
                // invalidates the stored consultant object.
                long timestamp = getConsultant().getTimestamp();
                results.deleteAllFromRealm();
                Consultant consultant = realm.createObjectFromJson(Consultant.class, new JSONObject(jsonObject.toString()));
                realm.copyToRealmOrUpdate(consultant);
                // When the timestamp is unchanged, the consultant is still rewritten, but the
                // clients are not saved again and GetMasterDataEvent(false) is posted instead.
                if (consultant.getTimestamp() != timestamp) {
                    realm.commitTransaction();
                    ORClientManager.getInstance().saveClients(jsonObject.getAsJsonArray("clients"));
                } else {
                    realm.commitTransaction();
                    EventBus.getDefault().post(new GetMasterDataEvent(false));
                }
            }
        } catch (Exception e) {
            // Rolling back keeps the shared Realm from being left inside an open transaction for
            // the next call.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            EventBus.getDefault().post(new GetMasterDataEvent(false));
        }
    }

    /**
     * The KPI passed in is sent with the event on both success and failure.
     */
    public void saveConsultantKPI(KPI kpI) {
        try {
            RealmResults<KPI> results = realm.where(KPI.class).findAll();
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.copyToRealm(kpI);
            realm.commitTransaction();
            EventBus.getDefault().post(new UpdateKPIEvent(true, kpI));
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            EventBus.getDefault().post(new UpdateKPIEvent(false, kpI));
        }
    }

    public Consultant getConsultant() {
        RealmResults<Consultant> results = realm.where(Consultant.class).findAll();
        // saveConsultant clears all rows before inserting, so at most one consultant is expected
        // here; returns null when none is stored.
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    public KPI getConsultantKPI() {
        RealmResults<KPI> results = realm.where(KPI.class).findAll();
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    public void updateTimestamp(long timestamp) {
        // Zero is treated as no timestamp and ignored, and nothing happens when no consultant is
        // stored.
        if (timestamp != 0L) {
            Consultant consultant = getConsultant();
            if (consultant != null) {
                consultant.setTimestamp(timestamp);
            }
        }
    }
}
