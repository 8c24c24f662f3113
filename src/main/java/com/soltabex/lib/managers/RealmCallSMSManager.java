/*
 * Keeps a local Realm store of call and SMS records in step with the device call log and SMS
 * provider, and answers usage questions over that store: summed minutes, counts, averages, maxima,
 * latest events, per-number rankings and per-bucket breakdowns. Records come in through the
 * thirty-day backfills createCallDB and createSmsDB, the incremental passes updateCallRealm and
 * updateSMSRealm (run together by updateCallSMSRecord), and synCallSMSDB, which re-derives the
 * classification fields of stored calls. Each imported record can carry a comma-joined hash built
 * from number type, country, network type, night flag and call or SMS type, and several queries
 * filter or sort on it. Query methods either open their own Realm through getRealm and close it
 * themselves, or take a Realm that the caller owns and must close. Day-count windows are inclusive
 * and run from local midnight of a past day to the last millisecond of today, with today counted
 * as day one.
 */
package com.soltabex.lib.managers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.soltabex.lib.data.CallCalculation;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.realmObjects.SMSObject;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every query below builds a fresh RealmQuery on CallObject or SMSObject, with inclusive bounds on
 * call_time or sms_time in epoch milliseconds. The call_type values incoming, outgoing and missed
 * and the sms_type values SMS_TYPE_SENT and SMS_TYPE_RECEIVED are the literal strings written by
 * the import methods at the end of the class, so any change to those strings must be made on both
 * sides.
 */
public class RealmCallSMSManager {

    /**
     * Holds only the most recently built manager; getInstance assigns a new object to it on every
     * call and never returns an older one, so it does not act as a shared cache.
     */
    private static RealmCallSMSManager mRealmCallSMSManager;
    /**
     * Context passed at creation. It supplies the Realm configuration, the SIM lookups in
     * RealmSIMManager, DualSimManager circle ids, the postpaid week key in DateUtil and the
     * CallCalculation built by the import passes.
     */
    private Context mContext;

    /**
     * Assigned a new SharedPrefManager at the start of updateSMSRealm and updateCallRealm; those
     * passes read the stored SIM_ID_1, connection_id_1 and connection_id_2 values through it to
     * tag each record with its SIM and connection.
     */
    private SharedPrefManager mSharedPrefManager;
    /**
     * Parallel lists read by circleFromlandline: the code at index i belongs to the circle name at
     * the same index, so both lists must always be added to together and in the same order.
     */
    private ArrayList<String> landline_std_codes = new ArrayList<>();
    private ArrayList<String> landline_circle_name = new ArrayList<>();


    /**
     * Only stores the context; no Realm is opened and no preferences are read until a method needs
     * them.
     */
    private RealmCallSMSManager(Context context) {
        mContext = context;
    }


    /**
     * Get Instance of RealmCallSMSManager class
     *
     * @param context
     * @return
     */
    public static synchronized RealmCallSMSManager getInstance(Context context) {
        // Builds a new manager on every call and replaces the static reference with it, so each
        // caller gets an object bound to the context it passed, and state such as
        // mSharedPrefManager is never shared between calls.
        mRealmCallSMSManager = new RealmCallSMSManager(context);
        return mRealmCallSMSManager;
    }


    /**
     * Get internal Realm DB
     *
     * @return
     */
    public Realm getRealm() {
        // Returns a Realm for the call and SMS database configuration from RConfig. The caller
        // owns the instance and must close it; methods here that open one close it in both their
        // success and catch paths.
        return Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.CALL_SMS_DB));
    }

    /**
     * Get start time of today timestamp
     *
     * @return
     */
    public long getStartTimeOfToday() {
        // Starts from the current local time and zeroes hour, minute, second and millisecond,
        // giving local midnight at the start of today; this is the lower bound used by the
        // today-only sums and by the SMS refresh in updateSMSRealm.
        Calendar todayStartCalendar = Calendar.getInstance();
        todayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayStartCalendar.set(Calendar.MINUTE, 0);
        todayStartCalendar.set(Calendar.SECOND, 0);
        todayStartCalendar.set(Calendar.MILLISECOND, 0);
        return todayStartCalendar.getTimeInMillis();
    }

    /**
     * Get end time of today timestamp
     *
     * @return
     */
    public long getEndTimeOfToday() {
        // Sets the last representable millisecond of today, 23:59:59.999, so lessThanOrEqualTo
        // includes everything logged up to midnight; this is the upper bound of all the day-count
        // windows below.
        Calendar todayEndCalendar = Calendar.getInstance();
        todayEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
        todayEndCalendar.set(Calendar.MINUTE, 59);
        todayEndCalendar.set(Calendar.SECOND, 59);
        todayEndCalendar.set(Calendar.MILLISECOND, 999);
        return todayEndCalendar.getTimeInMillis();
    }

    /**
     * Get start time of the day that lies the given number of days back, today counting as day 1
     *
     * @return
     */
    public long getStartTimeOfToday(int day) {
        Calendar weekStartCalendar = Calendar.getInstance();
        // Steps back (day - 1) whole 24-hour periods from now, then truncates to local midnight.
        // With day = 1 this is today's start; with day = 7 called on a Wednesday it is midnight of
        // the previous Thursday, so the window covers seven calendar days. A day of 0 moves one
        // day forward and yields tomorrow's start, which makes the window to getEndTimeOfToday
        // empty. (day - 1) * 24 * 60 * 60 is evaluated in int, and only the final 1000L widens the
        // product to long.
        weekStartCalendar.setTimeInMillis(weekStartCalendar.getTimeInMillis() - ((day - 1) * 24 * 60 * 60 * 1000L));
        weekStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        weekStartCalendar.set(Calendar.MINUTE, 0);
        weekStartCalendar.set(Calendar.SECOND, 0);
        weekStartCalendar.set(Calendar.MILLISECOND, 0);
        return weekStartCalendar.getTimeInMillis();
    }

    /**
     * Get end time of the day that lies the given number of days back, today counting as day 1
     *
     * @return
     */
    public long getEndTimeOfToday(int day) {
        Calendar weekStartCalendar = Calendar.getInstance();
        // Uses the same day arithmetic as the start variant but lands on 23:59:59.999 of the
        // target day; with day = 1 it returns the same value as getEndTimeOfToday().
        weekStartCalendar.setTimeInMillis(weekStartCalendar.getTimeInMillis() - ((day - 1) * 24 * 60 * 60 * 1000L));
        weekStartCalendar.set(Calendar.HOUR_OF_DAY, 23);
        weekStartCalendar.set(Calendar.MINUTE, 59);
        weekStartCalendar.set(Calendar.SECOND, 59);
        weekStartCalendar.set(Calendar.MILLISECOND, 999);
        return weekStartCalendar.getTimeInMillis();
    }

    /**
     * Get start time of the day 30 days back
     *
     * @return
     */
    private long getStartTimeOf30days() {
        Calendar weekStartCalendar = Calendar.getInstance();
        // Subtracts thirty full days from now and truncates to midnight, so a window from here to
        // getEndTimeOfToday spans 31 calendar days, today included; it equals
        // getStartTimeOfToday(31). The int product 30 * 24 * 60 * 60 = 2,592,000 is widened by
        // 1000L before it could overflow.
        weekStartCalendar.setTimeInMillis(weekStartCalendar.getTimeInMillis() - 30 * 24 * 60 * 60 * 1000L);
        weekStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        weekStartCalendar.set(Calendar.MINUTE, 0);
        weekStartCalendar.set(Calendar.SECOND, 0);
        weekStartCalendar.set(Calendar.MILLISECOND, 0);
        return weekStartCalendar.getTimeInMillis();
    }

    /**
     * Get total minute of calls on roaming for today
     *
     * @return
     */
    public int callsMinsOnRoamingToday() {

        // Get realm instance
        Realm realm = getRealm();
        // Adds the stored minute values of today's calls whose is_roaming flag is 1, for every
        // call type. Each stored minute value is already rounded up per call during import, so two
        // 20-second calls add 2, not 1. Any exception from the query returns 0 after the realm is
        // closed.
        try {

            // Sum of minutes of today's roaming calls
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday())
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("is_roaming", 1)
                    .findAll().sum("call_duration_in_min").intValue();

            // Close realm instance
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get sum of call minutes of a number over the given days
     *
     * @param days
     * @param number
     * @return
     */
    public int getTotalCallDurationByNumber(int days, String number) {

        // Get realm instance
        Realm realm = getRealm();

        // Get sum of minute for calls and close realm instance
        int totalCalls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("contact_number", number)
                .sum("call_duration_in_min").intValue();
        // Sums the minutes of every call type for this exact stored contact_number over the last
        // days days. There is no try block here, so a query failure propagates to the caller
        // instead of becoming 0.
        realm.close();

        // The number must equal the stored form, which the import methods reduce to its last ten
        // characters, so a caller holding "+911234567890" has to pass "1234567890".
        return totalCalls;
    }

    /**
     * Returns summed minutes, not a count of calls: the query is the same as
     * getTotalCallDurationByNumber, covering all call types including missed. getTopContacts uses
     * this sum as its ranking value.
     */
    private int getTotalCallsByNumber(int days, String number) {

        // Get realm instance
        Realm realm = getRealm();

        // Get sum of minute for calls and close realm instance
        int totalCalls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("contact_number", number)
                .sum("call_duration_in_min").intValue();
        realm.close();

        return totalCalls;
    }


    /**
     * Get calls between the given days
     *
     * @param startTime
     * @return
     */
    private RealmResults<CallObject> getCallList(Realm realm, long startTime, long endTime) {

        // Get CallObject list of given week/month
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                .distinct("contact_number");

        // Both bounds are widened to whole days through DateUtil, and distinct keeps one row per
        // contact_number. The results belong to the caller's realm, which getTopCallsByObject
        // keeps open while it reads them and computes per-number totals.
        return list;
    }

    /**
     * @param realm
     * @param day
     * @return
     */
    private RealmResults<CallObject> getCallListByDays(Realm realm, int day) {

        // Get CallObject list of last given days
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(day))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .distinct("contact_number");
        // One row per number over the last day days, on the caller's realm; this is the source
        // list for getTopCallsByObject(Realm, int).
        return list;
    }

    /**
     * Get list of Call objects from the start of the given day until today
     *
     * @param startTime
     * @return
     */

    public RealmResults<CallObject> getCallList(long startTime) {
        // Runs from the start of startTime's day to the end of today, not to the end of
        // startTime's day, and returns one call per number. The realm is opened and closed inside
        // this method.
        Realm realm = getRealm();
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .distinct("contact_number");
        realm.close();
        return list;
    }

    /**
     * roaming is compared with the stored is_roaming int, which updateCallRealm writes as 1 while
     * the device is roaming and 0 otherwise, and createCallDB always writes as 0.
     */
    public RealmResults<CallObject> getCallList(int days, int roaming) {
        Realm realm = getRealm();
        // Get list of Call objects based on start  timestamp and roaming status
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("is_roaming", roaming)
                .distinct("contact_number");

        realm.close();
        return list;
    }

    /**
     * The same one-call-per-number list, limited to one SIM connection id and counted back in
     * days. It runs on the caller's realm so that updateTopCallsNumber and getTopCallsByObject can
     * sum each number's minutes while the list is still open.
     */
    private RealmResults<CallObject> getCallList(Realm realm, String simConnectionId, int days) {

        // Get list of Call objects based on start timestamp and sim connection id
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("sim_connection_id", simConnectionId)
                .distinct("contact_number");

        return list;
    }

    /**
     * The connection-limited per-number list over an explicit date range, widened to whole days at
     * both ends; it feeds getTopCallsByObject(Realm, String, long, long).
     */
    private RealmResults<CallObject> getCallList(Realm realm, String simConnectionId, long startTime, long endTime) {

        // Get list of Call objects based on timestamps and sim connection id
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                .equalTo("sim_connection_id", simConnectionId)
                .distinct("contact_number");

        return list;
    }

    /**
     * @param days
     * @return CallObject list of last given days
     */

    public RealmResults<CallObject> getCallList(int days) {
        // One call per number over the last days days, all call types; getTopContacts walks this
        // list and copies each row out of its own separate realm.
        Realm realm = getRealm();
        // Get CallObject list of last given days
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .distinct("contact_number");
        realm.close();
        return list;
    }

    /**
     * Restricted to the calendar day of timestamp, one roaming flag and one SIM connection.
     * Sorting on the hash string puts records with the same classification next to each other, so
     * a caller can group runs of equal hashes in a single pass.
     */
    public RealmResults<CallObject> getCallListByHash(Realm realm, long timestamp, int roamingStatus, String simConnectionId) {

        // Get calls of the given day sorted by hash
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(timestamp))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(timestamp))
                .equalTo("is_roaming", roamingStatus)
                .equalTo("sim_connection_id", simConnectionId)
                .findAllSorted("hash");

        return list;
    }

    /**
     * Excludes missed calls with notEqualTo and returns every remaining call for this number in
     * the window, newest first, rather than one row per number.
     */
    public RealmResults<CallObject> getCallListForNumberSortedbyTime(String number, int days) {
        Realm realm = getRealm();
        // Get non missed calls of a number, newest first
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .equalTo("contact_number", number)
                .notEqualTo("call_type", "missed")
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();
        return list;
    }

    /**
     * Same newest-first, non-missed history for a number, limited further to one SIM connection
     * id.
     */
    public RealmResults<CallObject> getCallListForNumberSortedbyTime(String number, int days, String simConnectionId) {
        Realm realm = getRealm();
        // Get non missed calls of a number on the given connection, newest first
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .equalTo("contact_number", number)
                .equalTo("sim_connection_id", simConnectionId)
                .notEqualTo("call_type", "missed")
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();
        return list;
    }

    /**
     * Every call in the window, missed ones included, newest first; nothing is filtered on
     * duration.
     */
    public RealmResults<CallObject> getCallListSortedbyTime(int days) {
        Realm realm = getRealm();
        // Get calls of last given days, newest first
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();
        return list;
    }

    /**
     * Get list of outgoing calls
     *
     * @param days
     * @return
     */
    private RealmResults<CallObject> getOutgoingCallList(String simCOnnectionId, int days) {
        // One outgoing call per number for a SIM connection over the last days days; the realm is
        // opened and closed inside the method.
        Realm realm = getRealm();
        // Get list of outgoing calls based on days and sim connection id and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "outgoing")
                .equalTo("sim_connection_id", simCOnnectionId)
                .distinct("contact_number");
        realm.close();
        return list;

    }

    /**
     * Get list of outgoing calls
     *
     * @param realm
     * @param days
     * @return
     */
    private RealmResults<CallObject> getOutgoingCallList(Realm realm, int days) {
        // Get list of outgoing calls based on days
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "outgoing")
                .distinct("contact_number");
        // Outgoing calls, one per number, on the caller's realm; getTopOutgoingCalls and
        // getTopOutgoingCallsByObject then sum each number's minutes through
        // getTotalOutgoingCallByNumber.
        return list;

    }

    /**
     * Get list of outgoing STD calls
     *
     * @param days
     * @return
     */
    private RealmResults<CallObject> getSTDOutgoingCallList(Realm realm, int days) {

        // Get list of outgoing STD calls based on days
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "outgoing")
                .equalTo("number_type", "std")
                .distinct("contact_number");

        // Outgoing calls whose number_type is std, one per number, on the caller's realm; it feeds
        // the two STD top-call rankings, which then sum all outgoing minutes for each listed
        // number.
        return list;

    }

    /**
     * Get list of outgoing calls
     *
     * @param startTime
     * @param endTime
     * @return
     */
    private RealmResults<CallObject> getOutgoingCallList(long startTime, long endTime) {
        // Date-range version of the per-number outgoing list, widened to whole days;
        // getTopOutgoingCallsByObject(long, long) uses it.
        Realm realm = getRealm();
        // Get list of outgoing calls based on timestamps and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                .equalTo("call_type", "outgoing")
                .distinct("contact_number");
        realm.close();
        return list;

    }

    /**
     * Get list of outgoing calls
     *
     * @param simConnectionId
     * @param startTime
     * @param endTime
     * @return
     */
    private RealmResults<CallObject> getOutgoingCallList(String simConnectionId, long startTime, long endTime) {
        // Per-number outgoing list for one SIM connection over a widened date range; the realm is
        // opened and closed here.
        Realm realm = getRealm();
        // Get list of outgoing calls based on timestamps and sim connection id and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                .equalTo("call_type", "outgoing")
                .equalTo("sim_connection_id", simConnectionId)
                .distinct("contact_number");
        realm.close();
        return list;

    }

    /**
     * Public per-number list of outgoing STD calls over the last days days, with this method
     * opening and closing its own realm.
     */
    public RealmResults<CallObject> getTotalSTDOutgoingCallList(int days) {
        Realm realm = getRealm();
        // Get list of outgoing STD calls based on days and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "outgoing")
                .equalTo("number_type", "std")
                .distinct("contact_number");
        realm.close();
        return list;
    }

    /**
     * Get total outgoing minutes of calls of last given days
     *
     * @param days
     * @return
     */
    public int getTotalOutgoingMins(int days) {
        // Adds the rounded-up minutes of all outgoing calls in the window. An empty window sums to
        // 0, and any exception also returns 0 after the realm is closed.
        Realm realm = getRealm();
        try {

            // Get sum of minutes of outgoing calls and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Outgoing minutes for one connection between the start of startTime's day and the end of
     * endTime's day; a startTime after endTime gives an empty range and 0.
     */
    public int getTotalOutgoingMins(String simConnectionId, long startTime, long endTime) {
        Realm realm = getRealm();
        try {

            // Get sum of minutes of outgoing calls based on timestamps and sim connection id and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                    .equalTo("call_type", "outgoing")
                    .equalTo("sim_connection_id", simConnectionId)
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get sum of minutes of outgoing calls on a sim connection
     *
     * @param days
     * @param simConnectionId
     * @return
     */
    public int getTotalOutgoingMins(int days, String simConnectionId) {
        // Outgoing minutes for one connection counted back in days; the try-and-close pattern
        // returns 0 on any failure.
        Realm realm = getRealm();
        try {

            // Get sum of minutes of outgoing calls based on days and sim connection id and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .equalTo("sim_connection_id", simConnectionId)
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get sum of minutes of incoming calls on a sim connection
     *
     * @param days
     * @param simConnectionId
     * @return
     */
    public int getTotalIncomingMins(int days, String simConnectionId) {
        // Incoming minutes for one connection counted back in days, with the same zero-on-failure
        // rule as the outgoing variant.
        Realm realm = getRealm();
        try {

            // Get sum of minutes of incoming calls based on days and sim connection id and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .equalTo("sim_connection_id", simConnectionId)
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get sum of minutes of incoming calls between the given days
     *
     * @param startTime
     * @param endtime
     * @return
     */
    public int getTotalIncomingMins(long startTime, long endtime) {
        // Incoming minutes across all connections between two timestamps, each widened to whole
        // days through DateUtil.
        Realm realm = getRealm();
        try {

            // Get sum of minutes of incoming calls based on timestamps and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endtime))
                    .equalTo("call_type", "incoming")
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get sum of minutes of incoming calls on a sim connection between the given days
     *
     * @param simConnectionId
     * @param startTime
     * @param endtime
     * @return
     */
    public int getTotalIncomingMins(String simConnectionId, long startTime, long endtime) {
        // Incoming minutes for one connection over a widened date range; a failure returns 0.
        Realm realm = getRealm();
        try {

            // Get sum of minutes of incoming calls based on timestamps and sim connection id and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endtime))
                    .equalTo("call_type", "incoming")
                    .equalTo("sim_connection_id", simConnectionId)
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Incoming minutes over the last days days for one roaming state, where roamingStatus must be
     * the stored int flag, 1 or 0.
     */
    public int getTotalIncomingMinsByRoamingValue(int days, int roamingStatus) {
        Realm realm = getRealm();
        try {

            // Get sum of minute for calls and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .equalTo("is_roaming", roamingStatus)
                    .sum("call_duration_in_min").intValue();

            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    public long getTotalCallsCount(Realm realm, long startTime, String callType, String duration) {
        // The duration selector picks the window: historical_daily covers the whole day of
        // startTime, historical_weekly runs to DateUtil.getWeekEndTime(startTime), and any other
        // value, null included, runs to DateUtil.getMonthEndTime(startTime). The literal is
        // compared first, so a null selector cannot throw. Counts include zero-minute rows, and
        // the caller owns and closes the realm.
        if ("historical_daily".equals(duration)) {
            // Get call count of the day based on call type
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(startTime))
                    .equalTo("call_type", callType)
                    .count();
            return calls;
        } else if ("historical_weekly".equals(duration)) {
            // Get call count of the week based on call type
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getWeekEndTime(startTime))
                    .equalTo("call_type", callType)
                    .count();
            return calls;
        } else {
            // Get call count of the month based on call type
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getMonthEndTime(startTime))
                    .equalTo("call_type", callType)
                    .count();
            return calls;
        }
    }

    /**
     * Get total incoming minutes of calls of last given days
     *
     * @param days
     * @return
     */
    public int getTotalIncomingMins(int days) {
        // Incoming minutes over the last days days across all connections; any query failure
        // returns 0.
        Realm realm = getRealm();
        try {

            // Get sum of minutes of incoming calls and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get total minutes of outgoing calls in roaming and close realm instance
     *
     * @return
     */

    public int getTotalOutgoingCallDurationInRoaming(int days) {
        // Only calls flagged roaming at import count. The greaterThan 0 filter does not change the
        // sum, because zero-minute rows add nothing.
        Realm realm = getRealm();
        try {

            // Get sum of minute of calls based on: roaming day and time stamp, duration and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .equalTo("is_roaming", 1)
                    .greaterThan("call_duration_in_min", 0)
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get total minutes of incoming calls in roaming and close realm instance
     *
     * @return
     */
    public int getTotalIncomingCallDurationInRoaming(int days) {

        // Get realm instance
        Realm realm = getRealm();
        // Incoming counterpart of the roaming outgoing sum, with the same roaming flag and
        // zero-on-failure handling.
        try {
            // Get sum of minutes of calls based on days and roaming state, duration and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .equalTo("is_roaming", 1)
                    .greaterThan("call_duration_in_min", 0)
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get incoming STD call count of last given days
     *
     * @return
     */
    public long getTotalIncomingSTDCount(int days) {

        // Get realm instance
        Realm realm = getRealm();
        // Counts incoming STD calls in the window that have at least one stored minute, so rows
        // with zero minutes are not counted; a failure returns 0.
        try {

            // Get std call count based on days and duration and close realm instance
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .equalTo("number_type", "std")
                    .greaterThan("call_duration_in_min", 0)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }
    }

    /**
     * Get outgoing roaming call count based on days
     *
     * @param days
     * @return
     */
    public long getTotalOutgoingCountInRoaming(int days) {
        Realm realm = getRealm();
        // Counts outgoing roaming calls with at least one stored minute over the last days days.
        try {

            // Get count of calls based on days and roaming status, duration and close realm instance
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .equalTo("is_roaming", 1)
                    .greaterThan("call_duration_in_min", 0)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }
    }

    /**
     * Get incoming roaming call count based on days
     *
     * @param days
     * @return
     */
    public long getTotalIncomingCountInRoaming(int days) {
        Realm realm = getRealm();
        // Counts incoming roaming calls with at least one stored minute over the last days days.
        try {

            // Get count of calls based on days and roaming status, duration and close realm instance
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .equalTo("is_roaming", 1)
                    .greaterThan("call_duration_in_min", 0)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }
    }

    /**
     * Get outgoing call count based on days
     *
     * @param days
     * @return
     */
    public long getTotalOutgoingCount(int days) {
        Realm realm = getRealm();
        // Counts outgoing calls with a positive minute value; unlike getTotalCallsCount with a
        // Realm argument, zero-minute rows are excluded.
        try {
            // Get count of calls based on days and duration and close realm instance
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .greaterThan("call_duration_in_min", 0)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }
    }

    /**
     * Get incoming call count based on days
     *
     * @param days
     * @return
     */
    public long getTotalIncomingCount(int days) {
        Realm realm = getRealm();
        // Counts incoming calls with a positive minute value over the last days days.
        try {

            // Get count of calls based on days and duration and close realm instance
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .greaterThan("call_duration_in_min", 0)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }
    }

    /**
     * Get calls count
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public long getTotalCallsCount(long startTime, long endTime) {
        Realm realm = getRealm();
        // Counts calls of every type with a positive minute value between the start of startTime's
        // day and the end of endTime's day.
        try {

            // Get count of calls based on timestamps and duration and close realm instance
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                    .greaterThan("call_duration_in_min", 0)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }
    }

    /**
     * Get total call count based on days
     *
     * @param days
     * @return
     */
    public long getTotalCallsCount(String simConnectionId, int days) {
        // Counts calls with a positive minute value on one SIM connection over the last days days.
        Realm realm = getRealm();
        try {

            // Get count of calls based on days, duration and sim connection id and close realm instance
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .greaterThan("call_duration_in_min", 0)
                    .equalTo("sim_connection_id", simConnectionId)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }
    }

    /**
     * Get calls count
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public long getTotalCallsCount(String simConnectionId, long startTime, long endTime) {
        // Counts calls with a positive minute value on one SIM connection over a widened date
        // range.
        Realm realm = getRealm();
        try {

            // Get count of calls based on timestamps, duration and sim connection id and close realm instance
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                    .greaterThan("call_duration_in_min", 0)
                    .equalTo("sim_connection_id", simConnectionId)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }
    }

    public int getTotalCallMins(Realm realm, long startTime, String callType, String duration) {
        // Uses the same daily, weekly and monthly selector as getTotalCallsCount, with any unknown
        // or null value taken as monthly, and sums minutes for one call type on the caller's
        // realm.
        if ("historical_daily".equals(duration)) {
            // Get sum of minutes of the day for the call type
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(startTime))
                    .equalTo("call_type", callType)
                    .sum("call_duration_in_min").intValue();
            return calls;
        } else if ("historical_weekly".equals(duration)) {
            // Get sum of minutes of the week for the call type
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getWeekEndTime(startTime))
                    .equalTo("call_type", callType)
                    .sum("call_duration_in_min").intValue();
            return calls;

        } else {
            // Get sum of minutes of the month for the call type
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getMonthEndTime(startTime))
                    .equalTo("call_type", callType)
                    .sum("call_duration_in_min").intValue();
            return calls;

        }
    }

    public long getTotalStdCallCount(Realm realm, long startTime, String callType, String duration) {
        // STD count with the daily, weekly or monthly selector; as with the other selector methods
        // there is no exception handling, so query failures reach the caller.
        if ("historical_daily".equals(duration)) {
            // Get std call count of the day for the call type
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(startTime))
                    .equalTo("call_type", callType)
                    .equalTo("number_type", "std")
                    .count();
            return calls;
        } else if ("historical_weekly".equals(duration)) {
            // Get std call count of the week for the call type
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getWeekEndTime(startTime))
                    .equalTo("call_type", callType)
                    .equalTo("number_type", "std")
                    .count();
            return calls;

        } else {
            // Get std call count of the month for the call type
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getMonthEndTime(startTime))
                    .equalTo("call_type", callType)
                    .equalTo("number_type", "std")
                    .count();
            return calls;

        }
    }

    public int getTotalCallStdMins(Realm realm, long startTime, String callType, String duration) {


        // STD minute sum with the same three-way window selector; only the number_type filter
        // separates it from getTotalCallMins.
        if ("historical_daily".equals(duration)) {
            // Get sum of minutes of std calls of the day for the call type
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(startTime))
                    .equalTo("call_type", callType)
                    .equalTo("number_type", "std")
                    .sum("call_duration_in_min").intValue();
            return calls;
        } else if ("historical_weekly".equals(duration)) {
            // Get sum of minutes of std calls of the week for the call type
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getWeekEndTime(startTime))
                    .equalTo("call_type", callType)
                    .equalTo("number_type", "std")
                    .sum("call_duration_in_min").intValue();
            return calls;

        } else {
            // Get sum of minutes of std calls of the month for the call type
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getMonthEndTime(startTime))
                    .equalTo("call_type", callType)
                    .equalTo("number_type", "std")
                    .sum("call_duration_in_min").intValue();
            return calls;

        }
    }

    /**
     * Get total incoming minutes of today
     *
     * @return
     */
    public int getTotalIncomingTodayinMins() {
        // Incoming minutes for today only, from local midnight to 23:59:59.999.
        Realm realm = getRealm();
        try {

            // Get sum of minutes of incoming calls based on timestamp, and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday())
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get outgoing STD call count of last given days
     *
     * @return
     */
    public long getTotalOutgoingSTDCount(int days) {

        // Get realm instance
        Realm realm = getRealm();
        // Counts outgoing STD calls that have at least one stored minute over the last days days.
        try {

            /**
             * Get count of outgoing STD calls based on days and duration
             * and close realm instance
             */
            long calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .equalTo("number_type", "std")
                    .greaterThan("call_duration_in_min", 0)
                    .count();
            realm.close();

            return calls;
        } catch (Exception e) {
            realm.close();
            return 0l;
        }


    }

    /**
     * Get total outgoing minutes of today
     *
     * @return
     */
    public int getTotalOutgoingTodayInMins() {

        // Get realm instance
        Realm realm = getRealm();
        // Outgoing minutes for today only; a failure returns 0.
        try {

            // Get sum of minutes of outgoing calls based on timestamp, and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday())
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }


    /**
     * Outgoing STD minutes for one connection over a widened date range.
     */
    public int getTotalSTDOutgoingMins(String simConnectionId, long startTime, long endTime) {

        // Get realm instance
        Realm realm = getRealm();
        try {


            // Get sum of minutes of outgoing STD calls based on timestamps and sim connection id, and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                    .equalTo("call_type", "outgoing")
                    .equalTo("number_type", "std")
                    .equalTo("sim_connection_id", simConnectionId)
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get total outgoing STD minutes on a sim connection
     *
     * @param days
     * @param simConnectionId
     * @return
     */
    public int getTotalSTDOutgoingMins(int days, String simConnectionId) {

        // Get realm instance
        Realm realm = getRealm();
        // Outgoing STD minutes for one connection counted back in days.
        try {


            // Get sum of minutes of outgoing STD calls based on days and sim connection id, and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .equalTo("number_type", "std")
                    .equalTo("sim_connection_id", simConnectionId)
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get total outgoing STD minutes of last given days
     *
     * @param days
     * @return
     */
    public int getTotalSTDOutgoingMins(int days) {

        // Get realm instance
        Realm realm = getRealm();
        // Outgoing STD minutes across all connections counted back in days.
        try {

            // Get sum of minutes of outgoing STD calls based on days, and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .equalTo("number_type", "std")
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Get total outgoing minutes between the given days
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public int getTotalOutgoingMins(long startTime, long endTime) {

        // Get realm instance
        Realm realm = getRealm();
        // Outgoing minutes across all connections between the start of startTime's day and the end
        // of endTime's day.
        try {

            // Get sum of minutes of outgoing calls based on timestamp, and close realm instance
            int calls = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                    .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                    .equalTo("call_type", "outgoing")
                    .sum("call_duration_in_min").intValue();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Averages the stored minute values, which are rounded up per call, so calls of 30 and 90
     * seconds give (1 + 2) / 2 = 1.5 rather than 1.0; the seconds variant gives the unrounded
     * mean.
     */
    public double getTotalOutgoingAverageMins(int days) {
        Realm realm = getRealm();
        try {

            // Get average minutes of outgoing calls and close realm instance
            double average = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .average("call_duration_in_min");
            realm.close();
            return average;
        } catch (Exception e) {
            realm.close();
            return 0.0;
        }
    }

    /**
     * Averages call_duration_in_sec over outgoing calls in the window, so 30 s and 90 s give 60.0;
     * a failure returns 0.0.
     */
    public double getTotalOutgoingAverageSeconds(int days) {
        Realm realm = getRealm();
        try {

            // Get average seconds of outgoing calls and close realm instance
            double average = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .average("call_duration_in_sec");
            realm.close();
            return average;
        } catch (Exception e) {
            realm.close();
            return 0.0;
        }
    }

    /**
     * @param startTime
     * @param callType
     * @return
     */
    public int getTotalCallMinsMonth(long startTime, String callType) {
        // Minutes for one call type from the start of startTime's day to DateUtil's month end for
        // startTime, with this method opening and closing its own realm. There is no try block, so
        // failures propagate.
        Realm realm = getRealm();
        // Get sum of minutes of the month for the call type and close realm instance
        int calls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getMonthEndTime(startTime))
                .equalTo("call_type", callType)
                .sum("call_duration_in_min").intValue();
        realm.close();
        return calls;
    }

    /**
     * @param startTime
     * @param callType
     * @return
     */
    public int getTotalCallMinsWeek(long startTime, String callType) {
        // Minutes for one call type from the start of startTime's day to DateUtil's week end for
        // startTime, using its own realm.
        Realm realm = getRealm();
        // Get sum of minutes of the week for the call type and close realm instance
        int calls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getWeekEndTime(startTime))
                .equalTo("call_type", callType)
                .sum("call_duration_in_min").intValue();
        realm.close();
        return calls;

    }

    /**
     * Monthly minute sum on the caller's realm; the caller closes it.
     */
    public int getTotalCallMinsMonth(Realm realm, long startTime, String callType) {

        // Get sum of minutes of the month for the call type
        int calls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getMonthEndTime(startTime))
                .equalTo("call_type", callType)
                .sum("call_duration_in_min").intValue();
        return calls;
    }

    /**
     * @param realm
     * @param startTime
     * @param callType
     * @return
     */
    public int getTotalCallMinsWeek(Realm realm, long startTime, String callType) {

        // Get sum of minutes of the week for the call type
        int calls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getWeekEndTime(startTime))
                .equalTo("call_type", callType)
                .sum("call_duration_in_min").intValue();
        // Weekly minute sum on the caller's realm.
        return calls;

    }

    /**
     * Counts all calls on the calendar day of timestamp whose stored hash equals the given string
     * exactly, so the fields and their order must match what the import methods build.
     */
    public long getTotalCallByHashandDay(String hash, long timestamp) {
        Realm realm = getRealm();
        // Get count of calls of the day with the given hash and close realm instance
        long calls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(timestamp))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(timestamp))
                .equalTo("hash", hash)
                .count();
        realm.close();
        return calls;
    }

    /**
     * Sums rounded-up minutes for one hash on one day; use the seconds variant when the exact time
     * is needed.
     */
    public int getTotalCallMinsByHashAndDay(String hash, long timestamp) {
        Realm realm = getRealm();
        // Get sum of minutes of calls of the day with the given hash and close realm instance
        int calls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(timestamp))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(timestamp))
                .equalTo("hash", hash)
                .sum("call_duration_in_min").intValue();
        realm.close();
        return calls;
    }

    /**
     * Sums call_duration_in_sec for one hash on one day and narrows the result to int.
     */
    public int getTotalCallSecsByHashAndDay(String hash, long timestamp) {
        Realm realm = getRealm();
        // Get sum of seconds of calls of the day with the given hash and close realm instance
        int calls = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(timestamp))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(timestamp))
                .equalTo("hash", hash)
                .sum("call_duration_in_sec").intValue();
        realm.close();
        return calls;
    }

    /**
     * Get list of outgoing calls sorted by minutes in descending order
     *
     * @param realm
     * @param days
     * @return
     */

    public List<Map.Entry<String, Integer>> getTopOutgoingCalls(Realm realm, int days) {
        // Maps a display key to that number's total outgoing minutes over the last days days and
        // then sorts the entries from largest to smallest total.
        HashMap<String, Integer> hashMap = new HashMap<>();
        RealmResults<CallObject> list = getOutgoingCallList(realm, days);
        // Each number comes once, with its total.
        for (int count = 0; count < list.size(); count++) {
            String number = "";
            CallObject callObject = list.get(count);
            // The key is the cached contact name when one is present and the number otherwise. Two
            // numbers stored under the same name therefore share one key, and the later put
            // overwrites the earlier total instead of adding to it.
            if (!TextUtils.isEmpty(callObject.getContact_name())) {
                number = callObject.getContact_name();
            } else {
                number = callObject.getContact_number();
            }
            // The total is looked up by contact_number, not by the display key, so it covers every
            // outgoing call to that number in the window, not only the distinct row read here.
            hashMap.put(number, getTotalOutgoingCallByNumber(realm, days, callObject.getContact_number()));
        }
        Set<Map.Entry<String, Integer>> set = hashMap.entrySet();
        List<Map.Entry<String, Integer>> list2 = new ArrayList<>(set);
        // The comparator reverses Integer.compareTo, so entries come out in descending order of
        // minutes; entries with equal totals keep whatever order the HashMap produced.
        Collections.sort(list2, new Comparator<Map.Entry<String, Integer>>() {

            @Override
            public int compare(final Map.Entry<String, Integer> o1, final Map.Entry<String, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;
    }

    /**
     * Get list of outgoing STD calls sorted by minutes in descending order
     *
     * @param realm
     * @param days
     * @return
     */

    public List<Map.Entry<String, Integer>> getTopSTDOutgoingCalls(Realm realm, int days) {
        HashMap<String, Integer> hashMap = new HashMap<>();
        // The list holds only numbers that had an STD outgoing call, but each value is the
        // number's total outgoing minutes of every number type, because
        // getTotalOutgoingCallByNumber has no number_type filter.
        RealmResults<CallObject> list = getSTDOutgoingCallList(realm, days);
        for (int count = 0; count < list.size(); count++) {
            String number = "";
            CallObject callObject = list.get(count);
            if (!TextUtils.isEmpty(callObject.getContact_name())) {
                number = callObject.getContact_name();
            } else {
                number = callObject.getContact_number();
            }
            hashMap.put(number, getTotalOutgoingCallByNumber(realm, days, callObject.getContact_number()));
        }
        Set<Map.Entry<String, Integer>> set = hashMap.entrySet();
        List<Map.Entry<String, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<String, Integer>>() {

            @Override
            public int compare(final Map.Entry<String, Integer> o1, final Map.Entry<String, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;
    }

    /**
     * Get List of  CallObject of Outgoing calls sorted by Call duration
     *
     * @param realm
     * @param days
     * @return
     */
    public List<Map.Entry<CallObject, Integer>> getTopOutgoingCallsByObject(Realm realm, int days) {
        // Keys are the CallObjects read from the caller's realm, one per number, so the caller
        // must keep that realm open while it uses the returned entries.
        HashMap<CallObject, Integer> hashMap = new HashMap<>();
        RealmResults<CallObject> OutgoingCallList = getOutgoingCallList(realm, days);
        for (int count = 0; count < OutgoingCallList.size(); count++) {
            CallObject callObjectFromList = OutgoingCallList.get(count);
            // One call per number, carrying the number's total.
            hashMap.put(callObjectFromList, getTotalOutgoingCallByNumber(realm, days, callObjectFromList.getContact_number()));
        }
        Set<Map.Entry<CallObject, Integer>> set = hashMap.entrySet();
        List<Map.Entry<CallObject, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<CallObject, Integer>>() {

            @Override
            public int compare(final Map.Entry<CallObject, Integer> o1, final Map.Entry<CallObject, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;
    }

    /**
     * @param startTime
     * @param endTime
     * @return
     */
    public List<Map.Entry<CallObject, Integer>> getTopOutgoingCallsByObject(long startTime, long endTime) {
        // Opens a realm only to copy rows out of it; the list itself and each per-number total
        // come from methods that open and close their own instances.
        HashMap<CallObject, Integer> hashMap = new HashMap<>();
        Realm realm = getRealm();
        RealmResults<CallObject> OutgoingCallList = getOutgoingCallList(startTime, endTime);
        for (int count = 0; count < OutgoingCallList.size(); count++) {
            CallObject callObjectFromList = OutgoingCallList.get(count);
            // copyFromRealm produces an unmanaged copy, so the keys remain readable after the
            // realm is closed below. Each iteration also opens another realm inside
            // getTotalOutgoingCallByNumber.
            hashMap.put(realm.copyFromRealm(callObjectFromList), getTotalOutgoingCallByNumber(startTime, endTime, callObjectFromList.getContact_number()));
        }
        realm.close();
        Set<Map.Entry<CallObject, Integer>> set = hashMap.entrySet();
        List<Map.Entry<CallObject, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<CallObject, Integer>>() {

            @Override
            public int compare(final Map.Entry<CallObject, Integer> o1, final Map.Entry<CallObject, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;
    }

    /**
     * Get List of  CallObject of Outgoing STD calls sorted by Call duration
     *
     * @param realm
     * @param days
     * @return
     */
    public List<Map.Entry<CallObject, Integer>> getTopSTDOutgoingCallsByObject(Realm realm, int days) {
        HashMap<CallObject, Integer> hashMap = new HashMap<>();
        // Same ranking as getTopOutgoingCallsByObject but listing only numbers with STD outgoing
        // calls; values are still each number's total outgoing minutes of every type.
        RealmResults<CallObject> OutgoingCallList = getSTDOutgoingCallList(realm, days);
        for (int count = 0; count < OutgoingCallList.size(); count++) {
            CallObject callObjectFromList = OutgoingCallList.get(count);
            hashMap.put(callObjectFromList, getTotalOutgoingCallByNumber(realm, days, callObjectFromList.getContact_number()));
        }
        Set<Map.Entry<CallObject, Integer>> set = hashMap.entrySet();
        List<Map.Entry<CallObject, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<CallObject, Integer>>() {

            @Override
            public int compare(final Map.Entry<CallObject, Integer> o1, final Map.Entry<CallObject, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;
    }

    /**
     * Takes the newest outgoing call to this number with at least one stored minute. first()
     * throws when nothing matches, and the catch turns that into 0, so 0 means no such call.
     */
    public long getLastOutgoingCallTime(String number) {
        Realm realm = getRealm();
        try {

            // Get outgoing CallObject based number, call type, call duration and close realm instance
            CallObject callObject = realm.where(CallObject.class)
                    .equalTo("contact_number", number)
                    .equalTo("call_type", "outgoing")
                    .greaterThan("call_duration_in_min", 0)
                    .findAllSorted("call_time", Sort.DESCENDING)
                    .first();
            realm.close();

            return callObject.getCall_time();
        } catch (Exception e) {
            realm.close();
            return 0l;
        }

    }

    /**
     * Returns the stored, rounded-up minutes of the newest outgoing call to this number, or 0 when
     * there is none or the query fails.
     */
    public long getLastOutgoingCallDuration(String number) {
        Realm realm = getRealm();
        try {

            // Get outgoing CallObject based number, call type and call duration, and close realm instance
            CallObject callObject = realm.where(CallObject.class)
                    .equalTo("contact_number", number)
                    .equalTo("call_type", "outgoing")
                    .greaterThan("call_duration_in_min", 0)
                    .findAllSorted("call_time", Sort.DESCENDING)
                    .first();
            realm.close();

            return callObject.getCall_duration_in_min();
        } catch (Exception e) {
            realm.close();
            return 0l;
        }

    }

    /**
     * Minutes of the newest incoming call from this number with a positive minute value, or 0.
     */
    public long getLastIncomingCallDuration(String number) {
        Realm realm = getRealm();
        try {

            // Get incoming CallObject based number, call type and call duration, and close realm instance
            CallObject callObject = realm.where(CallObject.class)
                    .equalTo("contact_number", number)
                    .equalTo("call_type", "incoming")
                    .greaterThan("call_duration_in_min", 0)
                    .findAllSorted("call_time", Sort.DESCENDING)
                    .first();
            realm.close();
            return callObject.getCall_duration_in_min();
        } catch (Exception e) {
            realm.close();
            return 0l;
        }

    }

    /**
     * Time of the newest incoming call from this number with a positive minute value, or 0 when
     * none exists.
     */
    public long getLastIncomingCallTime(String number) {

        // Get realm instance
        Realm realm = getRealm();
        try {

            // Get incoming CallObject based on number and close realm instance
            CallObject callObject = realm.where(CallObject.class)
                    .equalTo("contact_number", number)
                    .equalTo("call_type", "incoming")
                    .greaterThan("call_duration_in_min", 0)
                    .findAllSorted("call_time", Sort.DESCENDING)
                    .first();
            realm.close();
            return callObject.getCall_time();
        } catch (Exception e) {
            realm.close();
            return 0l;
        }

    }

    /**
     * Every stored call for this number, of any type and age, newest first; no window or duration
     * filter applies.
     */
    public RealmResults<CallObject> getAllCallsByNumber(String number) {
        Realm realm = getRealm();
        RealmResults<CallObject> calls = realm.where(CallObject.class)
                .equalTo("contact_number", number)
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();
        return calls;
    }

    public long getLastSTDCallTimeByNumber(String number) {

        // Get realm instance
        Realm realm = getRealm();
        // The argument is matched against either contact_name or contact_number, so a caller may
        // pass a display name as well as a ten-digit number. The newest matching STD call time is
        // returned, or 0 when nothing matches.
        try {

            // Get STD CallObject matching name or number and close realm instance
            CallObject callObject = realm.where(CallObject.class)
                    .equalTo("contact_name", number)
                    .equalTo("number_type", "std")
                    .greaterThan("call_duration_in_min", 0)
                    .or()
                    .equalTo("contact_number", number)
                    .equalTo("number_type", "std")
                    .greaterThan("call_duration_in_min", 0)
                    .findAllSorted("call_time", Sort.DESCENDING)
                    .first();
            realm.close();
            return callObject.getCall_time();
        } catch (Exception e) {
            realm.close();
            return 0l;
        }

    }

    public long getLastOutogingCallTimeByNumber(String number) {

        // Get realm instance
        Realm realm = getRealm();
        // Matches the argument against either the contact name or the number among outgoing calls
        // with positive minutes and returns the newest call time, or 0.
        try {

            // Get outgoing CallObject matching name or number and close realm instance
            CallObject callObject = realm.where(CallObject.class)
                    .equalTo("contact_name", number)
                    .equalTo("call_type", "outgoing")
                    .greaterThan("call_duration_in_min", 0)
                    .or()
                    .equalTo("contact_number", number)
                    .equalTo("call_type", "outgoing")
                    .greaterThan("call_duration_in_min", 0)
                    .findAllSorted("call_time", Sort.DESCENDING)
                    .first();
            realm.close();
            return callObject.getCall_time();
        } catch (Exception e) {
            realm.close();
            return 0l;
        }

    }

    /**
     * Incoming minutes for one number over the last days days on the caller's realm; the result is
     * 0 when the number has no incoming calls.
     */
    public int getTotalIncomingCallByNumber(Realm realm, int days, String number) {

        // Get sum of incoming call duration based on number
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "incoming")
                .equalTo("contact_number", number)
                .sum("call_duration_in_min").intValue();

        return count;
    }

    /**
     * Incoming minutes for one number on one SIM connection, on the caller's realm.
     */
    public int getTotalIncomingCallByNumber(Realm realm, int days, String number, String simConnectionId) {

        // Get sum of incoming call duration based on number and sim connection id
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "incoming")
                .equalTo("contact_number", number)
                .equalTo("sim_connection_id", simConnectionId)
                .sum("call_duration_in_min").intValue();

        return count;
    }

    /**
     * Outgoing minutes for one number over the last days days; the top-outgoing rankings call it
     * once per listed number with their open realm.
     */
    public int getTotalOutgoingCallByNumber(Realm realm, int days, String number) {
        // Get sum of outgoing call duration based on number
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "outgoing")
                .equalTo("contact_number", number)
                .sum("call_duration_in_min").intValue();

        return count;
    }

    /**
     * Outgoing minutes for one number on one SIM connection, on the caller's realm.
     */
    public int getTotalOutgoingCallByNumber(Realm realm, int days, String number, String simConnectionId) {
        // Get sum of outgoing call duration based on number and sim connection id
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "outgoing")
                .equalTo("contact_number", number)
                .equalTo("sim_connection_id", simConnectionId)
                .sum("call_duration_in_min").intValue();

        return count;
    }

    /**
     * Date-range outgoing total for a number. It opens and closes its own realm on every call, so
     * getTopOutgoingCallsByObject(long, long) opens one realm per number it ranks.
     */
    private int getTotalOutgoingCallByNumber(long startTime, long endTime, String number) {

        // Get realm instance
        Realm realm = getRealm();

        // Get sum of outgoing call duration based on number and close realm instance
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                .equalTo("call_type", "outgoing")
                .equalTo("contact_number", number)
                .sum("call_duration_in_min").intValue();
        realm.close();
        return count;
    }

    /**
     * Looks back thirty days plus today for the newest call flagged roaming and returns its time;
     * an empty result makes first() throw, and the catch returns 0.
     */
    public long getLastRoamingLocationTime() {

        // Get realm instance
        Realm realm = getRealm();
        try {
            // Get latest roaming CallObject and close realm instance
            CallObject callObject = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOf30days())
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("is_roaming", 1)
                    .findAll().sort("call_time", Sort.DESCENDING)
                    .first();
            realm.close();
            return callObject.getCall_time();
        } catch (Exception e) {
            realm.close();
            return 0l;
        }

    }

    /**
     * Sorts roaming calls newest first and then applies distinct on call_location_locality, so
     * each locality appears once in the result.
     */
    public RealmResults<CallObject> getLastRoamingCallsUniqueLocality() {
        Realm realm = getRealm();
        // Get roaming calls, newest first, one per call locality
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOf30days())
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("is_roaming", 1)
                .findAll()
                .sort("call_time", Sort.DESCENDING)
                .distinct("call_location_locality");
        realm.close();
        return list;
    }


    /**
     * collect the top Calls Duration based on the Date
     *
     * @param realm
     * @param startTime
     * @param endTime
     * @return
     */
    public List<Map.Entry<CallObject, Integer>> getTopCallsByObject(Realm realm, long startTime, long endTime) {
        // Ranks numbers by their non-missed minutes over a date range: it reads one row per
        // number, sums each number's calls through getTotalCallByNumber and sorts the entries in
        // descending order. Everything stays on the caller's realm.
        HashMap<CallObject, Integer> hashMap = new HashMap<>();

        RealmResults<CallObject> list = getCallList(realm, startTime, endTime);

        for (int count = 0; count < list.size(); count++) {
            CallObject callObject = list.get(count);
            hashMap.put(callObject, getTotalCallByNumber(realm, startTime, endTime, callObject.getContact_number()));
        }
        Set<Map.Entry<CallObject, Integer>> set = hashMap.entrySet();
        List<Map.Entry<CallObject, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<CallObject, Integer>>() {

            @Override
            public int compare(final Map.Entry<CallObject, Integer> o1, final Map.Entry<CallObject, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;

    }

    /**
     * collect the top Calls Duration of last given days
     *
     * @param realm
     * @param days
     * @return
     */
    public List<Map.Entry<CallObject, Integer>> getTopCallsByObject(Realm realm, int days) {
        // Day-count version of the ranking; values exclude missed calls, but the source list
        // includes numbers that only have missed calls, and those rank with a total of 0.
        HashMap<CallObject, Integer> hashMap = new HashMap<>();

        RealmResults<CallObject> list = getCallListByDays(realm, days);

        for (int count = 0; count < list.size(); count++) {
            CallObject callObject = list.get(count);
            hashMap.put(callObject, getTotalCallByNumber(realm, days, callObject.getContact_number()));
        }
        Set<Map.Entry<CallObject, Integer>> set = hashMap.entrySet();
        List<Map.Entry<CallObject, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<CallObject, Integer>>() {

            @Override
            public int compare(final Map.Entry<CallObject, Integer> o1, final Map.Entry<CallObject, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;

    }

    public List<Map.Entry<CallObject, Integer>> getTopCallsByObject(Realm realm, String simConnectionId, long startTime, long endTime) {
        // Ranks numbers on one SIM connection over a widened date range by their non-missed
        // minutes.
        HashMap<CallObject, Integer> hashMap = new HashMap<>();

        RealmResults<CallObject> list = getCallList(realm, simConnectionId, startTime, endTime);

        for (int count = 0; count < list.size(); count++) {
            CallObject callObject = list.get(count);
            hashMap.put(callObject, getTotalCallByNumber(realm, simConnectionId, startTime, endTime, callObject.getContact_number()));
        }
        Set<Map.Entry<CallObject, Integer>> set = hashMap.entrySet();
        List<Map.Entry<CallObject, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<CallObject, Integer>>() {

            @Override
            public int compare(final Map.Entry<CallObject, Integer> o1, final Map.Entry<CallObject, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;

    }


    public List<Map.Entry<CallObject, Integer>> getTopCallsByObject(Realm realm, String simConnectionId, int day) {
        // Ranks numbers on one SIM connection over the last day days by their non-missed minutes.
        HashMap<CallObject, Integer> hashMap = new HashMap<>();

        RealmResults<CallObject> list = getCallList(realm, simConnectionId, day);

        for (int count = 0; count < list.size(); count++) {
            CallObject callObject = list.get(count);
            hashMap.put(callObject, getTotalCallByNumber(realm, simConnectionId, day, callObject.getContact_number()));
        }
        Set<Map.Entry<CallObject, Integer>> set = hashMap.entrySet();
        List<Map.Entry<CallObject, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<CallObject, Integer>>() {

            @Override
            public int compare(final Map.Entry<CallObject, Integer> o1, final Map.Entry<CallObject, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;

    }

    /**
     * Ranks contacts over the last days days by their summed minutes of all call types, missed
     * included, through getTotalCallsByNumber.
     */
    public List<Map.Entry<CallObject, Integer>> getTopContacts(int days) {
        HashMap<CallObject, Integer> hashMap = new HashMap<>();
        Realm realm = getRealm();

        RealmResults<CallObject> list = getCallList(days);

        for (int count = 0; count < list.size(); count++) {
            CallObject callObject = list.get(count);
            // Each row is copied out with copyFromRealm so the keys stay readable after this
            // method's realm is closed; getTotalCallsByNumber opens and closes another realm on
            // every iteration.
            hashMap.put(realm.copyFromRealm(callObject), getTotalCallsByNumber(days, callObject.getContact_number()));
        }
        realm.close();
        Set<Map.Entry<CallObject, Integer>> set = hashMap.entrySet();
        List<Map.Entry<CallObject, Integer>> list2 = new ArrayList<>(set);
        Collections.sort(list2, new Comparator<Map.Entry<CallObject, Integer>>() {

            @Override
            public int compare(final Map.Entry<CallObject, Integer> o1, final Map.Entry<CallObject, Integer> o2) {

                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        return list2;

    }

    /**
     * Non-missed minutes for one number between the start of startTime's day and the end of
     * endTime's day, on the caller's realm.
     */
    private int getTotalCallByNumber(Realm realm, long startTime, long endTime, String number) {
        // Get sum of non missed call minutes of a number between the given days
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                .equalTo("contact_number", number)
                .notEqualTo("call_type", "missed")
                .sum("call_duration_in_min").intValue();

        return count;
    }

    /**
     * Non-missed minutes for one number on one SIM connection over a widened date range.
     */
    private int getTotalCallByNumber(Realm realm, String simConnectionId, long startTime, long endTime, String number) {
        // Get sum of non missed call minutes of a number on a sim connection between the given days
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", DateUtil.getStartTimeOfDay(startTime))
                .lessThanOrEqualTo("call_time", DateUtil.getEndTimeOfDay(endTime))
                .equalTo("contact_number", number)
                .equalTo("sim_connection_id", simConnectionId)
                .notEqualTo("call_type", "missed")
                .sum("call_duration_in_min").intValue();

        return count;
    }

    /**
     * Non-missed minutes for one number over the last days days; a number with only missed calls
     * gives 0.
     */
    public int getTotalCallByNumber(Realm realm, int days, String number) {
        // Get sum of non missed call minutes of a number over last given days
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("contact_number", number)
                .notEqualTo("call_type", "missed")
                .sum("call_duration_in_min").intValue();

        return count;
    }

    /**
     * Non-missed minutes for one number on one SIM connection over the last days days.
     */
    public int getTotalCallByNumber(Realm realm, String simConnectionId, int days, String number) {
        // Get sum of non missed call minutes of a number on a sim connection over last given days
        int count = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("sim_connection_id", simConnectionId)
                .equalTo("contact_number", number)
                .notEqualTo("call_type", "missed")
                .sum("call_duration_in_min").intValue();

        return count;
    }

    /**
     * Counts this number's calls with a positive minute value and narrows the long count to int; a
     * failure returns 0.
     */
    public int getTotalCallsByNumberDays(int days, String number) {
        Realm realm = getRealm();
        try {

            // Get count of calls of a number based on days and duration and close realm instance
            int calls = (int) realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .greaterThan("call_duration_in_min", 0)
                    .equalTo("contact_number", number)
                    .count();
            realm.close();
            return calls;
        } catch (Exception e) {
            realm.close();
            return 0;
        }
    }

    /**
     * Store top 20 numbers in hash map to check related content availability
     *
     * @param realm
     * @param simConnectionId
     * @param days
     * @param sMap
     */
    public void updateTopCallsNumber(Realm realm, String simConnectionId, int days, HashMap<String, Boolean> sMap) {
        // Keeps the first twenty distinct numbers in the order the query returned them and records
        // each one in sMap as not yet checked.
        HashMap<CallObject, Integer> hashMap = new HashMap<>();

        RealmResults<CallObject> list = getCallList(realm, simConnectionId, days);

        for (int i = 0; i < list.size(); i++) {
            CallObject callObject = list.get(i);
            hashMap.put(callObject, getTotalCallByNumber(realm, simConnectionId, days, callObject.getContact_number()));
            // The break runs after the put at index 19, so indices 0 to 19, twenty numbers in all,
            // are kept. The order is the query's result order, not a ranking by minutes, even
            // though each total is computed.
            if (i == 19) {
                break;
            }

        }
        for (Map.Entry<CallObject, Integer> obj : hashMap.entrySet()) {
            CallObject object = obj.getKey();
            // Only the ten-digit form from SDKUtils is used as the map key, so two stored numbers
            // that reduce to the same ten digits share one entry.
            String number = SDKUtils.get10DigitNumber(object.getContact_number());
            if (!TextUtils.isEmpty(number)) {
                // Existing entries are never overwritten, so a number already marked true by the
                // caller keeps that mark; only new, non-empty numbers are added with false.
                if (!sMap.containsKey(number)) {
                    sMap.put(number, false);
                }
            }
        }
    }


    public boolean isTollFree(String key) {
        // Looks only at the first four characters, so "18001234567" gives true and "+911800…"
        // gives false. A key shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException.
        String number_type = key.substring(0, 4);
        if (number_type.equals("1800"))
            return true;
        return false;
    }

    public void fillLandlineList() {
    }

    private String circleFromlandline(String number) {
        // Finds the first code in landline_std_codes that prefixes the five-digit form and returns
        // the circle name at the same index. It returns null when the number is seven characters
        // or shorter, or when no code matches.
        String five_digit_number = formatefiveDigit(number);
        if (five_digit_number != null) {
            for (int count = 0; count < landline_std_codes.size(); count++) {
                if (five_digit_number.startsWith(landline_std_codes.get(count))) {
                    return landline_circle_name.get(count);
                }
            }
        }
        return null;
    }


    private String get10DigitCallNumber(String number) {
        // Numbers longer than ten characters keep only their last ten, so "+911234567890" becomes
        // "1234567890"; numbers of ten characters or fewer are returned unchanged. This is the
        // form stored in contact_number and used for lookups.
        String mobileNumber = number;
        if (mobileNumber.length() != 10) {
            if (mobileNumber.length() > 10)
                mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
        }
        return mobileNumber;
    }

    private String formatefiveDigit(String number) {
        String five_digit_number = null;
        String four_digit = null;
        // Only numbers longer than seven characters are handled; for anything shorter null is
        // returned. A leading 0 is dropped before the five digits are taken ("01124567890" gives
        // "11245"), a +91 prefix is skipped ("+911124567890" gives "11245"), any other leading +
        // drops just the sign, and other numbers use their first five characters.
        if (number.length() > 7) {
            // Despite its name, four_digit holds the first three characters, which is exactly the
            // length needed for the comparison with "+91" below.
            four_digit = number.substring(0, 3);
            String first_digit = number.substring(0, 1);
            switch (first_digit) {
                case "0":
                    five_digit_number = number.substring(1, 6);
                    break;
                case "+":
                    if (four_digit.equals("+91")) {
                        five_digit_number = number.substring(3, 8);
                    } else {
                        five_digit_number = number.substring(1, 6);
                    }
                    break;
                default:
                    five_digit_number = number.substring(0, 5);
                    break;
            }
        }


        return five_digit_number;
    }

    public boolean isISDCall(String key) {
        // A number counts as international when it starts with + but not +91, or when it starts
        // with 00; so "+441234" and "00441234" give true, while "+911234" and "01234" give false.
        if ((key.startsWith("+") && !key.startsWith("+91")) || (key.startsWith("00"))) {
            return true;
        }
        return false;
    }

    public int getSMSTypeIntValue(String smsType) {
        int smsTypeValue;
        // Both sent and inbox map to 2 and every other value maps to 0. A null smsType makes the
        // string switch throw NullPointerException.
        switch (smsType) {

            case "sent":
            case "inbox":
                smsTypeValue = 2;
                break;

            default:
                smsTypeValue = 0;
        }
        return smsTypeValue;
    }

    /**
     * Counts stored SMS of every type over the last days days; because the importers store only
     * sent and received messages, this is the total of those two types.
     */
    public long getTotalSMS(int days) {

        Realm realm = getRealm();
        try {

            // Get SMS count based on timestamp and close realm instance
            long sms = realm.where(SMSObject.class)
                    .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                    .count();
            realm.close();

            return sms;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * The address must match the stored form exactly, and the importers strip a leading +91 or a
     * single leading 0 before storing it, so callers should pass it stripped the same way.
     */
    public long getTotalSMSSent(String address, int days) {

        // Get realm instance
        Realm realm = getRealm();

        // Get SMS count based on timestamp, address and type and close realm instance
        long sms = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("sms_address", address)
                .equalTo("sms_type", "SMS_TYPE_SENT")
                .count();
        realm.close();

        return sms;
    }

    /**
     * Counts received messages from one stored address over the last days days. There is no try
     * block, so a query failure propagates.
     */
    public long getTotalSMSReceived(String address, int days) {

        // Get realm instance
        Realm realm = getRealm();

        // Get SMS count based on timestamp, address and type and close realm instance
        long sms = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("sms_address", address)
                .equalTo("sms_type", "SMS_TYPE_RECEIVED")
                .count();
        realm.close();

        return sms;
    }

    /**
     * Counts sent messages on one SIM connection over the last days days.
     */
    public long getTotalSmsSent(String simConnectionId, int days) {

        // Get realm instance
        Realm realm = getRealm();

        // Get sent SMS count based on timestamp and sim connection id and close realm instance
        long sms = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("sim_connection_id", simConnectionId)
                .equalTo("sms_type", "SMS_TYPE_SENT")
                .count();
        realm.close();

        return sms;
    }

    /**
     * Get list of SMS from timestamp and address
     *
     * @param timestamp
     * @param address
     * @return
     */
    public RealmResults<SMSObject> getSMSListByTimeAndAddess(long timestamp, String address) {
        // Get realm instance
        Realm realm = getRealm();
        // Matches sms_time to the exact millisecond together with the stored address; both must
        // equal the values saved at import.
        RealmResults<SMSObject> smsObjectsList = realm.where(SMSObject.class)
                .equalTo("sms_time", timestamp)
                .equalTo("sms_address", address)
                .findAll();

        // Close realm instance and return
        realm.close();
        return smsObjectsList;
    }


    /**
     * Highest stored incoming minute value in the window; any failure, including one from reading
     * the maximum, returns 0.
     */
    public int getMaxIncomingMins(int days) {
        Realm realm = getRealm();
        try {

            // Get max minutes of incoming call duration and close realm instance
            int maxDuration = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "incoming")
                    .max("call_duration_in_min").intValue();
            realm.close();

            return maxDuration;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Highest stored outgoing minute value in the window, or 0 on any failure.
     */
    public int getMaxOutgoingMins(int days) {
        Realm realm = getRealm();
        try {
            // Get max minutes of outgoing call duration and close realm instance
            int maxDuration = realm.where(CallObject.class)
                    .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                    .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                    .equalTo("call_type", "outgoing")
                    .max("call_duration_in_min").intValue();
            realm.close();
            return maxDuration;
        } catch (Exception e) {
            realm.close();
            return 0;
        }

    }

    /**
     * Every outgoing call with at least one stored minute in the window, newest first, so index 0
     * is the most recent call.
     */
    public RealmResults<CallObject> getTotalOutgoingCalls(int days) {
        Realm realm = getRealm();
        // Get list of total outgoing call list and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "outgoing")
                .greaterThan("call_duration_in_min", 0)
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();

        return list;
    }

    /**
     * Calls of every type with a positive minute value, newest first; callers read index 0 for the
     * latest answered call in the window.
     */
    public RealmResults<CallObject> getLastCall(int days) {
        Realm realm = getRealm();
        // Get list of calls, newest first, and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .greaterThan("call_duration_in_min", 0)
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();

        return list;
    }

    /**
     * STD calls of every type with a positive minute value, newest first; the order of the filters
     * has no effect on which rows match.
     */
    public RealmResults<CallObject> getTotalSTDCallList(int days) {
        Realm realm = getRealm();
        // Get list of total call and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .equalTo("number_type", "std")
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .greaterThan("call_duration_in_min", 0)
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();

        return list;
    }

    /**
     * Outgoing STD calls with positive minutes, newest first.
     */
    public RealmResults<CallObject> getLastSTDOutgoingCallList(int days) {
        // Get realm instance
        Realm realm = getRealm();
        // Get list of last outgoing STD calls and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .equalTo("call_type", "outgoing")
                .equalTo("number_type", "std")
                .greaterThan("call_duration_in_min", 0)
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();

        return list;
    }

    /**
     * This query is identical to getTotalSTDCallList and returns the same rows in the same order.
     */
    public RealmResults<CallObject> getLastSTDCalls(int days) {
        Realm realm = getRealm();
        // Get list of last STD calls and close realm instance
        RealmResults<CallObject> list = realm.where(CallObject.class)
                .greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .equalTo("number_type", "std")
                .lessThanOrEqualTo("call_time", getEndTimeOfToday())
                .greaterThan("call_duration_in_min", 0)
                .findAllSorted("call_time", Sort.DESCENDING);
        realm.close();

        return list;
    }

    /**
     * All stored SMS in the window, newest first; the realm is closed before the results are
     * returned.
     */
    public RealmResults<SMSObject> getSMSList(int days) {
        // Get realm instance
        Realm realm = getRealm();

        // Get all sms list from realm instance
        RealmResults<SMSObject> smsObjectsList = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .findAllSorted("sms_time", Sort.DESCENDING);

        // Close realm instance and return
        realm.close();
        return smsObjectsList;
    }

    /**
     * SMS with one stored address over the last days days, newest first.
     */
    public RealmResults<SMSObject> getSMSListForNumber(String address, int days) {
        // Get realm instance
        Realm realm = getRealm();

        // Get sms list of an address from realm instance
        RealmResults<SMSObject> smsObjectsList = realm.where(SMSObject.class)
                .equalTo("sms_address", address)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .findAllSorted("sms_time", Sort.DESCENDING);

        // Close realm instance and return
        realm.close();
        return smsObjectsList;
    }

    /**
     * SMS with one stored address on one SIM connection, newest first.
     */
    public RealmResults<SMSObject> getSMSListForNumber(String address, int days, String simConnectionId) {
        // Get realm instance
        Realm realm = getRealm();

        // Get sms list of an address on a sim connection from realm instance
        RealmResults<SMSObject> smsObjectsList = realm.where(SMSObject.class)
                .equalTo("sms_address", address)
                .equalTo("sim_connection_id", simConnectionId)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .findAllSorted("sms_time", Sort.DESCENDING);

        // Close realm instance and return
        realm.close();
        return smsObjectsList;
    }

    /**
     * Operator messages for the calendar day of timestamp, where type is compared with the
     * is_roaming field. Sorting by hash keeps messages with the same classification adjacent.
     */
    public RealmResults<SMSObject> getOperatorSMSListByHash(long timestamp, int type) {
        // Get realm instance
        Realm realm = getRealm();

        // Get operator sms list of the day sorted by hash
        RealmResults<SMSObject> smsObjectsList = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", DateUtil.getStartTimeOfDay(timestamp))
                .lessThanOrEqualTo("sms_time", DateUtil.getEndTimeOfDay(timestamp))
                .equalTo("is_roaming", type)
                .equalTo("isOperatorSMS", true)
                .findAllSorted("hash");

        // Close realm instance and return
        realm.close();
        return smsObjectsList;
    }

    /**
     * Received operator messages over the last days days for one roaming state, ordered by hash,
     * on the caller's realm.
     */
    public RealmResults<SMSObject> getOperatorSMSsReceivedBRoamingStateByDays(Realm realm, int days, int roamingState) {

        /**
         * Get list of received operator sms messages based on days and roaming state
         */
        RealmResults<SMSObject> list = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("is_roaming", roamingState)
                .equalTo("isOperatorSMS", true)
                .equalTo("sms_type", "SMS_TYPE_RECEIVED")
                .findAllSorted("hash");

        return list;

    }

    public void updateCallSMSRecord(Context context) {
        // Refreshes calls first and SMS second; an exception in the call pass skips the SMS pass,
        // and any exception is swallowed, so the caller cannot tell whether either pass completed.
        try {
            updateCallRealm(context);
            updateSMSRealm(context);
        } catch (Exception e) {

        }
    }


    /**
     * Get sms messages in roaming state based on days
     *
     * @param days
     * @return
     */

    public RealmResults<SMSObject> getAllSMSWithRoamingState(Realm realm, int days, int roamingState) {


        // Get list of sms messages based on days and roaming state
        RealmResults<SMSObject> list = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("is_roaming", roamingState)
                .findAllSorted("sms_time", Sort.DESCENDING);

        // Messages of any type over the last days days for one roaming state, newest first, on the
        // caller's realm.
        return list;
    }

    public RealmResults<SMSObject> getAllSMSWithRoamingState(Realm realm, int days, int roamingState, String simConnectionId) {


        // Get list of sms messages based on days, roaming state and sim connection id
        RealmResults<SMSObject> list = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("is_roaming", roamingState)
                .equalTo("sim_connection_id", simConnectionId)
                .findAllSorted("sms_time", Sort.DESCENDING);

        // The same roaming-state list limited to one SIM connection.
        return list;
    }

    public RealmResults<SMSObject> getAllSMSWithRoamStateTimestamp(Realm realm, long timestamp, int roamingState) {


        // Get list of sms messages based on timestamp and roaming state
        RealmResults<SMSObject> list = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", DateUtil.getStartTimeOfDay(timestamp))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("is_roaming", roamingState)
                .findAllSorted("sms_time", Sort.DESCENDING);

        // Runs from the start of timestamp's day to the end of today, not just over that one day,
        // so an older timestamp gives a longer range.
        return list;
    }

    public RealmResults<SMSObject> getAllSMSWithRoamStateTimestamp(Realm realm, long timestamp, int roamingState, String simConnectionId) {


        // Get list of sms messages based on timestamp, roaming state and sim connection id
        RealmResults<SMSObject> list = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", DateUtil.getStartTimeOfDay(timestamp))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("is_roaming", roamingState)
                .equalTo("sim_connection_id", simConnectionId)
                .findAllSorted("sms_time", Sort.DESCENDING);

        // Open-ended range from timestamp's day to today for one roaming state and one SIM
        // connection.
        return list;
    }

    /**
     * Sent messages in the window, newest first.
     */
    public RealmResults<SMSObject> getSMSsSent(int days) {
        Realm realm = getRealm();
        // Get list of sms sent based on days and close realm instance
        RealmResults<SMSObject> list = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("sms_type", "SMS_TYPE_SENT")
                .findAllSorted("sms_time", Sort.DESCENDING);
        realm.close();

        return list;
    }

    /**
     * Counts messages on the day of timestamp whose hash matches exactly; only updateSMSRealm
     * writes SMS hashes.
     */
    public long getTotalSMSsHashAndDay(String hash, long timestamp) {
        Realm realm = getRealm();
        // Get count of sms of the day with the given hash and close realm instance
        long sms = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", DateUtil.getStartTimeOfDay(timestamp))
                .lessThanOrEqualTo("sms_time", DateUtil.getEndTimeOfDay(timestamp))
                .equalTo("hash", hash)
                .count();
        realm.close();
        return sms;
    }

    /**
     * Sent messages flagged roaming in the window, newest first.
     */
    public RealmResults<SMSObject> getSMSsSentInRoaming(int days) {
        Realm realm = getRealm();
        // Get list of sms sent in roaming based on days and close realm instance
        RealmResults<SMSObject> list = realm.where(SMSObject.class)
                .greaterThanOrEqualTo("sms_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("sms_time", getEndTimeOfToday())
                .equalTo("sms_type", "SMS_TYPE_SENT")
                .equalTo("is_roaming", 1)
                .findAllSorted("sms_time", Sort.DESCENDING);
        realm.close();

        return list;
    }

    public HashMap<String, Integer> getIncomingHashMap(int days) {
        Realm realm = getRealm();
        // A LinkedHashMap keeps buckets in the order their first call appears in the unsorted
        // query result; it is returned typed as a HashMap, and iterating it still follows that
        // insertion order.
        LinkedHashMap<String, Integer> callMap = new LinkedHashMap<String, Integer>();
        // Get callList from DB
        RealmResults<CallObject> incomingCallList = realm
                .where(CallObject.class).greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday()).equalTo("call_type", "incoming").findAll();
        // The window length decides the bucket: 7 groups by weekday, 30 by week, 1 by hour, and
        // any other value by the postpaid week key that DateUtil derives from the call's SIM
        // connection.
        if ((days == 7)) {
            for (CallObject callObject : incomingCallList) {
                String weekDAyKey = DateUtil.getWeekDayFromTimestamp(callObject.getCall_time());
                if (callMap.containsKey(weekDAyKey)) {
                    int callDuration = callMap.get(weekDAyKey);
                    // The running total is added in long and narrowed back to int; a bucket
                    // holding 3 then 4 minutes ends at 7.
                    long newCallDuration = callDuration + callObject.getCall_duration_in_min();
                    callMap.put(weekDAyKey, (int) newCallDuration);
                } else {
                    callMap.put(weekDAyKey, callObject.getCall_duration_in_min());
                }
            }
        } else if (days == 30) {
            // Monthly view: calls are grouped by DateUtil's week key, so a 30-day window yields
            // one entry per week that has at least one incoming call.
            for (CallObject callObject : incomingCallList) {
                String weekKey = DateUtil.getWeekFromTimestamp(callObject.getCall_time());
                if (callMap.containsKey(weekKey)) {
                    int callDuration = callMap.get(weekKey);
                    long newCallDuration = callDuration + callObject.getCall_duration_in_min();
                    callMap.put(weekKey, (int) newCallDuration);
                } else {
                    callMap.put(weekKey, callObject.getCall_duration_in_min());
                }
            }
        } else if (days == 1) {
            // Daily view: calls are grouped by hour key, and hours without calls get no entry
            // instead of a zero.
            for (CallObject callObject : incomingCallList) {
                String hourkey = DateUtil.getHoursFromTimestamp(callObject.getCall_time());
                if (callMap.containsKey(hourkey)) {
                    int callDuration = callMap.get(hourkey);
                    long newCallDuration = callDuration + callObject.getCall_duration_in_min();
                    callMap.put(hourkey, (int) newCallDuration);
                } else {
                    callMap.put(hourkey, callObject.getCall_duration_in_min());
                }
            }
        } else {
            for (CallObject callObject : incomingCallList) {
                // Other window lengths use a key that depends on both the call time and the call's
                // SIM connection, so the same moment can fall into different buckets on different
                // connections.
                String weekKey = DateUtil.getWeekFromTimestampPostPaid(mContext, callObject.getCall_time(), callObject.getSim_connection_id());
                if (callMap.containsKey(weekKey)) {
                    int callDuration = callMap.get(weekKey);
                    long newCallDuration = callDuration + callObject.getCall_duration_in_min();
                    callMap.put(weekKey, (int) newCallDuration);
                } else {
                    callMap.put(weekKey, callObject.getCall_duration_in_min());
                }
            }
        }
        realm.close();

        return callMap;

    }

    public HashMap<String, Integer> getOutgoingHashMap(int days) {
        // Outgoing counterpart of getIncomingHashMap, with the same four bucket rules, insertion
        // order and long-then-int addition.
        LinkedHashMap<String, Integer> callMap = new LinkedHashMap<String, Integer>();
        Realm realm = getRealm();

        // Get outgoing calls of last given days
        RealmResults<CallObject> outgoingCall = realm
                .where(CallObject.class).greaterThanOrEqualTo("call_time", getStartTimeOfToday(days))
                .lessThanOrEqualTo("call_time", getEndTimeOfToday()).equalTo("call_type", "outgoing").findAll();
        // Weekday buckets for a 7-day window; only days with outgoing calls appear.
        if ((days == 7)) {
            for (CallObject callObject : outgoingCall) {
                String weekDAyKey = DateUtil.getWeekDayFromTimestamp(callObject.getCall_time());
                if (callMap.containsKey(weekDAyKey)) {
                    int callDuration = callMap.get(weekDAyKey);
                    long newCallDuration = callDuration + callObject.getCall_duration_in_min();
                    callMap.put(weekDAyKey, (int) newCallDuration);
                } else {
                    callMap.put(weekDAyKey, callObject.getCall_duration_in_min());
                }
            }
        } else if (days == 30) {
            // Week buckets for a 30-day window.
            for (CallObject callObject : outgoingCall) {
                String weekKey = DateUtil.getWeekFromTimestamp(callObject.getCall_time());
                if (callMap.containsKey(weekKey)) {
                    int callDuration = callMap.get(weekKey);
                    long newCallDuration = callDuration + callObject.getCall_duration_in_min();
                    callMap.put(weekKey, (int) newCallDuration);
                } else {
                    callMap.put(weekKey, callObject.getCall_duration_in_min());
                }
            }
        } else if (days == 1) {
            // Hour buckets for a 1-day window.
            for (CallObject callObject : outgoingCall) {
                String hourkey = DateUtil.getHoursFromTimestamp(callObject.getCall_time());
                if (callMap.containsKey(hourkey)) {
                    int callDuration = callMap.get(hourkey);
                    long newCallDuration = callDuration + callObject.getCall_duration_in_min();
                    callMap.put(hourkey, (int) newCallDuration);
                } else {
                    callMap.put(hourkey, callObject.getCall_duration_in_min());
                }
            }
        } else {
            // Postpaid week buckets keyed by call time and SIM connection for any other window
            // length.
            for (CallObject callObject : outgoingCall) {
                String weekKey = DateUtil.getWeekFromTimestampPostPaid(mContext, callObject.getCall_time(), callObject.getSim_connection_id());
                if (callMap.containsKey(weekKey)) {
                    int callDuration = callMap.get(weekKey);
                    long newCallDuration = callDuration + callObject.getCall_duration_in_min();
                    callMap.put(weekKey, (int) newCallDuration);
                } else {
                    callMap.put(weekKey, callObject.getCall_duration_in_min());
                }
            }
        }
        realm.close();

        return callMap;
    }

    private void updateSMSRealm(Context context) {

        Uri uri = Uri.parse("content://sms/");
        // Reads only messages dated today, so this pass refreshes the current day; createSmsDB
        // covers the thirty-day backfill.
        Cursor c = context.getContentResolver().query(uri, null, "date BETWEEN ? AND ? ", new String[]{String.valueOf(getStartTimeOfToday()), String.valueOf(getEndTimeOfToday())}, null);
        if (c != null) {
            Realm realm = getRealm();

            int colBody = c.getColumnIndex("body");
            int colDate = c.getColumnIndex("date");
            int colNumber = c.getColumnIndex("address");
            int colType = c.getColumnIndex("type");
            mSharedPrefManager = new SharedPrefManager(context);
            // The SIM-id column name depends on the device's SMS provider columns, so
            // DualSimManager picks it from the cursor's column names; -1 means the column is
            // absent.
            String sim_id_identifier = DualSimManager.callIdentifier(c.getColumnNames());
            int columnIdSimId = c.getColumnIndex(sim_id_identifier);

            try {
            while (c.moveToNext()) {
                String sim_id = "";
                String connection_id = "";
                String hash = "";
                String sms_address = "";
                boolean canSaveRecord = false;
                int type = 0;
                try {
                    // A type that cannot be read stays 0 and is skipped by the check below.
                    type = c.getInt(colType);
                } catch (Exception ex) {
                }
                // Only received (1) and sent (2) messages are stored
                if (type == 2 || type == 1) {
                    canSaveRecord = true;
                }
                // Drafts, outbox and every other provider type are skipped before any realm work,
                // so they are never stored.
                if (!canSaveRecord) {
                    continue;
                }

                String body = c.getString(colBody);
                long ts = c.getLong(colDate);
                String number = c.getString(colNumber);

                // Debug log of how many stored SMS share this exact timestamp; it reads the realm
                // and changes nothing.
                SmartLog.e("RileyNX", "SMS REALM DB Size: " + realm.where(SMSObject.class).equalTo("sms_time", ts).findAll().size());

                if (columnIdSimId != -1) {
                    try {
                        sim_id = c.getString(columnIdSimId);
                    } catch (Exception ex) {
                    }
                }

                // The transaction is opened before the lookup and field writes so that updates to
                // an already stored object happen inside it; if anything throws before the commit,
                // the finally block cancels it.
                realm.beginTransaction();
                // Splits the raw address on hyphens and whitespace so that each part is checked
                // separately against the operator and vendor address lists.
                String[] tempAddresses = number.split("[-\\s]");
                // The lookup key strips the same prefixes that are stripped before storing
                // sms_address further down, so "+911234567890" and "01234567890" are looked up as
                // "1234567890", matching the stored form.
                SMSObject smsObject = getSmsObject(number.startsWith("+91") ? number.substring(3) : (number.startsWith("0") ? number.substring(1) : number), ts);
                boolean addNewSmsObject = false;
                if (smsObject == null) {
                    smsObject = new SMSObject();
                    addNewSmsObject = true;
                }

                // Reset to false first so the flag reflects only the checks below, including for
                // an existing record that was previously marked.
                smsObject.setOperatorSMS(false);

                for (String tempAddress : tempAddresses) {

                    for (int index = 0; index < Constants.OPERATOR_SMS_ADDRESSES.length; index++) {
                        // A part of the address containing any operator entry, compared
                        // case-insensitively, marks the message as an operator SMS.
                        if (tempAddress.toLowerCase().contains(Constants.OPERATOR_SMS_ADDRESSES[index].toLowerCase())) {
                            smsObject.setOperatorSMS(true);
                        }
                    }
                    for (int index = 0; index < Constants.VENDOR_SMS_ADDRESSES.length; index++) {
                        if (tempAddress.toLowerCase().contains(Constants.VENDOR_SMS_ADDRESSES[index].toLowerCase())) {
                            // A vendor sender marks the message only when the lowercased body
                            // contains recharge as a whole word, so "recharged" does not match but
                            // "your recharge of" does.
                            if (body.toLowerCase().matches(".*\\brecharge\\b.*")) {
                                smsObject.setOperatorSMS(true);
                            }
                        }
                    }
                }


                SmartLog.e("RileyNX", new Date(ts) + " -- " + number);
                boolean isDualSim = DualSimManager.isDualSim(context);
                if (isDualSim) {
                    // The SIM id is compared with the stored SIM_ID_1, ignoring case; any other
                    // value, including an empty id when the column is missing, is treated as the
                    // second SIM.
                    if (sim_id.equalsIgnoreCase(mSharedPrefManager.getStringValue("SIM_ID_1"))) {
                        SmartLog.e("RealmCallSMSManager", "Manager SIM ID 1:" + sim_id);
                        smsObject.setSim_id(sim_id);
                    } else {
                        SmartLog.e("RealmCallSMSManager", "Manager SIM ID 2: " + Constants.SIM_2_DEFAULT_ID);
                        smsObject.setSim_id(Constants.SIM_2_DEFAULT_ID);
                    }

                    if (sim_id.equalsIgnoreCase(mSharedPrefManager.getStringValue("SIM_ID_1"))) {
                        connection_id = mSharedPrefManager.getStringValue("connection_id_1");
                        smsObject.setSim_connection_id(connection_id);
                    } else {
                        connection_id = mSharedPrefManager.getStringValue("connection_id_2");
                        smsObject.setSim_connection_id(connection_id);
                    }
                } else {
                    // On a single-SIM device every message is tied to connection_id_1 and stored
                    // under the default SIM 2 id.
                    connection_id = mSharedPrefManager.getStringValue("connection_id_1");
                    smsObject.setSim_connection_id(connection_id);
                    smsObject.setSim_id(Constants.SIM_2_DEFAULT_ID);
                }
                smsObject.setSms_time(ts);
                smsObject.setSms_body(body);
                // Type 2 is stored as sent; the only other type that reaches here is 1, stored as
                // received.
                if (type == 2) {
                    smsObject.setSms_type("SMS_TYPE_SENT");
                } else {
                    smsObject.setSms_type("SMS_TYPE_RECEIVED");
                }


                RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
                // The classifier is built per message from the onboarding SIM type, provider name
                // and circle of the connection chosen above, so messages on different connections
                // are classified with their own settings.
                String simType = realmSIMManager.getOnboardingSimType(mContext, connection_id);
                String serviceProviderName = realmSIMManager.getServiceProviderName(mContext, connection_id);
                String circleName = realmSIMManager.getCircleName(mContext, connection_id);
                CallCalculation mCallCalculation = new CallCalculation(context, simType, serviceProviderName, circleName);
                sms_address = number;
                String smsType = mCallCalculation.getSmsType(type);
                int isNight = mCallCalculation.getIsNightValue(ts);
                String networkType = mCallCalculation.getCallNetwork(number);
                String numberType = mCallCalculation.typeofCallandSms(number, connection_id);
                String country = "";
                // When isIndianPhone is true the country is the literal India; otherwise it comes
                // from numberCountry, and that value becomes the second field of the hash.
                boolean isIndianPhone = mCallCalculation.isIndianPhone(number);
                if (isIndianPhone) {
                    country = "India";
                } else {
                    country = mCallCalculation.numberCountry(number);
                }
                // Strips a leading +91, or otherwise a single leading 0; any other address, such
                // as an alphanumeric sender, is stored unchanged.
                if (sms_address.startsWith("+91")) {
                    sms_address = sms_address.substring(3);
                } else if (sms_address.startsWith("0")) {
                    sms_address = sms_address.substring(1);
                }
                smsObject.setSms_address(sms_address);
                // Five fields joined by commas in the fixed order number type, country, network
                // type, night flag and SMS type; the hash-based queries and counts depend on this
                // exact order.
                hash = numberType + "," + country + "," + networkType + "," + isNight + "," + smsType;
                smsObject.setHash(hash);
                // Only a newly created object is copied in; an existing record was already changed
                // in place inside the open transaction.
                if (addNewSmsObject) {
                    realm.copyToRealm(smsObject);
                }
                realm.commitTransaction();
            }

            // Sent once after every row has been processed, and only when the loop finishes
            // without an exception, since it sits inside the try.
            Intent localBroadcastIntent = new Intent("update_calls");
            LocalBroadcastManager.getInstance(context).sendBroadcast(localBroadcastIntent);
            } finally {
                // Cancels a transaction left open by an exception, then closes the realm and the
                // cursor on every path once the cursor exists.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
                c.close();
            }
        }
    }

    /**
     * Get sms object of given address and timestamp
     *
     * @param address
     * @param timeStamp
     * @return
     */
    private SMSObject getSmsObject(String address, long timeStamp) {
        // Opens and closes its own realm; the match uses the stored address form and the exact
        // millisecond time, and any exception gives null, which callers treat as a new message.
        Realm realm = getRealm();
        // Get sms object using address and timestamp and close realm instance
        try {
            SMSObject smsObject = realm.where(SMSObject.class)
                    .equalTo("sms_address", address)
                    .equalTo("sms_time", timeStamp)
                    .findFirst();
            realm.close();
            return smsObject;
        } catch (Exception e) {
            realm.close();
            return null;
        }

    }

    public void updateCallRealm(Context context) {


        // The realm opened here is closed on both branches below, whether or not the call-log
        // query returns a cursor.
        Realm realm = getRealm();
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads calls from the start of the day thirty days back through the end of today, so
        // every pass re-reads the whole window and relies on the duplicate check below to skip
        // stored calls.
        Cursor managedCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "date BETWEEN ? AND ? ", new String[]{String.valueOf(getStartTimeOf30days()), String.valueOf(getEndTimeOfToday())}, null);
        if (managedCursor != null) {
            int cName = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int cNumber = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int cType = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int cDate = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            int cDuration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
            String sim_id_identifier = DualSimManager.callIdentifier(managedCursor.getColumnNames());
            mSharedPrefManager = new SharedPrefManager(context);
            // On API 22 (LOLLIPOP_MR1) and above the SIM comes from the call log's phone account
            // id column; on older versions DualSimManager supplies a column name chosen from the
            // cursor's columns.
            int columnIdSimId = managedCursor.getColumnIndex(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? CallLog.Calls.PHONE_ACCOUNT_ID : sim_id_identifier);

            while (managedCursor.moveToNext()) {
                String name;
                String db_sim_id;
                String connection_id;
                int sim_circle;
                name = managedCursor.getString(cName);
                long call_duration_in_min;
                String call_number = managedCursor.getString(cNumber);
                String db_number_type;
                int call_type = managedCursor.getInt(cType);
                long call_time = managedCursor.getLong(cDate);
                int call_duration_in_sec = managedCursor.getInt(cDuration);
                String sim_id = "";

                if (columnIdSimId != -1) {
                    try {
                        sim_id = managedCursor.getString(columnIdSimId);
                    } catch (Exception ex) {
                    }
                }


                // A missing or null SIM id becomes an empty string so that equalsIgnoreCase below
                // can run without a null check.
                if (TextUtils.isEmpty(sim_id)) {
                    sim_id = "";
                }
                // Calls with no duration, such as unanswered ones, are skipped and never stored by
                // this pass.
                if (call_duration_in_sec <= 0) {
                    continue;
                }
                // Skip calls that are already stored
                RealmResults<CallObject> callObjectsss = realm.where(CallObject.class).equalTo("call_time", call_time).findAll();
                // A call is skipped when any stored call has the same call_time, or when
                // getCallObject finds this number at this time, so two different numbers logged in
                // the same millisecond keep only the first.
                if (callObjectsss.size() != 0 || getCallObject(call_number, call_time) != null) {
                    continue;
                }

                CallObject callObject = new CallObject();
                String callType;
                String simType;
                String serviceProviderName;
                String circleName;

                    /* Check number is sim 1 or sim 2 */
                if (DualSimManager.isDualSim(context)) {
                    if (sim_id.equalsIgnoreCase(mSharedPrefManager.getStringValue("SIM_ID_1"))) {
                        db_sim_id = sim_id;
                        connection_id = mSharedPrefManager.getStringValue("connection_id_1");
                        callObject.setSim_connection_id(connection_id);
                        sim_circle = DualSimManager.getSimCircleId(mContext, 0);
                    } else {
                        db_sim_id = sim_id;
                        connection_id = mSharedPrefManager.getStringValue("connection_id_2");
                        callObject.setSim_connection_id(connection_id);
                        sim_circle = DualSimManager.getSimCircleId(mContext, 1);
                    }
                    callObject.setSim_id(db_sim_id);

                } else {
                    // Single SIM: the default SIM 2 id, connection_id_1 and the single-SIM circle
                    // are used for every call.
                    db_sim_id = Constants.SIM_2_DEFAULT_ID;
                    callObject.setSim_id(db_sim_id);
                    connection_id = mSharedPrefManager.getStringValue("connection_id_1");
                    sim_circle = DualSimManager.getSingleSimCircleId(mContext);
                    callObject.setSim_connection_id(connection_id);

                }
                RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
                simType = realmSIMManager.getOnboardingSimType(mContext, connection_id);
                serviceProviderName = realmSIMManager.getServiceProviderName(mContext, connection_id);
                circleName = realmSIMManager.getCircleName(mContext, connection_id);

                CallCalculation callCalculation = new CallCalculation(mContext, simType, serviceProviderName, circleName);

                String network_type;
                int is_night;
                // Whitespace is removed only for classification; the stored contact number is
                // still derived from the raw call_number.
                String new_call_number = call_number.replaceAll("\\s", "");
                // Prepares the classifier with the number, landline list, night hours and country
                // list before the type, night and network lookups that follow.
                callCalculation.setMobile(new_call_number);
                callCalculation.fillLandlineList();
                callCalculation.setNightStartEndTime();
                callCalculation.fillCountryList();
                callType = callCalculation.getCallType(call_type);
                is_night = callCalculation.getIsNightValue(call_time);
                network_type = callCalculation.getCallNetwork(new_call_number);
                String internationalCheck = is_night + "," + callType;
                // internationalCheck already joins the night flag and the call type, so the hash
                // built below still has five comma-separated fields.
                db_number_type = callCalculation.typeofCallandSms(new_call_number, connection_id);

                    /*   Store value**/
                call_duration_in_min = (long) Math.ceil(call_duration_in_sec / 60f);
                callObject.setContact_number(get10DigitCallNumber(call_number));
                callObject.setContact_number_original(call_number);
                callObject.setContact_name(name);
                callObject.setCall_duration_in_sec(call_duration_in_sec);
                callObject.setCall_duration_in_min((int) call_duration_in_min);
                callObject.setCall_time(call_time);
                callObject.setCall_type(callType);
                callObject.setIs_night(is_night);
                callObject.setNumber_type(db_number_type);
                callObject.setNetwork_type(network_type);

                // Roaming comes from the device's current network state when the sync runs, not
                // from the time of the call, so every call imported in one pass gets the same
                // flag.
                if (tManager.isNetworkRoaming()) {
                    callObject.setIs_roaming(1);
                    // Roaming calls get circle id "0"; otherwise the circle id found for the SIM
                    // slot is stored as a string.
                    callObject.setCircle_id("0");
                } else {
                    callObject.setIs_roaming(0);
                    callObject.setCircle_id(sim_circle + "");
                }
                // Same field order as the SMS hash: number type, country, network type, night
                // flag, call type.
                callObject.setHash(db_number_type + "," + (callCalculation.isIndianPhone(new_call_number) ? "India" : callCalculation.numberCountry(new_call_number)) + "," + network_type + "," + internationalCheck);
                // Each call is written in its own transaction, so a failure partway through keeps
                // the calls that were already committed.
                realm.beginTransaction();
                realm.copyToRealm(callObject);
                realm.commitTransaction();

            }
            // The realm and cursor are closed here when the cursor was obtained. With a null
            // cursor, only the realm is closed, in the branch below.
            realm.close();
            managedCursor.close();
        } else {
            realm.close();
        }
    }

    public void createCallDB(Context context) {
        Realm realm = getRealm();
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        Cursor managedCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "date BETWEEN ? AND ? ", new String[]{String.valueOf(getStartTimeOf30days()), String.valueOf(getEndTimeOfToday())}, null);
        if (managedCursor != null) {
            int cName = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int cNumber = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int cType = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int cDate = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            String sim_id_identifier = DualSimManager.callIdentifier(managedCursor.getColumnNames());
            int cDuration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
            // When neither SIM-id column exists the index is -1, getString then throws, and the
            // catch leaves simIdTemp empty.
            int columnIdSimId = managedCursor.getColumnIndex(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? CallLog.Calls.PHONE_ACCOUNT_ID : sim_id_identifier);
            List<String> sim_id = new ArrayList<>();

            // The isClosed check lets the loop end cleanly if the cursor has been closed.
            while (!managedCursor.isClosed() && managedCursor.moveToNext()) {
                String name;
                String db_sim_id;
                String connection_id;


                name = managedCursor.getString(cName);

                long call_duration_in_min;
                String call_number = managedCursor.getString(cNumber);

                String db_number_type;

                int call_type = managedCursor.getInt(cType);
                long call_time = managedCursor.getLong(cDate);
                int call_duration_in_sec = managedCursor.getInt(cDuration);

                String simIdTemp = "";

                try {
                    simIdTemp = managedCursor.getString(columnIdSimId);
                } catch (Exception ex) {
                }

                // Only calls with a positive duration are imported; other rows are skipped.
                if (call_duration_in_sec > 0) {

                    String new_call_number = call_number.replaceAll("\\s", "");
                    // An existing record with the same ten-digit number and exact time is updated
                    // in place; otherwise a new object is built and inserted at the commit.
                    CallObject callObject = getCallObject(call_number, call_time);

                    realm.beginTransaction();
                    boolean addCallObject = false;
                    if (callObject == null) {
                        callObject = new CallObject();
                        addCallObject = true;
                        if (!sim_id.contains(simIdTemp))
                            sim_id.add(simIdTemp);
                    } else {
                        if (!sim_id.contains(simIdTemp))
                            sim_id.add(simIdTemp);

                    }
                    // Maps the call-log type through the local getCallType: incoming and outgoing
                    // keep their names, and every other type is stored as missed.
                    String callType = getCallType(call_type);

                    callObject.setContact_number(get10DigitCallNumber(call_number));
                    callObject.setContact_number_original(call_number);
                    callObject.setContact_name(name);
                    callObject.setCall_duration_in_sec(call_duration_in_sec);
                    call_duration_in_min = (long) Math.ceil(call_duration_in_sec / 60f);
                    callObject.setCall_duration_in_min((int) call_duration_in_min);
                    callObject.setCall_time(call_time);
                    callObject.setCall_type(callType);
                    // Every call in this backfill is tagged with the currently active connection
                    // id and the default SIM 2 id, whatever SIM id the call log reports.
                    connection_id = SDKUtils.getActiveConnectionId(mContext);
                    db_sim_id = Constants.SIM_2_DEFAULT_ID;
                    callObject.setSim_id(db_sim_id);

                    SmartLog.e("RealmCallSMSManager", "Noth: " + sharedPrefManager.getStringValue("connection_id_1") + ", Dual SIM : " + DualSimManager.isDualSim(context) +
                            ", DB Sim id " + simIdTemp + ", sim 1: " + sharedPrefManager.getStringValue("SIM_ID_1") + ", sim 2: " + sharedPrefManager.getStringValue("SIM_ID_2"));
                    callObject.setSim_connection_id(connection_id);
                    // Roaming is always stored as 0 here; only updateCallRealm can set it to 1.
                    callObject.setIs_roaming(0);

                    RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
                    String simType = realmSIMManager.getOnboardingSimType(mContext, connection_id);
                    String serviceProviderName = realmSIMManager.getServiceProviderName(mContext, connection_id);
                    String circleName = realmSIMManager.getCircleName(mContext, connection_id);
                    /*** calculate call Stat based on call data   *****/
                    CallCalculation callCalculation = new CallCalculation(mContext, simType, serviceProviderName, circleName);

                    int is_night = callCalculation.getIsNightValue(call_time);
                    String network_type = callCalculation.getCallNetwork(new_call_number);
                    // Classification reads the connection id just set on the object, so it uses
                    // the active connection's settings.
                    db_number_type = callCalculation.typeofCallandSms(new_call_number, callObject.getSim_connection_id());
                    callCalculation.setMobile(new_call_number);
                    String country = "";
                    boolean isIndianPhone = callCalculation.isIndianPhone(new_call_number);
                    if (isIndianPhone) {
                        country = "India";
                    } else {
                        country = callCalculation.numberCountry(new_call_number);
                    }
                    callObject.setIs_night(is_night);
                    callObject.setNumber_type(db_number_type);
                    callObject.setNetwork_type(network_type);
                    // Five fields joined by commas in the order number type, country, network
                    // type, night flag, call type, matching updateCallRealm's format so the hash
                    // queries treat both sources alike.
                    String hash = db_number_type + "," + country + "," + network_type + "," + is_night + "," + callType;
                    callObject.setHash(hash);
                    // Only new objects are copied in; an existing record's fields were changed
                    // inside the open transaction and are saved by the commit.
                    if (addCallObject) {
                        realm.copyToRealm(callObject);
                    }
                    realm.commitTransaction();


                }
            }
            managedCursor.close();

            realm.close();
        } else {
            realm.close();
        }


    }

    public void createSmsDB(Context context) {
        Realm realm = getRealm();
        Uri uri = Uri.parse("content://sms/");
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        // Backfills thirty days plus today of SMS from the provider, applying the same
        // start-of-window rule as the call backfill.
        Cursor c = context.getContentResolver().query(uri, null, "date BETWEEN ? AND ? ", new String[]{String.valueOf(getStartTimeOf30days()), String.valueOf(getEndTimeOfToday())}, null);
        if (c != null) {
            int colBody = c.getColumnIndex("body");
            int colDate = c.getColumnIndex("date");
            int colNumber = c.getColumnIndex("address");
            int colType = c.getColumnIndex("type");
            int columnIdSimId = c.getColumnIndex(DualSimManager.callIdentifier(c.getColumnNames()));

            while (!c.isClosed() && c.moveToNext()) {
                // Only provider types 1 (received) and 2 (sent) are stored; every other type is
                // skipped.
                int type = c.getInt(colType);
                // Only received (1) and sent (2) messages are stored
                if (type != 1 && type != 2) {
                    continue;
                }

                String body = c.getString(colBody);
                long ts = c.getLong(colDate);
                String number = c.getString(colNumber);
                number.split("[-\\\\s]");
                String sim_id = "";
                if (columnIdSimId != -1) {
                    try {
                        sim_id = c.getString(columnIdSimId);
                    } catch (Exception ex) {
                    }
                }

                // The lookup uses the raw provider address, while the stored sms_address is
                // stripped below, so the stored form and the lookup form differ whenever the
                // address starts with +91 or 0.
                SMSObject smsObject = getSmsObject(number, ts);
                realm.beginTransaction();
                boolean addNewSmsObject = false;
                if (smsObject == null) {
                    addNewSmsObject = true;
                    smsObject = new SMSObject();
                }
                smsObject.setSms_time(ts);
                smsObject.setSms_body(body);
                // The operator flag is reset to false and this pass computes no hash, so operator
                // and hash queries only see values written by updateSMSRealm.
                smsObject.setOperatorSMS(false);
                // The SIM is decided only when an id was read and the device is dual-SIM; a match
                // with SIM_ID_1 gets SIM 1, any other id gets SIM 2, and single-SIM or missing ids
                // get connection_id_1.
                if (!TextUtils.isEmpty(sim_id) && DualSimManager.isDualSim(context)) {
                    if (sim_id.equalsIgnoreCase(sharedPrefManager.getStringValue("SIM_ID_1"))) {
                        smsObject.setSim_id(sim_id);
                        smsObject.setSim_connection_id(sharedPrefManager.getStringValue("connection_id_1"));
                    } else {
                        smsObject.setSim_connection_id(sharedPrefManager.getStringValue("connection_id_2"));
                        smsObject.setSim_id(Constants.SIM_2_DEFAULT_ID);
                    }
                } else {
                    smsObject.setSim_connection_id(sharedPrefManager.getStringValue("connection_id_1"));
                    smsObject.setSim_id(Constants.SIM_2_DEFAULT_ID);
                }
                if (type == 2) {
                    smsObject.setSms_type("SMS_TYPE_SENT");
                } else {
                    smsObject.setSms_type("SMS_TYPE_RECEIVED");
                }
                String sms_address = number;
                // Strips a leading +91, or otherwise one leading 0, so the stored address matches
                // the form that the SMS count and list queries expect.
                if (sms_address.startsWith("+91")) {
                    sms_address = sms_address.substring(3);
                } else if (sms_address.startsWith("0")) {
                    sms_address = sms_address.substring(1);
                }
                smsObject.setSms_address(sms_address);
                if (addNewSmsObject) {
                    realm.copyToRealm(smsObject);
                }
                realm.commitTransaction();
            }
            // The cursor is closed only if it is still open; the realm is closed after it.
            if (!c.isClosed()) {
                c.close();
            }
            realm.close();
        }
    }


    /**
     * Return CallObject based on number and start time
     *
     * @param number
     * @param startTime
     * @return
     */
    private CallObject getCallObject(String number, long startTime) {

        // Get realm instance
        Realm realm = getRealm();
        // Matches the ten-digit form of the number and the exact call time; any exception gives
        // null, which the importers treat as a call that is not yet stored.
        try {
            // Get callObject based on number and start time and close realm instance and return
            CallObject callObject = realm.where(CallObject.class)
                    .equalTo("contact_number", get10DigitCallNumber(number))
                    .equalTo("call_time", startTime)
                    .findFirst();
            realm.close();
            return callObject;
        } catch (Exception e) {
            realm.close();
            return null;
        }

    }

    /**
     * Get call type based on int value
     *
     * @param callType
     * @return
     */
    private String getCallType(int callType) {

        // Set call type string based on call type type integer
        String call_type = "missed";
        // Incoming and outgoing map to their names; every other call-log type, rejected and
        // voicemail included, falls to the default of missed.
        switch (callType) {

            case CallLog.Calls.INCOMING_TYPE:
                call_type = "incoming";
                break;

            case CallLog.Calls.OUTGOING_TYPE:
                call_type = "outgoing";
                break;

            default:
                break;
        }

        return call_type;

    }

    public void synCallSMSDB(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        Realm realm = getRealm();
        RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
        // The SIM type comes from connection_id_1, and the provider and circle from SIM slot 0 or
        // the single SIM, so one classifier built from the first SIM reclassifies every stored
        // call.
        String simType = realmSIMManager.getOnboardingSimType(mContext, sharedPrefManager.getStringValue("connection_id_1"));
        String serviceProviderName = "";
        String circleName = "";
        if (DualSimManager.isDualSim(context)) {
            serviceProviderName = DualSimManager.getSimOperatorName(context, 0);
            circleName = DualSimManager.getSimCircleName(context, 0);
        } else {
            serviceProviderName = DualSimManager.getSingleSimOperatorName(context);
            circleName = DualSimManager.getSingleSIMCircleName(context);
        }
        // Loads every stored call regardless of age, so this pass rewrites the whole table.
        RealmResults<CallObject> callObjects = realm.where(CallObject.class).findAll();
        CallCalculation callCalculation = new CallCalculation(context, simType, serviceProviderName, circleName);
        callCalculation.fillLandlineList();
        callCalculation.setNightStartEndTime();
        callCalculation.fillCountryList();
        if (callObjects.size() > 0) {
            for (CallObject callObject : callObjects) {
                // Each managed call is updated in its own transaction, and its changes are saved
                // at the commit without any copyToRealm.
                realm.beginTransaction();
                SmartLog.e("STDLOCAL", "Syncing Number: " + callObject.getContact_number());
                // Classification uses the stored ten-digit number, not the original number, so
                // prefixes removed at import are not seen here.
                callCalculation.setMobile(callObject.getContact_number());
                int is_night = callCalculation.getIsNightValue(callObject.getCall_time());
                String network_type = callCalculation.getCallNetwork(callObject.getContact_number());
                String db_number_type = callCalculation.typeofCallandSms(callObject.getContact_number(), callObject.getSim_connection_id());
                String country = "";
                boolean isIndianPhone = callCalculation.isIndianPhone(callObject.getContact_number());
                if (isIndianPhone) {
                    country = "India";
                } else {
                    country = callCalculation.numberCountry(callObject.getContact_number());
                }
                callObject.setIs_night(is_night);
                callObject.setNumber_type(db_number_type);
                callObject.setNetwork_type(network_type);
                // Rebuilds the five-field hash in the importers' order and reuses the stored call
                // type.
                String hash = db_number_type + "," + country + "," + network_type + "," + is_night + "," + callObject.getCall_type();
                callObject.setHash(hash);
                realm.commitTransaction();
            }
        }
        // The completion flag is set even when no calls are stored, so callers see syncing as done
        // after any pass that finishes without an exception.
        sharedPrefManager.setBooleanValue("onboarding_data_syncing_complete", true);
        realm.close();
    }


}
