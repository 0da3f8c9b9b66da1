/*
 * Wraps an ordered Realm list of Set objects so the whole collection can be stored as one object.
 */
package com.tallavia.skinexpert.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SetItems extends RealmObject {

    RealmList<Set> setItems;

    public RealmList<Set> getSetItems() {
        return setItems;
    }

    public void setSetItems(RealmList<Set> setItems) {
        this.setItems = setItems;
    }

}
