/*
 * Stand-in for the storage of io.realm (Realm), which cannot load off a phone: its native library
 * is built for Android only and its model proxies come from a Gradle bytecode transformer. This
 * keeps the stored objects in memory for the life of the process, one store per configuration
 * name, and does the reflection the other stand-in classes share.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final List<RealmResults<?>> watched = new ArrayList<>();
    private boolean inTransaction;
    private Map<Class<?>, List<RealmObject>> tablesBefore;
    private Map<Object, Object[]> valuesBefore;
    private long version;

    private RealmStore() {
    }

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    // ---- transactions and change tracking ----

    void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
        version++;
        // What cancelTransaction puts back: each table's rows, each row's field values and each
        // stored list's items.
        tablesBefore = new HashMap<>();
        valuesBefore = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            tablesBefore.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (RealmObject row : table.getValue()) {
                Object[] values = fields(row.getClass()).values().stream().map(field -> get(field, row)).toArray();
                valuesBefore.put(row, values);
                for (Object value : values) {
                    if (value instanceof RealmList) {
                        valuesBefore.put(value, ((RealmList<?>) value).items.toArray());
                    }
                }
            }
        }
    }

    /**
     * Ends the write transaction and undoes what it changed: rows added in it are dropped, and
     * deleted or changed rows and lists get back their values from beginTransaction.
     */
    @SuppressWarnings("unchecked")
    void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-ongoing transaction.");
        }
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                row.deleted = true;
            }
        }
        tables.clear();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tablesBefore.entrySet()) {
            tables.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (RealmObject row : table.getValue()) {
                row.deleted = false;
                Object[] values = valuesBefore.get(row);
                int i = 0;
                for (Field field : fields(row.getClass()).values()) {
                    Object value = values[i++];
                    set(field, row, value);
                    if (value instanceof RealmList) {
                        List<Object> items = ((RealmList<Object>) value).items;
                        items.clear();
                        items.addAll(Arrays.asList(valuesBefore.get(value)));
                    }
                }
            }
        }
        inTransaction = false;
        version++;
    }

    boolean isInTransaction() {
        return inTransaction;
    }

    void unwatch(RealmResults<?> results) {
        watched.removeIf(each -> each == results);
    }

    void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        inTransaction = false;
        version++;
        for (RealmResults<?> results : new ArrayList<>(watched)) {
            results.changed();
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    long version() {
        return version;
    }

    void touch() {
        version++;
    }

    void watch(RealmResults<?> results) {
        for (RealmResults<?> each : watched) {
            if (each == results) {
                return;
            }
        }
        watched.add(results);
    }

    List<RealmObject> table(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    // ---- writes ----

    /**
     * Stores object and every object it links to, and returns the stored copy. With update, an
     * object whose primary key is already stored overwrites that stored object in place;
     * without it, that is an error. An object already held by this store is returned as it is.
     */
    RealmObject copy(RealmObject object, boolean update) {
        checkInTransaction();
        return copy(object, update, new IdentityHashMap<>());
    }

    private RealmObject copy(RealmObject source, boolean update, Map<RealmObject, RealmObject> done) {
        if (source == null) {
            return null;
        }
        if (source.store == this) {
            if (source.deleted) {
                throw new IllegalArgumentException("The object was deleted from the Realm.");
            }
            return source;
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return target;
        }
        Class<?> type = source.getClass();
        Field key = primaryKey(type);
        if (key != null) {
            target = find(type, key, get(key, source));
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + get(key, source));
            }
        }
        if (target == null) {
            target = newInstance(type);
            target.store = this;
            table(type).add(target);
        }
        done.put(source, target);
        for (Field field : fields(type).values()) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, update, done);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                List<Object> items = new ArrayList<>();
                if (value != null) {
                    for (Object item : (RealmList<?>) value) {
                        items.add(item instanceof RealmObject ? copy((RealmObject) item, update, done) : item);
                    }
                }
                Object current = get(field, target);
                @SuppressWarnings("unchecked")
                RealmList<Object> list = current instanceof RealmList && ((RealmList<?>) current).store == this
                        ? (RealmList<Object>) current : new RealmList<>(this);
                list.items.clear();
                list.items.addAll(items);
                value = list;
            }
            set(field, target, value);
        }
        version++;
        return target;
    }

    private RealmObject find(Class<?> type, Field key, Object value) {
        for (RealmObject object : table(type)) {
            if (sameValue(get(key, object), value)) {
                return object;
            }
        }
        return null;
    }

    /**
     * Removes object from its table and clears every link to it: link fields become null and
     * lists drop it.
     */
    void delete(RealmObject object) {
        checkInTransaction();
        // A row from another store, one never stored, or one already deleted gets an
        // IllegalStateException here, while Realm's deleteFromRealm throws
        // IllegalArgumentException for an object it does not manage.
        if (object.store != this || object.deleted) {
            throw new IllegalStateException("The object is not stored in this Realm, or was deleted already.");
        }
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        object.deleted = true;
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                for (Field field : fields(row.getClass()).values()) {
                    Object value = get(field, row);
                    if (value == object) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).items.removeIf(item -> item == object);
                    }
                }
            }
        }
        version++;
    }

    void deleteAll() {
        checkInTransaction();
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                row.deleted = true;
            }
        }
        tables.clear();
        version++;
    }

    // ---- JSON ----

    /**
     * Builds an object that is not stored yet from json: each key that names a field of type fills
     * that field, nested objects and arrays fill links and lists. Other keys are ignored, and a
     * JSON null leaves a primitive field at its default.
     */
    static <E extends RealmObject> E fromJson(Class<E> type, JSONObject json) {
        E object = type.cast(newInstance(type));
        try {
            for (Field field : fields(type).values()) {
                if (!json.has(field.getName())) {
                    continue;
                }
                Object raw = json.get(field.getName());
                // A JSON null for a primitive field is skipped here, so the field keeps its
                // default, while Realm's JSON import throws IllegalArgumentException for a null on
                // a non-nullable field.
                if (raw == JSONObject.NULL && field.getType().isPrimitive()) {
                    continue;
                }
                set(field, object, fromJsonValue(field.getType(), field.getGenericType(), raw));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map JSON to " + type.getSimpleName(), e);
        }
        return object;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromJsonValue(Class<?> type, Type genericType, Object raw) throws JSONException {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            return fromJson((Class<? extends RealmObject>) type, (JSONObject) raw);
        }
        if (RealmList.class.isAssignableFrom(type)) {
            Type itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) raw;
            RealmList list = new RealmList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue((Class<?>) itemType, itemType, array.get(i)));
            }
            return list;
        }
        if (type == String.class) {
            return raw.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.valueOf(raw.toString());
        }
        // Every type that reaches this point is read as a number. A Date field therefore fails
        // here with a NumberFormatException, or at the throw below, although Realm's JSON import
        // also fills Date fields.
        BigDecimal number = new BigDecimal(raw.toString());
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == short.class || type == Short.class) {
            return number.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        }
        throw new IllegalArgumentException("Unsupported field type for JSON: " + type.getName());
    }

    // ---- reflection ----

    /**
     * The stored fields of type by name: every non-static, non-transient field declared below
     * RealmObject.
     */
    static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Resolves a field name on type, following links for each dot. Throws when a name is not a
     * field or a step goes through something that is not a single link.
     */
    static List<Field> path(Class<?> type, String fieldName) {
        List<Field> path = new ArrayList<>();
        Class<?> current = type;
        for (String name : fieldName.split("\\.", -1)) {
            if (current == null) {
                throw new IllegalArgumentException("'" + fieldName + "' does not go through a link in " + type.getSimpleName());
            }
            Field field = fields(current).get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid field name '" + name + "' in " + current.getSimpleName());
            }
            path.add(field);
            current = RealmObject.class.isAssignableFrom(field.getType()) ? field.getType() : null;
        }
        return path;
    }

    /**
     * The value at path, or null when a link on the way is null.
     */
    static Object read(List<Field> path, Object object) {
        Object value = object;
        for (Field field : path) {
            if (value == null) {
                return null;
            }
            value = get(field, value);
        }
        return value;
    }

    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    /**
     * Orders values for sorting; null comes before any value.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        throw new IllegalArgumentException("Cannot sort on values of type " + a.getClass().getName());
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments", e);
        }
    }
}
