/*
 * Stand-in for io.realm.RealmObject (Realm), which cannot load off a phone: its native library is
 * built for Android only and its model proxies come from a Gradle bytecode transformer. Models
 * stay plain Java objects; a managed one is an instance that RealmStore holds (store is set).
 * The fields are transient so Gson leaves them out of request bodies.
 */
package io.realm;

public abstract class RealmObject {

    transient RealmStore store;
    transient boolean deleted;

    /**
     * True for an object that was never stored, and for a stored object until it is deleted.
     */
    public final boolean isValid() {
        return store == null || !deleted;
    }

    /**
     * Removes this object from its Realm and from every list or link of a stored object that
     * points at it. Needs a write transaction.
     */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }
}
