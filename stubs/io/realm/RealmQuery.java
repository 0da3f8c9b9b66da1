/*
 * Stand-in for io.realm.RealmQuery (Realm), which cannot load off a phone. Filters and sorts the
 * objects of one class held by the in-memory store, reading fields by reflection under the names
 * the callers pass (a dotted name follows links, e.g. "nextEvent.target_date").
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    final RealmStore store;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private List<Field> sortPath;
    private Sort sortOrder;

    RealmQuery(RealmStore store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        final List<Field> path = RealmStore.path(type, fieldName);
        requireType(path, fieldName, String.class);
        conditions.add(object -> RealmStore.sameValue(RealmStore.read(path, object), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        final List<Field> path = RealmStore.path(type, fieldName);
        requireType(path, fieldName, int.class, Integer.class, long.class, Long.class, short.class, Short.class,
                byte.class, Byte.class);
        conditions.add(object -> RealmStore.sameValue(RealmStore.read(path, object), value));
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        final List<Field> path = RealmStore.path(type, fieldName);
        // There is no check here that the field can hold null, whereas Realm throws
        // IllegalArgumentException when isNotNull names a field that is not nullable.
        conditions.add(object -> RealmStore.read(path, object) != null);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortPath = RealmStore.path(type, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * The first match in query order, or null when nothing matches.
     */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : store.table(type)) {
            boolean matches = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(object)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                rows.add(type.cast(object));
            }
        }
        if (sortPath != null) {
            Comparator<E> order = (a, b) -> RealmStore.compare(RealmStore.read(sortPath, a), RealmStore.read(sortPath, b));
            // Collections.sort is stable, so equal values keep their insertion order.
            Collections.sort(rows, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    private static void requireType(List<Field> path, String fieldName, Class<?>... accepted) {
        Class<?> actual = path.get(path.size() - 1).getType();
        for (Class<?> type : accepted) {
            if (type == actual) {
                return;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' is of type " + actual.getSimpleName()
                + ", which does not match the query value");
    }
}
