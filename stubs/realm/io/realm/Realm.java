// Stands in for Realm's io.realm.Realm: a handle on one Realm file's in-memory store, shared per
// thread and file and counted like Realm's own instances, with write transactions and queries.
package io.realm;

import android.content.Context;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class Realm implements java.io.Closeable {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    final RealmStore store;
    private final RealmConfiguration configuration;
    private final Map<String, Realm> owner;
    private int references;
    private Object transaction;

    private Realm(RealmStore store, RealmConfiguration configuration, Map<String, Realm> owner) {
        this.store = store;
        this.configuration = configuration;
        this.owner = owner;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.path);
        if (realm == null) {
            RealmStore store = RealmStore.forPath(configuration.path);
            realm = new Realm(store, configuration, open);
            realm.upgrade();
            open.put(configuration.path, realm);
        }
        realm.references++;
        return realm;
    }

    /** A new file takes the configuration's version; a higher version runs the migration, or empties the file when asked to. */
    private void upgrade() {
        long oldVersion = store.schemaVersion;
        long newVersion = configuration.schemaVersion;
        if (oldVersion == newVersion) {
            return;
        }
        if (oldVersion > newVersion) {
            throw new IllegalArgumentException("Provided schema version " + newVersion + " is less than last set version " + oldVersion + ".");
        }
        beginTransaction();
        try {
            if (oldVersion >= 0 && configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(this), oldVersion, newVersion);
            } else if (oldVersion >= 0 && configuration.deleteRealmIfMigrationNeeded) {
                store.clear();
            }
            store.schemaVersion = newVersion;
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    public void beginTransaction() {
        if (transaction != null) {
            throw new IllegalStateException("The Realm is already in a write transaction for " + configuration.path);
        }
        store.writeLock.lock();
        transaction = store.snapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        transaction = null;
        store.modCount++;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.restore(transaction);
        transaction = null;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return transaction != null;
    }

    void checkInTransaction() {
        if (transaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, store, clazz, null);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInTransaction();
        return store.copy(object, new IdentityHashMap<RealmObject, RealmObject>());
    }

    /** An unmanaged copy of a stored object, with copies of the objects and lists it links to. */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        if (realmObject == null || realmObject.realm$store != store || isClosed()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return detach(realmObject, new IdentityHashMap<RealmObject, RealmObject>());
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E detach(E object, Map<RealmObject, RealmObject> done) {
        E copy = (E) done.get(object);
        if (copy != null) {
            return copy;
        }
        try {
            java.lang.reflect.Constructor<E> constructor = (java.lang.reflect.Constructor<E>) object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            copy = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
        done.put(object, copy);
        for (java.lang.reflect.Field f : RealmStore.fields(object.getClass())) {
            Object value = RealmStore.get(object, f);
            if (value instanceof RealmObject) {
                value = detach((RealmObject) value, done);
            } else if (value instanceof RealmList) {
                RealmList<RealmObject> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.items.add(detach((RealmObject) item, done));
                }
                value = list;
            }
            RealmStore.set(copy, f, value);
        }
        return copy;
    }

    public void insert(RealmObject object) {
        copyToRealm(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        for (RealmObject object : store.all(clazz)) {
            store.delete(object);
        }
    }

    public void deleteAll() {
        checkInTransaction();
        store.clear();
    }

    public boolean isClosed() {
        return references <= 0;
    }

    @Override
    public void close() {
        if (references <= 0) {
            return;
        }
        references--;
        if (references == 0) {
            if (transaction != null) {
                cancelTransaction();
            }
            owner.remove(configuration.path);
        }
    }
}
