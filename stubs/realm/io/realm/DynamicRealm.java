// Stands in for Realm's io.realm.DynamicRealm: the Realm handed to a migration, with the schema
// it may change.
package io.realm;

public class DynamicRealm {

    private final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    public void deleteAll() {
        realm.deleteAll();
    }
}
