/*
 * Routes each Realm per-class request for this module to the static helpers of ar.
 * USSDCodeDetailsObject is the only model class here. Every per-class method has the same steps:
 * it calls b(clazz), compares the class with USSDCodeDetailsObject and delegates to the matching
 * ar method; for any other class it throws what c(clazz) returns. The object-building method also
 * fills the current thread's context c.g before it makes a new ar, and calls f() on that context
 * afterwards. The class set returned by a() is built once, in the static block.
 */
package io.realm;

import io.realm.internal.Table;

import java.util.Map;

@io.realm.annotations.RealmModule
class QHelpUSSDDBModuleMediator extends io.realm.internal.m {

    private static final java.util.Set<java.lang.Class<? extends ab>> modelClasses;

    static {
        java.util.Set<java.lang.Class<? extends ab>> classes = new java.util.HashSet<java.lang.Class<? extends ab>>();
        classes.add(com.soltabex.lib.realmObjects.USSDCodeDetailsObject.class);
        // The set is wrapped as unmodifiable, so callers of a() get UnsupportedOperationException
        // if they try to add or remove a class.
        modelClasses = java.util.Collections.unmodifiableSet(classes);
    }

    @Override
    public io.realm.internal.c a(java.lang.Class<? extends ab> clazz, io.realm.internal.SharedRealm sharedRealm, boolean allowExtraColumns) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.USSDCodeDetailsObject.class)) {
            return ar.a(sharedRealm, allowExtraColumns);
        }
        throw c(clazz);
    }

    @Override
    public RealmObjectSchema a(Class<? extends ab> clazz, RealmSchema realmSchema) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.USSDCodeDetailsObject.class)) {
            return ar.a(realmSchema);
        }
        throw c(clazz);
    }

    @Override
    public Table a(java.lang.Class<? extends ab> clazz, io.realm.internal.SharedRealm sharedRealm) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.USSDCodeDetailsObject.class)) {
            return ar.a(sharedRealm);
        }
        throw c(clazz);
    }

    @Override
    public String a(Class<? extends ab> clazz) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.USSDCodeDetailsObject.class)) {
            return ar.b();
        }
        throw c(clazz);
    }

    @Override
    public java.util.Set<java.lang.Class<? extends ab>> a() {
        return QHelpUSSDDBModuleMediator.modelClasses;
    }

    @Override
    public <E extends ab> E a(java.lang.Class<E> clazz, java.lang.Object secondArg, io.realm.internal.n row, io.realm.internal.c columnInfo, boolean acceptDefaultValue, java.util.List<java.lang.String> excludeFields) {
        final c.b objectContext = c.g.get();
        try {
            // secondArg must be a c, or this cast throws ClassCastException before the class
            // check. The context is filled before the class is checked, so an unsupported class
            // still passes through the finally block, which calls f().
            objectContext.a((c) secondArg, row, columnInfo, acceptDefaultValue, excludeFields);
            b(clazz);

            if (clazz.equals(com.soltabex.lib.realmObjects.USSDCodeDetailsObject.class)) {
                return clazz.cast(new ar());
            }

            throw c(clazz);
        } finally {
            objectContext.f();
        }
    }

    @Override
    public void a(w realm, ab object, Map<ab,Long> cache) {
        // A proxy's superclass is the model class, so both branches yield the model class
        @SuppressWarnings("unchecked") Class<ab> clazz = (Class<ab>) ((object instanceof io.realm.internal.l) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.soltabex.lib.realmObjects.USSDCodeDetailsObject.class)) {
            ar.a(realm, (com.soltabex.lib.realmObjects.USSDCodeDetailsObject) object, cache);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends ab> E a(w realm, E obj, boolean update, java.util.Map<ab, io.realm.internal.l> cache) {
        // A proxy's superclass is the model class, so both branches yield the model class
        @SuppressWarnings("unchecked") Class<ab> clazz = (Class<ab>) ((obj instanceof io.realm.internal.l) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.soltabex.lib.realmObjects.USSDCodeDetailsObject.class)) {
            // The unchecked cast to E holds because clazz is the model class of obj, which is
            // itself an E.
            return (E) clazz.cast(ar.a(realm, (com.soltabex.lib.realmObjects.USSDCodeDetailsObject) obj, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
