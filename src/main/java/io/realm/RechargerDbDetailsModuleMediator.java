/*
 * Routes each per-model realm operation for the sixteen recharge model classes to a paired class,
 * matching on exact class equality. Each dispatch method follows the same path. The model class is
 * either given or read from the object, where a proxy's superclass stands for its model. It is
 * compared against the models in one fixed order, and the matching paired class's static method or
 * constructor is called. A class that matches nothing ends in throwing c(clazz). The static
 * modelClasses set and every if-chain must list the same classes, so adding a model means editing
 * the set and each chain.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import ussd.model.recharge.AppSetting;
import ussd.model.recharge.BalanceInfo;
import ussd.model.recharge.CallLog;
import ussd.model.recharge.ContactInfo;
import ussd.model.recharge.MessageTemplate;
import ussd.model.recharge.OperatorInfo;
import ussd.model.recharge.PaymentMethod;
import ussd.model.recharge.RechargeDetails2;
import ussd.model.recharge.RechargeHistory;
import ussd.model.recharge.RechargeStatus;
import ussd.model.recharge.ServiceProvider;
import ussd.model.recharge.SimCardInfo;
import ussd.model.recharge.SubscriptionPlan;
import ussd.model.recharge.TransactionRecord;
import ussd.model.recharge.UssdMenuItem;
import ussd.model.recharge.UssdSessionInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Schema mediator for the model classes of this realm module.
 */
@RealmModule
  class  RechargerDbDetailsModuleMediator extends RealmProxyMediator {
        

        /**
         * Hands back the single shared set built in the static block, so every caller sees the
         * same unmodifiable instance, and any add or remove through it fails with
         * UnsupportedOperationException.
         */
        @Override
        public Set<Class<? extends RealmModel>> a() {
            return modelClasses;
        }

        /**
         * Holds the sixteen model classes that the dispatch chains below recognize; a class added
         * here but not to a chain would be reported by a() yet end in the throw of c(clazz) when
         * dispatched.
         */
        private static final Set<Class<? extends RealmModel>> modelClasses;
        static {
            // The classes are gathered in a plain HashSet, so iterating the returned set gives no
            // particular order, and code that needs a fixed order must not rely on it.
            Set<Class<? extends RealmModel>> modelClasses_1 = new HashSet<Class<? extends RealmModel>>();
                        modelClasses_1.add(RechargeDetails2.class);
                        modelClasses_1.add(OperatorInfo.class);
                        modelClasses_1.add(UssdSessionInfo.class);
                        modelClasses_1.add(RechargeStatus.class);
                        modelClasses_1.add(PaymentMethod.class);
                        modelClasses_1.add(ServiceProvider.class);
                        modelClasses_1.add(UssdMenuItem.class);
                        modelClasses_1.add(SubscriptionPlan.class);
                        modelClasses_1.add(BalanceInfo.class);
                        modelClasses_1.add(ContactInfo.class);
                        modelClasses_1.add(MessageTemplate.class);
                        modelClasses_1.add(CallLog.class);
                        modelClasses_1.add(RechargeHistory.class);
                        modelClasses_1.add(TransactionRecord.class);
                        modelClasses_1.add(SimCardInfo.class);
                        modelClasses_1.add(AppSetting.class);
                        // Wrapping happens only after all adds, and the mutable modelClasses_1 is
                        // never stored, so no reference that could change the set leaves the
                        // static block.
                        modelClasses = Collections.unmodifiableSet(modelClasses_1);
        }

        /**
         * Resolves the table for a model class by calling b(clazz) and then the static
         * a(transaction) of the paired class; for example OperatorInfo.class fails the first
         * check, matches the second and returns ap.a(transaction).
         */
        @Override
        public Table a(Class<? extends RealmModel> clazz, io.realm.internal.d transaction) {
            // Runs before any comparison, so whatever b does with the class happens even for a
            // class that later falls through to the throw.
            b(clazz);
            // Matching uses equals on the exact Class object, so a subclass of a listed model does
            // not take its parent's branch and reaches the final throw.
            if (clazz.equals(RechargeDetails2.class)) {
                return ch.a(transaction);
            } else if (clazz.equals(OperatorInfo.class)) {
                return ap.a(transaction);
            } else if (clazz.equals(UssdSessionInfo.class)) {
                return cb.a(transaction);
            } else if (clazz.equals(RechargeStatus.class)) {
                return cj.a(transaction);
            } else if (clazz.equals(PaymentMethod.class)) {
                return ar.a(transaction);
            } else if (clazz.equals(ServiceProvider.class)) {
                return af.a(transaction);
            } else if (clazz.equals(UssdMenuItem.class)) {
                return av.a(transaction);
            } else if (clazz.equals(SubscriptionPlan.class)) {
                return ct.a(transaction);
            } else if (clazz.equals(BalanceInfo.class)) {
                return o.a(transaction);
            } else if (clazz.equals(ContactInfo.class)) {
                return ad.a(transaction);
            } else if (clazz.equals(MessageTemplate.class)) {
                return m.a(transaction);
            } else if (clazz.equals(CallLog.class)) {
                return ab.a(transaction);
            } else if (clazz.equals(RechargeHistory.class)) {
                return ah.a(transaction);
            } else if (clazz.equals(TransactionRecord.class)) {
                return cv.a(transaction);
            } else if (clazz.equals(SimCardInfo.class)) {
                return cd.a(transaction);
            } else if (clazz.equals(AppSetting.class)) {
                return at.a(transaction);
            } else {
                // c(clazz) yields a throwable that is thrown here, which is how an unknown class
                // leaves every chain in this class.
                throw c(clazz);
            }
        }

        /**
         * Mirrors the table lookup with the same class order and the same b(clazz) call, but
         * fetches ColumnInfo from each paired class's static b(transaction); keep both chains in
         * step when a model is added or removed.
         */
        @Override
        public ColumnInfo b(Class<? extends RealmModel> clazz, io.realm.internal.d transaction) {
            b(clazz);
            if (clazz.equals(RechargeDetails2.class)) {
                return ch.b(transaction);
            } else if (clazz.equals(OperatorInfo.class)) {
                return ap.b(transaction);
            } else if (clazz.equals(UssdSessionInfo.class)) {
                return cb.b(transaction);
            } else if (clazz.equals(RechargeStatus.class)) {
                return cj.b(transaction);
            } else if (clazz.equals(PaymentMethod.class)) {
                return ar.b(transaction);
            } else if (clazz.equals(ServiceProvider.class)) {
                return af.b(transaction);
            } else if (clazz.equals(UssdMenuItem.class)) {
                return av.b(transaction);
            } else if (clazz.equals(SubscriptionPlan.class)) {
                return ct.b(transaction);
            } else if (clazz.equals(BalanceInfo.class)) {
                return o.b(transaction);
            } else if (clazz.equals(ContactInfo.class)) {
                return ad.b(transaction);
            } else if (clazz.equals(MessageTemplate.class)) {
                return m.b(transaction);
            } else if (clazz.equals(CallLog.class)) {
                return ab.b(transaction);
            } else if (clazz.equals(RechargeHistory.class)) {
                return ah.b(transaction);
            } else if (clazz.equals(TransactionRecord.class)) {
                return cv.b(transaction);
            } else if (clazz.equals(SimCardInfo.class)) {
                return cd.b(transaction);
            } else if (clazz.equals(AppSetting.class)) {
                return at.b(transaction);
            } else {
                throw c(clazz);
            }
        }

        /**
         * Copies or updates the given object through the paired class's static a(realm, object,
         * update, cache), passing update and cache through unchanged; unlike the class-based
         * lookups it does not call b(clazz) first.
         */
        @Override
        public <E extends RealmModel> E a(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
            // For an object implementing RealmObjectProxy the model is taken as its direct
            // superclass, otherwise its own class is used; so a proxy of CallLog and an unmanaged
            // CallLog both resolve to CallLog.class and go to ab.a.
            Class clazz = realmObject instanceof RealmObjectProxy ? realmObject.getClass().getSuperclass() : realmObject.getClass();
            if (clazz.equals(RechargeDetails2.class)) {
                // The raw Class cast followed by the unchecked (E) conversion means the result is
                // checked at run time only against the resolved model class, not against E itself.
                return (E) clazz.cast(ch.a(realm, (RechargeDetails2) realmObject, update, cache));
            } else if (clazz.equals(OperatorInfo.class)) {
                return (E) clazz.cast(ap.a(realm, (OperatorInfo) realmObject, update, cache));
            } else if (clazz.equals(UssdSessionInfo.class)) {
                return (E) clazz.cast(cb.a(realm, (UssdSessionInfo) realmObject, update, cache));
            } else if (clazz.equals(RechargeStatus.class)) {
                return (E) clazz.cast(cj.a(realm, (RechargeStatus) realmObject, update, cache));
            } else if (clazz.equals(PaymentMethod.class)) {
                return (E) clazz.cast(ar.a(realm, (PaymentMethod) realmObject, update, cache));
            } else if (clazz.equals(ServiceProvider.class)) {
                return (E) clazz.cast(af.a(realm, (ServiceProvider) realmObject, update, cache));
            } else if (clazz.equals(UssdMenuItem.class)) {
                return (E) clazz.cast(av.a(realm, (UssdMenuItem) realmObject, update, cache));
            } else if (clazz.equals(SubscriptionPlan.class)) {
                return (E) clazz.cast(ct.a(realm, (SubscriptionPlan) realmObject, update, cache));
            } else if (clazz.equals(BalanceInfo.class)) {
                return (E) clazz.cast(o.a(realm, (BalanceInfo) realmObject, update, cache));
            } else if (clazz.equals(ContactInfo.class)) {
                return (E) clazz.cast(ad.a(realm, (ContactInfo) realmObject, update, cache));
            } else if (clazz.equals(MessageTemplate.class)) {
                return (E) clazz.cast(m.a(realm, (MessageTemplate) realmObject, update, cache));
            } else if (clazz.equals(CallLog.class)) {
                return (E) clazz.cast(ab.a(realm, (CallLog) realmObject, update, cache));
            } else if (clazz.equals(RechargeHistory.class)) {
                return (E) clazz.cast(ah.a(realm, (RechargeHistory) realmObject, update, cache));
            } else if (clazz.equals(TransactionRecord.class)) {
                return (E) clazz.cast(cv.a(realm, (TransactionRecord) realmObject, update, cache));
            } else if (clazz.equals(SimCardInfo.class)) {
                return (E) clazz.cast(cd.a(realm, (SimCardInfo) realmObject, update, cache));
            } else if (clazz.equals(AppSetting.class)) {
                return (E) clazz.cast(at.a(realm, (AppSetting) realmObject, update, cache));
            } else {
                throw c(clazz);
            }
        }

        /**
         * Creates a new instance of the class paired with the requested model, handing columnInfo
         * to its constructor; clazz.cast throws ClassCastException if that instance is not of the
         * requested type.
         */
        @Override
        public <E extends RealmModel> E a(Class<E> clazz, ColumnInfo columnInfo) {
            b(clazz);
            // Example: RechargeDetails2.class matches this first branch and yields a new ch built
            // from the same columnInfo, cast back to RechargeDetails2.
            if (clazz.equals(RechargeDetails2.class)) {
                return clazz.cast(new ch(columnInfo));
            } else if (clazz.equals(OperatorInfo.class)) {
                return clazz.cast(new ap(columnInfo));
            } else if (clazz.equals(UssdSessionInfo.class)) {
                return clazz.cast(new cb(columnInfo));
            } else if (clazz.equals(RechargeStatus.class)) {
                return clazz.cast(new cj(columnInfo));
            } else if (clazz.equals(PaymentMethod.class)) {
                return clazz.cast(new ar(columnInfo));
            } else if (clazz.equals(ServiceProvider.class)) {
                return clazz.cast(new af(columnInfo));
            } else if (clazz.equals(UssdMenuItem.class)) {
                return clazz.cast(new av(columnInfo));
            } else if (clazz.equals(SubscriptionPlan.class)) {
                return clazz.cast(new ct(columnInfo));
            } else if (clazz.equals(BalanceInfo.class)) {
                return clazz.cast(new o(columnInfo));
            } else if (clazz.equals(ContactInfo.class)) {
                return clazz.cast(new ad(columnInfo));
            } else if (clazz.equals(MessageTemplate.class)) {
                return clazz.cast(new m(columnInfo));
            } else if (clazz.equals(CallLog.class)) {
                return clazz.cast(new ab(columnInfo));
            } else if (clazz.equals(RechargeHistory.class)) {
                return clazz.cast(new ah(columnInfo));
            } else if (clazz.equals(TransactionRecord.class)) {
                return clazz.cast(new cv(columnInfo));
            } else if (clazz.equals(SimCardInfo.class)) {
                return clazz.cast(new cd(columnInfo));
            } else if (clazz.equals(AppSetting.class)) {
                return clazz.cast(new at(columnInfo));
            } else {
                throw c(clazz);
            }
        }

        /**
         * Returns the string supplied by the paired class after calling b(key); the accessor name
         * differs per class (f for ch, g for ap, e for cb, d for cj), so a new model must be wired
         * to whichever static method its paired class offers.
         */
        @Override
        public String a(Class<? extends RealmModel> key) {
            b(key);
            if (key.equals(RechargeDetails2.class)) {
                return ch.f();
            } else if (key.equals(OperatorInfo.class)) {
                return ap.g();
            } else if (key.equals(UssdSessionInfo.class)) {
                return cb.e();
            } else if (key.equals(RechargeStatus.class)) {
                return cj.d();
            } else if (key.equals(PaymentMethod.class)) {
                return ar.d();
            } else if (key.equals(ServiceProvider.class)) {
                return af.g();
            } else if (key.equals(UssdMenuItem.class)) {
                return av.d();
            } else if (key.equals(SubscriptionPlan.class)) {
                return ct.g();
            } else if (key.equals(BalanceInfo.class)) {
                return o.d();
            } else if (key.equals(ContactInfo.class)) {
                return ad.d();
            } else if (key.equals(MessageTemplate.class)) {
                return m.e();
            } else if (key.equals(CallLog.class)) {
                return ab.f();
            } else if (key.equals(RechargeHistory.class)) {
                return ah.d();
            } else if (key.equals(TransactionRecord.class)) {
                return cv.d();
            } else if (key.equals(SimCardInfo.class)) {
                return cd.d();
            } else if (key.equals(AppSetting.class)) {
                return at.f();
            } else {
                throw c(key);
            }
        }

        /**
         * Builds an object of the requested model from the JSON stream by delegating to the paired
         * class's static a(realm, reader); an IOException from reading is not caught here and
         * reaches the caller.
         */
        @Override
        public <E extends RealmModel> E a(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
            b(clazz);
            if (clazz.equals(RechargeDetails2.class)) {
                return clazz.cast(ch.a(realm, reader));
            } else if (clazz.equals(OperatorInfo.class)) {
                return clazz.cast(ap.a(realm, reader));
            } else if (clazz.equals(UssdSessionInfo.class)) {
                return clazz.cast(cb.a(realm, reader));
            } else if (clazz.equals(RechargeStatus.class)) {
                return clazz.cast(cj.a(realm, reader));
            } else if (clazz.equals(PaymentMethod.class)) {
                return clazz.cast(ar.a(realm, reader));
            } else if (clazz.equals(ServiceProvider.class)) {
                return clazz.cast(af.a(realm, reader));
            } else if (clazz.equals(UssdMenuItem.class)) {
                return clazz.cast(av.a(realm, reader));
            } else if (clazz.equals(SubscriptionPlan.class)) {
                return clazz.cast(ct.a(realm, reader));
            } else if (clazz.equals(BalanceInfo.class)) {
                return clazz.cast(o.a(realm, reader));
            } else if (clazz.equals(ContactInfo.class)) {
                return clazz.cast(ad.a(realm, reader));
            } else if (clazz.equals(MessageTemplate.class)) {
                return clazz.cast(m.a(realm, reader));
            } else if (clazz.equals(CallLog.class)) {
                return clazz.cast(ab.a(realm, reader));
            } else if (clazz.equals(RechargeHistory.class)) {
                return clazz.cast(ah.a(realm, reader));
            } else if (clazz.equals(TransactionRecord.class)) {
                return clazz.cast(cv.a(realm, reader));
            } else if (clazz.equals(SimCardInfo.class)) {
                return clazz.cast(cd.a(realm, reader));
            } else if (clazz.equals(AppSetting.class)) {
                return clazz.cast(at.a(realm, reader));
            } else {
                throw c(clazz);
            }
        }

        /**
         * Starts a depth-bounded copy at depth 0 with the caller's maxDepth and cache, so the
         * paired class receives both the starting depth and the limit.
         */
        @Override
        public <E extends RealmModel> E a(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
            // Unlike the other object-based methods, the superclass is taken without checking for
            // RealmObjectProxy, so the object must be a proxy whose direct superclass is the
            // model; an unmanaged BalanceInfo would resolve to its own superclass and miss the
            // BalanceInfo branch.
            Class clazz = realmObject.getClass().getSuperclass();
            if (clazz.equals(RechargeDetails2.class)) {
                return (E) clazz.cast(ch.a((RechargeDetails2) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(OperatorInfo.class)) {
                return (E) clazz.cast(ap.a((OperatorInfo) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(UssdSessionInfo.class)) {
                return (E) clazz.cast(cb.a((UssdSessionInfo) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(RechargeStatus.class)) {
                return (E) clazz.cast(cj.a((RechargeStatus) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(PaymentMethod.class)) {
                return (E) clazz.cast(ar.a((PaymentMethod) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(ServiceProvider.class)) {
                return (E) clazz.cast(af.a((ServiceProvider) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(UssdMenuItem.class)) {
                return (E) clazz.cast(av.a((UssdMenuItem) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(SubscriptionPlan.class)) {
                return (E) clazz.cast(ct.a((SubscriptionPlan) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(BalanceInfo.class)) {
                return (E) clazz.cast(o.a((BalanceInfo) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(ContactInfo.class)) {
                return (E) clazz.cast(ad.a((ContactInfo) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(MessageTemplate.class)) {
                return (E) clazz.cast(m.a((MessageTemplate) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(CallLog.class)) {
                return (E) clazz.cast(ab.a((CallLog) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(RechargeHistory.class)) {
                return (E) clazz.cast(ah.a((RechargeHistory) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(TransactionRecord.class)) {
                return (E) clazz.cast(cv.a((TransactionRecord) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(SimCardInfo.class)) {
                return (E) clazz.cast(cd.a((SimCardInfo) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(AppSetting.class)) {
                return (E) clazz.cast(at.a((AppSetting) realmObject, 0, maxDepth, cache));
            } else {
                throw c(clazz);
            }
        }

        /**
         * Passes the object and a map from objects to Long values to the paired class's static
         * a(realm, object, cache), returning nothing itself; like the copy-or-update method it
         * skips b(clazz).
         */
        @Override
        public void a(Realm realm, RealmModel realmObject, Map<RealmModel, Long> cache) {
            // Same class resolution as the copy-or-update method, so proxies and plain instances
            // of one model reach the same branch.
            Class clazz = realmObject instanceof RealmObjectProxy ? realmObject.getClass().getSuperclass() : realmObject.getClass();
            if (clazz.equals(RechargeDetails2.class)) {
                ch.a(realm, (RechargeDetails2) realmObject, cache);
            } else if (clazz.equals(OperatorInfo.class)) {
                ap.a(realm, (OperatorInfo) realmObject, cache);
            } else if (clazz.equals(UssdSessionInfo.class)) {
                cb.a(realm, (UssdSessionInfo) realmObject, cache);
            } else if (clazz.equals(RechargeStatus.class)) {
                cj.a(realm, (RechargeStatus) realmObject, cache);
            } else if (clazz.equals(PaymentMethod.class)) {
                ar.a(realm, (PaymentMethod) realmObject, cache);
            } else if (clazz.equals(ServiceProvider.class)) {
                af.a(realm, (ServiceProvider) realmObject, cache);
            } else if (clazz.equals(UssdMenuItem.class)) {
                av.a(realm, (UssdMenuItem) realmObject, cache);
            } else if (clazz.equals(SubscriptionPlan.class)) {
                ct.a(realm, (SubscriptionPlan) realmObject, cache);
            } else if (clazz.equals(BalanceInfo.class)) {
                o.a(realm, (BalanceInfo) realmObject, cache);
            } else if (clazz.equals(ContactInfo.class)) {
                ad.a(realm, (ContactInfo) realmObject, cache);
            } else if (clazz.equals(MessageTemplate.class)) {
                m.a(realm, (MessageTemplate) realmObject, cache);
            } else if (clazz.equals(CallLog.class)) {
                ab.a(realm, (CallLog) realmObject, cache);
            } else if (clazz.equals(RechargeHistory.class)) {
                ah.a(realm, (RechargeHistory) realmObject, cache);
            } else if (clazz.equals(TransactionRecord.class)) {
                cv.a(realm, (TransactionRecord) realmObject, cache);
            } else if (clazz.equals(SimCardInfo.class)) {
                cd.a(realm, (SimCardInfo) realmObject, cache);
            } else if (clazz.equals(AppSetting.class)) {
                at.a(realm, (AppSetting) realmObject, cache);
            } else {
                throw c(clazz);
            }
        }

        /**
         * Always answers true; the value does not depend on the module's classes or on any input.
         */
        @Override
        public boolean b() {
            return true;
        }
    }
