/*
 * Routes per-class operations for a module of three model classes to each class's generated proxy:
 * table creation, table validation, table name, schema creation, copying, instance creation and
 * insertion. Each routed method picks the proxy by exact class equality and throws the exception
 * from c(clazz) for any class outside the set. The copy and insert routes first turn a proxy into
 * its model class through the superclass and do not call b(clazz); the other routes call b(clazz)
 * before dispatch. Instance creation stores the realm, row and column info in the shared object
 * context first, so the new proxy's a() can read them, and clears that context afterward.
 */
package io.realm;

import com.soltabex.lib.model.smartplans.SmartPlansBeanNew;
import com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean;
import com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean;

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
class SmartplansEntryModuleMediator extends RealmProxyMediator {

    /**
     * The three model classes this module serves, in a read-only set built once.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean.class);
        modelClasses.add(com.soltabex.lib.model.smartplans.SmartPlansBeanNew.class);
        modelClasses.add(com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // b(clazz) runs before any class test, for every class passed in.
        b(clazz);

        // Matching uses equals on Class objects, so only these exact classes are routed; any other
        // class ends in c(clazz).
        if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean.class)) {
            return SmartplanConnectionPreferenceBeanRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartPlansBeanNew.class)) {
            return SmartPlansBeanNewRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean.class)) {
            return SmartplanTargetUsageBeanRealmProxy.initTable(sharedRealm);
        } else {
            // c(clazz) returns the exception, which is thrown here rather than inside c.
            throw c(clazz);
        }
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm,
            boolean allowExtraColumns) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean.class)) {
            return SmartplanConnectionPreferenceBeanRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartPlansBeanNew.class)) {
            return SmartPlansBeanNewRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean.class)) {
            return SmartplanTargetUsageBeanRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean.class)) {
            return SmartplanConnectionPreferenceBeanRealmProxy.getTableName();
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartPlansBeanNew.class)) {
            return SmartPlansBeanNewRealmProxy.getTableName();
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean.class)) {
            return SmartplanTargetUsageBeanRealmProxy.getTableName();
        } else {
            throw c(clazz);
        }
    }

    /**
     * Returns the proxy's result cast back to E, so callers get the model type they passed in.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a generated proxy, so its model class is the superclass
        @SuppressWarnings("unchecked") Class<E> clazz = ((Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass()));

        // A proxy passed in arrives here as its model class, and the proxy's copyOrUpdate then
        // checks its realm and may return it unchanged.
        if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean.class)) {
            return clazz.cast(SmartplanConnectionPreferenceBeanRealmProxy.copyOrUpdate(realm, (SmartplanConnectionPreferenceBean) obj, update, cache));
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartPlansBeanNew.class)) {
            return clazz.cast(SmartPlansBeanNewRealmProxy.copyOrUpdate(realm, (SmartPlansBeanNew) obj, update, cache));
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean.class)) {
            return clazz.cast(SmartplanTargetUsageBeanRealmProxy.copyOrUpdate(realm, (SmartplanTargetUsageBean) obj, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public RealmObjectSchema a(Class<? extends RealmModel> clazz,
        RealmSchema realmSchema) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean.class)) {
            return SmartplanConnectionPreferenceBeanRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartPlansBeanNew.class)) {
            return SmartPlansBeanNewRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean.class)) {
            return SmartplanTargetUsageBeanRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue,
            List<String> excludeFields) {
        // Stores realm, row, column info, the default-value flag and the excluded fields in the
        // object context before the proxy is built; a proxy's a() later reads the context from the
        // same BaseRealm.g.get().
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            b(clazz);

            if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean.class)) {
                return clazz.cast(new SmartplanConnectionPreferenceBeanRealmProxy());
            } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartPlansBeanNew.class)) {
                return clazz.cast(new SmartPlansBeanNewRealmProxy());
            } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean.class)) {
                // The constructor takes no arguments; the row and column info reach the proxy only
                // through the context set above.
                return clazz.cast(new SmartplanTargetUsageBeanRealmProxy());
            } else {
                throw c(clazz);
            }
        } finally {
            // Runs f() on the context even when c(clazz) throws, so values stored for this call do
            // not remain after it.
            objectContext.f();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> a() {
        // Returns the same read-only set on each call.
        return MODEL_CLASSES;
    }

    @Override
    public void a(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object is a generated proxy, so its model class is the superclass
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = ((Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass()));

        // The proxy's insert returns the row index, but this route discards it; the caller's cache
        // still receives the object-to-row mapping.
        if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean.class)) {
            SmartplanConnectionPreferenceBeanRealmProxy.insert(realm, (SmartplanConnectionPreferenceBean) object, cache);
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartPlansBeanNew.class)) {
            SmartPlansBeanNewRealmProxy.insert(realm, (SmartPlansBeanNew) object, cache);
        } else if (clazz.equals(com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean.class)) {
            SmartplanTargetUsageBeanRealmProxy.insert(realm, (SmartplanTargetUsageBean) object, cache);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
