/*
 * Links the one model class of this Realm module, SIMDetailObject, to the static helpers of af.
 * Each per-class method starts with b(clazz), then delegates to af only when the class equals
 * SIMDetailObject; otherwise it throws the result of c(clazz). To create an object, the method
 * first loads the row, column info and flags into the thread's context from c.g, then constructs
 * an af, and calls f() on the context in a finally block. a() returns a fixed, unmodifiable set
 * built in the static initializer.
 */
package io.realm;

import io.realm.internal.Table;

import java.util.Map;

@io.realm.annotations.RealmModule
class SIMDetailsDBModuleMediator extends io.realm.internal.m {

    private static final java.util.Set<java.lang.Class<? extends ab>> modelClasses;

    static {
        java.util.Set<java.lang.Class<? extends ab>> classes = new java.util.HashSet<java.lang.Class<? extends ab>>();
        classes.add(com.soltabex.lib.realmObjects.SIMDetailObject.class);
        // Callers of a() can't change the module's classes: add or remove on this view throws
        // UnsupportedOperationException.
        modelClasses = java.util.Collections.unmodifiableSet(classes);
    }

    @Override
    public io.realm.internal.c a(java.lang.Class<? extends ab> clazz, io.realm.internal.SharedRealm sharedRealm, boolean allowExtraColumns) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.SIMDetailObject.class)) {
            return af.a(sharedRealm, allowExtraColumns);
        }
        throw c(clazz);
    }

    @Override
    public RealmObjectSchema a(Class<? extends ab> clazz, RealmSchema realmSchema) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.SIMDetailObject.class)) {
            return af.a(realmSchema);
        }
        throw c(clazz);
    }

    @Override
    public Table a(java.lang.Class<? extends ab> clazz, io.realm.internal.SharedRealm sharedRealm) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.SIMDetailObject.class)) {
            return af.a(sharedRealm);
        }
        throw c(clazz);
    }

    @Override
    public String a(Class<? extends ab> clazz) {
        b(clazz);

        if (clazz.equals(com.soltabex.lib.realmObjects.SIMDetailObject.class)) {
            return af.b();
        }
        throw c(clazz);
    }

    @Override
    public java.util.Set<java.lang.Class<? extends ab>> a() {
        return SIMDetailsDBModuleMediator.modelClasses;
    }

    @Override
    public <E extends ab> E a(java.lang.Class<E> clazz, java.lang.Object secondArg, io.realm.internal.n row, io.realm.internal.c columnInfo, boolean acceptDefaultValue, java.util.List<java.lang.String> excludeFields) {
        final c.b objectContext = c.g.get();
        try {
            // The context is filled before b(clazz) and the class test. A secondArg that isn't a c
            // fails here with ClassCastException, and f() still runs in the finally block.
            objectContext.a((c) secondArg, row, columnInfo, acceptDefaultValue, excludeFields);
            b(clazz);

            if (clazz.equals(com.soltabex.lib.realmObjects.SIMDetailObject.class)) {
                return clazz.cast(new af());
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

        if (clazz.equals(com.soltabex.lib.realmObjects.SIMDetailObject.class)) {
            af.a(realm, (com.soltabex.lib.realmObjects.SIMDetailObject) object, cache);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends ab> E a(w realm, E obj, boolean update, java.util.Map<ab, io.realm.internal.l> cache) {
        // A proxy's superclass is the model class, so both branches yield the model class
        @SuppressWarnings("unchecked") Class<ab> clazz = (Class<ab>) ((obj instanceof io.realm.internal.l) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.soltabex.lib.realmObjects.SIMDetailObject.class)) {
            // Casting to E is sound because clazz is the model class of obj, and obj is an E.
            return (E) clazz.cast(af.a(realm, (com.soltabex.lib.realmObjects.SIMDetailObject) obj, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
