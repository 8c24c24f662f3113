/*
 * Stores CallObject records in a Realm table named "class_CallObject" with 23 columns: five
 * INTEGER and eighteen STRING. It also acts as a subclass of CallObject whose realmGet$ and
 * realmSet$ overrides go through proxyState and a column index from columnInfo instead of Java
 * fields. The static methods cover the table from start to finish: initTable or
 * createRealmObjectSchema define the columns, and validateTable checks an existing file against
 * the same layout and returns the resolved CallObjectColumnInfo. insert, copyOrUpdate and copy
 * then put unmanaged objects into a Realm. Each instance receives columnInfo and proxyState once,
 * in a(). The names, order, types and the three columns passed to table.j are repeated in
 * FIELD_NAMES, initTable, createRealmObjectSchema, validateTable and CallObjectColumnInfo, so a
 * change to one field has to be made in all of them.
 */
package io.realm;

import com.soltabex.lib.realmObjects.CallObject;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallObjectRealmProxy extends CallObject
        implements CallObjectRealmProxyInterface, io.realm.internal.l {

    /**
     * Read-only list of the 23 column names, in the order initTable adds the columns and
     * CallObjectColumnInfo resolves them. Because it is wrapped with Collections.unmodifiableList,
     * any add or remove on it throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Column indices for this instance, assigned once in a() from the object context. Every
     * realmGet$ and realmSet$ passes one of its fields as the column argument, so an accessor
     * reached while it is still null throws NullPointerException.
     */
    private CallObjectColumnInfo columnInfo;
    /**
     * Per-instance state created in a(). equals, hashCode and every accessor reach their data only
     * through its a() and b() results. It stays null until a() runs, which is the condition a()
     * tests before building a new one.
     */
    private v<CallObject> proxyState;

    static {
        // Builds the name list in schema order; its 23 entries must match the column count that
        // validateTable requires exactly.
        List<String> list = new ArrayList<String>();
        list.add("call_id");
        list.add("contact_number");
        list.add("contact_name");
        list.add("call_time");
        list.add("call_duration_in_sec");
        list.add("call_duration_in_min");
        list.add("call_type");
        list.add("is_roaming");
        list.add("number_type");
        list.add("is_night");
        list.add("hash");
        list.add("network_type");
        list.add("circle_id");
        list.add("country_name");
        list.add("is_synced");
        list.add("sync_time");
        list.add("call_location_locality");
        list.add("call_location_state");
        list.add("call_location_country");
        list.add("call_location_feature");
        list.add("sim_id");
        list.add("sim_connection_id");
        list.add("contact_number_original");
        // Wrapping after the last add fixes the contents; the mutable ArrayList is not stored
        // anywhere else, so no one can change the list through it.
        FIELD_NAMES = Collections.unmodifiableList(list);
    }

    /**
     * Package-private, so only code inside io.realm can construct a proxy directly; app code works
     * with it as a CallObject.
     */
    CallObjectRealmProxy() {
        proxyState.h();
    }

    /**
     * Writes an unmanaged CallObject as one new row and returns that row's index, recording object
     * to index in cache before any field is written. Integer fields are written every time. Each
     * string field is written only when it is non-null, so a null leaves that cell as the empty
     * row left it. The cache is not read on entry, so inserting the same unmanaged object twice
     * adds two rows.
     */
    @SuppressWarnings("cast")
    public static long insert(w realm, CallObject object, Map<ab, Long> cache) {
        // An object already managed by this Realm keeps its existing row
        if (object instanceof io.realm.internal.l && ((io.realm.internal.l) object).c().a() != null && ((io.realm.internal.l) object).c().a().g().equals(realm.g())) {
            // Returns c().b().c() of the object it was given, the same value that equals and
            // hashCode treat as the row, so no row is added and cache is not touched.
            return ((io.realm.internal.l) object).c().b().c();
        }
        // Table, native pointer and column info all come from the realm argument, not from any
        // proxy instance, so this static path works without an instance.
        Table table = realm.c(CallObject.class);
        // The value from table.b() is passed as the first argument of every Table.native call in
        // this method; it must be taken after the table lookup and before any write.
        long tableNativePtr = table.b();
        // Cast to CallObjectColumnInfo; if the Realm returned info for another class, the cast
        // throws ClassCastException before any row is added.
        CallObjectColumnInfo columnInfo = (CallObjectColumnInfo) realm.f.a(CallObject.class);
        // Adds exactly one row. The returned index is used for every column write below and is
        // also the return value.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recording the mapping before the field writes means it exists even if a later write
        // throws, which leaves cache pointing at a partly filled row.
        cache.put(object, rowIndex);
        
        // call_id is the first string written. Every string column repeats this read, null check
        // and write, and the trailing false is passed the same way to each native setter here.
        String realmGet$call_id = ((d) object).realmGet$call_id();
        if (realmGet$call_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callIdIndex, rowIndex, realmGet$call_id, false);
        }
        
        // contact_number is one of the three columns initTable passes to table.j; insert writes it
        // exactly like the columns that are not.
        String realmGet$contact_number = ((d) object).realmGet$contact_number();
        if (realmGet$contact_number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactNumberIndex, rowIndex, realmGet$contact_number, false);
        }
        
        // contact_name is optional in the sense that a null value simply skips the write and
        // leaves the empty-row value in place.
        String realmGet$contact_name = ((d) object).realmGet$contact_name();
        if (realmGet$contact_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactNameIndex, rowIndex, realmGet$contact_name, false);
        }
        // The integer columns are written without a null check because their getters return
        // primitives. call_time is already a long; the two duration ints widen to long for
        // nativeSetLong.
        Table.nativeSetLong(tableNativePtr, columnInfo.callTimeIndex, rowIndex, ((d) object).realmGet$call_time(), false);
        // An int duration such as 90 is stored as 90L; no conversion between seconds and minutes
        // happens here, so both columns hold whatever the object carries.
        Table.nativeSetLong(tableNativePtr, columnInfo.callDurationInSecIndex, rowIndex, ((d) object).realmGet$call_duration_in_sec(), false);
        // call_duration_in_min is written independently of call_duration_in_sec. Nothing in this
        // method checks that the two agree.
        Table.nativeSetLong(tableNativePtr, columnInfo.callDurationInMinIndex, rowIndex, ((d) object).realmGet$call_duration_in_min(), false);
        
        // call_type is a string column, so its value is copied as text with no mapping to numbers.
        String realmGet$call_type = ((d) object).realmGet$call_type();
        if (realmGet$call_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callTypeIndex, rowIndex, realmGet$call_type, false);
        }
        // is_roaming is an int stored with nativeSetLong; a getter value of 1 becomes 1L, and
        // values other than 0 or 1 are stored unchanged.
        Table.nativeSetLong(tableNativePtr, columnInfo.isRoamingIndex, rowIndex, ((d) object).realmGet$is_roaming(), false);
        
        // number_type follows the usual string rule: null skips the write.
        String realmGet$number_type = ((d) object).realmGet$number_type();
        if (realmGet$number_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberTypeIndex, rowIndex, realmGet$number_type, false);
        }
        // is_night goes through the same widening as is_roaming, with no range limit.
        Table.nativeSetLong(tableNativePtr, columnInfo.isNightIndex, rowIndex, ((d) object).realmGet$is_night(), false);
        
        // hash is stored as given, not computed here from other fields. It is the second of the
        // three columns initTable passes to table.j.
        String realmGet$hash = ((d) object).realmGet$hash();
        if (realmGet$hash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hashIndex, rowIndex, realmGet$hash, false);
        }
        
        // network_type is stored as a string, whatever text the object holds.
        String realmGet$network_type = ((d) object).realmGet$network_type();
        if (realmGet$network_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.networkTypeIndex, rowIndex, realmGet$network_type, false);
        }
        
        // circle_id is also a string column here, not an integer, so leading zeros in the text
        // survive.
        String realmGet$circle_id = ((d) object).realmGet$circle_id();
        if (realmGet$circle_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.circleIdIndex, rowIndex, realmGet$circle_id, false);
        }
        
        // country_name is separate from call_location_country; each is written from its own
        // getter.
        String realmGet$country_name = ((d) object).realmGet$country_name();
        if (realmGet$country_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryNameIndex, rowIndex, realmGet$country_name, false);
        }
        
        // is_synced is a STRING column, not a boolean, so its text is stored exactly as returned.
        String realmGet$is_synced = ((d) object).realmGet$is_synced();
        if (realmGet$is_synced != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isSyncedIndex, rowIndex, realmGet$is_synced, false);
        }
        
        // sync_time is text, unlike call_time, which is written as a long above.
        String realmGet$sync_time = ((d) object).realmGet$sync_time();
        if (realmGet$sync_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.syncTimeIndex, rowIndex, realmGet$sync_time, false);
        }
        
        // call_location_locality is the third column initTable passes to table.j; a null skips the
        // write as for any string.
        String realmGet$call_location_locality = ((d) object).realmGet$call_location_locality();
        if (realmGet$call_location_locality != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callLocationLocalityIndex, rowIndex, realmGet$call_location_locality, false);
        }
        
        // The four location strings are written one by one; a null in one does not affect the
        // others.
        String realmGet$call_location_state = ((d) object).realmGet$call_location_state();
        if (realmGet$call_location_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callLocationStateIndex, rowIndex, realmGet$call_location_state, false);
        }
        
        // call_location_country is written after call_location_state in FIELD_NAMES order; the
        // order has no effect on the result, since each write targets its own column.
        String realmGet$call_location_country = ((d) object).realmGet$call_location_country();
        if (realmGet$call_location_country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callLocationCountryIndex, rowIndex, realmGet$call_location_country, false);
        }
        
        // call_location_feature is the last of the four location strings.
        String realmGet$call_location_feature = ((d) object).realmGet$call_location_feature();
        if (realmGet$call_location_feature != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callLocationFeatureIndex, rowIndex, realmGet$call_location_feature, false);
        }
        
        // sim_id and sim_connection_id are separate columns, written independently.
        String realmGet$sim_id = ((d) object).realmGet$sim_id();
        if (realmGet$sim_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.simIdIndex, rowIndex, realmGet$sim_id, false);
        }
        
        // sim_connection_id follows the same null rule as every other string.
        String realmGet$sim_connection_id = ((d) object).realmGet$sim_connection_id();
        if (realmGet$sim_connection_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.simConnectionIdIndex, rowIndex, realmGet$sim_connection_id, false);
        }
        
        // contact_number_original is the last of the 23 columns. A new field needs its write added
        // here as well as in copy and the schema methods.
        String realmGet$contact_number_original = ((d) object).realmGet$contact_number_original();
        if (realmGet$contact_number_original != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactNumberOriginalIndex, rowIndex, realmGet$contact_number_original, false);
        }
        // Returns the new row's index, the same number already stored in cache under object.
        return rowIndex;
    }

    /**
     * Returns a CallObject usable in realm in three steps. First it rejects an object whose own
     * Realm has a different c_3. Next it returns an object already bound to a Realm with the same
     * g() unchanged. Otherwise it reuses a cached copy or falls through to copy. The update flag
     * is only passed along to copy.
     */
    public static CallObject copyOrUpdate(w realm, CallObject object, boolean update, Map<ab, io.realm.internal.l> cache) {
        // The c_3 test runs before the g() test, so an object from a Realm with a different c_3
        // throws even when both g() values match. The message speaks of another thread.
        if (object instanceof io.realm.internal.l && ((io.realm.internal.l) object).c().a() != null && ((io.realm.internal.l) object).c().a().c_3 != realm.c_3) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // This is the same test that insert uses to return early. When it succeeds nothing is
        // copied and the cache is not consulted.
        if (object instanceof io.realm.internal.l && ((io.realm.internal.l) object).c().a() != null && ((io.realm.internal.l) object).c().a().g().equals(realm.g())) {
            return object;
        }
        c.b objectContext = (c.b) c.g.get();
        // The cache is keyed by the source object, so within one batch a repeated source object
        // yields the same copy instead of a second new object.
        io.realm.internal.l realmObject = cache.get(object);
        if (realmObject != null) {
            return (CallObject) realmObject;
        } else {
            // copy checks the cache again before creating anything, so a cache hit cannot reach a
            // duplicate insert through this path.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Checks that the existing "class_CallObject" table fits this class and returns the resolved
     * CallObjectColumnInfo. Any mismatch throws RealmMigrationNeededException carrying
     * sharedRealm.h(). The order is fixed, so the first failing rule decides the message: table
     * presence, column count, primary key, then for each field its presence, type and table.b
     * result, and for three fields also table.l.
     */
    public static CallObjectColumnInfo validateTable(io.realm.internal.SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A missing table is reported before anything else is read; the same name literal appears
        // in initTable and getTableName.
        if (!sharedRealm.a("class_CallObject")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'CallObject' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_CallObject");
        // Example: a count of 22 throws at once. A count of 24 throws unless allowExtraColumns is
        // true; in that case RealmLog.a is called and validation continues.
        final long columnCount = table.f();
        if (columnCount != 23) {
            if (columnCount < 23) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 23 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 23 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 23 but was " + columnCount);
            }
        }
        // Maps each column's table.c(i) name to its table.d(i) type for every index from 0 to
        // columnCount - 1. Field checks look up this map by name, so extra columns appear in it
        // but are never checked.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the per-field checks, so its constructor processes all 23 names first; the
        // table.b and table.l checks below use the indices it holds.
        final CallObjectColumnInfo columnInfo = new CallObjectColumnInfo(sharedRealm.h(), table);

        // This schema defines no primary key, so any table for which table.i() is true is
        // rejected. The message names the column at table.h().
        if (table.i()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.c(table.h()) + " was removed.");
        }
        // call_id is the first of 23 field checks; each one repeats this presence, type and
        // table.b sequence.
        if (!columnTypes.containsKey("call_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A type mismatch is reported only after presence is confirmed, so a missing column never
        // reaches this check.
        if (columnTypes.get("call_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'call_id' in existing Realm file.");
        }
        // For string columns a false table.b result throws with the "is required" message.
        // initTable creates every string column with true, which passes here.
        if (!table.b(columnInfo.callIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_id' is required. Either set @Required to field 'call_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contact_number")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'contact_number' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contact_number") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'contact_number' in existing Realm file.");
        }
        if (!table.b(columnInfo.contactNumberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'contact_number' is required. Either set @Required to field 'contact_number' or migrate using RealmObjectSchema.setNullable().");
        }
        // contact_number also needs table.l to be true for the index of its name; it is one of the
        // three columns initTable passes to table.j.
        if (!table.l(table.a("contact_number"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'contact_number' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("contact_name")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'contact_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contact_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'contact_name' in existing Realm file.");
        }
        if (!table.b(columnInfo.contactNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'contact_name' is required. Either set @Required to field 'contact_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("call_time")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // call_time must be INTEGER; the message says 'long' because the Java accessor uses long.
        if (columnTypes.get("call_time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'long' for field 'call_time' in existing Realm file.");
        }
        // Integer columns are checked the opposite way from strings: a true table.b result throws.
        // This matches initTable, which adds each integer column with false.
        if (table.b(columnInfo.callTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_time' does support null values in the existing Realm file. Use corresponding boxed type for field 'call_time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("call_duration_in_sec")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_duration_in_sec' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_duration_in_sec") != RealmFieldType.INTEGER) {
            // call_duration_in_sec is stored as INTEGER even though the Java side uses int, so
            // reads narrow the stored long.
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'call_duration_in_sec' in existing Realm file.");
        }
        if (table.b(columnInfo.callDurationInSecIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_duration_in_sec' does support null values in the existing Realm file. Use corresponding boxed type for field 'call_duration_in_sec' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("call_duration_in_min")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_duration_in_min' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_duration_in_min") != RealmFieldType.INTEGER) {
            // call_duration_in_min has the same type and table.b rule as the seconds column,
            // checked separately.
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'call_duration_in_min' in existing Realm file.");
        }
        if (table.b(columnInfo.callDurationInMinIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_duration_in_min' does support null values in the existing Realm file. Use corresponding boxed type for field 'call_duration_in_min' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("call_type")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'call_type' in existing Realm file.");
        }
        if (!table.b(columnInfo.callTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_type' is required. Either set @Required to field 'call_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_roaming")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'is_roaming' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // is_roaming is held as INTEGER, not as a boolean type, so the schema sets no range of 0
        // or 1.
        if (columnTypes.get("is_roaming") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'is_roaming' in existing Realm file.");
        }
        if (table.b(columnInfo.isRoamingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'is_roaming' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_roaming' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("number_type")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'number_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("number_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'number_type' in existing Realm file.");
        }
        if (!table.b(columnInfo.numberTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'number_type' is required. Either set @Required to field 'number_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_night")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'is_night' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // is_night follows the same INTEGER rules as is_roaming.
        if (columnTypes.get("is_night") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'int' for field 'is_night' in existing Realm file.");
        }
        if (table.b(columnInfo.isNightIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'is_night' does support null values in the existing Realm file. Use corresponding boxed type for field 'is_night' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hash")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'hash' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hash") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'hash' in existing Realm file.");
        }
        if (!table.b(columnInfo.hashIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'hash' is required. Either set @Required to field 'hash' or migrate using RealmObjectSchema.setNullable().");
        }
        // hash is the second column that must pass table.l.
        if (!table.l(table.a("hash"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'hash' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("network_type")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'network_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("network_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'network_type' in existing Realm file.");
        }
        if (!table.b(columnInfo.networkTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'network_type' is required. Either set @Required to field 'network_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("circle_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'circle_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("circle_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'circle_id' in existing Realm file.");
        }
        if (!table.b(columnInfo.circleIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'circle_id' is required. Either set @Required to field 'circle_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("country_name")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'country_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("country_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'country_name' in existing Realm file.");
        }
        if (!table.b(columnInfo.countryNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'country_name' is required. Either set @Required to field 'country_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_synced")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'is_synced' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // is_synced must be STRING; a file storing it as INTEGER fails here even though the column
        // exists.
        if (columnTypes.get("is_synced") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'is_synced' in existing Realm file.");
        }
        if (!table.b(columnInfo.isSyncedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'is_synced' is required. Either set @Required to field 'is_synced' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sync_time")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'sync_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // sync_time is STRING as well, unlike call_time, which is INTEGER.
        if (columnTypes.get("sync_time") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'sync_time' in existing Realm file.");
        }
        if (!table.b(columnInfo.syncTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'sync_time' is required. Either set @Required to field 'sync_time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("call_location_locality")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_location_locality' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_location_locality") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'call_location_locality' in existing Realm file.");
        }
        if (!table.b(columnInfo.callLocationLocalityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_location_locality' is required. Either set @Required to field 'call_location_locality' or migrate using RealmObjectSchema.setNullable().");
        }
        // call_location_locality is the third and last column held to the table.l check.
        if (!table.l(table.a("call_location_locality"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'call_location_locality' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("call_location_state")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_location_state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_location_state") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'call_location_state' in existing Realm file.");
        }
        if (!table.b(columnInfo.callLocationStateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_location_state' is required. Either set @Required to field 'call_location_state' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("call_location_country")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_location_country' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_location_country") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'call_location_country' in existing Realm file.");
        }
        if (!table.b(columnInfo.callLocationCountryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_location_country' is required. Either set @Required to field 'call_location_country' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("call_location_feature")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'call_location_feature' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_location_feature") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'call_location_feature' in existing Realm file.");
        }
        if (!table.b(columnInfo.callLocationFeatureIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'call_location_feature' is required. Either set @Required to field 'call_location_feature' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sim_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'sim_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sim_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'sim_id' in existing Realm file.");
        }
        if (!table.b(columnInfo.simIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'sim_id' is required. Either set @Required to field 'sim_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sim_connection_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'sim_connection_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sim_connection_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'sim_connection_id' in existing Realm file.");
        }
        if (!table.b(columnInfo.simConnectionIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'sim_connection_id' is required. Either set @Required to field 'sim_connection_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contact_number_original")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'contact_number_original' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contact_number_original") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'contact_number_original' in existing Realm file.");
        }
        // This is the last field check. Getting past it means all 23 names exist with the expected
        // types and table.b results.
        if (!table.b(columnInfo.contactNumberOriginalIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'contact_number_original' is required. Either set @Required to field 'contact_number_original' or migrate using RealmObjectSchema.setNullable().");
        }
        // The returned indices come from the per-name calls in the CallObjectColumnInfo
        // constructor, not from positions in FIELD_NAMES.
        return columnInfo;
    }

    /**
     * Returns the schema entry for "CallObject", creating it with 23 properties when
     * realmSchema.c("CallObject") is false. An existing entry is returned as found, with nothing
     * added or compared. It uses the bare class name, whereas initTable and validateTable use the
     * "class_" table name.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("CallObject")) {
            realmObjectSchema = realmSchema.b("CallObject");
            // Across the Property calls, the fourth argument is true only for contact_number, hash
            // and call_location_locality, the columns initTable passes to table.j. The fifth is
            // true only for the five INTEGER fields, the columns initTable adds with false.
            realmObjectSchema.a(new Property("call_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("contact_number", RealmFieldType.STRING, false, true, false));
            realmObjectSchema.a(new Property("contact_name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("call_time", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("call_duration_in_sec", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("call_duration_in_min", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("call_type", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("is_roaming", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("number_type", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("is_night", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("hash", RealmFieldType.STRING, false, true, false));
            realmObjectSchema.a(new Property("network_type", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("circle_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("country_name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("is_synced", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("sync_time", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("call_location_locality", RealmFieldType.STRING, false, true, false));
            realmObjectSchema.a(new Property("call_location_state", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("call_location_country", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("call_location_feature", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("sim_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("sim_connection_id", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("contact_number_original", RealmFieldType.STRING, false, false, false));
        } else {
            // An existing entry is reused unchanged, so missing properties are not added here; a
            // mismatch shows up in validateTable instead.
            realmObjectSchema = realmSchema.a("CallObject");
        }
        return realmObjectSchema;
    }

    /**
     * Creates the "class_CallObject" table with all 23 columns when sharedRealm.a reports it
     * absent; otherwise it returns the existing table untouched. Columns are added in FIELD_NAMES
     * order.
     */
    public static Table initTable(io.realm.internal.SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_CallObject")) {
            table = sharedRealm.b("class_CallObject");
            // Every STRING column is added with true and every INTEGER column with false.
            // validateTable's table.b checks expect exactly this split.
            table.a(RealmFieldType.STRING, "call_id", true);
            table.a(RealmFieldType.STRING, "contact_number", true);
            table.a(RealmFieldType.STRING, "contact_name", true);
            table.a(RealmFieldType.INTEGER, "call_time", false);
            table.a(RealmFieldType.INTEGER, "call_duration_in_sec", false);
            table.a(RealmFieldType.INTEGER, "call_duration_in_min", false);
            table.a(RealmFieldType.STRING, "call_type", true);
            table.a(RealmFieldType.INTEGER, "is_roaming", false);
            table.a(RealmFieldType.STRING, "number_type", true);
            table.a(RealmFieldType.INTEGER, "is_night", false);
            table.a(RealmFieldType.STRING, "hash", true);
            table.a(RealmFieldType.STRING, "network_type", true);
            table.a(RealmFieldType.STRING, "circle_id", true);
            table.a(RealmFieldType.STRING, "country_name", true);
            table.a(RealmFieldType.STRING, "is_synced", true);
            table.a(RealmFieldType.STRING, "sync_time", true);
            table.a(RealmFieldType.STRING, "call_location_locality", true);
            table.a(RealmFieldType.STRING, "call_location_state", true);
            table.a(RealmFieldType.STRING, "call_location_country", true);
            table.a(RealmFieldType.STRING, "call_location_feature", true);
            table.a(RealmFieldType.STRING, "sim_id", true);
            table.a(RealmFieldType.STRING, "sim_connection_id", true);
            table.a(RealmFieldType.STRING, "contact_number_original", true);
            // table.j runs only after every column exists, on contact_number, hash and
            // call_location_locality, the three columns validateTable checks with table.l.
            table.j(table.a("contact_number"));
            table.j(table.a("hash"));
            table.j(table.a("call_location_locality"));
            table.b("");
        } else {
            // An existing table is not compared with the expected layout here; that job belongs to
            // validateTable.
            table = sharedRealm.b("class_CallObject");
        }
        return table;
    }

    /**
     * Returns a cached copy when one exists. Otherwise it obtains a new object from realm.a and
     * copies all 23 values through matching realmGet$ and realmSet$ pairs. The new object is
     * cached before any value is set. Strings pass as they are, null included, so a null on
     * newObject reaches the null branch of the matching setter.
     */
    public static CallObject copy(w realm, CallObject newObject, boolean update, Map<ab, io.realm.internal.l> cache) {
        io.realm.internal.l realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (CallObject) realmObject;
        } else {
            // The false and the empty list are constants; the update argument of copy is not
            // passed on.
            CallObject realmObject_ = ((CallObject) realm.a(CallObject.class, false, Collections.emptyList()));
            // Caching first means the map already points at the new object if a setter throws
            // partway through.
            cache.put(newObject, (io.realm.internal.l) realmObject_);
            ((d) realmObject_).realmSet$call_id(((d) newObject).realmGet$call_id());
            ((d) realmObject_).realmSet$contact_number(((d) newObject).realmGet$contact_number());
            ((d) realmObject_).realmSet$contact_name(((d) newObject).realmGet$contact_name());
            ((d) realmObject_).realmSet$call_time(((d) newObject).realmGet$call_time());
            ((d) realmObject_).realmSet$call_duration_in_sec(((d) newObject).realmGet$call_duration_in_sec());
            ((d) realmObject_).realmSet$call_duration_in_min(((d) newObject).realmGet$call_duration_in_min());
            ((d) realmObject_).realmSet$call_type(((d) newObject).realmGet$call_type());
            ((d) realmObject_).realmSet$is_roaming(((d) newObject).realmGet$is_roaming());
            ((d) realmObject_).realmSet$number_type(((d) newObject).realmGet$number_type());
            ((d) realmObject_).realmSet$is_night(((d) newObject).realmGet$is_night());
            ((d) realmObject_).realmSet$hash(((d) newObject).realmGet$hash());
            ((d) realmObject_).realmSet$network_type(((d) newObject).realmGet$network_type());
            ((d) realmObject_).realmSet$circle_id(((d) newObject).realmGet$circle_id());
            ((d) realmObject_).realmSet$country_name(((d) newObject).realmGet$country_name());
            ((d) realmObject_).realmSet$is_synced(((d) newObject).realmGet$is_synced());
            ((d) realmObject_).realmSet$sync_time(((d) newObject).realmGet$sync_time());
            ((d) realmObject_).realmSet$call_location_locality(((d) newObject).realmGet$call_location_locality());
            ((d) realmObject_).realmSet$call_location_state(((d) newObject).realmGet$call_location_state());
            ((d) realmObject_).realmSet$call_location_country(((d) newObject).realmGet$call_location_country());
            ((d) realmObject_).realmSet$call_location_feature(((d) newObject).realmGet$call_location_feature());
            ((d) realmObject_).realmSet$sim_id(((d) newObject).realmGet$sim_id());
            ((d) realmObject_).realmSet$sim_connection_id(((d) newObject).realmGet$sim_connection_id());
            ((d) realmObject_).realmSet$contact_number_original(((d) newObject).realmGet$contact_number_original());
            // Returns the new object, which is also reachable through cache under newObject.
            return realmObject_;
        }
    }

    /**
     * The same literal appears in validateTable and initTable; if they differ, validation reports
     * the class as missing.
     */
    public static String getTableName() {
        return "class_CallObject";
    }

    /**
     * Fills columnInfo and proxyState once, from the context returned by c.g.get(). When
     * proxyState is already set the call does nothing, so a later call cannot replace the column
     * layout of a live object. Casting objectContext.c() throws ClassCastException if the context
     * carries another class's info.
     */
    @Override
    @SuppressWarnings("cast")
    public void a() {
        if (this.proxyState == null) {
            c.b objectContext = (c.b) c.g.get();
            this.columnInfo = (CallObjectColumnInfo) objectContext.c();
            // proxyState is created with this object, then receives objectContext.a(), b(), d()
            // and e(), in that order.
            this.proxyState = new v<CallObject>(this);
            proxyState.a(objectContext.a());
            proxyState.a(objectContext.b());
            proxyState.a(objectContext.d());
            proxyState.a(objectContext.e());
        }
    }

    /**
     * Returns proxyState as it is, null before a() has run. insert and copyOrUpdate call this on
     * incoming objects to read c().a() and c().b().c().
     */
    @Override
    public v c() {
        return proxyState;
    }

    /**
     * Equal only when both objects are exactly this class and agree on three values: the
     * proxyState.a().g() string, the b().b().m() table string and the b().c() row value. Field
     * contents are not compared, so two rows with identical data are unequal, and one row seen
     * through two proxies is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() check rules out plain CallObject instances and subclasses, whatever data
        // they hold.
        if (o == null || getClass() != o.getClass()) return false;

        CallObjectRealmProxy aCallObject = (CallObjectRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aCallObject.proxyState.a().g();
        // Null-safe comparison: two nulls count as equal, one null and one non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().m();
        String otherTableName = aCallObject.proxyState.b().b().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;
        // Row values are primitives compared with !=, so no boxing is involved.
        if (proxyState.b().c() != aCallObject.proxyState.b().c()) return false;
        return true;
    }

    /**
     * Combines the same three inputs as equals, so equal proxies hash alike. Example with both
     * strings null and row 5: 17, then 31*17 = 527, then 31*527 = 16337, then 31*16337 + 5 =
     * 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().m();
        final long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into an int by XOR of its halves. For 4294967297 (2^32 + 1)
        // the shift gives 1, the XOR gives 4294967296, and the int cast yields 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Calls proxyState.a().e() before each read, then takes f's result at callDurationInMinIndex
     * and narrows it to int. A stored 4294967303 (2^32 + 7) would read back as 7; values written
     * through the int setter or insert always fit.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$call_duration_in_min() {
        proxyState.a().e();
        return (int)proxyState.b().f(columnInfo.callDurationInMinIndex);
    }

    /**
     * Read separately from the minutes column; nothing here keeps the two durations consistent.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$call_duration_in_sec() {
        proxyState.a().e();
        return (int)proxyState.b().f(columnInfo.callDurationInSecIndex);
    }

    /**
     * String getters read through k rather than f and cast to String. No value is cached in the
     * object, so each call repeats the e() call and the read.
     */
    @Override
    public String realmGet$call_id() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.callIdIndex);
    }

    /**
     * call_location_country comes only from its own column index; the other location fields are
     * not consulted.
     */
    @Override
    public String realmGet$call_location_country() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.callLocationCountryIndex);
    }

    /**
     * Like the other location getters, returns only the value at its own index.
     */
    @Override
    public String realmGet$call_location_feature() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.callLocationFeatureIndex);
    }

    /**
     * call_location_locality is one of the columns passed to table.j, yet reading it uses the same
     * k call as any other string.
     */
    @Override
    public String realmGet$call_location_locality() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.callLocationLocalityIndex);
    }

    /**
     * call_location_state is read on demand, like every other getter.
     */
    @Override
    public String realmGet$call_location_state() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.callLocationStateIndex);
    }

    /**
     * The only long getter; the cast keeps all 64 bits of f's result, unlike the int getters.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$call_time() {
        proxyState.a().e();
        return (long) proxyState.b().f(columnInfo.callTimeIndex);
    }

    /**
     * call_type is returned as stored text.
     */
    @Override
    public String realmGet$call_type() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.callTypeIndex);
    }

    /**
     * circle_id is returned as text, so any leading zeros stay intact.
     */
    @Override
    public String realmGet$circle_id() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.circleIdIndex);
    }

    /**
     * contact_name is read independently of contact_number.
     */
    @Override
    public String realmGet$contact_name() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.contactNameIndex);
    }

    /**
     * contact_number and contact_number_original are separate columns; this getter returns only
     * the first.
     */
    @Override
    public String realmGet$contact_number() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.contactNumberIndex);
    }

    /**
     * Returns the contact_number_original column, which no other method here updates when
     * contact_number changes.
     */
    @Override
    public String realmGet$contact_number_original() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.contactNumberOriginalIndex);
    }

    /**
     * country_name is a different column from call_location_country.
     */
    @Override
    public String realmGet$country_name() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.countryNameIndex);
    }

    /**
     * Returns the stored hash; nothing here derives it from the other fields.
     */
    @Override
    public String realmGet$hash() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.hashIndex);
    }

    /**
     * Narrowed to int like the duration getters; the schema sets no 0 or 1 limit.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$is_night() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.isNightIndex);
    }

    /**
     * is_roaming gets the same int narrowing and has no range check.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$is_roaming() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.isRoamingIndex);
    }

    /**
     * Returns the stored text; no conversion to a boolean happens here.
     */
    @Override
    public String realmGet$is_synced() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.isSyncedIndex);
    }

    /**
     * network_type is returned as stored text.
     */
    @Override
    public String realmGet$network_type() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.networkTypeIndex);
    }

    /**
     * number_type is returned as stored text.
     */
    @Override
    public String realmGet$number_type() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.numberTypeIndex);
    }

    /**
     * sim_connection_id is read from its own column, separate from sim_id.
     */
    @Override
    public String realmGet$sim_connection_id() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.simConnectionIdIndex);
    }

    /**
     * sim_id is returned as stored text.
     */
    @Override
    public String realmGet$sim_id() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.simIdIndex);
    }

    /**
     * sync_time is returned as text, unlike call_time, which is a long.
     */
    @Override
    public String realmGet$sync_time() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.syncTimeIndex);
    }

    /**
     * Setters branch on proxyState.g(). When it is true, the value goes to row.b().a(column,
     * row.c(), value, true) only if proxyState.c() is also true; when c() is false nothing is
     * done. When g() is false, proxyState.a().e() runs first and the value goes to
     * proxyState.b().a(column, value).
     */
    @Override
    public void realmSet$call_duration_in_min(int value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.callDurationInMinIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.callDurationInMinIndex, value);
        }
    }

    /**
     * Same two branches for call_duration_in_sec; the int widens to long in both calls.
     */
    @Override
    public void realmSet$call_duration_in_sec(int value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.callDurationInSecIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.callDurationInSecIndex, value);
        }
    }

    /**
     * String setters add a null branch to both paths. In the g() path a null goes to
     * row.b().a(column, row.c(), true) with no value argument; otherwise it goes to
     * proxyState.b().c(column).
     */
    @Override
    public void realmSet$call_id(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    // The three-argument overload, without a value, handles null here; passing the
                    // null string to the four-argument call is avoided.
                    row.b().a(columnInfo.callIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.callIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                // Outside the g() path a null takes b().c(column) instead of the value overload.
                proxyState.b().c(columnInfo.callIdIndex);
            } else {
                proxyState.b().a(columnInfo.callIdIndex, value);
            }
        }
    }

    /**
     * call_location_country uses the same string branches; setting it leaves the other location
     * fields unchanged.
     */
    @Override
    public void realmSet$call_location_country(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.callLocationCountryIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.callLocationCountryIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.callLocationCountryIndex);
            } else {
                proxyState.b().a(columnInfo.callLocationCountryIndex, value);
            }
        }
    }

    /**
     * call_location_feature follows the same null-aware string pattern.
     */
    @Override
    public void realmSet$call_location_feature(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.callLocationFeatureIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.callLocationFeatureIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.callLocationFeatureIndex);
            } else {
                proxyState.b().a(columnInfo.callLocationFeatureIndex, value);
            }
        }
    }

    /**
     * Writes to a column passed to table.j in initTable, along the same path as unindexed strings.
     */
    @Override
    public void realmSet$call_location_locality(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.callLocationLocalityIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.callLocationLocalityIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.callLocationLocalityIndex);
            } else {
                proxyState.b().a(columnInfo.callLocationLocalityIndex, value);
            }
        }
    }

    /**
     * call_location_state uses the same branches as the other location setters.
     */
    @Override
    public void realmSet$call_location_state(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.callLocationStateIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.callLocationStateIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.callLocationStateIndex);
            } else {
                proxyState.b().a(columnInfo.callLocationStateIndex, value);
            }
        }
    }

    /**
     * Takes a long, so the full 64-bit range is passed on, while the int setters widen their
     * argument.
     */
    @Override
    public void realmSet$call_time(long value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.callTimeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.callTimeIndex, value);
        }
    }

    /**
     * call_type accepts any text or null, and checks no set of allowed values.
     */
    @Override
    public void realmSet$call_type(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.callTypeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.callTypeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.callTypeIndex);
            } else {
                proxyState.b().a(columnInfo.callTypeIndex, value);
            }
        }
    }

    /**
     * circle_id is stored as text, whatever its content.
     */
    @Override
    public void realmSet$circle_id(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.circleIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.circleIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.circleIdIndex);
            } else {
                proxyState.b().a(columnInfo.circleIdIndex, value);
            }
        }
    }

    /**
     * contact_name follows the string pattern, including its null branch.
     */
    @Override
    public void realmSet$contact_name(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.contactNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.contactNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.contactNameIndex);
            } else {
                proxyState.b().a(columnInfo.contactNameIndex, value);
            }
        }
    }

    /**
     * contact_number is one of the columns passed to table.j; setting it does not touch
     * contact_number_original.
     */
    @Override
    public void realmSet$contact_number(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.contactNumberIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.contactNumberIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.contactNumberIndex);
            } else {
                proxyState.b().a(columnInfo.contactNumberIndex, value);
            }
        }
    }

    /**
     * contact_number_original is set independently of contact_number.
     */
    @Override
    public void realmSet$contact_number_original(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.contactNumberOriginalIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.contactNumberOriginalIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.contactNumberOriginalIndex);
            } else {
                proxyState.b().a(columnInfo.contactNumberOriginalIndex, value);
            }
        }
    }

    /**
     * country_name is separate from call_location_country; each setter touches only its own index.
     */
    @Override
    public void realmSet$country_name(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.countryNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.countryNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.countryNameIndex);
            } else {
                proxyState.b().a(columnInfo.countryNameIndex, value);
            }
        }
    }

    /**
     * Stores the given hash as is; nothing here recomputes it when other fields change.
     */
    @Override
    public void realmSet$hash(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.hashIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.hashIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.hashIndex);
            } else {
                proxyState.b().a(columnInfo.hashIndex, value);
            }
        }
    }

    /**
     * Any int is accepted; nothing limits it to 0 or 1.
     */
    @Override
    public void realmSet$is_night(int value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.isNightIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isNightIndex, value);
        }
    }

    /**
     * is_roaming accepts any int, like is_night.
     */
    @Override
    public void realmSet$is_roaming(int value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                row.b().a(columnInfo.isRoamingIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isRoamingIndex, value);
        }
    }

    /**
     * Accepts any text or null; the column is STRING, so no boolean conversion takes place.
     */
    @Override
    public void realmSet$is_synced(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.isSyncedIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.isSyncedIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.isSyncedIndex);
            } else {
                proxyState.b().a(columnInfo.isSyncedIndex, value);
            }
        }
    }

    /**
     * network_type follows the string pattern with its null branch.
     */
    @Override
    public void realmSet$network_type(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.networkTypeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.networkTypeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.networkTypeIndex);
            } else {
                proxyState.b().a(columnInfo.networkTypeIndex, value);
            }
        }
    }

    /**
     * number_type follows the same string pattern.
     */
    @Override
    public void realmSet$number_type(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.numberTypeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.numberTypeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.numberTypeIndex);
            } else {
                proxyState.b().a(columnInfo.numberTypeIndex, value);
            }
        }
    }

    /**
     * sim_connection_id is independent of sim_id; setting one leaves the other untouched.
     */
    @Override
    public void realmSet$sim_connection_id(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.simConnectionIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.simConnectionIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.simConnectionIdIndex);
            } else {
                proxyState.b().a(columnInfo.simConnectionIdIndex, value);
            }
        }
    }

    /**
     * sim_id follows the string pattern.
     */
    @Override
    public void realmSet$sim_id(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.simIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.simIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.simIdIndex);
            } else {
                proxyState.b().a(columnInfo.simIdIndex, value);
            }
        }
    }

    /**
     * The last setter; it follows the string pattern, null branch included.
     */
    @Override
    public void realmSet$sync_time(String value) {
        if (proxyState.g()) {
            if (proxyState.c()) {
                final io.realm.internal.n row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.syncTimeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.syncTimeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.syncTimeIndex);
            } else {
                proxyState.b().a(columnInfo.syncTimeIndex, value);
            }
        }
    }

    /**
     * Returns "Invalid object" when ac.isValid(this) is false, before any getter runs. Otherwise
     * it builds CallObject = [{call_id:...},{contact_number:...},...] in schema order. A null
     * string prints as the word null, so stored text "null" and a real null look the same, and
     * each non-null string getter is called twice.
     */
    @Override
    public String toString() {
        if (!ac.isValid(this)) {
            return "Invalid object";
        }
        // Integer fields are concatenated directly, for example {call_time:1500}; only the strings
        // go through the null test.
        return "CallObject = [" +
                "{call_id:" +
                (realmGet$call_id() != null ? realmGet$call_id() : "null") +
                "}" +
                "," +
                "{contact_number:" +
                (realmGet$contact_number() != null ? realmGet$contact_number() : "null") +
                "}" +
                "," +
                "{contact_name:" +
                (realmGet$contact_name() != null ? realmGet$contact_name() : "null") +
                "}" +
                "," +
                "{call_time:" +
                realmGet$call_time() +
                "}" +
                "," +
                "{call_duration_in_sec:" +
                realmGet$call_duration_in_sec() +
                "}" +
                "," +
                "{call_duration_in_min:" +
                realmGet$call_duration_in_min() +
                "}" +
                "," +
                "{call_type:" +
                (realmGet$call_type() != null ? realmGet$call_type() : "null") +
                "}" +
                "," +
                "{is_roaming:" +
                realmGet$is_roaming() +
                "}" +
                "," +
                "{number_type:" +
                (realmGet$number_type() != null ? realmGet$number_type() : "null") +
                "}" +
                "," +
                "{is_night:" +
                realmGet$is_night() +
                "}" +
                "," +
                "{hash:" +
                (realmGet$hash() != null ? realmGet$hash() : "null") +
                "}" +
                "," +
                "{network_type:" +
                (realmGet$network_type() != null ? realmGet$network_type() : "null") +
                "}" +
                "," +
                "{circle_id:" +
                (realmGet$circle_id() != null ? realmGet$circle_id() : "null") +
                "}" +
                "," +
                "{country_name:" +
                (realmGet$country_name() != null ? realmGet$country_name() : "null") +
                "}" +
                "," +
                "{is_synced:" +
                (realmGet$is_synced() != null ? realmGet$is_synced() : "null") +
                "}" +
                "," +
                "{sync_time:" +
                (realmGet$sync_time() != null ? realmGet$sync_time() : "null") +
                "}" +
                "," +
                "{call_location_locality:" +
                (realmGet$call_location_locality() != null ? realmGet$call_location_locality() : "null") +
                "}" +
                "," +
                "{call_location_state:" +
                (realmGet$call_location_state() != null ? realmGet$call_location_state() : "null") +
                "}" +
                "," +
                "{call_location_country:" +
                (realmGet$call_location_country() != null ? realmGet$call_location_country() : "null") +
                "}" +
                "," +
                "{call_location_feature:" +
                (realmGet$call_location_feature() != null ? realmGet$call_location_feature() : "null") +
                "}" +
                "," +
                "{sim_id:" +
                (realmGet$sim_id() != null ? realmGet$sim_id() : "null") +
                "}" +
                "," +
                "{sim_connection_id:" +
                (realmGet$sim_connection_id() != null ? realmGet$sim_connection_id() : "null") +
                "}" +
                "," +
                "{contact_number_original:" +
                (realmGet$contact_number_original() != null ? realmGet$contact_number_original() : "null") +
                "}" +
                "]";
    }

    /**
     * Holds one long column index per field. The constructor fills the indices by name and
     * a(other) copies them wholesale; proxies read them on every access. clone(), b() and
     * cloneColumnInfo all return super.b() cast to this class.
     */
    static final class CallObjectColumnInfo extends io.realm.internal.c
        implements Cloneable {

        /**
         * Each index is set by the constructor or by a(other), and read by insert, validateTable
         * and every accessor. They are public and not final, so a(other) can overwrite them in
         * place.
         */
        public long callIdIndex;
        public long contactNumberIndex;
        public long contactNameIndex;
        public long callTimeIndex;
        public long callDurationInSecIndex;
        public long callDurationInMinIndex;
        public long callTypeIndex;
        public long isRoamingIndex;
        public long numberTypeIndex;
        public long isNightIndex;
        public long hashIndex;
        public long networkTypeIndex;
        public long circleIdIndex;
        public long countryNameIndex;
        public long isSyncedIndex;
        public long syncTimeIndex;
        public long callLocationLocalityIndex;
        public long callLocationStateIndex;
        public long callLocationCountryIndex;
        public long callLocationFeatureIndex;
        public long simIdIndex;
        public long simConnectionIdIndex;
        public long contactNumberOriginalIndex;

        /**
         * For each of the 23 names, stores the result of the inherited a(path, table,
         * "CallObject", name) both in its field and in indicesMap, then passes the map to
         * a(indicesMap).
         */
        CallObjectColumnInfo(String path, Table table) {
            // Sized 23 up front, one entry per field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(23);
            this.callIdIndex = a(path, table, "CallObject", "call_id");
            indicesMap.put("call_id", this.callIdIndex);
            this.contactNumberIndex = a(path, table, "CallObject", "contact_number");
            indicesMap.put("contact_number", this.contactNumberIndex);
            this.contactNameIndex = a(path, table, "CallObject", "contact_name");
            indicesMap.put("contact_name", this.contactNameIndex);
            this.callTimeIndex = a(path, table, "CallObject", "call_time");
            indicesMap.put("call_time", this.callTimeIndex);
            this.callDurationInSecIndex = a(path, table, "CallObject", "call_duration_in_sec");
            indicesMap.put("call_duration_in_sec", this.callDurationInSecIndex);
            this.callDurationInMinIndex = a(path, table, "CallObject", "call_duration_in_min");
            indicesMap.put("call_duration_in_min", this.callDurationInMinIndex);
            this.callTypeIndex = a(path, table, "CallObject", "call_type");
            indicesMap.put("call_type", this.callTypeIndex);
            this.isRoamingIndex = a(path, table, "CallObject", "is_roaming");
            indicesMap.put("is_roaming", this.isRoamingIndex);
            this.numberTypeIndex = a(path, table, "CallObject", "number_type");
            indicesMap.put("number_type", this.numberTypeIndex);
            this.isNightIndex = a(path, table, "CallObject", "is_night");
            indicesMap.put("is_night", this.isNightIndex);
            this.hashIndex = a(path, table, "CallObject", "hash");
            indicesMap.put("hash", this.hashIndex);
            this.networkTypeIndex = a(path, table, "CallObject", "network_type");
            indicesMap.put("network_type", this.networkTypeIndex);
            this.circleIdIndex = a(path, table, "CallObject", "circle_id");
            indicesMap.put("circle_id", this.circleIdIndex);
            this.countryNameIndex = a(path, table, "CallObject", "country_name");
            indicesMap.put("country_name", this.countryNameIndex);
            this.isSyncedIndex = a(path, table, "CallObject", "is_synced");
            indicesMap.put("is_synced", this.isSyncedIndex);
            this.syncTimeIndex = a(path, table, "CallObject", "sync_time");
            indicesMap.put("sync_time", this.syncTimeIndex);
            this.callLocationLocalityIndex = a(path, table, "CallObject", "call_location_locality");
            indicesMap.put("call_location_locality", this.callLocationLocalityIndex);
            this.callLocationStateIndex = a(path, table, "CallObject", "call_location_state");
            indicesMap.put("call_location_state", this.callLocationStateIndex);
            this.callLocationCountryIndex = a(path, table, "CallObject", "call_location_country");
            indicesMap.put("call_location_country", this.callLocationCountryIndex);
            this.callLocationFeatureIndex = a(path, table, "CallObject", "call_location_feature");
            indicesMap.put("call_location_feature", this.callLocationFeatureIndex);
            this.simIdIndex = a(path, table, "CallObject", "sim_id");
            indicesMap.put("sim_id", this.simIdIndex);
            this.simConnectionIdIndex = a(path, table, "CallObject", "sim_connection_id");
            indicesMap.put("sim_connection_id", this.simConnectionIdIndex);
            this.contactNumberOriginalIndex = a(path, table, "CallObject", "contact_number_original");
            indicesMap.put("contact_number_original", this.contactNumberOriginalIndex);

            // Called once, after all 23 entries are present, so it receives the complete
            // name-to-index map.
            a(indicesMap);
        }

        /**
         * Overwrites all 23 indices with those of other, then passes other.c() to a(...). other
         * must be a CallObjectColumnInfo, or the cast throws ClassCastException; the method is
         * final, so no subclass can change the copy.
         */
        @Override
        public final void a(io.realm.internal.c other) {
            final CallObjectColumnInfo otherInfo = (CallObjectColumnInfo) other;
            this.callIdIndex = otherInfo.callIdIndex;
            this.contactNumberIndex = otherInfo.contactNumberIndex;
            this.contactNameIndex = otherInfo.contactNameIndex;
            this.callTimeIndex = otherInfo.callTimeIndex;
            this.callDurationInSecIndex = otherInfo.callDurationInSecIndex;
            this.callDurationInMinIndex = otherInfo.callDurationInMinIndex;
            this.callTypeIndex = otherInfo.callTypeIndex;
            this.isRoamingIndex = otherInfo.isRoamingIndex;
            this.numberTypeIndex = otherInfo.numberTypeIndex;
            this.isNightIndex = otherInfo.isNightIndex;
            this.hashIndex = otherInfo.hashIndex;
            this.networkTypeIndex = otherInfo.networkTypeIndex;
            this.circleIdIndex = otherInfo.circleIdIndex;
            this.countryNameIndex = otherInfo.countryNameIndex;
            this.isSyncedIndex = otherInfo.isSyncedIndex;
            this.syncTimeIndex = otherInfo.syncTimeIndex;
            this.callLocationLocalityIndex = otherInfo.callLocationLocalityIndex;
            this.callLocationStateIndex = otherInfo.callLocationStateIndex;
            this.callLocationCountryIndex = otherInfo.callLocationCountryIndex;
            this.callLocationFeatureIndex = otherInfo.callLocationFeatureIndex;
            this.simIdIndex = otherInfo.simIdIndex;
            this.simConnectionIdIndex = otherInfo.simConnectionIdIndex;
            this.contactNumberOriginalIndex = otherInfo.contactNumberOriginalIndex;

            // Runs after the field copies, so the inherited state is updated last.
            a(otherInfo.c());
        }

        /**
         * Gives callers a copy typed as CallObjectColumnInfo, so they need no cast of their own.
         */
        public final CallObjectColumnInfo cloneColumnInfo() {
            return (CallObjectColumnInfo) super.b();
        }

        /**
         * Overrides b() to return cloneColumnInfo(), which calls super.b(), so the call does not
         * recurse.
         */
        @Override
        public io.realm.internal.c b() {
            return cloneColumnInfo();
        }

        /**
         * clone() gives the same result as b(), typed as Object.
         */
        @Override
        public Object clone() {
            return cloneColumnInfo();
        }
    }
}
