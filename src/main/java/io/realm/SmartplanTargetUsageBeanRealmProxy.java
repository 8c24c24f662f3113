/*
 * Maps the SmartplanTargetUsageBean model (int local, double data, int std, int sms) onto a stored
 * table named "class_SmartplanTargetUsageBean". The static methods create or check that table and
 * its schema, copy a plain bean into a realm through a new proxy's setters, or write a bean
 * straight into a fresh row with native setters. Each proxy instance must run a() first, which
 * takes its realm, row and column info from the current object context. Only after that can the
 * realmGet$/realmSet$ accessors, equals, hashCode and toString dereference proxyState and
 * columnInfo. Column indices live in the nested column info, filled either by a lookup per field
 * name or by copying another instance.
 */
package io.realm;

import com.soltabex.lib.model.smartplans.SmartplanTargetUsageBean;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartplanTargetUsageBeanRealmProxy extends SmartplanTargetUsageBean
    implements RealmObjectProxy, SmartplanTargetUsageBeanRealmProxyInterface {

    /**
     * Holds one column index per model field, so accessors address columns by number rather than
     * by name.
     */
    static final class SmartplanTargetUsageBeanColumnInfo extends ColumnInfo
            implements Cloneable {

        public long localIndex;
        public long dataIndex;
        public long stdIndex;
        public long smsIndex;

        /**
         * Each field's index comes from a(path, table, ...) for that field name and is also
         * recorded under the same name in a four-entry map handed to a(indicesMap); the names used
         * here must match the column names that initTable creates.
         */
        SmartplanTargetUsageBeanColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.localIndex = a(path, table, "SmartplanTargetUsageBean", "local");
            indicesMap.put("local", this.localIndex);

            this.dataIndex = a(path, table, "SmartplanTargetUsageBean", "data");
            indicesMap.put("data", this.dataIndex);

            this.stdIndex = a(path, table, "SmartplanTargetUsageBean", "std");
            indicesMap.put("std", this.stdIndex);

            this.smsIndex = a(path, table, "SmartplanTargetUsageBean", "sms");
            indicesMap.put("sms", this.smsIndex);

            a(indicesMap);
        }

        /**
         * Calls super.b(), not b(): the override of b() below calls copyInfo(), so an unqualified
         * b() here would recurse without end.
         */
        public final SmartplanTargetUsageBeanColumnInfo copyInfo() {
            return (SmartplanTargetUsageBeanColumnInfo) super.b();
        }

        @Override
        public final void a(ColumnInfo other) {
            final SmartplanTargetUsageBeanColumnInfo otherInfo = (SmartplanTargetUsageBeanColumnInfo) other;
            this.localIndex = otherInfo.localIndex;
            this.dataIndex = otherInfo.dataIndex;
            this.stdIndex = otherInfo.stdIndex;
            this.smsIndex = otherInfo.smsIndex;

            a(otherInfo.c());
        }

        @Override
        public ColumnInfo b() {
            return copyInfo();
        }

        @Override
        public Object clone() {
            return copyInfo();
        }

    }
    /**
     * Null until a() binds this proxy; every accessor reads its column index from here.
     */
    private SmartplanTargetUsageBeanColumnInfo columnInfo;
    /**
     * Null until a() runs; a() treats null as "not yet bound", so binding happens once per
     * instance.
     */
    private ProxyState<SmartplanTargetUsageBean> proxyState;
    /**
     * Field names in declaration order: local, data, std, sms, the same order used by initTable
     * and createRealmObjectSchema.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("local");
        fieldNames.add("data");
        fieldNames.add("std");
        fieldNames.add("sms");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    SmartplanTargetUsageBeanRealmProxy() {
        proxyState.h();
    }

    // Binds this proxy to the realm, row and column info of the current object context.
    @Override
    public void a() {
        // Later calls find proxyState set and change nothing, so a proxy stays tied to the context
        // it was first bound in.
        if (proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.g.get();
            this.columnInfo = (SmartplanTargetUsageBeanColumnInfo) context.c();
            this.proxyState = new ProxyState<SmartplanTargetUsageBean>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$local() {
        // Runs e() on the realm before reading the row; the cast narrows the stored long to int,
        // so a stored 4294967303 (2^32 + 7) reads back as 7.
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.localIndex);
    }

    @Override
    public void realmSet$local(int value) {
        // Two write paths: when g() is true the value goes through the row's table b() at row
        // index c() with a final true flag, and nothing is written when c() is false; otherwise
        // e() runs on the realm before the row setter, as in the getters.
        if (proxyState.g()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.localIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.localIndex, value);
        }
    }

    @Override
    public double realmGet$data() {
        proxyState.a().e();
        // The double column is read through i() with no cast, so the full double value comes back.
        return proxyState.b().i(columnInfo.dataIndex);
    }

    @Override
    public void realmSet$data(double value) {
        // Same two-path write as realmSet$local, using the data column index.
        if (proxyState.g()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.dataIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.dataIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$std() {
        proxyState.a().e();
        // Same read and int narrowing as realmGet$local, on the std column.
        return (int) proxyState.b().f(columnInfo.stdIndex);
    }

    @Override
    public void realmSet$std(int value) {
        // Same two-path write as realmSet$local, using the std column index.
        if (proxyState.g()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.stdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.stdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$sms() {
        // Same read and int narrowing as realmGet$local, on the sms column.
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.smsIndex);
    }

    @Override
    public void realmSet$sms(int value) {
        // Same two-path write as realmSet$local, using the sms column index.
        if (proxyState.g()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.smsIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.smsIndex, value);
        }
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // Builds the four properties only when c(name) is false; otherwise returns the schema
        // already registered under that name, so no property is added twice.
        if (!realmSchema.c("SmartplanTargetUsageBean")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("SmartplanTargetUsageBean");
            realmObjectSchema.a(new Property("local", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("data", RealmFieldType.DOUBLE, false, false, true));
            realmObjectSchema.a(new Property("std", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("sms", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("SmartplanTargetUsageBean");
    }

    public static Table initTable(SharedRealm sharedRealm) {
        // Creates the table and its four columns only when a(name) is false; the column names and
        // types must line up with validateTable's checks, or a table made here would fail
        // validation.
        if (!sharedRealm.a("class_SmartplanTargetUsageBean")) {
            Table table = sharedRealm.b("class_SmartplanTargetUsageBean");
            table.a(RealmFieldType.INTEGER, "local", false);
            table.a(RealmFieldType.DOUBLE, "data", false);
            table.a(RealmFieldType.INTEGER, "std", false);
            table.a(RealmFieldType.INTEGER, "sms", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_SmartplanTargetUsageBean");
    }

    public static SmartplanTargetUsageBeanColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Checks fail fast in a fixed order: table present, column count, then presence, type and
        // nullability for each field; the first failure throws RealmMigrationNeededException.
        if (!sharedRealm.a("class_SmartplanTargetUsageBean")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'SmartplanTargetUsageBean' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_SmartplanTargetUsageBean");
        final long columnCount = table.f();
        // Example: a table with 3 columns always throws; one with 5 columns logs and continues
        // when allowExtraColumns is true and throws when it is false; exactly 4 passes straight
        // on.
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 4 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 4 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 4 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects name-to-type for every column so the field checks below are map lookups; with
        // extra columns allowed, the unknown names simply sit unused in the map.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the field checks because the nullability tests below need its per-field
        // indices.
        final SmartplanTargetUsageBeanColumnInfo columnInfo = new SmartplanTargetUsageBeanColumnInfo(sharedRealm.h(), table);

        // Fails when i() holds on the table; the message names the column found at index h().
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.c(table.h()) + " was removed.");
        }
        // Presence is tested before type: a missing name would make get() return null, which would
        // fail the type test with a misleading "Invalid type" message.
        if (!columnTypes.containsKey("local")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'local' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("local") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'local' in existing Realm file.");
        }
        // The model fields are primitives, so a column for which b(index) is true is rejected
        // rather than allowing a null into an int.
        if (table.b(columnInfo.localIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'local' does support null values in the existing Realm file. Use corresponding boxed type for field 'local' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("data")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'data' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("data") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'double' for field 'data' in existing Realm file.");
        }
        if (table.b(columnInfo.dataIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'data' does support null values in the existing Realm file. Use corresponding boxed type for field 'data' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("std")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'std' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("std") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'std' in existing Realm file.");
        }
        if (table.b(columnInfo.stdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'std' does support null values in the existing Realm file. Use corresponding boxed type for field 'std' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sms")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'sms' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sms") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'sms' in existing Realm file.");
        }
        if (table.b(columnInfo.smsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'sms' does support null values in the existing Realm file. Use corresponding boxed type for field 'sms' or migrate using RealmObjectSchema.setNullable().");
        }

        // Only reached when all four fields passed, so callers get indices valid for this table.
        return columnInfo;
    }

    public static String getTableName() {
        // Must equal the name used by initTable and validateTable; the "class_" prefix is part of
        // the stored table name.
        return "class_SmartplanTargetUsageBean";
    }

    public static SmartplanTargetUsageBean copyOrUpdate(Realm realm, SmartplanTargetUsageBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Proxies bound to a realm whose c_3 differs are rejected; a proxy whose realm g() equals
        // this realm's g() is returned as is, with no copy.
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).c().a();
            if (otherRealm != null && otherRealm.c_3 != realm.c_3) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm != null && otherRealm.g().equals(realm.g())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g.get();
        // The cache maps source objects to copies already made in this pass, so the same source
        // copied twice yields one stored object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        SmartplanTargetUsageBean realmObject;
        if (cachedRealmObject != null) {
            realmObject = (SmartplanTargetUsageBean) cachedRealmObject;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    public static SmartplanTargetUsageBean copy(Realm realm, SmartplanTargetUsageBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again here because copy can also be called directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SmartplanTargetUsageBean) cachedRealmObject;
        }

        SmartplanTargetUsageBean realmObject = realm.a(SmartplanTargetUsageBean.class, false, Collections.<String>emptyList());
        // The cache entry is added before the fields are set, so any later lookup of this source
        // during the same pass finds the new object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Both casts need the objects to implement the proxy interface; the copy then moves each
        // field through the source getters and the new proxy's setters.
        SmartplanTargetUsageBeanRealmProxyInterface realmObjectSource = (SmartplanTargetUsageBeanRealmProxyInterface) newObject;
        SmartplanTargetUsageBeanRealmProxyInterface realmObjectCopy = (SmartplanTargetUsageBeanRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$local(realmObjectSource.realmGet$local());
        realmObjectCopy.realmSet$data(realmObjectSource.realmGet$data());
        realmObjectCopy.realmSet$std(realmObjectSource.realmGet$std());
        realmObjectCopy.realmSet$sms(realmObjectSource.realmGet$sms());
        return realmObject;
    }

    public static long insert(Realm realm, SmartplanTargetUsageBean object, Map<RealmModel, Long> cache) {
        // An object already bound to a realm with the same g() keeps its existing row: its row
        // index c() is returned and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy) object).c().a().g().equals(realm.g())) {
            return ((RealmObjectProxy) object).c().b().c();
        }
        Table table = realm.c(SmartplanTargetUsageBean.class);
        long tableNativePtr = table.b();
        SmartplanTargetUsageBeanColumnInfo columnInfo = (SmartplanTargetUsageBeanColumnInfo) realm.f.a(SmartplanTargetUsageBean.class);
        // Adds exactly one empty row; the index it returns is the value cached and returned by
        // this method.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        // Recorded before the fields are written, so the caller's cache maps the object to its row
        // index.
        cache.put(object, rowIndex);
        SmartplanTargetUsageBeanRealmProxyInterface objectSource = (SmartplanTargetUsageBeanRealmProxyInterface) object;
        // Writes go straight to the table through its native pointer, skipping proxy setters; each
        // call passes false as the last argument.
        Table.nativeSetLong(tableNativePtr, columnInfo.localIndex, rowIndex, objectSource.realmGet$local(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.dataIndex, rowIndex, objectSource.realmGet$data(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stdIndex, rowIndex, objectSource.realmGet$std(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.smsIndex, rowIndex, objectSource.realmGet$sms(), false);
        return rowIndex;
    }

    @Override
    public ProxyState<?> c() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when their realm g() strings match (two nulls count as a match),
        // their tables' m() strings match, and their row indices c() are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartplanTargetUsageBeanRealmProxy aSmartplanTargetUsageBean = (SmartplanTargetUsageBeanRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aSmartplanTargetUsageBean.proxyState.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().m();
        String otherTableName = aSmartplanTargetUsageBean.proxyState.b().b().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the realm and table strings.
        if (proxyState.b().c() != aSmartplanTargetUsageBean.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().m();
        long rowIndex = proxyState.b().c();

        // Uses the same three values as equals, so equal proxies hash alike; each step is result =
        // 31 * result + part, starting from 17, with 0 for a null string.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: for 5 the high half is 0, giving 5; for 2^32 +
        // 3 the XOR with 1 gives 2^32 + 2, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object gives "Invalid object" without reading any field; otherwise local 1,
        // data 2.5, std 3, sms 4 give "SmartplanTargetUsageBean =
        // [{local:1},{data:2.5},{std:3},{sms:4}]".
        if (!RealmObject.isValid(this)) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("SmartplanTargetUsageBean = [");
        stringBuilder.append("{local:");
        stringBuilder.append(realmGet$local());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{data:");
        stringBuilder.append(realmGet$data());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{std:");
        stringBuilder.append(realmGet$std());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sms:");
        stringBuilder.append(realmGet$sms());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
