// Stands in for Realm's io.realm.RealmQuery: conditions on a model class's fields, evaluated over
// the stored objects (or over one list or result), with sorting and aggregates.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object value);
    }

    /** The Realm that made the query; null for a query over a list. */
    private final Realm realm;
    final RealmStore store;
    /** The class searched; RealmObject itself when it is not known (an empty list that is not stored). */
    final Class<E> clazz;
    /** The objects searched: null for the whole class. */
    private final List<? extends RealmObject> source;
    private final List<String> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    /** Where each branch of or() starts in the conditions: a.or().b().c() is a OR (b AND c), as in Realm. */
    private final List<Integer> branches = new ArrayList<>();

    RealmQuery(Realm realm, RealmStore store, Class<E> clazz, List<? extends RealmObject> source) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        this.source = source;
    }

    /** Checks that the field exists, as Realm does, when the class is known. */
    String checked(String fieldName) {
        if (clazz != RealmObject.class) {
            RealmStore.field(clazz, fieldName);
        }
        return fieldName;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        fields.add(checked(fieldName));
        conditions.add(condition);
        return this;
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float) {
                return Double.compare(x.doubleValue(), y.doubleValue());
            }
            return Long.compare(x.longValue(), y.longValue());
        }
        if (a instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private RealmQuery<E> equal(String fieldName, final Object value, final boolean equal) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                boolean same = v == null || value == null ? v == value : compare(v, value) == 0;
                return same == equal;
            }
        });
    }

    private RealmQuery<E> compared(String fieldName, final Object value, final int low, final int high) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object v) {
                if (v == null) {
                    return false;
                }
                int c = compare(v, value);
                return c >= low && c <= high;
            }
        });
    }

    public RealmQuery<E> or() {
        branches.add(conditions.size());
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compared(fieldName, value, 1, 1);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compared(fieldName, value, 0, 1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compared(fieldName, value, -1, 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compared(fieldName, value, -1, 0);
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    /** The matching objects, in stored order. */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<? extends RealmObject> all = source != null ? new ArrayList<>(source) : store.all(clazz);
        List<E> found = new ArrayList<>();
        for (RealmObject object : all) {
            boolean match = false;
            for (int b = 0; !match && b <= branches.size(); b++) {
                int end = b < branches.size() ? branches.get(b) : conditions.size();
                match = true;
                for (int i = b == 0 ? 0 : branches.get(b - 1); match && i < end; i++) {
                    match = conditions.get(i).test(RealmStore.value(object, fields.get(i)));
                }
            }
            if (match) {
                found.add((E) object);
            }
        }
        return found;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(this, checked(fieldName), sortOrder, null);
    }

    /** The first object of each value of the field. */
    public RealmResults<E> distinct(String fieldName) {
        return findAll().distinct(fieldName);
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number sum(String fieldName) {
        return RealmResults.sum(evaluate(), checked(fieldName));
    }

    public double average(String fieldName) {
        return RealmResults.average(evaluate(), checked(fieldName));
    }

    public Number max(String fieldName) {
        return RealmResults.extreme(evaluate(), checked(fieldName), 1);
    }

    public Number min(String fieldName) {
        return RealmResults.extreme(evaluate(), checked(fieldName), -1);
    }
}
