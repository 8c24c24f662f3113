// Stands in for Realm's io.realm.RealmResults: the live result of a query, a read-only list that
// looks again whenever the store has changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private final String distinctField;
    private List<E> items;
    private int seen;

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder, String distinctField) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.distinctField = distinctField;
    }

    private List<E> items() {
        int modCount = query.store == null ? -1 : query.store.modCount;
        if (items == null || query.store == null || seen != modCount) {
            List<E> found = query.evaluate();
            if (sortField != null) {
                Collections.sort(found, new Comparator<E>() {
                    @Override
                    public int compare(E a, E b) {
                        int c = RealmQuery.compare(RealmStore.value(a, sortField), RealmStore.value(b, sortField));
                        return sortOrder == Sort.DESCENDING ? -c : c;
                    }
                });
            }
            if (distinctField != null) {
                List<E> first = new ArrayList<>();
                List<Object> values = new ArrayList<>();
                for (E object : found) {
                    Object value = RealmStore.value(object, distinctField);
                    if (!values.contains(value)) {
                        values.add(value);
                        first.add(object);
                    }
                }
                found = first;
            }
            items = found;
            seen = modCount;
        }
        return items;
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return items().size();
    }

    /** Walks the results as they are now, so deleting while walking skips nothing. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(items()).iterator();
    }

    public E first() {
        if (items().isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items().get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, query.checked(fieldName), sortOrder, distinctField);
    }

    /** The first object (in this order) for each value of the field. */
    public RealmResults<E> distinct(String fieldName) {
        return new RealmResults<>(query, sortField, sortOrder, query.checked(fieldName));
    }

    /** Deletes the objects found from their store; true when there were any. */
    public boolean deleteAllFromRealm() {
        List<E> found = new ArrayList<>(items());
        for (E object : found) {
            query.store.delete(object);
        }
        return !found.isEmpty();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, query.store, query.clazz, new ArrayList<>(items()));
    }

    public Number sum(String fieldName) {
        return sum(items(), query.checked(fieldName));
    }

    static Number sum(List<? extends RealmObject> objects, String field) {
        boolean decimal = false;
        long whole = 0;
        double fraction = 0;
        for (RealmObject object : objects) {
            Number value = (Number) RealmStore.value(object, field);
            decimal |= value instanceof Double || value instanceof Float;
            if (value != null) {
                whole += value.longValue();
                fraction += value.doubleValue();
            }
        }
        return decimal ? (Number) fraction : (Number) whole;
    }

    static double average(List<? extends RealmObject> objects, String field) {
        double total = 0;
        int count = 0;
        for (RealmObject object : objects) {
            Number value = (Number) RealmStore.value(object, field);
            if (value != null) {
                total += value.doubleValue();
                count++;
            }
        }
        return count == 0 ? 0 : total / count;
    }

    /** The largest (direction 1) or smallest (direction -1) value, or null when there is none. */
    static Number extreme(List<? extends RealmObject> objects, String field, int direction) {
        Number best = null;
        for (RealmObject object : objects) {
            Number value = (Number) RealmStore.value(object, field);
            if (value != null && (best == null || RealmQuery.compare(value, best) * direction > 0)) {
                best = value;
            }
        }
        if (best instanceof Double || best instanceof Float) {
            return best.doubleValue();
        }
        return best == null ? null : (Number) best.longValue();
    }
}
