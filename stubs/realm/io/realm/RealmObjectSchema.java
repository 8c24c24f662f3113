// Stands in for Realm's io.realm.RealmObjectSchema: one class of a Realm, as a migration sees it.
// The store keeps the model objects themselves, so a field added here already exists on them,
// holding its type's default value as Realm's new column would.
package io.realm;

public class RealmObjectSchema {

    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }
}
