/*
 * Stores product sets fetched for recommendations in the local Realm database and reads sets and
 * products back from it. Each save runs one upsert transaction and rolls back on any exception. On
 * success or failure it posts GetSetEvent or GetSetItemsEvent, except where the caller suppresses
 * the event. getSet finds a set by the recommendationId that saveSet stamps on it.
 */
package com.tallavia.skinexpert.data.source.manager;

import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Product;
import com.tallavia.skinexpert.data.models.Set;
import com.tallavia.skinexpert.scenes.comparefeatures.busEvents.GetSetEvent;
import com.tallavia.skinexpert.scenes.result.GetSetItemsEvent;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

public class ORProductManager {
    private Realm realm;
    private static ORProductManager instance;

    public static ORProductManager getInstance() {
        if (instance == null) {
            instance = new ORProductManager();
        }
        return instance;
    }

    public ORProductManager() {
        this.realm = Realm.getInstance(MainApplication.getInstance().getRealmConfig());
    }

    /**
     * When isRefresh is true, no GetSetEvent is posted on either success or failure.
     */
    public void saveSet(Set mSetList, String recommendationId, boolean isRefresh) {
        try {
            realm.beginTransaction();
            // Stamped before copying so getSet can later find the set by this id;
            // copyToRealmOrUpdate replaces an existing row with the same primary key.
            mSetList.setRecommendationId(recommendationId);
            realm.copyToRealmOrUpdate(mSetList);
            realm.commitTransaction();
            if (!isRefresh) {
                EventBus.getDefault().post(new GetSetEvent(true));
            }
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            if (!isRefresh) {
                EventBus.getDefault().post(new GetSetEvent(false));
            }
        }
    }

    /**
     * Same steps as saveSet with isRefresh set, so failures are rolled back without any event.
     */
    public void saveSetWithoutEvent(Set mSetList, String recommendationId) {
        try {
            realm.beginTransaction();
            mSetList.setRecommendationId(recommendationId);
            realm.copyToRealmOrUpdate(mSetList);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    public Set getSet(String recommendationId) {
        // Returns the first set with this id, or null when none is stored.
        Set set = realm.where(Set.class).equalTo("recommendationId", recommendationId).findFirst();
        return set;
    }

    public Product getProduct(int itemCode) {
        // Matches on the "item_code" field; null when no product is stored for the code.
        Product product = realm.where(Product.class).equalTo("item_code", itemCode).findFirst();
        return product;
    }

    public void saveAllSet(RealmList<Set> allSetList) {
        try {
            realm.beginTransaction();
            // The sets keep whatever recommendationId they already carry; none is stamped here.
            realm.copyToRealmOrUpdate(allSetList);
            realm.commitTransaction();
            EventBus.getDefault().post(new GetSetItemsEvent(true));
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            EventBus.getDefault().post(new GetSetItemsEvent(false));
        }
    }
}
