/*
 * Stand-in for io.realm.Realm (Realm), which cannot load off a phone: its native library is built
 * for Android only and its model proxies come from a Gradle bytecode transformer. A Realm here is
 * a handle on an in-memory RealmStore shared by every instance opened with the same configuration
 * name, so the write transaction is shared too; data lasts for the process.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Realm {

    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(RealmStore.forName(configuration.name));
    }

    public void beginTransaction() {
        store.beginTransaction();
    }

    public void commitTransaction() {
        store.commitTransaction();
    }

    /**
     * Ends the write transaction and puts back what was stored when it began.
     */
    public void cancelTransaction() {
        store.cancelTransaction();
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Stores object and what it links to, and returns the stored copy; a primary key that is
     * already stored is an error.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkObject(object);
        @SuppressWarnings("unchecked")
        E stored = (E) store.copy(object, false);
        return stored;
    }

    /**
     * Like copyToRealm, but an object whose primary key is already stored replaces that object's
     * values in place. The class must have a @PrimaryKey field.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkObject(object);
        if (RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().getSimpleName());
        }
        @SuppressWarnings("unchecked")
        E stored = (E) store.copy(object, true);
        return stored;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /**
     * Creates a stored object from json (see RealmStore.fromJson for the mapping) and returns it.
     */
    public <E extends RealmObject> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        if (json == null) {
            return null;
        }
        return copyToRealm(RealmStore.fromJson(clazz, json));
    }

    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, JSONArray json) {
        if (json == null) {
            return;
        }
        try {
            for (int i = 0; i < json.length(); i++) {
                createObjectFromJson(clazz, json.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map JSON to " + clazz.getSimpleName(), e);
        }
    }

    /**
     * Deletes every stored object of every class.
     */
    public void deleteAll() {
        store.deleteAll();
    }

    private static void checkObject(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }
}
