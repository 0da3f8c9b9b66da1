/*
 * Stand-in for io.realm.RealmChangeListener (Realm), which cannot load off a phone. RealmResults
 * calls it after each committed write transaction.
 */
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}
