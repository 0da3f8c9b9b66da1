package com.tallavia.skinexpert.scenes.result;

import com.tallavia.skinexpert.data.models.Set;

import io.realm.RealmList;

/**
 * Reply to the request for all sets. The sets are attached only on success.
 */
public class GetSetItemsEvent {
    private final boolean status;
    private RealmList<Set> sets;

    public GetSetItemsEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }

    public RealmList<Set> getSets() {
        return sets;
    }

    public void setSets(RealmList<Set> sets) {
        this.sets = sets;
    }
}
