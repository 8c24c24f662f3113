/*
 * Backs SmartplanConnectionPreferenceBean with a row of the table
 * class_SmartplanConnectionPreferenceBean, which has five columns: three int ids, a nullable
 * dataPreference string and the isDataSim boolean. A nested column-info class holds each column's
 * index. a() fills that info and the v proxy state from the current thread's object context, and
 * every getter and setter then reads or writes the row at those indices. Static helpers handle the
 * schema: createRealmObjectSchema and initTable create the class or table only when it is absent,
 * and validateTable checks an existing table field by field. insert writes a plain object straight
 * into a new native row, while copyOrUpdate and copy build a managed object and fill it through
 * the setters.
 */
package io.realm;

import com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartplanConnectionPreferenceBeanRealmProxy extends SmartplanConnectionPreferenceBean
        implements SmartplanConnectionPreferenceBeanRealmProxyInterface, io.realm.internal.l {

    /**
     * The five field names, in the same order initTable adds the columns. Adding a model field
     * means changing this list, the column info, createRealmObjectSchema, initTable and
     * validateTable together.
     */
    private static final List<String> fieldNames;

    static {
        List<String> names = new ArrayList<String>();
        names.add("serviceProviderId");
        names.add("circleId");
        names.add("serviceTypeId");
        names.add("dataPreference");
        names.add("isDataSim");
        fieldNames = java.util.Collections.unmodifiableList(names);
    }

    /**
     * Null until a() runs; every getter and setter reads indices from it, so none of them may be
     * called before a().
     */
    private SmartplanConnectionPreferenceBeanColumnInfo columnInfo;
    /**
     * a() on this state yields the owner whose g() path equals and insert compare, and b() yields
     * the row that the accessors read and write.
     */
    private v<com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean> proxyState;

    SmartplanConnectionPreferenceBeanRealmProxy() {
        proxyState.h();
    }

    /**
     * One long column index per field, looked up by field name when the info is built. The five
     * index fields must stay in step with fieldNames and the table columns.
     */
    static final class SmartplanConnectionPreferenceBeanColumnInfo extends io.realm.internal.c implements Cloneable {

        public long serviceProviderIdIndex;
        public long circleIdIndex;
        public long serviceTypeIdIndex;
        public long dataPreferenceIndex;
        public long isDataSimIndex;

        /**
         * Each index comes from the inherited a(path, table, class name, field name). The same
         * indices are also gathered into a name-to-index map, sized for five entries, which
         * a(indicesMap) passes to the base class.
         */
        SmartplanConnectionPreferenceBeanColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.serviceProviderIdIndex = a(path, table, "SmartplanConnectionPreferenceBean", "serviceProviderId");
            indicesMap.put("serviceProviderId", this.serviceProviderIdIndex);
            this.circleIdIndex = a(path, table, "SmartplanConnectionPreferenceBean", "circleId");
            indicesMap.put("circleId", this.circleIdIndex);
            this.serviceTypeIdIndex = a(path, table, "SmartplanConnectionPreferenceBean", "serviceTypeId");
            indicesMap.put("serviceTypeId", this.serviceTypeIdIndex);
            this.dataPreferenceIndex = a(path, table, "SmartplanConnectionPreferenceBean", "dataPreference");
            indicesMap.put("dataPreference", this.dataPreferenceIndex);
            this.isDataSimIndex = a(path, table, "SmartplanConnectionPreferenceBean", "isDataSim");
            indicesMap.put("isDataSim", this.isDataSimIndex);

            a(indicesMap);
        }

        @Override
        public final void a(io.realm.internal.c src) {
            // The cast throws ClassCastException if src belongs to another model. The five indices
            // are copied first, then the map from src1.c() is passed on.
            final SmartplanConnectionPreferenceBeanColumnInfo src1 = (SmartplanConnectionPreferenceBeanColumnInfo) src;
            this.serviceProviderIdIndex = src1.serviceProviderIdIndex;
            this.circleIdIndex = src1.circleIdIndex;
            this.serviceTypeIdIndex = src1.serviceTypeIdIndex;
            this.dataPreferenceIndex = src1.dataPreferenceIndex;
            this.isDataSimIndex = src1.isDataSimIndex;

            a(src1.c());
        }

        public final SmartplanConnectionPreferenceBeanColumnInfo copy() {
            // Both b() and clone() route through here, so each returns this concrete column-info
            // type built from the base class's b().
            return (SmartplanConnectionPreferenceBeanColumnInfo) super.b();
        }

        @Override
        public io.realm.internal.c b() {
            return copy();
        }

        @Override
        public Object clone() {
            return copy();
        }
    }

    // Takes the realm, row, column info and flags from the current thread's object context
    @Override
    public void a() {
        // Only the first call does anything: later calls keep the first column info and state,
        // even if the thread's context has changed since.
        if (proxyState == null) {
            final c.b context = c.g.get();
            // The context's c() must hold a SmartplanConnectionPreferenceBeanColumnInfo, or this
            // cast throws ClassCastException.
            columnInfo = (SmartplanConnectionPreferenceBeanColumnInfo) context.c();
            proxyState = new v<com.soltabex.lib.model.smartplans.SmartplanConnectionPreferenceBean>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    @Override
    public v c() {
        // Returns the state set by a(); it is null before a() has run.
        return proxyState;
    }

    @Override
    public int realmGet$serviceProviderId() {
        // Every getter calls e() on the owner before touching the row, then reads the column at
        // the index kept in columnInfo.
        proxyState.a().e();
        // The column is read as a long and narrowed to int, so a stored 4294967297 comes back as
        // 1.
        return (int) proxyState.b().f(columnInfo.serviceProviderIdIndex);
    }

    @Override
    public void realmSet$serviceProviderId(int value) {

        // Setters have two paths. When g() holds, the write goes through the row's table at
        // row.c(), the index that equals and hashCode compare, and happens only if c() also holds;
        // otherwise nothing is written. When g() is false, e() runs on the owner first and the
        // value is set on the row itself.
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.serviceProviderIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.serviceProviderIdIndex, value);
        }
    }

    @Override
    public int realmGet$circleId() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.circleIdIndex);
    }

    @Override
    public void realmSet$circleId(int value) {

        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.circleIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.circleIdIndex, value);
        }
    }

    @Override
    public int realmGet$serviceTypeId() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.serviceTypeIdIndex);
    }

    @Override
    public void realmSet$serviceTypeId(int value) {

        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.serviceTypeIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.serviceTypeIdIndex, value);
        }
    }

    @Override
    public String realmGet$dataPreference() {
        proxyState.a().e();
        // This column accepts null, so the result may be null; toString prints that as the text
        // null.
        return proxyState.b().k(columnInfo.dataPreferenceIndex);
    }

    @Override
    public void realmSet$dataPreference(String value) {

        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                // A null is written with the table call that takes no value, instead of being
                // passed to the string overload.
                if (value == null) {
                    row.b().a(columnInfo.dataPreferenceIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.dataPreferenceIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            // The direct path splits the same way: c() on the row stores null, and a(index, value)
            // stores the text.
            if (value == null) {
                proxyState.b().c(columnInfo.dataPreferenceIndex);
            } else {
                proxyState.b().a(columnInfo.dataPreferenceIndex, value);
            }
        }
    }

    @Override
    public boolean realmGet$isDataSim() {
        proxyState.a().e();
        return proxyState.b().g(columnInfo.isDataSimIndex);
    }

    @Override
    public void realmSet$isDataSim(boolean value) {

        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.isDataSimIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isDataSimIndex, value);
        }
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // Creates and returns the class only when c() reports it absent; an existing class is
        // returned unchanged and its properties are not checked. In each Property, the last flag
        // is false only for dataPreference. That matches the nullable flags in initTable and the
        // null checks in validateTable.
        if (!realmSchema.c("SmartplanConnectionPreferenceBean")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("SmartplanConnectionPreferenceBean");
            realmObjectSchema.a(new Property("serviceProviderId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("circleId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("serviceTypeId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("dataPreference", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("isDataSim", RealmFieldType.BOOLEAN, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("SmartplanConnectionPreferenceBean");
    }

    public static String getTableName() {
        // validateTable and initTable repeat this same literal, so a rename must change all three.
        return "class_SmartplanConnectionPreferenceBean";
    }

    public static SmartplanConnectionPreferenceBeanColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Every mismatch in this method ends in RealmMigrationNeededException, which carries the
        // path from h(); the table is never altered here.
        if (!sharedRealm.a("class_SmartplanConnectionPreferenceBean")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'SmartplanConnectionPreferenceBean' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_SmartplanConnectionPreferenceBean");
        final long columnCount = table.f();
        // Exactly 5 columns passes. Fewer always throws, and more only logs when allowExtraColumns
        // is true: 6 columns with the flag set logs and continues, while 4 throws whatever the
        // flag.
        if (columnCount != 5L) {
            if (columnCount < 5) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 5 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 5 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 5 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each existing column name to its type, so the checks below find fields by name
        // rather than position; extra columns also land in the map and are ignored.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i),  table.d(i));
        }

        // The column info is built before the per-field checks, so its indices are looked up even
        // for a table that later fails validation.
        final SmartplanConnectionPreferenceBeanColumnInfo columnInfo = new SmartplanConnectionPreferenceBeanColumnInfo(sharedRealm.h(), table);

        // If i() holds, validation stops here, and the message names the column found at index
        // h().
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.c(table.h()) + " was removed.");
        }

        // Each field gets three checks in turn: it is present by name, it has the expected type,
        // and b(index) gives the expected nullability.
        if (!columnTypes.containsKey("serviceProviderId")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'serviceProviderId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("serviceProviderId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'serviceProviderId' in existing Realm file.");
        }
        if (table.b(columnInfo.serviceProviderIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'serviceProviderId' does support null values in the existing Realm file. Use corresponding boxed type for field 'serviceProviderId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("circleId")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'circleId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("circleId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'circleId' in existing Realm file.");
        }
        if (table.b(columnInfo.circleIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'circleId' does support null values in the existing Realm file. Use corresponding boxed type for field 'circleId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("serviceTypeId")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'serviceTypeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("serviceTypeId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'serviceTypeId' in existing Realm file.");
        }
        if (table.b(columnInfo.serviceTypeIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'serviceTypeId' does support null values in the existing Realm file. Use corresponding boxed type for field 'serviceTypeId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("dataPreference")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'dataPreference' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dataPreference") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'dataPreference' in existing Realm file.");
        }
        // The nullability test is inverted for dataPreference: this column must accept null, while
        // the three ids and isDataSim must not.
        if (!table.b(columnInfo.dataPreferenceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'dataPreference' is required. Either set @Required to field 'dataPreference' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isDataSim")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'isDataSim' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isDataSim") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'boolean' for field 'isDataSim' in existing Realm file.");
        }
        if (table.b(columnInfo.isDataSimIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'isDataSim' does support null values in the existing Realm file. Use corresponding boxed type for field 'isDataSim' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static Table initTable(SharedRealm sharedRealm) {
        // Builds the table only when it is missing. An existing table is returned as it is, so
        // changes to the columns below never reach a table that already exists.
        if (!sharedRealm.a("class_SmartplanConnectionPreferenceBean")) {
            Table table = sharedRealm.b("class_SmartplanConnectionPreferenceBean");
            // The third argument is true only for dataPreference, the one nullable column, which
            // is the same rule validateTable enforces.
            table.a(RealmFieldType.INTEGER, "serviceProviderId", false);
            table.a(RealmFieldType.INTEGER, "circleId", false);
            table.a(RealmFieldType.INTEGER, "serviceTypeId", false);
            table.a(RealmFieldType.STRING, "dataPreference", true);
            table.a(RealmFieldType.BOOLEAN, "isDataSim", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_SmartplanConnectionPreferenceBean");
    }

    public static long insert(w realm, SmartplanConnectionPreferenceBean object, Map<ab, Long> cache) {
        // An object already managed under a realm with the same g() path is not written again; its
        // existing row index is returned.
        if (object instanceof io.realm.internal.l && ((io.realm.internal.l) object).c().a() != null && ((io.realm.internal.l) object).c().a().g().equals(realm.g())) {
            return ((io.realm.internal.l) object).c().b().c();
        }
        long tableNativePtr = realm.c(SmartplanConnectionPreferenceBean.class).b();
        SmartplanConnectionPreferenceBeanColumnInfo columnInfo = (SmartplanConnectionPreferenceBeanColumnInfo) realm.f.a(SmartplanConnectionPreferenceBean.class);
        // One empty row is appended and recorded in the cache before any field is written; the
        // method returns that row's index.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.serviceProviderIdIndex, rowIndex, ((an) object).realmGet$serviceProviderId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.circleIdIndex, rowIndex, ((an) object).realmGet$circleId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.serviceTypeIdIndex, rowIndex, ((an) object).realmGet$serviceTypeId(), false);
        String realmGet$dataPreference = ((an) object).realmGet$dataPreference();
        // A null dataPreference is not written, so that cell keeps whatever value the row got when
        // it was added.
        if (realmGet$dataPreference != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataPreferenceIndex, rowIndex, realmGet$dataPreference, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDataSimIndex, rowIndex, ((an) object).realmGet$isDataSim(), false);
        return rowIndex;
    }

    public static SmartplanConnectionPreferenceBean copyOrUpdate(w realm, SmartplanConnectionPreferenceBean object, boolean update, Map<ab, io.realm.internal.l> cache) {
        // Rejects, with IllegalArgumentException, an object whose owner's c_3 differs from this
        // realm's c_3; this happens before any copy is made.
        if (object instanceof io.realm.internal.l && ((io.realm.internal.l) object).c().a() != null && ((io.realm.internal.l) object).c().a().c_3 != realm.c_3) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already owned under the same path is returned itself, not copied.
        if (object instanceof io.realm.internal.l && ((io.realm.internal.l) object).c().a() != null && ((io.realm.internal.l) object).c().a().g().equals(realm.g())) {
            return object;
        }
        final c.b objectContext = c.g.get();
        // The cache maps source objects to managed copies, so a source seen earlier in the same
        // operation returns its earlier copy.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SmartplanConnectionPreferenceBean) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static SmartplanConnectionPreferenceBean copy(w realm, SmartplanConnectionPreferenceBean newObject, boolean update, Map<ab, io.realm.internal.l> cache) {
        Object realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (SmartplanConnectionPreferenceBean) realmObject;
        } else {
            // Creates a new managed object with the flag false and no excluded fields. It is
            // cached before its fields are filled, so a later lookup of the same source during
            // this copy finds it.
            SmartplanConnectionPreferenceBean realmObject$SmartplanConnectionPreferenceBean = realm.a(SmartplanConnectionPreferenceBean.class, false, Collections.<String>emptyList());
            cache.put(newObject, (io.realm.internal.l) realmObject$SmartplanConnectionPreferenceBean);
            ((an) realmObject$SmartplanConnectionPreferenceBean).realmSet$serviceProviderId(((an) newObject).realmGet$serviceProviderId());
            ((an) realmObject$SmartplanConnectionPreferenceBean).realmSet$circleId(((an) newObject).realmGet$circleId());
            ((an) realmObject$SmartplanConnectionPreferenceBean).realmSet$serviceTypeId(((an) newObject).realmGet$serviceTypeId());
            ((an) realmObject$SmartplanConnectionPreferenceBean).realmSet$dataPreference(((an) newObject).realmGet$dataPreference());
            ((an) realmObject$SmartplanConnectionPreferenceBean).realmSet$isDataSim(((an) newObject).realmGet$isDataSim());
            return realmObject$SmartplanConnectionPreferenceBean;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of exactly this proxy class can be equal, so a plain
        // SmartplanConnectionPreferenceBean never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        SmartplanConnectionPreferenceBeanRealmProxy aSmartplanConnectionPreferenceBean = (SmartplanConnectionPreferenceBeanRealmProxy)o;

        // Two proxies are equal when they share the owner's path, the table name and the row
        // index; their field values are never compared, and two null paths or names count as
        // matching.
        String path = proxyState.a().g();
        String otherPath = aSmartplanConnectionPreferenceBean.proxyState.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().m();
        String otherTableName = aSmartplanConnectionPreferenceBean.proxyState.b().b().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aSmartplanConnectionPreferenceBean.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().m();
        long rowIndex = proxyState.b().c();

        // Hashes the same three values that equals compares, so equal proxies get equal hashes.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XORing its high and low halves; for example,
        // 4294967299 (2^32 + 3) becomes 4294967299 ^ 1, which narrows to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // When ac.isValid(this) is false, no getter runs and this fixed text is returned.
        if (!ac.isValid(this)) {
            return "Invalid object";
        }
        // Each field is written as {name:value}, separated by commas inside brackets, for example
        // SmartplanConnectionPreferenceBean =
        // [{serviceProviderId:1},{circleId:2},{serviceTypeId:3},{dataPreference:null},{isDataSim:true}].
        StringBuilder stringBuilder = new StringBuilder("SmartplanConnectionPreferenceBean = [");
        stringBuilder.append("{serviceProviderId:");
        stringBuilder.append(realmGet$serviceProviderId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{circleId:");
        stringBuilder.append(realmGet$circleId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceTypeId:");
        stringBuilder.append(realmGet$serviceTypeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataPreference:");
        // dataPreference is read twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$dataPreference() != null ? realmGet$dataPreference() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDataSim:");
        stringBuilder.append(realmGet$isDataSim());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
