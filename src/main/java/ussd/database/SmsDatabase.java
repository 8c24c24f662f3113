package ussd.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ussd.sms.SmsMessage;
import ussd.utils.OperatorLoader;

/**
 * The operator messages kept from the SMS inbox, one row per inbox message id, with the recharge
 * amount read from the body (null when the message is no recharge) and the upload state.
 */
public class SmsDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "sms_transactions";

    private final Context context;

    public SmsDatabase(Context context) {
        super(context, "ussd_sms.db", null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (message_id INTEGER PRIMARY KEY, subscription_id INTEGER,"
                + " type INTEGER, address TEXT, body TEXT, date INTEGER, operator_id INTEGER, amount REAL,"
                + " pending INTEGER, stored INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a message of the given operator with the transaction's upload state. A message id
     * already stored keeps its row.
     */
    public void addTransaction(SmsMessage message, int operatorId, SmsTransaction transaction) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.getMessageId());
        values.put("subscription_id", message.getSubscriptionId());
        values.put("type", message.getType());
        values.put("address", message.getAddress());
        values.put("body", message.getBody());
        values.put("date", message.getDate());
        values.put("operator_id", operatorId);
        Double amount = OperatorLoader.getRechargeAmount(context, message.getBody());
        if (amount == null) {
            values.putNull("amount");
        } else {
            values.put("amount", amount);
        }
        values.put("pending", transaction.isPending() ? 1 : 0);
        values.put("stored", transaction.isStored() ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The amount of the operator's newest recharge message, or null when none is stored.
     */
    public Double getLastRecharge(String operatorId) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"amount"},
                "operator_id = ? AND amount IS NOT NULL", new String[]{operatorId}, null, null, "date DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The sum of the operator's recharges received at or after since (ms).
     */
    public double getSpend(String operatorId, long since) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT TOTAL(amount) FROM " + TABLE
                + " WHERE operator_id = ? AND date >= ?", new String[]{operatorId, String.valueOf(since)});
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The pending rows as JSON objects; their message ids are added to ids.
     */
    public JSONArray getPending(List<Integer> ids) {
        JSONArray rows = new JSONArray();
        Cursor cursor = getReadableDatabase().query(TABLE, null, "pending = ?", new String[]{"1"}, null, null, "date");
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (String column : new String[]{"message_id", "subscription_id", "address", "body", "date", "operator_id", "amount"}) {
                    int index = cursor.getColumnIndex(column);
                    row.put(column, cursor.isNull(index) ? JSONObject.NULL : cursor.getString(index));
                }
                rows.put(row);
                ids.add(cursor.getInt(cursor.getColumnIndex("message_id")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Marks rows as sent: no longer pending, stored by the server.
     */
    public void markStored(List<Integer> ids) {
        ContentValues values = new ContentValues();
        values.put("pending", 0);
        values.put("stored", 1);
        for (Integer id : ids) {
            getWritableDatabase().update(TABLE, values, "message_id = ?", new String[]{String.valueOf(id)});
        }
    }
}
