// Stands in for Realm's io.realm.RealmMigration: the step run when a configuration's schema version rises.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
