// Stands in for Realm's io.realm.RealmObject: the base class of the stored model classes.
package io.realm;

public abstract class RealmObject {

    /** The store holding this object; null while it is not stored (or after it was deleted). */
    transient RealmStore realm$store;
}
