/*
 * Stand-in for io.realm.RealmList (Realm), which cannot load off a phone. A plain List; once it
 * belongs to a stored object (store is set), changing it needs a write transaction, and an
 * object added to it that is not stored yet is copied into the Realm first.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    transient RealmStore store;

    public RealmList() {
    }

    RealmList(RealmStore store) {
        this.store = store;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        E stored = adopt(element);
        return items.set(index, stored);
    }

    @Override
    public void add(int index, E element) {
        E stored = adopt(element);
        items.add(index, stored);
        modCount++;
    }

    /**
     * Removes the link only; the object itself stays in the Realm.
     */
    @Override
    public E remove(int index) {
        if (store != null) {
            store.checkInTransaction();
            store.touch();
        }
        E removed = items.remove(index);
        modCount++;
        return removed;
    }

    /**
     * Deletes every object of this managed list from the Realm, which also empties the list.
     */
    public void deleteAllFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This method is only available in managed mode.");
        }
        store.checkInTransaction();
        for (E item : new ArrayList<>(items)) {
            if (item instanceof RealmObject && ((RealmObject) item).isValid()) {
                store.delete((RealmObject) item);
            }
        }
        items.clear();
        modCount++;
    }

    @SuppressWarnings("unchecked")
    private E adopt(E element) {
        if (store == null) {
            return element;
        }
        store.checkInTransaction();
        store.touch();
        if (element instanceof RealmObject) {
            return (E) store.copy((RealmObject) element, RealmStore.primaryKey(element.getClass()) != null);
        }
        return element;
    }
}
