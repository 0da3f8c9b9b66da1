/*
 * Stand-in for io.realm.RealmResults (Realm), which cannot load off a phone. A read-only, live
 * List: it runs its query again whenever the store has changed since the last read, and calls its
 * change listeners after each committed write transaction (posted to the Looper of the thread that
 * added them, or right away on a thread without one).
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion = -1;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Handler handler;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        long version = query.store.version();
        if (rows == null || rowsVersion != version) {
            rows = query.run();
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Iterates over the rows as they are now, so deleting or adding objects while looping is safe.
     */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    /**
     * Deletes every object these results currently hold. Needs a write transaction.
     */
    public boolean deleteAllFromRealm() {
        query.store.checkInTransaction();
        List<E> current = new ArrayList<>(rows());
        for (E row : current) {
            if (row.isValid()) {
                query.store.delete(row);
            }
        }
        return !current.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        handler = looper != null ? new Handler(looper) : null;
        listeners.add(listener);
        query.store.watch(this);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.store.unwatch(this);
    }

    void changed() {
        if (handler != null) {
            handler.post(this::deliver);
        } else {
            deliver();
        }
    }

    private void deliver() {
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
