/*
 * Routes per-class operations for a module of one model class, SpeedTestResultObject, to its
 * generated proxy: table creation, validation, table name, schema creation, copying, instance
 * creation and insertion. Each route checks for exact class equality and throws the exception from
 * c(clazz) for anything else. Instance creation stores the realm, row and column info in the
 * shared object context before building the proxy and clears it afterward.
 */
package io.realm;

import com.soltabex.lib.realmObjects.SpeedTestResultObject;

import io.realm.annotations.RealmModule;
import io.realm.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class SpeedTestModuleMediator extends RealmProxyMediator {

    /**
     * A read-only set holding the single model class this module serves.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(com.soltabex.lib.realmObjects.SpeedTestResultObject.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // b(clazz) runs before the class test; a class other than SpeedTestResultObject then ends
        // in c(clazz).
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.SpeedTestResultObject.class)) {
            return SpeedTestResultObjectRealmProxy.initTable(sharedRealm);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm,
            boolean allowExtraColumns) {
        b(clazz);

        // The allowExtraColumns flag is handed on unchanged to the proxy's validation.
        if (clazz.equals(com.soltabex.lib.realmObjects.SpeedTestResultObject.class)) {
            return SpeedTestResultObjectRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.SpeedTestResultObject.class)) {
            return SpeedTestResultObjectRealmProxy.getTableName();
        } else {
            throw c(clazz);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a generated proxy, so its model class is the superclass
        @SuppressWarnings("unchecked") Class<E> clazz = ((Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass()));

        // The class is taken from the superclass when obj is a proxy, so managed and plain objects
        // both reach the same proxy copyOrUpdate.
        if (clazz.equals(com.soltabex.lib.realmObjects.SpeedTestResultObject.class)) {
            return clazz.cast(SpeedTestResultObjectRealmProxy.copyOrUpdate(realm, (SpeedTestResultObject) obj, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public RealmObjectSchema a(Class<? extends RealmModel> clazz,
        RealmSchema realmSchema) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.SpeedTestResultObject.class)) {
            return SpeedTestResultObjectRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue,
            List<String> excludeFields) {
        // The context is filled before the proxy is constructed, because the proxy reads its
        // binding from BaseRealm.g.get().
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            b(clazz);

            if (clazz.equals(com.soltabex.lib.realmObjects.SpeedTestResultObject.class)) {
                return clazz.cast(new SpeedTestResultObjectRealmProxy());
            } else {
                throw c(clazz);
            }
        } finally {
            // f() runs whether construction succeeds or c(clazz) throws, so each call clears the
            // context it set.
            objectContext.f();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> a() {
        return MODEL_CLASSES;
    }

    @Override
    public void a(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object is a generated proxy, so its model class is the superclass
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = ((Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass()));

        // Insertion follows the same superclass rule as copying; the row index returned by insert
        // is not used here.
        if (clazz.equals(com.soltabex.lib.realmObjects.SpeedTestResultObject.class)) {
            SpeedTestResultObjectRealmProxy.insert(realm, (SpeedTestResultObject) object, cache);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
