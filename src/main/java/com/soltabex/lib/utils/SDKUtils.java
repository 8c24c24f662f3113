package com.soltabex.lib.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soltabex.lib.R;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.interfaces.MessageType;
import com.soltabex.lib.internetData.InternetDataCollectionService;
import com.soltabex.lib.managers.RealmAddressBookManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.DataModel;
import com.soltabex.lib.model.MobileDataVal;
import com.soltabex.lib.realmObjects.SIMDetailObject;
import com.soltabex.lib.services.SmsService;
import com.soltabex.lib.services.events.SendUtmDataToBackend;

import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Stateless static helpers for device, SIM, network, contact and preference lookups. Every method
 * gets its context or input as an argument.
 */
public class SDKUtils {

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. For example {0x0A, 0xFF}
     * gives "0AFF". The output is always twice the input length, and an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops sign extension, so the byte -1 indexes 15 and 15 instead of
            // a negative position.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    //delete all the files in internal storage of the app
    public static void clearApplicationData(Context context) {
        // The app data directory is found as the parent of the cache directory, so every entry
        // under it is visited, not just the cache.
        File cache = context.getApplicationContext().getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                // The "lib" entry is kept; every other child goes through deleteFile.
                if (!s.equals("lib")) {
                    SDKUtils.deleteFile(new File(appDir, s));
                }
            }
        }

        //Clear shared preference
        clearPreferences(context);
    }

    private static void clearPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.preferences),
                Context.MODE_PRIVATE);
        // apply() updates memory at once but writes to disk asynchronously, so this returns before
        // the file is rewritten.
        preferences.edit().clear().apply();
    }

    /**
     * A null file returns true. Otherwise it returns true only when every delete attempted in the
     * tree succeeded.
     */
    public static boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (String child : children) {
                    // deleteFile is evaluated before the &&, so one failure does not stop the
                    // remaining children. Swapping the operands would short-circuit and skip them.
                    deletedAll = deleteFile(new File(file, child)) && deletedAll;
                }
            } else {
                deletedAll = file.delete();
            }
        }
        return deletedAll;
    }

    /**
     * Projects the bytes used since boot onto a 45-day figure in KB. Any networkType other than
     * "2g", "3g" or "4g" (any case) returns null, and a null networkType throws.
     */
    public static DataModel extrapoleteForDays(String networkType) {
        // elapsedRealtime counts milliseconds since boot including deep sleep, the same span the
        // TrafficStats counters cover.
        long uptime = SystemClock.elapsedRealtime();
        MobileDataVal mobileDataVal = SDKUtils.giveMobileDataVal();
        float cDataComMob = mobileDataVal.getMobile_data();
        float cDataComTotal = mobileDataVal.getWifi_data();
        cDataComMob /= 1024;
        cDataComTotal /= 1024;
        // 45 * 3600 * 24 * 1000 is 45 days in milliseconds. For example, 2048 KB after 2 days of
        // uptime (172,800,000 ms) gives 2048 * 45 / 2 = 46,080 KB.
        float rate2 = cDataComMob * 45 * 3600 * 24 * 1000;
        rate2 = rate2 / uptime;
        float rate3 = cDataComTotal * 45 * 3600 * 24 * 1000;
        rate3 = rate3 / uptime;

        DataModel dataModel = null;
        // The projected mobile value goes into the position for the current generation; the other
        // two mobile positions are zero.
        switch (networkType.toLowerCase()) {
            case "2g":
                dataModel = new DataModel(0.0f, 0.0f, rate2, rate3, "", "kilobytes", "KB");
                break;
            case "3g":
                dataModel = new DataModel(0.0f, rate2, 0.0f, rate3, "", "kilobytes", "KB");
                break;
            case "4g":
                dataModel = new DataModel(rate2, 0.0f, 0.0f, rate3, "", "kilobytes", "KB");
                break;
        }
        return dataModel;
    }

    /**
     * Keeps the last ten characters, e.g. "+919876543210" gives "9876543210". Input shorter than
     * ten characters, or null, throws inside the try and yields "".
     */
    public static String get10DigitNumber(String mobileNo) {
        String tenDigitNumber = "";
        try {
            tenDigitNumber = mobileNo.substring(mobileNo.length() - 10);
        } catch (Exception ignored) {
        }
        return tenDigitNumber;
    }

    /**
     * Returns the name of the first account whose type is "com.google" (case-insensitive), or null
     * when there is none.
     */
    private static String getAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccounts();
        if (accounts != null && accounts.length > 0) {
            for (Account account1 : accounts) {
                if (account1.type.equalsIgnoreCase("com.google")) {
                    return account1.name;
                }
            }
        }
        return null;
    }

    /**
     * The SIM row flagged is_active wins. When there is no such row or its id is empty, the slot-1
     * id from preferences is used.
     */
    public static String getActiveConnectionId(Context context) {
        Realm realmInstance = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realmInstance.where(SIMDetailObject.class).equalTo("is_active", true).findFirst();
        String connection_id = "";
        if (simDetailObject != null)
            connection_id = simDetailObject.getConnection_id();

        SharedPrefManager pref = new SharedPrefManager(context);
        if (TextUtils.isEmpty(connection_id))
            connection_id = pref.getStringValue("connection_id_1");
        // Closed only after the managed object's fields were read, since Realm objects cannot be
        // read once their Realm is closed.
        realmInstance.close();
        return connection_id;
    }

    /**
     * Returns only 0 or 1. Any non-zero sim_slot maps to 1, and no active row maps to 0.
     */
    public static int getActiveSlot(Context context) {
        Realm realmInstance = RealmSIMManager.getInstance().getRealm(context);
        SIMDetailObject simDetailObject = realmInstance.where(SIMDetailObject.class).equalTo("is_active", true).findFirst();
        int index = 0;
        if (simDetailObject != null && simDetailObject.getSim_slot() != 0)
            index = 1;

        if (simDetailObject == null)
            SmartLog.e("getActiveSlot", DualSimManager.isDualSim(context) + " simDetailObject: NULL");
        else
            SmartLog.e("getActiveSlot", DualSimManager.isDualSim(context) + " simDetailObject sim_slot:" +
                    simDetailObject.getSim_slot() + ", operatorName: " + simDetailObject.getOperator_name() + ", circleName: " + simDetailObject.getCircle_name());
        // All fields of the managed object are read above, before this close.
        realmInstance.close();
        SmartLog.e("getActiveSlot", "getActiveSlot: " + index);
        return index;
    }

    public static String getAddressFingerprint(Context context) {
        RealmAddressBookManager addressBookManager = RealmAddressBookManager.getInstance(context);
        addressBookManager.getRealm().close();
        return "";
    }

    public static int getAndroidAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the raw ANDROID_ID, unhashed, exactly as getDeviceIDForSSO does.
     */
    public static String getAndroidId(Context context) {
        return SDKUtils.getDeviceIDForSSO(context);
    }

    public static String getAppVersionName(Context ctx) {
        PackageInfo mPackageInfo;
        String versionName = "";
        try {
            mPackageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = mPackageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getBuildFingerprint() {
        // The serial is appended with no separator.
        return android.os.Build.FINGERPRINT.concat(android.os.Build.SERIAL);
    }

    public static String getConnection_id(Context context, int slot) {
        SharedPrefManager pref = new SharedPrefManager(context);
        // Slot 1 reads connection_id_2; any other value, including 0, reads connection_id_1.
        return slot == 1 ? pref.getStringValue("connection_id_2") :
                pref.getStringValue("connection_id_1");
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static String getContactIDFromNumber(String contactNumber,
                                                 Context context) {
        contactNumber = Uri.encode(contactNumber);
        int phoneContactID = new Random().nextInt();
        Cursor contactLookupCursor = context.getContentResolver().query(
                Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        contactNumber), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID}, null, null, null);
        if (contactLookupCursor != null) {
            // When several contacts match, the id from the last row wins.
            while (contactLookupCursor.moveToNext()) {
                phoneContactID = contactLookupCursor.getInt(contactLookupCursor
                        .getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
            contactLookupCursor.close();
        }
        return String.valueOf(phoneContactID);
    }

    public static String getContactName(Context ctx, String phoneNumber) {
        String contactName = null;
        Cursor cursor = ctx.getContentResolver().query(Uri.withAppendedPath(ContactsContract
                        .PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                null,
                null,
                null);

        if (cursor != null) {
            // falls back to the number itself when no contact matches
            contactName = phoneNumber;
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return contactName;
    }

    /**
     * Returns the photo directory URI only when a Data row of the photo MIME type exists for the
     * matched contact. It returns null otherwise, or on any exception.
     */
    public static Uri getContactPhotoUri(Context context, String contactNumber) {

        String contactID = getContactIDFromNumber(contactNumber, context);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + "="
                            + contactID
                            + " AND "
                            + ContactsContract.Data.MIMETYPE
                            + "='"
                            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                            + "'", null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            if (cursor != null) {
                cursor.close();
            }
            return Uri.withAppendedPath(ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI,
                    Long.parseLong(contactID)),
                    ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static Uri getContactUri(Context context, String mobileNumber) {
        String contactId = getContactIDFromNumber(mobileNumber, context);
        // Built without checking that the contact exists.
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
    }

    /**
     * Same result as getDeviceId, which reaches the same ANDROID_ID through getAndroidId.
     */
    public static String getDeviceID(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return getHashedString(android_id);
    }

    public static String getDeviceIDForSSO(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        String android_id = getAndroidId(context);
        return getHashedString(android_id);
    }

    public static String getHashForConnectionId(Context context, String connectionId) {
        // The hash input is "connectionId|androidId". A null connectionId throws.
        String message = connectionId.concat("|").concat(getDeviceIDForSSO(context));
        return getHashedString(message);
    }

    /**
     * SHA-256 over the UTF-8 bytes, returned as 64 lowercase hex characters.
     */
    public static String getHashedString(String message) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.reset();
        byte[] buffer = message.getBytes(Charset.forName("UTF8"));
        md.update(buffer);
        byte[] digest = md.digest();

        // bytesToHex produces uppercase, hence the lowercasing here.
        return bytesToHex(digest).toLowerCase();
    }

    /**
     * getImei is looked up by reflection on the runtime class. Any failure, such as a missing
     * method or permission, yields null.
     */
    public static String getIMEIofPrimarySlot(Context context) {
        String imei = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method getImei = telephonyClass.getMethod("getImei");
            imei = (String) getImei.invoke(telephonyManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Returns the first non-loopback address of the requested family, or "" when none exists or
     * enumeration fails.
     */
    public static String getIPAddress(boolean useIPv4) {
        String addr = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress iaddr : addrs) {
                    if (!iaddr.isLoopbackAddress()) {
                        String sAddr = iaddr.getHostAddress();
                        // Only IPv6 text forms contain ':'.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // IPv6 results are uppercased, e.g. "fe80::1%wlan0" becomes
                                // "FE80::1".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        return addr;
    }

    public static String getLoggedInUser(Context context) {
        SharedPrefManager prefManager = new SharedPrefManager(context);
        String userData = prefManager.getStringValue("user_data");
        // A missing or empty "user_data" value is reported as null, and isLoggedIn depends on
        // that.
        return ((userData == null || userData.equals("")) ? null : userData);

    }

    /**
     * 1 maps to "ussd", 2 to "sms", anything else to "unknown".
     */
    public static String getMessageTypeString(int type) {
        String stringValue = "unknown";
        if (type == MessageType.USSD)
            stringValue = "ussd";
        else if (type == MessageType.SMS)
            stringValue = "sms";
        return stringValue;
    }

    /**
     * Subtypes not listed here, including newer ones, map to "Unknown".
     */
    public static String getNetworkName(int dataNetworkType) {
        switch (dataNetworkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "Unknown";
            default:
                return "Unknown";
        }
    }

    /**
     * On dual SIM devices, slot 0 and 1 select connection_id_1 and connection_id_2, and any other
     * slot gives null. On single SIM devices the slot is ignored and the active connection is
     * used.
     */
    public static String getOnboardedNumFromSlotId(Context context, SharedPrefManager pref, int slot) {
        RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
        String mobileNumber;
        if (DualSimManager.isDualSim(context)) {
            if (slot == 0) { //slot 1
                mobileNumber = realmSIMManager.getOnboardingMobileNumber(context, pref.getStringValue("connection_id_1"));
            } else if (slot == 1) { // slot 2
                mobileNumber = realmSIMManager.getOnboardingMobileNumber(context, pref.getStringValue("connection_id_2"));
            } else {
                mobileNumber = null;
            }
        } else {
            String connection_id = SDKUtils.getActiveConnectionId(context);
            mobileNumber = realmSIMManager.getOnboardingMobileNumber(context, connection_id);
        }
        return mobileNumber;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * Case-insensitive match on Build.MANUFACTURER. Unlisted manufacturers fall back to SAMSUNG.
     */
    public static PhoneModal getPhoneManufacturer() {
        String actualManufacturer = Build.MANUFACTURER;
        if (actualManufacturer.equalsIgnoreCase("lenovo")) {
            return PhoneModal.LENOVO;
        } else if (actualManufacturer.equalsIgnoreCase("micromax")) {
            return PhoneModal.MICROMAX;
        } else if (actualManufacturer.equalsIgnoreCase("samsung")) {
            return PhoneModal.SAMSUNG;
        } else if (actualManufacturer.equalsIgnoreCase("motorola")) {
            return PhoneModal.MOTOROLA;
        } else if (actualManufacturer.equalsIgnoreCase("oneplus")) {
            return PhoneModal.ONEPLUS;
        } else if (actualManufacturer.equalsIgnoreCase("xiaomi")) {
            return PhoneModal.XIAOMI;
        } else if (actualManufacturer.equalsIgnoreCase("Yu")) {
            return PhoneModal.YUREKA;
        } else if (actualManufacturer.equalsIgnoreCase("HTC")) {
            return PhoneModal.HTC;
        }
        return PhoneModal.SAMSUNG;
    }

    public static String getPrimaryEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        String userEmail = null;
        if (accountManager != null) {
            userEmail = getAccount(accountManager);
        }
        return userEmail;
    }

    public static String getSimIdColumnName(PhoneModal mModal, int slot_index) {
        switch (mModal) {
            case LENOVO:
                if (slot_index == 1)
                    return "simid";
                else if (slot_index == 2)
                    return "sub_id";
            case MICROMAX:
                if (slot_index == 1)
                    return "simid";
                else if (slot_index == 2)
                    return "sim_id";
            case SAMSUNG:
                if (slot_index == 1)
                    return "subscription_id";
                else if (slot_index == 2)
                    return "sub_id";
            case MOTOROLA:
                if (slot_index == 1)
                    return "subscription_id";
                else if (slot_index == 2)
                    return "sub_id";
            case XIAOMI:
                if (slot_index == 1)
                    return "simid";
                else if (slot_index == 2)
                    return "sim_id";
            case ONEPLUS:
                if (slot_index == 1)
                    return "subscription_id";
                else if (slot_index == 2)
                    return "sub_id";
            case HTC:
                if (slot_index == 1)
                    return "simid";
                else if (slot_index == 2)
                    return "sim_id";
            default:
                return "subscription_id";
        }
    }

    /**
     * Only a case-insensitive match with connection_id_2 gives 1; everything else gives 0. A null
     * connection_id throws.
     */
    public static int getSlotId(Context context, String connection_id) {
        SharedPrefManager pref = new SharedPrefManager(context);
        String slot2ConnectionId = pref.getStringValue("connection_id_2");
        return connection_id.equalsIgnoreCase(slot2ConnectionId) ? 1 : 0;
    }

    /**
     * Returns an empty array when offline, otherwise {name, ip}. The name is "<operator>
     * <generation>" on mobile and the SSID on Wi-Fi. Android usually reports the SSID in double
     * quotes.
     */
    public static String[] getSpeedTestNetwork(Context mContext) {
        String[] networkDetail = new String[]{};
        if (!isNetworkConnected(mContext))
            return networkDetail;

        // IPv4 is preferred; IPv6 is tried only when no IPv4 address was found.
        String ipAddressLAN = getIPAddress(true);
        if (TextUtils.isEmpty(ipAddressLAN))
            ipAddressLAN = getIPAddress(false);

        if (SDKUtils.isMobileNetworkConnected(mContext)) {
            TelephonyManager mManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The active network is non-null here because isNetworkConnected has just passed. The
            // value read is the network subtype.
            int networkSubtype = SDKUtils.getConnectivityManager(mContext).
                    getActiveNetworkInfo().getSubtype();
            String networkType = SDKUtils.getNetworkName(networkSubtype);
            networkDetail = new String[]{mManager.getNetworkOperatorName() + " " + networkType, ipAddressLAN};
        } else {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String networkName = wifiInfo.getSSID();
            networkDetail = new String[]{networkName, ipAddressLAN};
        }
        return networkDetail;
    }

    /**
     * Looks up SubscriptionManager.getSubId(int) and TelephonyManager.getSubscriberId(int) with
     * getDeclaredMethod and makes them accessible. Below API 22, or when either lookup fails, the
     * list comes back empty.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static ArrayList<String> getSubscriberIds(Context context) {
        ArrayList<String> subIds = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager mSubscriptionManager;
            Method getSubIdMethod;
            TelephonyManager telephonyManager;
            Method getSubscriberIdFunc;
            try {
                mSubscriptionManager = SubscriptionManager.from(context);
                SmartLog.e("Hello", "SubscriptionManager 1");
                Class<?> telephonyClass = Class.forName(mSubscriptionManager.getClass().getName());
                SmartLog.e("Hello", "SubscriptionManager 2 :" + telephonyClass);
                getSubIdMethod = telephonyClass.getDeclaredMethod("getSubId", int.class);
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                Class<?> telephonyClass2 = Class.forName(telephonyManager.getClass().getName());
                getSubscriberIdFunc = telephonyClass2.getDeclaredMethod("getSubscriberId", int.class);

                if (getSubIdMethod == null) {
                    SmartLog.e("Hello", "getSubIdMethod: null");
                    return subIds;
                }
                getSubIdMethod.setAccessible(true);
            } catch (Exception e) {
                SmartLog.e("Hello", "getSubIdMethod: Exception " + e);
                return subIds;
            }

            // Slots 0 and 1 each get their own try, so a failure on slot 0 still lets slot 1 be
            // read. Results are appended in slot order and may include null ids.
            try {
                int[] subIdArray = (int[]) getSubIdMethod.invoke(mSubscriptionManager, 0);
                if (subIdArray == null) {
                    SmartLog.e("Hello", "subIds1: null");
                } else {
                    SmartLog.e("Hello", "subIds1 size: " + subIdArray.length);
                    for (int subId : subIdArray) {
                        SmartLog.e("Hello", "subIds1 : " + subId);
                        if (getSubscriberIdFunc != null) {
                            getSubscriberIdFunc.setAccessible(true);
                            String subscriberId = (String) getSubscriberIdFunc.invoke(telephonyManager, subId);
                            SmartLog.e("Hello", subId + " -1- " + subscriberId);
                            subIds.add(subscriberId);
                        }
                    }
                }
            } catch (Exception e) {
            }
            try {
                int[] subIdArray = (int[]) getSubIdMethod.invoke(mSubscriptionManager, 1);
                if (subIdArray == null) {
                    SmartLog.e("Hello", "subIds2: null");
                } else {
                    SmartLog.e("Hello", "subIds2 size: " + subIdArray.length);
                    for (int subId : subIdArray) {
                        SmartLog.e("Hello", "subIds2 : " + subId);
                        if (getSubscriberIdFunc != null) {
                            getSubscriberIdFunc.setAccessible(true);
                            String subscriberId = (String) getSubscriberIdFunc.invoke(telephonyManager, subId);
                            SmartLog.e("Hello", subId + " -2- " + subscriberId);
                            subIds.add(subscriberId);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return subIds;
    }

    /**
     * Byte counts since boot: mobile only, all interfaces, and their difference. TrafficStats
     * reports UNSUPPORTED (-1) where counting is unavailable, so the sums can be negative.
     */
    private static MobileDataVal giveMobileDataVal() {
        long cDataComMob = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        long cDataComWi;
        cDataComWi = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        return new MobileDataVal(cDataComMob, cDataComWi, cDataComWi - cDataComMob);
    }

    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a fresh View is used so there is always a view whose token can be
        // passed.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Starts the data collection: the SMS observer service (a no-op when it already runs), a data
     * usage and call/SMS refresh, and the upload of stored UTM entries.
     */
    public static void initializeAll(Context context) {
        context.startService(new Intent(context, SmsService.class));
        context.startService(new Intent(context, InternetDataCollectionService.class));
        context.startService(new Intent(context, SendUtmDataToBackend.class));
    }

    /**
     * This is a substring match of the package name against the enabled services list.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        String setting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(setting) && setting.contains(context.getPackageName());
    }

    /**
     * An empty string returns true. Upper and lower case hex digits are both accepted.
     */
    public static boolean isHexString(String text) {
        for (int i = 0; i < text.length(); i++) {
            int code = Character.digit(text.charAt(i), 16);
            if (code == -1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLoggedIn(Context context) {
        return getLoggedInUser(context) != null;
    }

    public static boolean isMobileNetworkConnected(Context mContext) {
        // Anything connected that is not Wi-Fi or WiMAX counts as mobile.
        return isNetworkConnected(mContext) && !isWifiNetworkConnected(mContext);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isSimAbsent(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int SIMState = telephonyManager.getSimState();
        return SIMState == TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isStringNullEmpty(String text) {
        // Null, empty, whitespace-only and the literal "null" in any case all count as empty.
        return text == null || text.isEmpty() || text.equalsIgnoreCase("null") || text.trim().length() == 0;
    }

    public static boolean isWifiNetworkConnected(Context mContext) {
        /*
        WiFi = 1
        WiMAX = 6
        Other = whatever
         */
        boolean isWifi = false;
        if (!isNetworkConnected(mContext))
            return false;
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // WiMAX is treated the same as Wi-Fi.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_WIMAX)
                isWifi = true;
        }
        return isWifi;
    }

    public static boolean rechargeTimeIsOfFormat(String pattern, String dateStr) {
        // Uses the default locale. parse(String) accepts a matching prefix and ignores trailing
        // text, so "2016-01-01xyz" still passes for "yyyy-MM-dd".
        SimpleDateFormat dateParseFormat = new SimpleDateFormat(pattern);
        try {
            Date date = dateParseFormat.parse(dateStr);
            return date != null;
        } catch (ParseException e) {
            return false;
        }
    }

    public static void setDeviceIdForHostId(Context context) {
        SharedPrefManager prefManager = new SharedPrefManager(context);
        String deviceId = prefManager.getStringValue("device_id");
        // Written only when empty, so the first stored value persists across calls.
        if (TextUtils.isEmpty(deviceId)) {
            prefManager.setStringValue("device_id", SDKUtils.getDeviceID(context));
        }
    }

    public enum PhoneModal {
        MICROMAX, LENOVO, SAMSUNG, XIAOMI, ONEPLUS, MOTOROLA, YUREKA, HTC
    }

    /**
     * Below API 23 the mode stays 0, which equals MODE_ALLOWED, so the result is true there.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());
        }
        return (mode == AppOpsManager.MODE_ALLOWED);

    }

}
