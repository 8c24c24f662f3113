/*
 * Routes each per-model realm operation for the two SMS model classes, SmsInboxEntry and
 * SmsSender, to their paired classes cn and cl by exact class equality, in the same shape as the
 * recharge module's mediator. Lookups by class call b(clazz) first, while object-based methods
 * read the model class from the object itself. Any class matching neither branch ends in throwing
 * c(clazz), and the static set and every if-chain must list the same two classes.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import ussd.model.sms.SmsInboxEntry;
import ussd.model.sms.SmsSender;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Schema mediator for the model classes of this realm module.
 */
@RealmModule
  class  SmsInboxEntryModuleMediator extends RealmProxyMediator {
        

        @Override
        public Set<Class<? extends RealmModel>> a() {
            return modelClasses;
        }

        /**
         * Only SmsInboxEntry and SmsSender are listed; the unmodifiable wrapper means callers of
         * a() cannot add models to this set at run time.
         */
        private static final Set<Class<? extends RealmModel>> modelClasses;
        static {
            Set<Class<? extends RealmModel>> modelClasses_1 = new HashSet<Class<? extends RealmModel>>();
                        modelClasses_1.add(SmsInboxEntry.class);
                        modelClasses_1.add(SmsSender.class);
                        modelClasses = Collections.unmodifiableSet(modelClasses_1);
        }

        @Override
        public Table a(Class<? extends RealmModel> clazz, io.realm.internal.d transaction) {
            b(clazz);
            if (clazz.equals(SmsInboxEntry.class)) {
                return cn.a(transaction);
            } else if (clazz.equals(SmsSender.class)) {
                return cl.a(transaction);
            } else {
                throw c(clazz);
            }
        }

        @Override
        public ColumnInfo b(Class<? extends RealmModel> clazz, io.realm.internal.d transaction) {
            b(clazz);
            if (clazz.equals(SmsInboxEntry.class)) {
                return cn.b(transaction);
            } else if (clazz.equals(SmsSender.class)) {
                return cl.b(transaction);
            } else {
                throw c(clazz);
            }
        }

        @Override
        public <E extends RealmModel> E a(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
            // A RealmObjectProxy resolves to its superclass and a plain instance to its own class,
            // so an unmanaged SmsSender and a proxy of one both reach cl.a.
            Class clazz = realmObject instanceof RealmObjectProxy ? realmObject.getClass().getSuperclass() : realmObject.getClass();
            if (clazz.equals(SmsInboxEntry.class)) {
                return (E) clazz.cast(cn.a(realm, (SmsInboxEntry) realmObject, update, cache));
            } else if (clazz.equals(SmsSender.class)) {
                return (E) clazz.cast(cl.a(realm, (SmsSender) realmObject, update, cache));
            } else {
                throw c(clazz);
            }
        }

        @Override
        public <E extends RealmModel> E a(Class<E> clazz, ColumnInfo columnInfo) {
            b(clazz);
            if (clazz.equals(SmsInboxEntry.class)) {
                return clazz.cast(new cn(columnInfo));
            } else if (clazz.equals(SmsSender.class)) {
                return clazz.cast(new cl(columnInfo));
            } else {
                throw c(clazz);
            }
        }

        @Override
        public String a(Class<? extends RealmModel> key) {
            b(key);
            if (key.equals(SmsInboxEntry.class)) {
                return cn.d();
            } else if (key.equals(SmsSender.class)) {
                // SmsSender's string comes from cl.i() while SmsInboxEntry's comes from cn.d();
                // the accessor name is not uniform, so it must be checked for each paired class.
                return cl.i();
            } else {
                throw c(key);
            }
        }

        @Override
        public <E extends RealmModel> E a(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
            b(clazz);
            if (clazz.equals(SmsInboxEntry.class)) {
                return clazz.cast(cn.a(realm, reader));
            } else if (clazz.equals(SmsSender.class)) {
                return clazz.cast(cl.a(realm, reader));
            } else {
                throw c(clazz);
            }
        }

        @Override
        public <E extends RealmModel> E a(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
            // The superclass is taken unconditionally, so the object must be a proxy; a plain
            // SmsInboxEntry would resolve to its own superclass and miss the SmsInboxEntry branch.
            Class clazz = realmObject.getClass().getSuperclass();
            if (clazz.equals(SmsInboxEntry.class)) {
                // Depth starts at 0, and the caller's maxDepth and cache pass straight through to
                // cn.
                return (E) clazz.cast(cn.a((SmsInboxEntry) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(SmsSender.class)) {
                return (E) clazz.cast(cl.a((SmsSender) realmObject, 0, maxDepth, cache));
            } else {
                throw c(clazz);
            }
        }

        @Override
        public void a(Realm realm, RealmModel realmObject, Map<RealmModel, Long> cache) {
            Class clazz = realmObject instanceof RealmObjectProxy ? realmObject.getClass().getSuperclass() : realmObject.getClass();
            if (clazz.equals(SmsInboxEntry.class)) {
                cn.a(realm, (SmsInboxEntry) realmObject, cache);
            } else if (clazz.equals(SmsSender.class)) {
                cl.a(realm, (SmsSender) realmObject, cache);
            } else {
                throw c(clazz);
            }
        }

        /**
         * Returns true regardless of input, as the recharge module's mediator does.
         */
        @Override
        public boolean b() {
            return true;
        }
    }
