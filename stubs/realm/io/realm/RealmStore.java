// Stands in for Realm's storage engine: the objects of one Realm file, kept in memory and keyed by
// the file's path, read and written through the model classes' own fields.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /** Schema version of the file; -1 until a configuration first opens it. */
    long schemaVersion = -1;
    /** Counts changes, so that live results know when to look again. */
    volatile int modCount;
    /** One write transaction at a time, as in Realm. */
    final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    static synchronized RealmStore forPath(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore();
            STORES.put(path, store);
        }
        return store;
    }

    static synchronized List<Field> fields(Class<?> type) {
        List<Field> list = FIELDS.get(type);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            FIELDS.put(type, list);
        }
        return list;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + type.getSimpleName());
    }

    static Object value(Object object, String fieldName) {
        return get(object, field(object.getClass(), fieldName));
    }

    static Object get(Object object, Field f) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field f, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized List<RealmObject> all(Class<?> type) {
        List<RealmObject> list = tables.get(type);
        return list == null ? new ArrayList<RealmObject>() : new ArrayList<>(list);
    }

    /** A new managed object of the type, its lists empty and managed. */
    synchronized <E extends RealmObject> E create(Class<E> type) {
        E object;
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
        object.realm$store = this;
        for (Field f : fields(type)) {
            if (RealmList.class.isAssignableFrom(f.getType())) {
                set(object, f, new RealmList<>(this));
            }
        }
        List<RealmObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        table.add(object);
        modCount++;
        return object;
    }

    /** The managed copy of an object, copying it and the objects it links to when they are not stored yet. */
    synchronized <E extends RealmObject> E copy(E object, Map<RealmObject, RealmObject> done) {
        if (object == null || object.realm$store == this) {
            return object;
        }
        @SuppressWarnings("unchecked")
        E copy = (E) done.get(object);
        if (copy != null) {
            return copy;
        }
        @SuppressWarnings("unchecked")
        Class<E> type = (Class<E>) object.getClass();
        copy = create(type);
        done.put(object, copy);
        for (Field f : fields(type)) {
            Object value = get(object, f);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, done);
            } else if (value instanceof RealmList) {
                RealmList<RealmObject> list = (RealmList<RealmObject>) get(copy, f);
                for (Object item : (RealmList<?>) value) {
                    list.items.add(copy((RealmObject) item, done));
                }
                continue;
            } else if (value == null && RealmList.class.isAssignableFrom(f.getType())) {
                continue;
            }
            set(copy, f, value);
        }
        return copy;
    }

    /** Removes the object, and every link and list entry that points at it. */
    synchronized void delete(RealmObject object) {
        if (object == null || object.realm$store != this) {
            return;
        }
        List<RealmObject> table = tables.get(object.getClass());
        for (int i = 0; table != null && i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        for (List<RealmObject> others : tables.values()) {
            for (RealmObject other : others) {
                for (Field f : fields(other.getClass())) {
                    Object value = get(other, f);
                    if (value == object) {
                        set(other, f, null);
                    } else if (value instanceof RealmList) {
                        List<?> items = ((RealmList<?>) value).items;
                        for (int i = items.size() - 1; i >= 0; i--) {
                            if (items.get(i) == object) {
                                items.remove(i);
                            }
                        }
                    }
                }
            }
        }
        object.realm$store = null;
        modCount++;
    }

    synchronized void clear() {
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                object.realm$store = null;
            }
        }
        tables = new LinkedHashMap<>();
        modCount++;
    }

    /** What a write transaction may have to put back: the tables, every field value and every list. */
    synchronized Object snapshot() {
        Map<Class<?>, List<RealmObject>> savedTables = new LinkedHashMap<>();
        Map<Object, Object[]> values = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject object : e.getValue()) {
                List<Field> fields = fields(object.getClass());
                Object[] saved = new Object[fields.size()];
                for (int i = 0; i < saved.length; i++) {
                    Object value = get(object, fields.get(i));
                    if (value instanceof RealmList) {
                        values.put(value, ((RealmList<?>) value).items.toArray());
                    }
                    saved[i] = value;
                }
                values.put(object, saved);
            }
        }
        return new Object[]{savedTables, values};
    }

    @SuppressWarnings("unchecked")
    synchronized void restore(Object snapshot) {
        Map<Class<?>, List<RealmObject>> savedTables = (Map<Class<?>, List<RealmObject>>) ((Object[]) snapshot)[0];
        Map<Object, Object[]> values = (Map<Object, Object[]>) ((Object[]) snapshot)[1];
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                object.realm$store = null;
            }
        }
        for (Map.Entry<Object, Object[]> e : values.entrySet()) {
            if (e.getKey() instanceof RealmList) {
                List<RealmObject> items = ((RealmList<RealmObject>) e.getKey()).items;
                items.clear();
                for (Object item : e.getValue()) {
                    items.add((RealmObject) item);
                }
            } else {
                List<Field> fields = fields(e.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(e.getKey(), fields.get(i), e.getValue()[i]);
                }
                ((RealmObject) e.getKey()).realm$store = this;
            }
        }
        tables = savedTables;
        modCount++;
    }
}
