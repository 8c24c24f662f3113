// Stands in for Realm's io.realm.RealmList: a list field of a model. A stored object's list is
// managed: objects added to it are stored too.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E extends RealmObject> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    private final RealmStore store;

    public RealmList() {
        store = null;
    }

    RealmList(RealmStore store) {
        this.store = store;
    }

    private E managed(E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        return store == null ? object : store.copy(object, new IdentityHashMap<RealmObject, RealmObject>());
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, managed(object));
        modCount++;
        if (store != null) {
            store.modCount++;
        }
    }

    @Override
    public E set(int location, E object) {
        E old = items.set(location, managed(object));
        if (store != null) {
            store.modCount++;
        }
        return old;
    }

    @Override
    public E remove(int location) {
        E old = items.remove(location);
        modCount++;
        if (store != null) {
            store.modCount++;
        }
        return old;
    }

    public RealmQuery<E> where() {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) (items.isEmpty() ? RealmObject.class : items.get(0).getClass());
        return new RealmQuery<>(null, store, clazz, items);
    }
}
