/*
 * Gathers per-slot SIM and network details on devices that may hold two SIMs, and reads or updates
 * per-slot operator and circle data stored in Realm. Building a DualSimManager creates the inner
 * CustomTelephony. It picks a telephony class and a method-name suffix by reflection, saves them
 * in MeterPreferences, and fills the slot fields with IMEI, IMSI, operator names and codes,
 * serials, states, network type, roaming and cell location. The IMEI, IMSI, network type and
 * network operator name fields are static, so all instances and isSecondSimActive share them. Each
 * static Realm helper opens a Realm, finds the active SIMDetailObject for a slot, reads or writes
 * one field, then closes it.
 */
package com.soltabex.lib.dualSim;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.NeighboringCellInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.SimInfo;
import com.soltabex.lib.realmObjects.SIMDetailObject;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import io.realm.Realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DualSimManager {

    /**
     * Method-name prefixes for reflection. Each is joined with the SIM_VARINT suffix to form the
     * name actually looked up: with suffix Ext, m_IMEI becomes getDeviceIdExt. m_IMSI and
     * m_SIM_SUBSCRIBER hold the same text.
     */
    public static final String m_PHONE_TYPE = "getPhoneType";
    public static final String m_IMEI = "getDeviceId";
    public static final String m_IMSI = "getSubscriberId";
    public static final String m_NETWORK_OPERATOR = "getNetworkOperatorName";
    public static final String m_SIM_OPERATOR_NAME = "getSimOperatorName";
    public static final String m_IS_ROAMING = "isNetworkRoaming";
    public static final String m_SIM_STATE = "getSimState";
    public static final String m_DATA_STATE = "getDataState";
    public static final String m_NETWORK_TYPE_NAME = "getNetworkTypeName";
    public static final String m_DATA_NETWORK_TYPE = "getDataNetworkType";
    public static final String m_SIM_SERIAL = "getSimSerialNumber";
    public static final String m_SIM_SUBSCRIBER = "getSubscriberId";
    public static final String m_NETWORK_OPERATOR_CODE = "getNetworkOperator";
    public static final String m_SIM_OPERATOR_CODE = "getSimOperator";
    public static final String m_CELL_LOC = "getNeighboringCellInfo";
    /**
     * Static slot values, written by CustomTelephony and read by the getters and by the static
     * isSecondSimActive, so the latest construction's results are visible to every instance.
     */
    private static String IMEI_1;
    private static String IMEI_2 = null;
    private static String IMSI_1;
    private static String IMSI_2;
    private static String NETWORK_TYPE_1;
    private static String NETWORK_TYPE_2;
    private static String NETWORK_OPERATOR_NAME_1;
    private static String NETWORK_OPERATOR_NAME_2;
    /**
     * Set in the constructor; getPhoneType delegates to it.
     */
    protected CustomTelephony customTelephony;
    private String NETWORK_OPERATOR_CODE_1;
    private String NETWORK_OPERATOR_CODE_2;
    private String SIM_OPERATOR_CODE_1;
    private String SIM_OPERATOR_CODE_2;
    private String SIM_OPERATOR_NAME_1;
    private String SIM_OPERATOR_NAME_2;
    private String SIMSerial_1;
    private String SIMSerial_2;
    private String SIM_STATE_1;
    private String SIM_STATE_2;
    private String DATA_STATE_1;
    private String DATA_STATE_2;
    private String SIM_NETWORK_SIGNAL_STRENGTH_1;
    private String SIM_NETWORK_SIGNAL_STRENGTH_2;
    /**
     * Suffix appended to every m_ prefix in direct reflection calls. hasMethodContaining and
     * findSimVariant overwrite it as a side effect, and detectTelephonyClass saves it under the
     * SIM_VARINT preference.
     */
    private String SIM_VARINT = "";
    /**
     * Fully qualified class used for reflection calls, chosen by detectTelephonyClass and saved
     * under DUAL_SIM_CLASS.
     */
    private String telephonyClassName = "";
    /**
     * Slot indexes passed to the per-slot reflection methods. The defaults 0 and 1 are replaced
     * from preferences, by loadSlotNumbers and by the IMSI shift in loadSubscriptionDetails.
     */
    private int slotNumber_1 = 0;
    private int slotNumber_2 = 1;
    /**
     * The default is the four-letter text "null", not a null reference. The CustomTelephony
     * constructor replaces both values from preferences before detection checks whether slotName_1
     * is empty.
     */
    private String slotName_1 = "null";
    private String slotName_2 = "null";

    private boolean isRoaming_1;
    private boolean isRoaming_2;
    /**
     * Numeric network-type codes kept as text; isGPRS parses them.
     */
    private String isGPRS_1;
    private String isGPRS_2;
    /**
     * Two-element arrays holding cell id then location area code, -1 when unread. They stay null
     * until refreshNetworkDetails fills them, which getSIM_CELLID and getSIM_LOCID depend on.
     */
    private int[] CELL_LOC_1;
    private int[] CELL_LOC_2;

    /**
     * Any exception thrown during setup is swallowed, so the object can end up with only some of
     * its fields filled.
     */
    public DualSimManager(Context context) {
        try {
            // IMEI_1 is static and set by any earlier instance; a new CustomTelephony is built
            // while it is still null or this instance has none yet.
            if (IMEI_1 == null || customTelephony == null) {
                customTelephony = new CustomTelephony(context);
            } else {
                customTelephony.refreshNetworkDetails();
            }
            // getImeis reads both IMEIs again by reflection and overwrites the static IMEI fields.
            // loadSimDetails then copies values from the default TelephonyManager into whichever
            // slot's fields match the default subscriber id.
            if (customTelephony.getImeis().size() > 0) {
                customTelephony.loadSimDetails();
            }
            // Runs after the slot fields are loaded, so the preferences receive this
            // construction's names.
            updateOperatorDetails(context);
        } catch (Exception e) {

        }
    }

    /**
     * Dual mode is a stored flag, not a device probe. Only the stored value "yes", in any letter
     * case, counts. Every slot-taking static Realm helper checks it.
     */
    public static boolean isDualSim(Context context) {
        return new SharedPrefManager(context).getStringValue("is_dual_sim").equalsIgnoreCase("yes");
    }

    /**
     * Returns the constant false, so getSupportedSimCount yields at most 1.
     */
    public static boolean isDualSIMSupported() {
        return false;
    }

    private static boolean isHasDualSim() {
        return isDualSIMSupported() && isSecondSimActive();
    }

    /**
     * A second SIM counts as active only when IMSI_2 is non-empty and differs from IMSI_1 ignoring
     * case. For example, IMSI_1 "ab" with IMSI_2 "AB" gives false, and IMSI_1 null with IMSI_2
     * "ab" gives true.
     */
    public static boolean isSecondSimActive() {
        return
                !(IMSI_2 == null || TextUtils.isEmpty(IMSI_2)
                        || (IMSI_1 != null && IMSI_1.equalsIgnoreCase(IMSI_2)));
    }

    /**
     * SIM1 and SIM2 wrappers fix the slot to 0 or 1. When is_dual_sim is not "yes", the helper
     * replaces that slot with SDKUtils.getActiveSlot.
     */
    public static int getSIM1_OperatorId(Context context) {
        return getSimOperatorId(context, 0);
    }

    public static String getSIM1_OperatorName(Context context) {
        return getSimOperatorName(context, 0);
    }

    public static int getSIM1_CircleId(Context context) {
        return getSimCircleId(context, 0);
    }

    public static String getSIM1_CircleName(Context context) {
        return getSimCircleName(context, 0);
    }

    /**
     * Slot 0 reads connection_id_1, slot 1 reads connection_id_2, and any other slot gives an
     * empty string without touching preferences.
     */
    public static String getConnectionId(Context context, int simSlot) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(context);
        return simSlot == 0 ? mSharedPrefManager.getStringValue("connection_id_1")
                : simSlot == 1 ? mSharedPrefManager.getStringValue("connection_id_2") : "";
    }

    /**
     * On API 22 and above, simSlot indexes the active-subscription list by position, not by
     * physical slot. With one active subscription, slot 1 throws IndexOutOfBoundsException, which
     * is caught and gives "". Only that exception is caught; others from the subscription service
     * reach the caller.
     */
    public static String getSimId(Context context, int simSlot) {
        String simId = "";

        //if Device has Resolved the SIM1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            try {
                SubscriptionManager mSubscriptionManager =
                        (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> activeSubscriptions = mSubscriptionManager.getActiveSubscriptionInfoList();
                if (activeSubscriptions != null
                        && !activeSubscriptions.isEmpty()) {
                    // Concatenating with "" turns a null ICC id into the text "null".
                    simId = activeSubscriptions.get(simSlot).
                            getIccId() + "";
                }
            } catch(IndexOutOfBoundsException obe){
                obe.printStackTrace();
            }


        } else {
            // Below API 22, simSlot is ignored and the default manager's serial is returned for
            // any slot.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getSimSerialNumber() != null)
                simId = telephonyManager.getSimSerialNumber();
            else
                simId = "";
        }
        return simId;
    }

    // Dumps every column of the call log to the debug log
    public static void getCallLogs(Context context) {
        // Rows come newest first. The output is one header line of column names, then one line per
        // call-log row. A null cursor logs an empty string.
        String strOrder = "DATE DESC";
        Uri callUri = Uri.parse("content://call_log/calls");
        Cursor cursor = context.getContentResolver().query(callUri, null, null, null, strOrder);
        StringBuilder logBuilder = new StringBuilder();
        if (cursor != null) {
            int counter = 0;
            int columns = cursor.getColumnCount();
            for (int column = 0; column < columns; column++) {
                logBuilder.append(cursor.getColumnName(column)).append(", ");
            }
            logBuilder.append("\n");
            while (cursor.moveToNext()) {
                ++counter;
                for (int column = 0; column < columns; column++) {
                    // Concatenation writes a null column value as the text "null".
                    logBuilder.append(cursor.getString(column) + ", \t");
                }
                logBuilder.append("\n");
            }
            cursor.close();
        }
        SmartLog.d("SimDebug", logBuilder.toString());
    }

    // Reads the SIM table of MediaTek style devices, keeping only entries in slot 0 or 1
    public static List<SimInfo> getSIMInfo(Context context) {
        List<SimInfo> simInfoList = new ArrayList<>();
        Uri simInfoUri = Uri.parse("content://telephony/siminfo/");
        Cursor cursor = context.getContentResolver().query(simInfoUri, null, null, null, null);
        List<Integer> slots = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                // Devices name the slot column differently, so slot, sim_id and simid are tried in
                // that order. getColumnIndex returns -1 for a missing column.
                int slotColumn = cursor.getColumnIndex("slot");
                if (slotColumn == -1) {
                    slotColumn = cursor.getColumnIndex("sim_id");
                }
                if (slotColumn == -1) {
                    slotColumn = cursor.getColumnIndex("simid");
                }
                int slot = cursor.getInt(slotColumn);
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                String iccId = cursor.getString(cursor.getColumnIndex("icc_id"));
                SimInfo simInfo = new SimInfo(id, displayName, iccId, slot);
                // Only rows in slot 0 or 1 are returned, which setSimIds relies on when it maps
                // rows to SIM_ID_1 and SIM_ID_2.
                if (slot == 0 || slot == 1) {
                    simInfoList.add(simInfo);
                    SmartLog.d("SimDebug", "simInfo : " + simInfo.toString());
                }
                if (slot >= 0 && !slots.contains(slot)) {
                    slots.add(slot);
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed even when moveToFirst found no rows.
        if (cursor != null) {
            cursor.close();
        }
        return simInfoList;
    }

    public static String getSIM2_OperatorName(Context context) {
        return getSimOperatorName(context, 1);
    }

    public static int getSIM2_OperatorId(Context context) {
        return getSimOperatorId(context, 1);
    }

    public static String getSIM2_CircleName(Context context) {
        return getSimCircleName(context, 1);
    }

    public static int getSIM2_Circleid(Context context) {
        return getSimCircleId(context, 1);
    }

    /**
     * Opens a Realm, takes the first SIMDetailObject whose sim_slot matches and whose is_active is
     * true, and copies its operator id before closing. With no matching row, the result is 0.
     */
    public static int getSimOperatorId(Context context, int simSlot){
        int simOperatorId = 0;

            int activeSlot = simSlot;
           // In single-SIM mode the requested slot is replaced by the active one.
           // getSIM2_OperatorId then answers for the active slot, not slot 1.
           if (!isDualSim(context))
               activeSlot=  com.soltabex.lib.utils.SDKUtils.getActiveSlot(context);

            Realm realm = RealmSIMManager.getInstance().getRealm(context);
            SIMDetailObject simDetailObject = realm
                    .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                    .equalTo("is_active", true)
                    .findFirst();
            simOperatorId = 0;

            if (simDetailObject != null) {
                simOperatorId = simDetailObject.getOperator_id();
            }
        // The value is read from the managed object before close, because a Realm object can't be
        // read after its Realm is closed.
        realm.close();

        return simOperatorId;
    }

    /**
     * Same lookup as getSimOperatorId, returning the row's operator name, or "" when no active row
     * matches the slot.
     */
    public static String getSimOperatorName(Context context, int simSlot) {
        String simOperatorName = "";

        int activeSlot = simSlot;

            if (!isDualSim(context))
                activeSlot=  com.soltabex.lib.utils.SDKUtils.getActiveSlot(context);

        Realm realm = RealmSIMManager.getInstance().getRealm(context);
            SIMDetailObject simDetailObject = realm
                    .where(SIMDetailObject.class).equalTo("sim_slot",activeSlot)
                    .equalTo("is_active", true)
                    .findFirst();
            if(simDetailObject != null) {
                simOperatorName = simDetailObject.getOperator_name();
            } else {
                simOperatorName = "";
            }
            realm.close();

        return simOperatorName;
    }

    /**
     * Same lookup, returning the circle id or 0 when no active row matches.
     */
    public static int getSimCircleId(Context context, int simSlot) {
        int simCircleId = 0;

            int activeSlot = simSlot;
            if (!isDualSim(context))
                activeSlot= SDKUtils.getActiveSlot(context);


        Realm realm = RealmSIMManager.getInstance().getRealm(context);
            SIMDetailObject simDetailObject = realm
                    .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                    .equalTo("is_active", true)
                    .findFirst();

            if(simDetailObject != null) {
                simCircleId = simDetailObject.getCircle_id();
            }
            realm.close();

        return simCircleId;
    }

    /**
     * The getSingle and setSingle variants use SDKUtils.getActiveSlot whatever is_dual_sim says,
     * unlike the slot-taking helpers.
     */
    public static String getSingleSIMCircleName(Context context) {
        String simCircleName = "";
        int activeSlot = SDKUtils.getActiveSlot(context);
        Realm realm = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realm
                .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                .equalTo("is_active", true)
                .findFirst();
        if (simDetailObject != null) {
            simCircleName = simDetailObject.getCircle_name();
        }
        realm.close();
        return simCircleName;
    }

    public static int getSingleSimCircleId(Context context) {
        int simCircleId = 0;
        int activeSlot = SDKUtils.getActiveSlot(context);
        Realm realm = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realm
                .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                .equalTo("is_active", true)
                .findFirst();
        if (simDetailObject != null) {
            simCircleId = simDetailObject.getCircle_id();
        }
        realm.close();
        return simCircleId;
    }

    public static int getSingleSimOperatorId(Context context) {
        int simOperatorId = 0;
        int activeSlot = SDKUtils.getActiveSlot(context);
        Realm realm = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realm
                .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                .equalTo("is_active", true)
                .findFirst();
        if (simDetailObject != null) {
            simOperatorId = simDetailObject.getOperator_id();
        }
        realm.close();
        return simOperatorId;
    }

    public static String getSingleSimOperatorName(Context context) {
        String simOperatorName = "";
        int activeSlot = SDKUtils.getActiveSlot(context);
        Realm realm = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realm
                .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                .equalTo("is_active", true)
                .findFirst();
        if (simDetailObject != null) {
            simOperatorName = simDetailObject.getOperator_name();
        }
        realm.close();
        return simOperatorName;
    }

    /**
     * Returns the reflection prefix constant, not a serial read from the device; getmSimSubscriber
     * likewise returns a prefix.
     */
    public static String getmSimSerial() {
        return m_SIM_SERIAL;
    }

    public static String getmSimSubscriber() {
        return m_SIM_SUBSCRIBER;
    }

    /**
     * Stores its third argument as the circle id of the active row for the slot. A Realm write
     * needs an open transaction, so the setter runs between begin and commit. When no row matches,
     * an empty transaction is committed and nothing changes.
     */
    public static void setSimCircleId(Context context, int simSlot, int simOperatorId) {
        int activeSlot = simSlot;
           if (!isDualSim(context))
               activeSlot=SDKUtils.getActiveSlot(context);

        Realm realm = RealmSIMManager.getInstance().getRealm(context);
            SIMDetailObject simDetailObject = realm
                    .where(SIMDetailObject.class).equalTo("sim_slot",activeSlot)
                    .equalTo("is_active", true)
                    .findFirst();
            realm.beginTransaction();
            if (simDetailObject != null) {
                simDetailObject.setCircle_id(simOperatorId);
            }
            realm.commitTransaction();
            realm.close();

    }

    // Stores the subscription ids of both slots, using device specific sources
    public static void setSimIds(Context context) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(context);
        // On API 22 and above the ids come from the active-subscription list by position: entry 0
        // goes to SIM_ID_1 and entry 1 to SIM_ID_2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<SubscriptionInfo> activeSubscriptions = ((SubscriptionManager) context
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).getActiveSubscriptionInfoList();
            if (activeSubscriptions != null && !activeSubscriptions.isEmpty()) {
                // When the lower-cased model or brand matches the two brand checks here, the ICC
                // id is stored in place of the numeric subscription id; the same test is repeated
                // for the second entry.
                if (!Build.MODEL.toLowerCase().contains("moto") && !Build.BRAND.toLowerCase().contains("motorola")) {
                    mSharedPrefManager.setStringValue("SIM_ID_1",
                            "" + activeSubscriptions.get(0).getSubscriptionId());
                } else {
                    mSharedPrefManager.setStringValue("SIM_ID_1",
                            "" + activeSubscriptions.get(0).getIccId());
                }
                // With one active subscription, SIM_ID_2 and Constants.SIM_2_DEFAULT_ID keep
                // whatever values they held before.
                if (activeSubscriptions.size() > 1) {
                    if (!Build.MODEL.toLowerCase().contains("moto") && !Build.BRAND.toLowerCase().contains("motorola")) {
                        Constants.SIM_2_DEFAULT_ID = "" + activeSubscriptions.get(1).getSubscriptionId();
                    } else {
                        Constants.SIM_2_DEFAULT_ID = "" + activeSubscriptions.get(1).getIccId();
                    }
                    mSharedPrefManager.setStringValue("SIM_ID_2", Constants.SIM_2_DEFAULT_ID);
                }
            }
        } else {
            // Below API 22, ids are chosen by model and brand: fixed values for most devices, or
            // row ids from the SIM table for three brands.
            SmartLog.d("SimIdDebug",
                    "brand : " + Build.BRAND + ", device : " + Build.DEVICE + ", hw : " + Build.HARDWARE + ", host : "
                            + Build.HOST + ", manufacturer" + Build.MANUFACTURER + ", product : " + Build.PRODUCT);
            SmartLog.e("SimIdReflection", Build.MODEL + " -- Reflection 1 -- " + mSharedPrefManager.getStringValue("simids"));
            try {
                SmartLog.e("SimIdReflection",
                        "SIM State 11: " + ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState());
                // A model match stores only SIM_ID_1 = "1" and leaves the second slot's id
                // untouched.
                if (Build.MODEL.contains("HTC")) {
                    mSharedPrefManager.setStringValue("SIM_ID_1", "1");
                } else if (!Build.BRAND.toLowerCase().contains("micromax")
                        && !Build.BRAND.toLowerCase().contains("panasonic")
                        && !Build.BRAND.toLowerCase().contains("xiaomi")) {
                    // Devices outside the three listed brands get fixed ids "0" and "1". The
                    // second is also kept in Constants.SIM_2_DEFAULT_ID.
                    mSharedPrefManager.setStringValue("SIM_ID_1", "0");
                    Constants.SIM_2_DEFAULT_ID = "1";
                    mSharedPrefManager.setStringValue("SIM_ID_2", Constants.SIM_2_DEFAULT_ID);
                } else {
                    // Each of the first two SIM-table rows goes to the key for its own slot, not
                    // its position. Rows (id 5, slot 1) then (id 3, slot 0) give SIM_ID_2 = "5"
                    // and SIM_ID_1 = "3". If both rows share a slot, the second overwrites the
                    // first.
                    List<SimInfo> simInfoList = getSIMInfo(context);
                    if (!simInfoList.isEmpty()) {
                        SimInfo firstSimInfo = simInfoList.get(0);
                        int firstSlot = firstSimInfo.getSlot();
                        String firstId = "" + firstSimInfo.getId_();
                        if (firstSlot == 0) {
                            mSharedPrefManager.setStringValue("SIM_ID_1", firstId);
                        } else if (firstSlot == 1) {
                            Constants.SIM_2_DEFAULT_ID = firstId;
                            mSharedPrefManager.setStringValue("SIM_ID_2", Constants.SIM_2_DEFAULT_ID);
                        }
                        if (simInfoList.size() > 1) {
                            SimInfo secondSimInfo = simInfoList.get(1);
                            int secondSlot = secondSimInfo.getSlot();
                            String secondId = "" + secondSimInfo.getId_();
                            if (secondSlot == 0) {
                                mSharedPrefManager.setStringValue("SIM_ID_1", secondId);
                            } else if (secondSlot == 1) {
                                Constants.SIM_2_DEFAULT_ID = secondId;
                                mSharedPrefManager.setStringValue("SIM_ID_2", Constants.SIM_2_DEFAULT_ID);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure here is printed and ignored, so ids already written stay as they are.
                e.printStackTrace();
            }
        }
    }

    public static void setSimOperatorId(Context context, int simSlot, int simOperatorId) {
        int activeSlot = simSlot;
        if(!isDualSim(context))
            activeSlot = SDKUtils.getActiveSlot(context);


        Realm realm = RealmSIMManager.getInstance().getRealm(context);
            SIMDetailObject simDetailObject = realm
                    .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                    .equalTo("is_active", true)
                    .findFirst();
            realm.beginTransaction();
            if (simDetailObject != null) {
                simDetailObject.setOperator_id(simOperatorId);
            }
            realm.commitTransaction();
            realm.close();

    }

    public static void setSimOperatorName(Context context, int simSlot, String simOperatorName) {
        int activeSlot = simSlot;
        if(!isDualSim(context))
            activeSlot=SDKUtils.getActiveSlot(context);

        Realm realm = RealmSIMManager.getInstance().getRealm(context);
            SIMDetailObject simDetailObject = realm
                    .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                    .equalTo("is_active", true)
                    .findFirst();
            realm.beginTransaction();
            if (simDetailObject != null) {
                simDetailObject.setOperator_name(simOperatorName);
            }
            realm.commitTransaction();
            realm.close();

    }

    public static void setSimCircleName(Context context, int simSlot, String simCircleName) {
        int activeSlot = simSlot;

            if (!isDualSim(context))
                activeSlot = SDKUtils.getActiveSlot(context);

            Realm realm = RealmSIMManager.getInstance().getRealm(context);
            SIMDetailObject simDetailObject = realm
                    .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                    .equalTo("is_active", true)
                    .findFirst();
            realm.beginTransaction();
            if (simDetailObject != null) {
                simDetailObject.setCircle_name(simCircleName);
            }
            realm.commitTransaction();
            realm.close();

    }

    public static void setSingleSIMCircleName(Context context, String simCircleName) {
        int activeSlot = SDKUtils.getActiveSlot(context);
        Realm realm = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realm
                .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                .equalTo("is_active", true)
                .findFirst();
        realm.beginTransaction();
        if (simDetailObject != null) {
            simDetailObject.setCircle_name(simCircleName);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void setSingleSimCircleId(Context context, int simCircleId) {
        int activeSlot = SDKUtils.getActiveSlot(context);
        Realm realm = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realm
                .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                .equalTo("is_active", true)
                .findFirst();
        realm.beginTransaction();
        if (simDetailObject != null) {
            simDetailObject.setCircle_id(simCircleId);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void setSingleSimOperatorId(Context context, int simOperatorId) {
        int activeSlot = SDKUtils.getActiveSlot(context);
        Realm realm = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realm
                .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                .equalTo("is_active", true)
                .findFirst();
        realm.beginTransaction();
        if (simDetailObject != null) {
            simDetailObject.setOperator_id(simOperatorId);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void setSingleSimOperatorName(Context context, String simOperatorName) {
        int activeSlot = SDKUtils.getActiveSlot(context);
        Realm realm = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realm
                .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                .equalTo("is_active", true)
                .findFirst();
        realm.beginTransaction();
        if (simDetailObject != null) {
            simDetailObject.setOperator_name(simOperatorName);
        }
        realm.commitTransaction();
        realm.close();
    }

    public static String getSimCircleName(Context context, int simSlot) {
        String simCircleName = "";

            int activeSlot = simSlot;
            if (!isDualSim(context))
                activeSlot = SDKUtils.getActiveSlot(context);

        Realm realm = RealmSIMManager.getInstance().getRealm(context);
            SIMDetailObject simDetailObject = realm
                    .where(SIMDetailObject.class).equalTo("sim_slot", activeSlot)
                    .equalTo("is_active", true)
                    .findFirst();
            if(simDetailObject != null) {
                simCircleName = simDetailObject.getCircle_name();
            }
        realm.close();

        return simCircleName;
    }

    /**
     * Returns the first element of strings that is a known slot-identifier column, checked in the
     * array's order, not the list's order. For example ["_id", "sub_id", "simid"] gives "sub_id".
     * It returns "" when none match. One brand check drops subscription_id from the candidates.
     */
    public static String callIdentifier(String[] strings) {
        String callerIdentifier = "";
        List<String> mIdentifierList = new ArrayList<>();
        mIdentifierList.add("simid");
        if (!Build.BRAND.toLowerCase().contains("xiaomi")) {
            mIdentifierList.add("subscription_id");
        }
        mIdentifierList.add("sub_id");
        mIdentifierList.add("sim_id");

        for (String key : strings) {
            if (mIdentifierList.contains(key)) {
                return key;
            }
        }
        return callerIdentifier;
    }

    /**
     * Slot 0 reads the first value and any other number reads the second. getRoamingState and
     * getSerialNumber instead pick the second only for 1, so slot 2 gives IMEI_2 here but
     * isRoaming_1 there.
     */
    public String getIMEI(int simId) {
        return simId == 0 ? IMEI_1 : IMEI_2;
    }

    public String getIMSI(int simId) {
        return simId == 0 ? IMSI_1 : IMSI_2;
    }

    public String getPhoneType(int simId) {
        return simId == 0 ? customTelephony.getPhoneTypeName(0) : customTelephony.getPhoneTypeName(1);
    }

    public String getNETWORK_TYPE(int simId) {
        return simId == 0 ? NETWORK_TYPE_1 : NETWORK_TYPE_2;
    }

    public String getNETWORK_OPERATOR_NAME(int simId) {
        return simId == 0 ? NETWORK_OPERATOR_NAME_1 : NETWORK_OPERATOR_NAME_2;
    }

    // Splits the operator code into MCC (first three digits) and MNC, -1 when unknown
    public int[] getNETWORK_OPERATOR_CODE(int simId) {
        // Index 0 receives the first three digits (country code) and index 1 the rest (network
        // code). Both start at -1 so an unreadable code stays recognisable.
        int[] networkCarriernAREACODE = new int[2];

        String networkOperator = NETWORK_OPERATOR_CODE_1;
        if (simId == 0) {
            // The network code is used unless it is empty while the SIM operator code is not; then
            // the SIM code stands in.
            networkOperator = ((TextUtils.isEmpty(NETWORK_OPERATOR_CODE_1) && !TextUtils.isEmpty(SIM_OPERATOR_CODE_1)) ? SIM_OPERATOR_CODE_1 : NETWORK_OPERATOR_CODE_1);
        } else {
            networkOperator = ((TextUtils.isEmpty(NETWORK_OPERATOR_CODE_2) && !TextUtils.isEmpty(SIM_OPERATOR_CODE_2)) ? SIM_OPERATOR_CODE_2 : NETWORK_OPERATOR_CODE_2);
        }

        networkCarriernAREACODE[0] = -1;
        networkCarriernAREACODE[1] = -1;
        // "12345" gives [123, 45]. "123" gives [123, -1], because parsing the empty remainder
        // throws after index 0 is set. "12" gives [-1, -1], because the substring fails first.
        if (networkOperator != null) {
            try {
                networkCarriernAREACODE[0] = Integer.parseInt(networkOperator.substring(0, 3));
                networkCarriernAREACODE[1] = Integer.parseInt(networkOperator.substring(3));
            } catch (Exception e) {
            }
        }

        return networkCarriernAREACODE;
    }

    public String getmSimOperatorName(int simId) {
        return simId == 0 ? SIM_OPERATOR_NAME_1 : SIM_OPERATOR_NAME_2;
    }

    public String getmSimOperatorCode(int simId) {
        return simId == 0 ? SIM_OPERATOR_CODE_1 : SIM_OPERATOR_CODE_2;
    }

    public boolean getRoamingState(int simId) {
        return
                (simId == 1) ? isRoaming_2 : isRoaming_1;

    }

    public String getSimState(int simId) {
        return simId == 0 ? SIM_STATE_1 : SIM_STATE_2;


    }

    public String getDataState(int simId) {
        return simId == 0 ? DATA_STATE_1 : DATA_STATE_2;
    }

    public String getSIM_NETWORK_SIGNAL_STRENGTH(int simId) {
        return simId == 0 ? SIM_NETWORK_SIGNAL_STRENGTH_1 : SIM_NETWORK_SIGNAL_STRENGTH_2;
    }

    public void setSIM_NETWORK_SIGNAL_STRENGTH_1(String SIM_NETWORK_SIGNAL_STRENGTH) {
        this.SIM_NETWORK_SIGNAL_STRENGTH_1 = SIM_NETWORK_SIGNAL_STRENGTH;
    }

    public String getSerialNumber(int simId) {
        return simId == 1 ? SIMSerial_2 : SIMSerial_1;
    }

    /**
     * Index 0 of the slot's cell array is the cell id and index 1, read by getSIM_LOCID, is the
     * location area code.
     */
    public int getSIM_CELLID(int simId) {


        return (simId == 0) ?
                CELL_LOC_1[0] : CELL_LOC_2[0];

    }

    public int getSIM_LOCID(int simId) {

        return (simId == 0) ?
                CELL_LOC_1[1] : CELL_LOC_2[1];
    }

    /**
     * The stored network-type text is parsed as an integer. Codes 1 and 2 give true; any other
     * code, a null or non-numeric text gives false.
     */
    public boolean isGPRS(int id) {
        boolean status = false;
        try {
            String state;
            state = id == 1 ? isGPRS_2 : isGPRS_1;
            int networkCode = Integer.parseInt(state);
            switch (networkCode) {
                case 1:
                case 2:
                    status = true;
                    break;
                case 0:
                default:
                    status = false;
                    break;
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Only non-empty names are written, so a failed read leaves the names saved by an earlier run
     * in place. The supported count is stored each time.
     */
    private void updateOperatorDetails(Context context) {
        if (!TextUtils.isEmpty(getmSimOperatorName(0)))
            MeterPreferences.setStringPreference(context, "SIM_OPERATOR_1", getmSimOperatorName(0));
        if (!TextUtils.isEmpty(getmSimOperatorName(1)))
            MeterPreferences.setStringPreference(context, "SIM_OPERATOR_2", getmSimOperatorName(1));
        if (!TextUtils.isEmpty(getNETWORK_OPERATOR_NAME(0)))
            MeterPreferences.setStringPreference(context, "NETWORK_OPERATOR_1", getNETWORK_OPERATOR_NAME(0));
        if (!TextUtils.isEmpty(getNETWORK_OPERATOR_NAME(1)))
            MeterPreferences.setStringPreference(context, "NETWORK_OPERATOR_2", getNETWORK_OPERATOR_NAME(1));
        MeterPreferences.putInt(context, "SIM_SUPPORTED_COUNT", getSupportedSimCount());
    }

    public boolean isRoaming(int simId) {
        return (simId == 0) ? isRoaming_1 : isRoaming_2;
    }

    /**
     * True when either IMEI is non-empty. getSupportedSimCount turns this into 0 without any IMEI,
     * otherwise 1, since dual support returns false.
     */
    public boolean isSIMSupported() {
        return !TextUtils.isEmpty(IMEI_1) || !TextUtils.isEmpty(IMEI_2);
    }

    public int getSupportedSimCount() {
        return !isSIMSupported() ? 0 : isDualSIMSupported() ? 2 : 1;
    }

    /**
     * True when the static IMSI_1 holds text; it does not look at IMSI_2.
     */
    public boolean isFirstSimActive() {
        return IMSI_1 != null && !TextUtils.isEmpty(IMSI_1);
    }

    // Probes vendor telephony classes through reflection to read per-slot SIM details
    class CustomTelephony {
        Context context;
        TelephonyManager telephonyManager;

        /**
         * Saved class, suffix, slot names and slot numbers are loaded first, because detection
         * reads them: a stored suffix lets an IMEI-method match end the class search, and a stored
         * first slot name skips the slot-field search.
         */
        public CustomTelephony(Context context) {
            try {
                this.context = context;
                this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyClassName = MeterPreferences.getStringPreference(context, "DUAL_SIM_CLASS");
                SIM_VARINT = MeterPreferences.getStringPreference(context, "SIM_VARINT");

                slotName_1 = MeterPreferences.getStringPreference(context, "SIM_SLOT_NAME_1");
                slotName_2 = MeterPreferences.getStringPreference(context, "SIM_SLOT_NAME_2");

                slotNumber_1 = MeterPreferences.getInt(context, "SIM_SLOT_NUMBER_1");
                slotNumber_2 = MeterPreferences.getInt(context, "SIM_SLOT_NUMBER_2");

                // Detection runs on every construction and saves its results back, so the values
                // just loaded can change here.
                detectTelephonyClass();

                // Detection repeats when the chosen class name is empty or none of the three
                // prefixes matches a method in it. isKnownTelephonyClass can itself reset
                // telephonyClassName and SIM_VARINT through hasMethodContaining.
                if (telephonyClassName.equalsIgnoreCase("")) {
                    detectTelephonyClass();
                } else if (!isKnownTelephonyClass(telephonyClassName)) {
                    detectTelephonyClass();
                }
                // Subscription details are loaded only after the class, suffix and slot numbers
                // are settled, because every reflection call uses them.
                loadSubscriptionDetails();
            } catch (Exception e) {
            }
        }


        /**
         * Starts from the framework TelephonyManager and tries each candidate in order, skipping
         * classes that can't be loaded. hasMethodContaining sets telephonyClassName and SIM_VARINT
         * whenever it matches, so the class that ends the loop, or the last class matched, is the
         * one kept.
         */
        void detectTelephonyClass() {
            try {
                telephonyClassName = "android.telephony.TelephonyManager";
                String[] knownTelephonyClasses = {"com.mediatek.telephony.TelephonyManagerEx",
                        "android.telephony.TelephonyManager",
                        "android.telephony.MSimTelephonyManager",
                        "android.telephony.TelephonyManager"};
                for (int i = 0; i < knownTelephonyClasses.length; i++) {
                    String fullClassName = knownTelephonyClasses[i];
                    if (isClassAvailable(fullClassName)) {
                        // The IMEI test runs first, so the suffix check sees the suffix just
                        // derived. getDeviceIdExt(int) yields Ext and ends the search.
                        // getDeviceId(int) yields an empty suffix, so the operator-name tests
                        // decide instead.
                        if (hasMethodContaining(fullClassName, m_IMEI) && !SIM_VARINT.equalsIgnoreCase("")) {
                            break;
                        } else if (hasMethodContaining(fullClassName, m_NETWORK_OPERATOR) || hasMethodContaining(fullClassName, m_SIM_OPERATOR_NAME)) {
                            break;
                        }
                    }
                }

                // Slot fields are searched class by class until slotName_1 holds text. Class
                // loading and field errors are caught inside each call, so an unavailable class is
                // passed over.
                for (int i = 0; i < knownTelephonyClasses.length; i++) {
                    String fullClassName = knownTelephonyClasses[i];
                    try {
                        if (slotName_1 != null && !slotName_1.equalsIgnoreCase("")) {
                            break;
                        } else {
                            findSlotFields(fullClassName);
                            loadSlotNumbers(fullClassName);
                        }
                    } catch (Exception e) {
                    }
                }

                // All six values are saved so the next construction starts from this result.
                MeterPreferences.setStringPreference(context, "DUAL_SIM_CLASS", telephonyClassName);
                MeterPreferences.setStringPreference(context, "SIM_VARINT", SIM_VARINT);
                MeterPreferences.setStringPreference(context, "SIM_SLOT_NAME_1", slotName_1);
                MeterPreferences.setStringPreference(context, "SIM_SLOT_NAME_2", slotName_2);
                MeterPreferences.putInt(context, "SIM_SLOT_NUMBER_1", slotNumber_1);
                MeterPreferences.putInt(context, "SIM_SLOT_NUMBER_2", slotNumber_2);

            } catch (Exception e) {
            }
        }

        /**
         * True when the class declares a String method with parameters whose name contains the
         * IMEI, network-operator-name or SIM-operator-name prefix. Each test may change the chosen
         * class and suffix.
         */
        public boolean isKnownTelephonyClass(String fullClassName) {
            boolean isKnownTelephonyClass = false;
            try {
                if (hasMethodContaining(fullClassName, m_IMEI) || hasMethodContaining(fullClassName, m_NETWORK_OPERATOR)
                        || hasMethodContaining(fullClassName, m_SIM_OPERATOR_NAME)) {
                    isKnownTelephonyClass = true;
                }
            } catch (Exception e) {
            }
            return isKnownTelephonyClass;
        }

        /**
         * Declared methods are scanned from last to first, and getDeclaredMethods guarantees no
         * order. A match returns String, contains the prefix, and has at least one parameter.
         */
        public boolean hasMethodContaining(String fullClassName, String methodName) {
            boolean methodFound = false;
            try {
                Class telephonyClass = Class.forName(fullClassName);
                Class[] parameter = new Class[1];
                parameter[0] = int.class;
                Method[] allMethods = telephonyClass.getDeclaredMethods();
                for (int methods = allMethods.length - 1; methods >= 0; methods--) {
                    Method curMethod = allMethods[methods];
                    if (curMethod.getReturnType().equals(String.class)) {
                        String curMethodName = curMethod.getName();
                        if (curMethodName.contains(methodName)) {
                            Class[] mpara = curMethod.getParameterTypes();
                            if (mpara.length > 0) {
                                if (mpara[0].equals(int.class)) {
                                    try {
                                        // The suffix is the name after the first prefix-length
                                        // characters. With prefix getSimState, getSimStateExt
                                        // gives Ext. An int first parameter ends the search at
                                        // once.
                                        SIM_VARINT = curMethodName.substring(methodName.length(), curMethodName.length());
                                        telephonyClassName = fullClassName;
                                        methodFound = true;
                                        return methodFound;
                                    } catch (Exception e) {
                                    }

                                } else {
                                    // Keep looking for an int-slot variant that also yields the suffix
                                    telephonyClassName = fullClassName;
                                    methodFound = true;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return methodFound;
        }

        /**
         * True only when Class.forName loads the name; any exception, not only
         * ClassNotFoundException, gives false.
         */
        public boolean isClassAvailable(String className) {
            boolean isAvailable = false;
            try {
                Class.forName(className);
                isAvailable = true;
            } catch (ClassNotFoundException e) {
                isAvailable = false;
            } catch (Exception e) {
                isAvailable = false;
            }
            return isAvailable;
        }

        /**
         * The fallbacks are a direct call with the current suffix, then a scan for any suffix. For
         * the first slot only, the default manager's getDeviceId is used last, so a single-SIM
         * device still yields one entry.
         */
        public ArrayList<String> getImeis() {
            ArrayList<String> mImeis = new ArrayList<>();
            try {
                IMEI_1 = callStringMethod(telephonyClassName, slotNumber_1, m_IMEI, SIM_VARINT);
                if (TextUtils.isEmpty(IMEI_1)) {
                    IMEI_1 = findSimVariant(telephonyClassName, m_IMEI, slotNumber_1);
                }
                if (IMEI_1 == null || IMEI_1.equalsIgnoreCase("")) {
                    IMEI_1 = telephonyManager.getDeviceId();
                }
                IMEI_2 = callStringMethod(telephonyClassName, slotNumber_2, m_IMEI, SIM_VARINT);
                if (TextUtils.isEmpty(IMEI_2)) {
                    IMEI_2 = findSimVariant(telephonyClassName, m_IMEI, slotNumber_2);
                }
            } catch (Exception e) {
            }
            // Each IMEI is added only when it is non-empty. The constructor loads default-manager
            // details only when the list is not empty.
            if (!TextUtils.isEmpty(IMEI_1)) {
                mImeis.add(IMEI_1);
            }
            if (!TextUtils.isEmpty(IMEI_2)) {
                mImeis.add(IMEI_2);
            }
            return mImeis;
        }

        /**
         * A direct call with the current suffix is tried first; when it returns empty,
         * findSimVariant scans the class for another suffix.
         */
        private String fetchSimSerial(int simSlot) {
            String simSerial = callStringMethod(telephonyClassName, simSlot, m_SIM_SERIAL, SIM_VARINT);
            if (TextUtils.isEmpty(simSerial)) {
                simSerial = (findSimVariant(telephonyClassName, m_SIM_SERIAL, simSlot));
                if (TextUtils.isEmpty(simSerial)) {
                    simSerial = findSimVariant(telephonyClassName, m_SIM_SERIAL, simSlot);
                }
            }
            return simSerial;
        }

        /**
         * Takes int fields whose names contain SLOT or slot. A name with 1 goes to the first slot,
         * else one with 2 to the second, else one containing a current slot number. With defaults
         * 0 and 1, SLOT0 goes to the first slot. Later fields overwrite earlier matches.
         */
        public void findSlotFields(String fullClassName) {
            try {
                Class telephonyClass = Class.forName(fullClassName);
                Class[] parameter = new Class[1];
                parameter[0] = int.class;
                Field[] allFields = telephonyClass.getDeclaredFields();
                for (int methods = 0; methods < allFields.length; methods++) {
                    Field curField = allFields[methods];
                    if (curField.getType().equals(int.class)) {
                        String slotName = curField.getName();
                        if (slotName.contains("SLOT") || slotName.contains("slot")) {
                            if (slotName.contains("1")) {
                                slotName_1 = slotName;
                            } else if (slotName.contains("2")) {
                                slotName_2 = slotName;
                            } else if (slotName.contains("" + slotNumber_1)) {
                                slotName_1 = slotName;
                            } else if (slotName.contains("" + slotNumber_2)) {
                                slotName_2 = slotName;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * getField finds only public fields and get(null) reads only static ones. Any failure,
         * including a missing or "null" name, resets both slots to 0 and 1. Even when the first
         * slot was read and only the second failed, both are reset.
         */
        public void loadSlotNumbers(String fullClassName) {
            try {
                Class telephonyClass = Class.forName(fullClassName);
                Field slotField = telephonyClass.getField(slotName_1);
                slotField.setAccessible(true);
                slotNumber_1 = (Integer) slotField.get(null);
                slotField = telephonyClass.getField(slotName_2);
                slotField.setAccessible(true);
                slotNumber_2 = (Integer) slotField.get(null);

            } catch (Exception e) {
                slotNumber_1 = 0;
                slotNumber_2 = 1;
            }

        }

        /**
         * Copies the default TelephonyManager's values into the slot whose IMSI equals the default
         * subscriber id. An empty IMSI_1 also selects slot 1. When neither matches, no field
         * changes.
         */
        public void loadSimDetails() {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String mSubscriberId = telephonyManager.getSubscriberId();
            if (TextUtils.isEmpty(IMSI_1) || IMSI_1.equalsIgnoreCase(mSubscriberId)) {
                IMEI_1 = telephonyManager.getDeviceId();
                // The network type is kept as its numeric code in text form, as isGPRS expects.
                isGPRS_1 = String.valueOf(telephonyManager.getNetworkType());
                SIM_OPERATOR_CODE_1 = telephonyManager.getSimOperator();
                SIM_OPERATOR_NAME_1 = telephonyManager.getSimOperatorName();
                NETWORK_OPERATOR_CODE_1 = telephonyManager.getNetworkOperator();
                NETWORK_OPERATOR_NAME_1 = telephonyManager.getNetworkOperatorName();
                NETWORK_TYPE_1 = Utility.getNetworkTypeName(telephonyManager.getNetworkType());
            } else {
                // isSecondSimActive already requires a non-empty IMSI_2, so the comparison after
                // it can't meet a null.
                if (isSecondSimActive() && IMSI_2.equalsIgnoreCase(mSubscriberId)) {
                    IMEI_2 = telephonyManager.getDeviceId();
                    isGPRS_2 = String.valueOf(telephonyManager.getNetworkType());
                    SIM_OPERATOR_CODE_2 = telephonyManager.getSimOperator();
                    SIM_OPERATOR_NAME_2 = telephonyManager.getSimOperatorName();
                    NETWORK_OPERATOR_CODE_2 = telephonyManager.getNetworkOperator();
                    NETWORK_OPERATOR_NAME_2 = telephonyManager.getNetworkOperatorName();
                    NETWORK_TYPE_2 = Utility.getNetworkTypeName(telephonyManager.getNetworkType());
                }
            }
        }

        /**
         * The slot 1 network type falls back to the default manager when empty or UNKNOWN. A
         * failure at any step leaves the later fields unchanged.
         */
        private void refreshNetworkDetails() {
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                NETWORK_TYPE_1 = getNetworkTypeForSlot(0);
                NETWORK_TYPE_2 = getNetworkTypeForSlot(1);
                if (NETWORK_TYPE_1 == null || NETWORK_TYPE_1.equalsIgnoreCase("") || NETWORK_TYPE_1.equalsIgnoreCase("UNKNOWN")) {

                    NETWORK_TYPE_1 = Utility.getNetworkTypeName(telephonyManager.getNetworkType());
                }
                // Slot 1 counts as roaming if either the reflection call or the default manager
                // reports it. Slot 2 has only the reflection result.
                isRoaming_1 = callBooleanMethod(telephonyClassName, slotNumber_1, m_IS_ROAMING, SIM_VARINT);
                if (!isRoaming_1) {
                    isRoaming_1 = telephonyManager.isNetworkRoaming();
                }
                isRoaming_2 = callBooleanMethod(telephonyClassName, slotNumber_2, m_IS_ROAMING, SIM_VARINT);
                // The data network type is read as numeric text, which isGPRS later parses.
                isGPRS_1 = callStringMethod(telephonyClassName, slotNumber_1, m_DATA_NETWORK_TYPE, SIM_VARINT);
                isGPRS_2 = callStringMethod(telephonyClassName, slotNumber_2, m_DATA_NETWORK_TYPE, SIM_VARINT);
                CELL_LOC_1 = getCellLocation(slotNumber_1);
                CELL_LOC_2 = getCellLocation(slotNumber_2);
            } catch (Exception ex) {
            }
        }

        /**
         * Fills every slot field from reflection. For each value the order is: a call with the
         * current suffix, then a scan for any suffix, then for some slot 1 values the default
         * manager. The first non-empty result wins.
         */
        public void loadSubscriptionDetails() {
            try {


                IMEI_1 = callStringMethod(telephonyClassName, slotNumber_1, m_IMEI, SIM_VARINT);
                if (TextUtils.isEmpty(IMEI_1)) {
                    IMEI_1 = findSimVariant(telephonyClassName, m_IMEI, slotNumber_1);
                }
                if (IMEI_1 == null || IMEI_1.equalsIgnoreCase("")) {
                    IMEI_1 = telephonyManager.getDeviceId();
                }
                IMEI_2 = callStringMethod(telephonyClassName, slotNumber_2, m_IMEI, SIM_VARINT);
                if (TextUtils.isEmpty(IMEI_2)) {
                    IMEI_2 = findSimVariant(telephonyClassName, m_IMEI, slotNumber_2);
                }
                IMSI_1 = callStringMethod(telephonyClassName, slotNumber_1, m_IMSI, SIM_VARINT);
                if (TextUtils.isEmpty(IMSI_1)) {
                    IMSI_1 = findSimVariant(telephonyClassName, m_IMSI, slotNumber_1);
                }
                if (IMSI_1 == null || IMSI_1.equalsIgnoreCase("")) {
                    IMSI_1 = telephonyManager.getSubscriberId();
                }

                IMSI_2 = callStringMethod(telephonyClassName, slotNumber_2, m_IMSI, SIM_VARINT);
                if (TextUtils.isEmpty(IMSI_2)) {
                    IMSI_2 = findSimVariant(telephonyClassName, m_IMSI, slotNumber_2);
                    if (TextUtils.isEmpty(IMSI_2)) {
                        // A blank second IMSI is looked for one slot index further on, for devices
                        // that number slots from 1.
                        IMSI_2 = findSimVariant(telephonyClassName, m_IMSI, slotNumber_2 + 1);
                    }
                }
                // Identical IMSIs mean one SIM was read twice, so slot 1 is cleared to trigger the
                // shift below.
                if (!TextUtils.isEmpty(IMSI_2) && !TextUtils.isEmpty(IMSI_1) && IMSI_1.equalsIgnoreCase(IMSI_2))
                    IMSI_1 = "";

                // Swapping String data
                if (IMSI_1 != null && IMSI_2 != null && IMSI_1.equalsIgnoreCase("")) {
                    String subscription = findSimVariant(telephonyClassName, m_IMSI, slotNumber_2 + 1);
                    if (!TextUtils.isEmpty(subscription)) {
                        MeterPreferences.setStringPreference(context, "SIM_SLOT_NAME_1", "1");
                        MeterPreferences.setStringPreference(context, "SIM_SLOT_NAME_2", "2");
                        IMSI_1 = IMSI_2;
                        IMSI_2 = subscription;
                        slotNumber_1 = slotNumber_2;
                        slotNumber_2 += 1;
                    }
                }
                // Names are first scanned at fixed indexes 0 and 1, not the detected slot numbers;
                // the slot numbers are used only when that returns empty.
                SIM_OPERATOR_NAME_1 = findSimVariant(telephonyClassName, m_SIM_OPERATOR_NAME, 0);
                SIM_OPERATOR_NAME_2 = findSimVariant(telephonyClassName, m_SIM_OPERATOR_NAME, 1);
                if (TextUtils.isEmpty(SIM_OPERATOR_NAME_1)) {
                    SIM_OPERATOR_NAME_1 = callStringMethod(telephonyClassName, slotNumber_1, m_SIM_OPERATOR_NAME, SIM_VARINT);
                }
                if (TextUtils.isEmpty(SIM_OPERATOR_NAME_1)) {
                    SIM_OPERATOR_NAME_1 = findSimVariant(telephonyClassName, m_SIM_OPERATOR_NAME, slotNumber_1);
                }
                if (TextUtils.isEmpty(SIM_OPERATOR_NAME_2)) {
                    SIM_OPERATOR_NAME_2 = callStringMethod(telephonyClassName, slotNumber_2, m_SIM_OPERATOR_NAME, SIM_VARINT);
                }
                if (TextUtils.isEmpty(SIM_OPERATOR_NAME_2)) {
                    SIM_OPERATOR_NAME_2 = findSimVariant(telephonyClassName, m_SIM_OPERATOR_NAME, slotNumber_2);
                }

                SIM_OPERATOR_CODE_1 = callStringMethod(telephonyClassName, slotNumber_1, m_SIM_OPERATOR_CODE, SIM_VARINT);
                if (TextUtils.isEmpty(SIM_OPERATOR_CODE_1)) {
                    SIM_OPERATOR_CODE_1 = findSimVariant(telephonyClassName, m_SIM_OPERATOR_CODE, slotNumber_1);
                }

                // The second slot's SIM operator code gets only the direct call with the current
                // suffix.
                SIM_OPERATOR_CODE_2 = callStringMethod(telephonyClassName, slotNumber_2, m_SIM_OPERATOR_CODE, SIM_VARINT);

                // The network-name prefix is getNetworkOperatorName. The code prefix on 1130 is
                // its shorter form getNetworkOperator, which findSimVariant keeps from matching
                // the Name method.
                NETWORK_OPERATOR_NAME_1 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR, 0);
                NETWORK_OPERATOR_NAME_2 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR, 1);

                if (TextUtils.isEmpty(NETWORK_OPERATOR_NAME_1)) {
                    NETWORK_OPERATOR_NAME_1 = callStringMethod(telephonyClassName, slotNumber_1, m_NETWORK_OPERATOR, SIM_VARINT);
                }
                if (TextUtils.isEmpty(NETWORK_OPERATOR_NAME_1)) {
                    NETWORK_OPERATOR_NAME_1 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR, slotNumber_1);
                }
                if (TextUtils.isEmpty(NETWORK_OPERATOR_NAME_2)) {
                    NETWORK_OPERATOR_NAME_2 = callStringMethod(telephonyClassName, slotNumber_2, m_NETWORK_OPERATOR, SIM_VARINT);
                }
                if (TextUtils.isEmpty(NETWORK_OPERATOR_NAME_2)) {
                    NETWORK_OPERATOR_NAME_2 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR, slotNumber_2);
                }
                if (NETWORK_OPERATOR_NAME_1.equalsIgnoreCase("")) {
                    NETWORK_OPERATOR_NAME_1 = callStringMethod(telephonyClassName, slotNumber_1, m_NETWORK_OPERATOR, SIM_VARINT);
                }
                if (NETWORK_OPERATOR_NAME_2.equalsIgnoreCase("")) {
                    NETWORK_OPERATOR_NAME_2 = callStringMethod(telephonyClassName, slotNumber_2, m_NETWORK_OPERATOR, SIM_VARINT);
                }
                if (TextUtils.isEmpty(NETWORK_OPERATOR_NAME_1)) {
                    NETWORK_OPERATOR_NAME_1 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR, slotNumber_1);
                }
                if (TextUtils.isEmpty(NETWORK_OPERATOR_NAME_2)) {
                    NETWORK_OPERATOR_NAME_2 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR, slotNumber_2);
                }
                NETWORK_OPERATOR_CODE_1 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR_CODE, 0);
                NETWORK_OPERATOR_CODE_2 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR_CODE, 1);

                if (TextUtils.isEmpty(NETWORK_OPERATOR_CODE_1)) {
                    NETWORK_OPERATOR_CODE_1 = callStringMethod(telephonyClassName, slotNumber_1, m_NETWORK_OPERATOR_CODE, SIM_VARINT);
                }
                if (TextUtils.isEmpty(NETWORK_OPERATOR_CODE_1)) {
                    NETWORK_OPERATOR_CODE_1 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR_CODE, slotNumber_1);
                }
                if (TextUtils.isEmpty(NETWORK_OPERATOR_CODE_2)) {
                    NETWORK_OPERATOR_CODE_2 = callStringMethod(telephonyClassName, slotNumber_2, m_NETWORK_OPERATOR_CODE, SIM_VARINT);
                }
                if (TextUtils.isEmpty(NETWORK_OPERATOR_CODE_2)) {
                    NETWORK_OPERATOR_CODE_2 = findSimVariant(telephonyClassName, m_NETWORK_OPERATOR_CODE, slotNumber_2);
                }
                // fetchSimSerial returns text, never null, so the comparison below can't fail on a
                // null serial.
                SIMSerial_1 = fetchSimSerial(slotNumber_1);
                SIMSerial_2 = fetchSimSerial(slotNumber_2);

                // Equal serials mean one card was read twice, so slot 2 is re-read one index
                // further on, as with the IMSI.
                if (SIMSerial_1.equalsIgnoreCase(SIMSerial_2)) {
                    SIMSerial_2 = fetchSimSerial(slotNumber_2 + 1);
                }
                // Runs after any slot shift so network type, roaming and cell location use the
                // final slot numbers.
                refreshNetworkDetails();

                // Single SIM fallback to the default TelephonyManager
                if (NETWORK_OPERATOR_NAME_1 == null || NETWORK_OPERATOR_NAME_1.equalsIgnoreCase("") || NETWORK_OPERATOR_NAME_1.equalsIgnoreCase("UNKNOWN")) {
                    NETWORK_OPERATOR_NAME_1 = telephonyManager.getSimOperatorName();
                }
                if (NETWORK_OPERATOR_CODE_1 == null || NETWORK_OPERATOR_CODE_1.equalsIgnoreCase("") || NETWORK_OPERATOR_CODE_1.equalsIgnoreCase("UNKNOWN")) {
                    NETWORK_OPERATOR_CODE_1 = telephonyManager.getSimOperator();
                }
                if (TextUtils.isEmpty(m_IS_ROAMING)) {
                    isRoaming_1 = telephonyManager.isNetworkRoaming();
                }
                // States are scanned at fixed indexes 0 and 1 first. The converted result from
                // Utility.getRealSimState decides whether the direct call at the slot numbers is
                // tried.
                SIM_STATE_1 = Utility.getRealSimState(findSimVariant(telephonyClassName, m_SIM_STATE, 0));
                SIM_STATE_2 = Utility.getRealSimState(findSimVariant(telephonyClassName, m_SIM_STATE, 1));

                if (TextUtils.isEmpty(SIM_STATE_1)) {
                    SIM_STATE_1 = Utility.getRealSimState(callStringMethod(telephonyClassName, slotNumber_1, m_SIM_STATE, SIM_VARINT));
                }
                if (TextUtils.isEmpty(SIM_STATE_2)) {
                    SIM_STATE_2 = Utility.getRealSimState(callStringMethod(telephonyClassName, slotNumber_2, m_SIM_STATE, SIM_VARINT));
                }
                // Data states follow the same order, converted by Utility.getRealDataState.
                DATA_STATE_1 = Utility.getRealDataState(findSimVariant(telephonyClassName, m_DATA_STATE, 0));
                DATA_STATE_2 = Utility.getRealDataState(findSimVariant(telephonyClassName, m_DATA_STATE, 1));

                if (TextUtils.isEmpty(DATA_STATE_1)) {
                    DATA_STATE_1 = Utility.getRealDataState(callStringMethod(telephonyClassName, slotNumber_1, m_DATA_STATE, SIM_VARINT));
                }
                if (TextUtils.isEmpty(DATA_STATE_2)) {
                    DATA_STATE_2 = Utility.getRealDataState(callStringMethod(telephonyClassName, slotNumber_2, m_DATA_STATE, SIM_VARINT));
                }
            } catch (Exception e) {
            }

        }

        /**
         * Scans declared String methods, last to first, whose name contains the prefix and whose
         * first parameter is int or long. It calls each through the current class with the derived
         * suffix and returns the first non-empty value. SIM_VARINT keeps the last suffix tried, so
         * later direct calls elsewhere use it.
         */
        public String findSimVariant(String fullClassName, String methodName, int simSlot) {
            String simVar = "";
            try {
                Class telephonyClass = Class.forName(fullClassName);
                Class[] parameter = new Class[1];
                parameter[0] = int.class;
                Method[] allMethods = telephonyClass.getDeclaredMethods();
                for (int methods = allMethods.length - 1; methods >= 0; methods--) {
                    Method curMethod = allMethods[methods];
                    if (curMethod.getReturnType().equals(String.class)) {
                        String curMethodName = curMethod.getName();
                        if (curMethodName.contains(methodName)) {
                            Class[] mpara = curMethod.getParameterTypes();
                            if (mpara.length > 0) {
                                if (mpara[0].equals(int.class)) {
                                    try {
                                        SIM_VARINT = curMethodName.substring(methodName.length(), curMethodName.length());
                                        // Names equal to prefix plus Name or ForSubscription are
                                        // skipped. A getNetworkOperator code lookup therefore
                                        // doesn't return getNetworkOperatorName's text.
                                        if (!curMethodName.equalsIgnoreCase(methodName + "Name") && !curMethodName.equalsIgnoreCase(methodName + "ForSubscription")) {
                                            // The call goes to telephonyClassName, not the scanned
                                            // fullClassName; the two are equal as this class uses
                                            // it.
                                            simVar = (callStringMethod(telephonyClassName, simSlot, methodName, SIM_VARINT));
                                            if (!TextUtils.isEmpty(simVar))
                                                return simVar;
                                        }
                                    } catch (Exception e) {
                                    }

                                } else if (mpara[0].equals(long.class)) {
                                    try {
                                        SIM_VARINT = curMethodName.substring(methodName.length(), curMethodName.length());

                                        if (!curMethodName.equalsIgnoreCase(methodName + "Name") && !curMethodName.equalsIgnoreCase(methodName + "ForSubscription")) {
                                            simVar = (callLongMethod(telephonyClassName, simSlot, methodName, SIM_VARINT));
                                            if (!TextUtils.isEmpty(simVar))
                                                return simVar;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return simVar;
        }

        /**
         * Builds an instance through the first declared constructor with no arguments, then calls
         * methodName plus suffix with an int slot. If the class or instance fails, it falls back
         * to the framework TelephonyManager. getMethod sees only public methods, though the scans
         * use declared ones.
         */
        private String callStringMethod(String fullClassName, int simSlot, String methodName, String sim) {
            String methodValue = "";
            try {
                Class telephonyClass = Class.forName(fullClassName);
                Constructor[] constructors = telephonyClass.getDeclaredConstructors();
                String constructorName = constructors[0].getName();
                constructors[0].setAccessible(true);
                Object object = constructors[0].newInstance();

                Class[] parameter = new Class[1];
                parameter[0] = int.class;
                Object getterResult = null;
                try {
                    Method getSimID = telephonyClass.getMethod(methodName + sim, parameter);
                    getterResult = getSimID.invoke(object, simSlot);
                } catch (Exception e) {
                    // Without an int overload, only slot 0 may use the no-argument method. For
                    // slot 1 the result stays "", so the caller tries its next fallback.
                    if (simSlot == 0) {
                        Method getSimID = telephonyClass.getMethod(methodName + sim);
                        Object[] parameters = new Object[1];
                        parameters[0] = simSlot;
                        getterResult = (getSimID.invoke(object));
                    }
                }
                if (getterResult != null) {
                    methodValue = getterResult.toString();
                }
            } catch (Exception e) {
                methodValue = callStringMethodOnTelephony(fullClassName, simSlot, methodName, sim);
            }
            return methodValue;
        }

        /**
         * Same steps as callStringMethod but on the framework TelephonyManager, whatever
         * fullClassName says. Any failure gives "".
         */
        public String callStringMethodOnTelephony(String fullClassName, int simSlot, String methodName, String sim) {
            String methodValue = "";
            try {
                Class telephonyClass = Class.forName("android.telephony.TelephonyManager");
                Constructor[] constructors = telephonyClass.getDeclaredConstructors();
                String constructorName = constructors[0].getName();
                constructors[0].setAccessible(true);
                Object object = constructors[0].newInstance();
                Class[] parameter = new Class[1];
                parameter[0] = int.class;
                Object getterResult = null;
                try {
                    Method getSimID = telephonyClass.getMethod(methodName + sim, parameter);
                    getterResult = getSimID.invoke(object, simSlot);
                } catch (Exception e) {
                    if (simSlot == 0) {
                        Method getSimID = telephonyClass.getMethod(methodName + sim);
                        Object[] parameters = new Object[1];
                        parameters[0] = simSlot;
                        getterResult = (getSimID.invoke(object));
                    }
                }
                if (getterResult != null) {
                    methodValue = getterResult.toString();
                }
            } catch (Exception e) {
            }
            return methodValue;
        }

        private boolean callBooleanMethod(String fullClassName, int simSlot, String methodName, String sim) {
            boolean methodValue = false;
            try {
                // The class comes from telephonyClassName; fullClassName only reaches the fallback
                // call. Any other failure gives false.
                Class telephonyClass = Class.forName(telephonyClassName);
                Constructor[] constructors = telephonyClass.getDeclaredConstructors();
                String constructorName = constructors[0].getName();
                constructors[0].setAccessible(true);
                Object object = constructors[0].newInstance();

                Class[] parameter = new Class[1];
                parameter[0] = int.class;
                Object getterResult = null;
                try {
                    Method getSimID = telephonyClass.getMethod(methodName + sim, parameter);
                    getterResult = getSimID.invoke(object, simSlot);
                } catch (Exception e) {
                    if (simSlot == 0) {
                        Method getSimID = telephonyClass.getMethod(methodName + sim);
                        Object[] parameters = new Object[1];
                        parameters[0] = simSlot;
                        getterResult = (getSimID.invoke(object));
                    }

                }
                if (getterResult != null) {
                    // Only text equal to true, in any letter case, parses as true; a null result
                    // or any failure gives false.
                    methodValue = Boolean.parseBoolean(getterResult.toString());
                }
            } catch (Exception e) {
                methodValue = Boolean.parseBoolean(callStringMethodOnTelephony(fullClassName, simSlot, methodName, sim));
            }
            return methodValue;
        }

        /**
         * Like callStringMethod, but the method takes a long slot and has no framework fallback;
         * any failure gives "".
         */
        private String callLongMethod(String fullClassName, long simSlot, String methodName, String sim) {
            String methodValue = "";
            try {
                Class telephonyClass = Class.forName(fullClassName);
                Constructor[] constructors = telephonyClass.getDeclaredConstructors();
                String constructorName = constructors[0].getName();
                constructors[0].setAccessible(true);
                Object object = constructors[0].newInstance();

                Class[] parameter = new Class[1];
                parameter[0] = long.class;
                Object getterResult = null;
                try {
                    Method getSimID = telephonyClass.getMethod(methodName + sim, parameter);
                    getterResult = getSimID.invoke(object, simSlot);
                } catch (Exception e) {
                    if (simSlot == 0) {
                        Method getSimID = telephonyClass.getMethod(methodName + sim);
                        Object[] parameters = new Object[1];
                        parameters[0] = simSlot;
                        getterResult = (getSimID.invoke(object));
                    }
                }
                if (getterResult != null) {
                    methodValue = getterResult.toString();
                }
            } catch (Exception e) {

            }
            return methodValue;
        }

        /**
         * Calls methodName(int) on the live telephonyManager object through its runtime class.
         * Unlike the other helpers it returns null, not "", on failure, and its callers catch the
         * resulting errors.
         */
        public String callGeminiMethod(String methodName, int slotId) {
            String geminiValue = null;
            try {
                Class cls = Class.forName(telephonyManager.getClass().getName());
                java.lang.reflect.Method getSimID = cls.getMethod(methodName, int.class);

                Object[] parameters = new Object[1];
                parameters[0] = slotId;
                Object geminiSIMId = getSimID.invoke(telephonyManager, parameters);
                if (geminiSIMId != null) {
                    geminiValue = geminiSIMId.toString();
                }
            } catch (Exception e) {
            }

            return geminiValue;
        }

        /**
         * The first detected slot reads the default manager's location, cast to GsmCellLocation
         * only when the phone type is GSM. Other slots take the first neighbouring cell from the
         * per-slot method. An empty list throws on get(0), which is caught and leaves {-1, -1}.
         */
        public int[] getCellLocation(int slotId) {
            int[] cellLocationArray = {-1, -1};
            try {
                if (slotId == slotNumber_1) {
                    int phoneType = telephonyManager.getPhoneType();
                    if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {

                        GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                        if (location == null) {
                            location = (GsmCellLocation) telephonyManager.getCellLocation();
                        }
                        if (location != null) {
                            cellLocationArray[0] = location.getCid();
                            cellLocationArray[1] = location.getLac();
                        }

                    }
                } else {
                    try {
                        Object neighbourCellObject = invokeIntMethod(m_CELL_LOC + SIM_VARINT, slotId);
                        if (neighbourCellObject != null) {
                            List<NeighboringCellInfo> neighborCellInfoList = (List<NeighboringCellInfo>) neighbourCellObject;
                            cellLocationArray[0] = neighborCellInfoList.get(0).getCid();
                            cellLocationArray[1] = neighborCellInfoList.get(0).getLac();
                        }
                    } catch (Exception inde) {
                    }
                }
            } catch (Exception e) {
            }
            return cellLocationArray;
        }

        /**
         * Resolves methodName(int) on telephonyClassName but invokes it on the default
         * telephonyManager object. It succeeds only when that object is an instance of the
         * resolved class; otherwise it returns null.
         */
        private Object invokeIntMethod(String methodName, int slotId) {
            Object result = null;
            try {
                Class telephonyManagerClass = Class.forName(telephonyClassName);
                Class[] parameters = new Class[1];
                parameters[0] = int.class;
                Method invokableMethod = telephonyManagerClass.getMethod(methodName, parameters);
                Object[] invokeParameters = new Object[1];
                invokeParameters[0] = slotId;
                result = invokableMethod.invoke(telephonyManager, invokeParameters);
            } catch (Exception e) {
            }
            return result;
        }

        /**
         * Tries a per-slot name call, then getNetworkType(int), then getNetworkTypeGemini, and
         * maps the numeric result through ConnectivityInfo. The later two calls get the 0/1 index,
         * not the detected slot number.
         */
        public String getNetworkTypeForSlot(int simSlot) {
            String networkType = "UNKNOWN";
            try {
                if ((simSlot == 0)) {
                    networkType = callStringMethod(telephonyClassName,
                            slotNumber_1, m_NETWORK_TYPE_NAME, SIM_VARINT);

                } else {
                    networkType = callStringMethod(telephonyClassName,
                            slotNumber_2, m_NETWORK_TYPE_NAME, SIM_VARINT);
                }
                if (networkType.equalsIgnoreCase("")) {
                    try {
                        networkType = invokeStringIntMethod("getNetworkType", simSlot);
                    } catch (Exception e1) {
                    }
                    if (networkType.equalsIgnoreCase("")) {
                        try {
                            networkType = (callGeminiMethod(
                                    "getNetworkTypeGemini", simSlot));
                        } catch (Exception e2) {
                        }
                    }
                }
                ConnectivityInfo connectivityInfo = new ConnectivityInfo(context);
                // A non-numeric result makes parseInt throw, so the raw text is returned: "LTE"
                // comes back as "LTE". A null from the later calls fails earlier and returns null,
                // which refreshNetworkDetails accepts for slot 1.
                networkType = connectivityInfo.getNetworkTypeName(Integer.parseInt(networkType));
                // For slot 0, a mapped name is replaced by the name of the default manager's
                // current network type.
                if (simSlot == 0 && !TextUtils.isEmpty(networkType)) {
                    networkType = connectivityInfo.getNetworkTypeName(telephonyManager.getNetworkType());
                }
            } catch (Exception e) {
            }
            return networkType;
        }

        /**
         * Tries the same three sources as getNetworkTypeForSlot and maps the numeric phone type
         * through Utility.getPhoneType.
         */
        public String getPhoneTypeName(int simSlot) {
            String result = "UNKNOWN";
            try {
                if ((simSlot == 0)) {
                    result = callStringMethod(telephonyClassName,
                            slotNumber_1, m_PHONE_TYPE, SIM_VARINT);

                } else {
                    result = callStringMethod(telephonyClassName,
                            slotNumber_2, m_PHONE_TYPE, SIM_VARINT);
                }
                if (result.equalsIgnoreCase("")) {
                    try {
                        result = invokeStringIntMethod(m_PHONE_TYPE, simSlot);
                    } catch (Exception e1) {

                    }
                    if (result.equalsIgnoreCase("")) {
                        result = callGeminiMethod(
                                "getPhoneTypeGemini", simSlot);
                    }

                }

                return Utility.getPhoneType(Integer.parseInt(result));
            } catch (Exception e) {
            }
            // A null or non-numeric result gives UNKNOWN.
            return "UNKNOWN";

        }

        /**
         * Instantiates telephonyClassName through its first declared constructor with no arguments
         * and calls methodName(int). It returns null, not "", when any step fails, which callers
         * rely on catching.
         */
        public String invokeStringIntMethod(String methodName, int slotId) {
            String geminiValue = null;
            try {

                Class cls = Class.forName(telephonyClassName);
                Constructor[] constructors = cls.getDeclaredConstructors();
                String constructorName = constructors[0].getName();
                constructors[0].setAccessible(true);
                Object object = constructors[0].newInstance();
                Class noparams[] = {int.class};
                Method getSimID = cls.getMethod(methodName, noparams);

                Object geminiSIMId = (getSimID.invoke(object, slotId));

                if (geminiSIMId != null) {
                    geminiValue = geminiSIMId.toString();
                }

            } catch (Exception e) {

            }

            return geminiValue;
        }
    }


}
