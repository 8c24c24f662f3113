package com.soltabex.lib.managers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RealmCallSMSManagerTest {

    private static final long DAY = 86400000L;

    /**
     * A phone's content provider of one SQLite table, answering the app's queries and the tests' inserts.
     */
    public static class TableProvider extends ContentProvider {
        private final String table, columns;
        private SQLiteDatabase db;

        protected TableProvider(String table, String columns) {
            this.table = table;
            this.columns = columns;
        }

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(table, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(table, null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The phone's call log.
     */
    public static class CallLogProvider extends TableProvider {
        public CallLogProvider() {
            super("calls", "_id INTEGER PRIMARY KEY, name TEXT, number TEXT, type INTEGER, date INTEGER, duration INTEGER, subscription_id TEXT");
        }
    }

    private static void call(CallLogProvider log, String number, int type, long daysAgo, int seconds) {
        call(log, null, number, type, System.currentTimeMillis() - daysAgo * DAY, seconds);
    }

    private static void call(CallLogProvider log, String name, String number, int type, long date, int seconds) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, seconds);
        log.insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Test
    public void callLogIsStoredOnceAndSummedByPeriod() {
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        CallLogProvider log = Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY).get();
        call(log, "+919876543210", CallLog.Calls.OUTGOING_TYPE, 0, 61);   // 2 min
        call(log, "9812345678", CallLog.Calls.OUTGOING_TYPE, 3, 125);      // 3 min
        call(log, "9812345678", CallLog.Calls.OUTGOING_TYPE, 10, 30);      // 1 min, outside a week
        call(log, "9876543210", CallLog.Calls.INCOMING_TYPE, 0, 300);      // 5 min, incoming
        call(log, "9876543210", CallLog.Calls.OUTGOING_TYPE, 0, 0);        // never connected

        RealmCallSMSManager manager = RealmCallSMSManager.getInstance(app);
        assertEquals(0, manager.getTotalOutgoingMins(30));
        manager.createCallDB(app);
        manager.createCallDB(app);

        assertEquals(5, manager.getTotalOutgoingMins(7));
        assertEquals(2, manager.getTotalOutgoingCount(7));
        assertEquals(6, manager.getTotalOutgoingMins(30));
        assertEquals(5, manager.getTotalIncomingMins(1));
        assertEquals(2, manager.getTotalOutgoingMins(1));
    }

    @Test
    public void lastStdCallTimeByNameIsTheStdCallsNotALaterLocalCallOfTheSameContact() {
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        // The SIM was onboarded in Mumbai, so a New Delhi landline is an STD call.
        new SharedPrefManager(app).setStringValue("connection_id_1", "c1");
        RealmSIMManager.getInstance().updateSIMInfo(app, "Airtel", "1", "Mumbai", "1", 1);
        CallLogProvider log = Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY).get();
        long stdTime = System.currentTimeMillis() - 2 * DAY;
        call(log, "Ravi", "01123456789", CallLog.Calls.OUTGOING_TYPE, stdTime, 90);                      // STD, landline
        call(log, "Ravi", "9876543210", CallLog.Calls.OUTGOING_TYPE, stdTime + DAY, 90);                 // local, mobile

        RealmCallSMSManager manager = RealmCallSMSManager.getInstance(app);
        manager.createCallDB(app);

        assertEquals(stdTime, manager.getLastSTDCallTimeByNumber("Ravi"));
        assertEquals(stdTime, manager.getLastSTDCallTimeByNumber("1123456789"));
    }
}
