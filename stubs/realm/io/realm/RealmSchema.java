// Stands in for Realm's io.realm.RealmSchema: the classes of a Realm, as a migration sees them.
package io.realm;

public class RealmSchema {

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }
}
