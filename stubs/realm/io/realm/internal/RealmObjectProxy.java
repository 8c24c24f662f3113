// Stands in for Realm's io.realm.internal.RealmObjectProxy: the type of Realm's generated model subclasses.
// The in-memory store keeps the model classes themselves, so no object has this type.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
