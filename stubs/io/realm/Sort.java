/*
 * Stand-in for io.realm.Sort (Realm), which cannot load off a phone: the order RealmQuery.sort
 * applies.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
