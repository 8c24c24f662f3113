/*
 * Gathers the static helpers that the app's screens and services share. These cover hex digests
 * and salted request checksums, phone-number and amount checks, and values kept in shared
 * preferences through SharedPrefManager. They also read usage figures from the Realm stores and
 * turn them into push tags, push texts and chart models, and they build fonts, animations and
 * state-dependent drawables. Values that must outlive the process go through SharedPrefManager
 * under fixed keys, and each such setter has a getter that reads the same key back. The recharge
 * card details, the rendered-card set and the card list live only in static fields, so they start
 * out null and are lost with the process. Methods that open a Realm instance close it themselves,
 * while fetchUSSDDetail works on a Realm its caller owns; methods that post to a Handler or show a
 * Toast must run on a thread with a Looper, normally the main thread.
 */
package com.soltabex.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltabex.R;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.managers.RealmQHelpUSSDManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.CircleModel;
import com.soltabex.lib.model.DataModel;
import com.soltabex.lib.model.HomeCardsModel;
import com.soltabex.lib.model.Operator;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.USSDDetailModel;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.realmObjects.USSDCodeDetailsObject;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.sdkconst.DataStorageConstants;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.model.AmountLimitModel;
import com.soltabex.services.AmountLimitMappingService;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.urbanairship.push.PushMessage;

import io.branch.referral.Branch;
import io.realm.RealmResults;
import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class contains common functions that are used by different features.
 * For example - Any Date related functions, etc.; can be put here
 */
public class AppUtils {

    /**
     * Lookup table for bytesToHex: index n, from 0 to 15, gives the uppercase hex digit for that
     * nibble value.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Details of the recharge card being handled, kept in static fields with plain accessors
     * further down. They are null until set, last only as long as the app process, and nothing
     * here writes them to storage.
     */
    private static String rechargeCardNumber;
    private static String rechargeCardAmount;
    private static String rechargeCardCircle;
    private static String rechargeCardProvider;

    /**
     * Returns the shared set itself, so callers that add to it change what
     * triggerGAEventRenderedCard reports. It is null until setRenderedCards or updateCards has
     * run.
     */
    public static Set<String> getRenderedCards() {
        return renderedCards;
    }

    public static void setRenderedCards(Set<String> renderedCards) {
        AppUtils.renderedCards = renderedCards;
    }

    /**
     * Names of home cards that have been shown; triggerGAEventRenderedCard sends one event per
     * name each time it runs. Being public, the field can also be replaced directly, bypassing the
     * setter.
     */
    public static Set<String> renderedCards;
    /**
     * Home card list kept in memory through setOrgCardList and getOrgCardList; null until set.
     */
    private static List<HomeCardsModel> orgCardList;
    /**
     * Font choices for setFonts. getTypeface loads a font file for the four BARIOL constants and
     * OCRA_STD, while the four ROBOTO constants give a null typeface.
     */
    public static enum FontFamily {
        BARIOL_BOLD, BARIOL_LIGHT, BARIOL_REGULAR, BARIOL_THIN, ROBOTO_ITALIC, ROBOTO_LIGHT, ROBOTO_MEDIUM, ROBOTO_REGULAR, OCRA_STD
    }

    /**
     * Returns 1 for night and 0 for day. The time is formatted in the device's default time zone
     * as zero-padded HH:mm:ss, so plain string comparison orders it like a clock, and Locale.US
     * keeps the digits ASCII so that comparison with the literals holds. Day runs from 06:00:00
     * through 23:00:00 with both ends counted as day: 12:00:00 gives 0, while 23:00:01 and
     * 05:59:59 give 1.
     */
    public static int getIsNightValue(long timeInMillis) {

        int isNight;

        Date date = new Date(timeInMillis);
        DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
        String reportDate = df.format(date);
        String timeFrom = "23:00:00";
        String timeTo = "06:00:00";

        if (reportDate.compareTo(timeFrom) <= 0 && reportDate.compareTo(timeTo) >= 0) {
            isNight = 0;
        } else {
            isNight = 1;
        }

        return isNight;
    }

    /**
     * Keeps the last ten characters, dropping a country prefix: "+919876543210" gives
     * "9876543210". For input shorter than ten characters, or null, substring throws; the
     * exception is caught and the result is the empty string.
     */
    public static String get10DigitNumber(String dualSimNumber) {
        String number = "";
        try {
            number = dualSimNumber.substring(dualSimNumber.length() - 10);
        } catch (Exception e) {
            // Do nothing
        }
        return number;
    }

    /**
     * Writes two hex digits per byte, high nibble first. The mask with 0xFF turns the signed byte
     * into 0 to 255 so the shift does not pull in the sign: byte -1 becomes 255 and gives "FF",
     * and byte 10 gives "0A".
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Lowercase hex SHA-512 of the text's UTF-8 bytes, 128 characters long. sendUsageSMS feeds it
     * the pipe-joined template fields with the salt last, and equal input yields an equal
     * checksum.
     */
    public static String getSMSChecksum(String text) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e1) {
            SmartLog.e("SMS-HASHING", e1.getMessage());
            e1.printStackTrace();
        }

        md.reset();
        byte[] buffer = text.getBytes(Charset.forName("UTF8"));
        md.update(buffer);
        byte[] digest = md.digest();

        String hexStr = new String(bytesToHex(digest));

        return hexStr.toLowerCase();
    }

    /**
     * Same digest-to-hex path as getSMSChecksum but with SHA-256. The result is 64 lowercase hex
     * characters whatever the length of the id.
     */
    public static String getHashedDeviceID(String deviceID){

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e1) {
            SmartLog.e("DEVICEID-HASHING", e1.getMessage());
            e1.printStackTrace();
        }
        md.reset();
        byte[] buffer = deviceID.getBytes(Charset.forName("UTF8"));
        md.update(buffer);
        byte[] digest = md.digest();

        String hexStr = new String(bytesToHex(digest));

        return hexStr.toLowerCase();
    }

    /**
     * Hashes the given string with MD5.
     * Returns the lowercase HEX encoded MD5 digest of given string
     *
     * @param inputString String for MD5 digest
     * @return Encoded digest in lowercase
     */
    public static String getMd5EncryptedData(String inputString) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            SmartLog.e("DEVICEID-HASHING", e1.getMessage());
            e1.printStackTrace();
        }

        md.reset();
        // Taking the bytes as UTF-8 rather than the platform default makes non-ASCII input hash
        // the same on every device. The hex result is 32 characters.
        byte[] buffer = inputString.getBytes(Charset.forName("UTF8"));
        md.update(buffer);
        byte[] digest = md.digest();

        String hexStr = new String(bytesToHex(digest));

        return hexStr.toLowerCase();
    }

    /**
     * Hashes the given string with SHA-512.
     * Returns the lowercase HEX encoded SHA-512 digest of given string
     *
     * @param inputString String for SHA512 digest
     * @return Encoded digest in lowercase
     */
    public static String getShaEncryptedData(String inputString) {
        MessageDigest md = null;
        try {
            // Same steps as getSMSChecksum, so both give identical 128-character output for
            // identical text. calculateShaHash builds its wallet checksum on this method.
            md = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e1) {
            SmartLog.e("DEVICEID-HASHING", e1.getMessage());
            e1.printStackTrace();
        }

        md.reset();
        byte[] buffer = inputString.getBytes(Charset.forName("UTF8"));
        md.update(buffer);
        byte[] digest = md.digest();

        String hexStr = new String(bytesToHex(digest));

        return hexStr.toLowerCase();
    }

    /**
     * Checksum sent as the "transactionHash" header of the wallet requests: the SHA-512 of the
     * user's SSO id, email, this device's SSO device id, the amount and the timestamp, joined by
     * "|" with the salt last, like the app's other request checksums. The amount and timestamp
     * must be the same text the request body carries.
     */
    public static String calculateShaHash(Context context, ProxyLoginUser.SoResponseEntity user, String amount, long timestamp) {
        // Every field is joined with "|" and the salt goes last. A change to the order, the
        // separator, the salt, or the way the amount or timestamp is written gives a completely
        // different digest. The device id is fetched again through SDKUtils on each call.
        return getShaEncryptedData(user.getUserId() + "|" + user.getPrimaryEmailId() + "|" + getDeviceIDForSSO(context)
                + "|" + amount + "|" + timestamp + "|" + Constants.encyptionSalt);
    }

    /**
     * Turns a code point into a string. Code points above U+FFFF, such as 0x1F600, become a
     * two-char surrogate pair, and a value that is not a valid code point makes Character.toChars
     * throw IllegalArgumentException.
     */
    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * 0 and 30 select the start of the current month. Every other filter, 7 and -1 included,
     * selects the start of the current week.
     */
    public static long getStartDuration(int daysFilter) {
        if (daysFilter == 0 || daysFilter == 30) {
            return DataStorageConstants.THIS_MONTH_START;
        }
        return DataStorageConstants.THIS_WEEK_START;
    }

    /**
     * Month-to-date credit total kept as an int under "monthlyCredit", which
     * getMonthlyCreditedAmount reads back. A new SharedPrefManager is built per call, so no cached
     * copy here can fall out of step.
     */
    public static void setMonthlyCreditedAmount(int monthlyCreditedAmount, Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.setIntValue("monthlyCredit", monthlyCreditedAmount);
    }

    /**
     * Debit counterpart of the credit setter, stored under "monthlyDebit" and read back by
     * getMonthlyDebitedAmount.
     */
    public static void setMonthlyDebitedAmount(int monthlyDebitedAmount, Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.setIntValue("monthlyDebit", monthlyDebitedAmount);
    }

    public static int getMonthlyCreditedAmount(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        return sharedPrefManager.getIntValue("monthlyCredit");
    }

    public static int getMonthlyDebitedAmount(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        return sharedPrefManager.getIntValue("monthlyDebit");
    }

    /**
     * Scale factor for a chart whose tallest bar is maxKBValue: the smaller the peak, the larger
     * the factor, so small values still get visible bars. Each band's upper bound times its factor
     * stays between 100 and 120 (5×20, 30×4, 40×3). For example, a peak of 8 gives 10 and a peak
     * of 45 gives 2. Anything above 50 gets 1, while zero and negative values fall in the first
     * band and get 20.
     */
    public static int getChartHeightCoefficient(int maxKBValue) {

        if (maxKBValue <= 5) {
            return 20;
        } else if (maxKBValue <= 10) {
            return 10;
        } else if (maxKBValue <= 20) {
            return 5;
        } else if (maxKBValue <= 30) {
            return 4;
        } else if (maxKBValue <= 40) {
            return 3;
        } else if (maxKBValue <= 50) {
            return 2;
        }
        return 1;
    }

    /**
     * Adds 12 (the label text size in sp) for every full hundred in the peak, plus one more, using
     * integer division: 99 gives 12, and 250 gives (2 + 1) × 12 = 36.
     */
    public static int getChartHeightMinValue(int maxKBValue) {
        int textSizeInSp = 12;
        return (maxKBValue / 100 + 1) * textSizeInSp;
    }

    /**
     * Values up to 900 stay in megabytes. Above that, the value is divided by 1024 through
     * getDataGB and shown with two decimals: 1536 gives "1.50 GB" and 901 gives "0.88 GB". The
     * default locale is used, so the decimal separator can be a comma.
     */
    public static String getFormattedDataUsage(int dataBalance) {
        return dataBalance <= 900
                ? dataBalance + " MB"
                : String.format(Locale.getDefault(), "%.2f", AppUtils.getDataGB(dataBalance)) + " GB";
    }

    /**
     * Lists the package of every activity that can appear in the launcher. A package with several
     * launcher activities appears once for each of them, so the list can hold duplicates.
     */
    private static List<String> getApplicationPackageNameWithLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        List<String> launcherPackageNameList = new ArrayList<>();
        for (ResolveInfo info : resolveInfoList) {
            launcherPackageNameList.add(info.activityInfo.applicationInfo.packageName);
        }
        return launcherPackageNameList;
    }

    /**
     * Prefixes a number of exactly ten characters with the country code 91: "9876543210" becomes
     * "919876543210". Null and any other length come back unchanged, so a number already carrying
     * the prefix is not prefixed twice.
     */
    public static String getFormattedMobileNumber(String phoneNo) {
        if (phoneNo != null && phoneNo.length() == 10) {
            phoneNo = "91" + phoneNo;
        }
        return phoneNo;
    }

    /**
     * Returns the versionName from this app's package info, or the empty string when the lookup
     * throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * firstInstallTime in epoch milliseconds, which stays the same across updates of the app; 0
     * when the package lookup fails.
     */
    public static long appInstallTime(Context context) {
        long installedTime = 0;
        try {
            PackageInfo pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installedTime = pInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installedTime;
    }

    /**
     * Whole days since install, rounded to the nearest day: 36 hours gives 1.5, which rounds to 2.
     * The install time is read once for the log line and again for the calculation.
     */
    public static int getDaysSinceInstall(Context context) {
        Calendar currentTime = Calendar.getInstance();
        long currentTimeMillis = currentTime.getTimeInMillis();
        SmartLog.d("MariyaInstall", "app install time = " + AppUtils.appInstallTime(context));
        // The difference becomes a float before dividing, so the fraction survives the division;
        // long division would have cut 1.5 days down to 1.
        float differenceInMilis = (currentTimeMillis - AppUtils.appInstallTime(context)) * 1.0f;
        int daysInMilis = 1000 * 60 * 60 * 24;
        Float daysFloat = differenceInMilis / daysInMilis;
        return Math.round(daysFloat);
    }

    /**
     * Stores the amount-limit JSON text, which getAmountLimit parses in preference to the bundled
     * asset.
     */
    public static void setAmountLimitJson(Context context, String jsonUriString) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.setStringValue("amount_limit_json", jsonUriString);
    }

    /**
     * An empty stored value counts as not stored and comes back as null, which sends
     * getAmountLimit to the asset file.
     */
    public static String getAmountLimitJson(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        String amountLimitJsonString = sharedPrefManager.getStringValue("amount_limit_json");
        if (amountLimitJsonString.isEmpty()) {
            return null;
        } else {
            return amountLimitJsonString;
        }
    }

    /**
     * Minimum recharge amount of the named service provider, from the stored amount-limit JSON
     * (kept current by AmountLimitMappingService) or else the bundled assets/amount_limit.json.
     * Names match ignoring case; 0 when the provider is not listed or nothing can be read.
     */
    public static double getAmountLimit(Context context, String serviceProvider) {
        String json = getAmountLimitJson(context);
        if (json == null) {
            // Falls back to the bundled asset. If that also can't be read, json stays null and
            // Gson returns null for it, so the method ends at 0.
            json = loadJSONFromAsset(context, "amount_limit.json");
        }
        try {
            AmountLimitModel model = new Gson().fromJson(json, AmountLimitModel.class);
            if (model != null && model.getBodyList() != null) {
                for (AmountLimitModel.DataEntity entity : model.getBodyList()) {
                    // The first entry whose provider name matches wins, and later duplicates are
                    // ignored. A parse error or a malformed entry is caught below and also ends in
                    // 0.
                    if (entity.getServiceProvider() != null && entity.getServiceProvider().equalsIgnoreCase(serviceProvider)) {
                        return entity.getAmt();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Monthly debit ceiling as an int under "maxMonthlyDebit", read back by
     * getMaxDebitLimitMonthly.
     */
    public static void setMaxDebitLimitMonthly(int monthlyDebitedAmountLimit, Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.setIntValue("maxMonthlyDebit", monthlyDebitedAmountLimit);
    }

    public static int getMaxDebitLimitMonthly(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        return sharedPrefManager.getIntValue("maxMonthlyDebit");
    }

    /**
     * Maps a raw seek bar position onto a logarithmic scale: readable = ln(progress) × max /
     * ln(max), rounded to the nearest integer. With max 1000, progress 100 gives 1000 × 2/3 ≈
     * 666.7, so 667. Progress 1 gives 0 and progress max gives max. Progress 0 gives ln 0, which
     * is minus infinity, and intValue turns that into Integer.MIN_VALUE.
     */
    public static int getSeekBarProgressReadable(double progress, double max) {
        Double calculatedPro = Math.log(progress) * max / Math.log(max);
        return Double.valueOf(Math.rint(calculatedPro)).intValue();
    }

    /**
     * Inverse of getSeekBarProgressReadable: value = e^(ln(max) × readable / max) = max^(readable
     * / max), rounded. With max 1000, readable 667 gives about 100.2, so 100, undoing the example
     * there; readable 0 gives 1.
     */
    public static int getSeekBarProgressCalculates(double readableProgress, double max) {
        Double calculatedProgress = Math.exp(Math.log(max) * readableProgress / max);
        return Double.valueOf(Math.rint(calculatedProgress)).intValue();
    }

    /**
     * Schedules AmountLimitMappingService to start now and then once a day. RTC alarms do not wake
     * a sleeping device, so a run can wait until it wakes. The PendingIntent uses request code 0
     * and no flags, so calling this again matches the same PendingIntent, and AlarmManager
     * replaces the earlier alarm instead of adding another.
     */
    public static void initializeAmountLimitService(Context context) {
        Calendar calendar = Calendar.getInstance();
        AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent amountLimitService = new Intent(context, AmountLimitMappingService.class);
        PendingIntent pij = PendingIntent.getService(context, 0, amountLimitService, 0);
        alm.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pij);
    }

    /**
     * Compares the fully qualified class name, as given by SomeService.class.getName(), with each
     * running service that ActivityManager reports; a simple name without the package never
     * matches. On newer platform versions getRunningServices reports only the caller's own
     * services.
     */
    public static boolean isMyServiceRunning(Context context, String service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flag 1 gives the circle names, and any other flag gives the circle ids as strings. Both
     * lists keep the input order, so index i of the name list and of the id list refer to the same
     * circle.
     */
    public static List<String> circles(List<CircleModel> circles, int flag) {
        List<String> strings = new ArrayList<>();
        if (flag == 1) {
            for (CircleModel model : circles) {
                strings.add(model.getCircle());
            }
        } else {
            for (CircleModel model : circles) {
                strings.add(String.valueOf(model.getCircleId()));
            }
        }
        return strings;
    }

    /**
     * Same split as circles: flag 1 gives operator values, and any other flag gives ids as
     * strings, in input order.
     */
    public static List<String> operators(List<Operator> operators, int flag) {
        List<String> strings = new ArrayList<>();
        if (flag == 1) {
            for (Operator operator : operators) {
                strings.add(operator.getValue());
            }
        } else {
            for (Operator operator : operators) {
                strings.add(String.valueOf(operator.getId()));
            }
        }
        return strings;
    }

    /**
     * A valid number is exactly ten digits whose first digit is 6 to 9. "9123456789" passes,
     * "5123456789" fails on the first digit, and "912345678" or "+919123456789" fail the length
     * check. Java's \d matches only 0-9 here, so digits from other scripts are rejected.
     */
    public static boolean checkNumberValidity(Context context, String phoneNumber) {
        boolean valid = RegExChecker("^\\d{10}$", phoneNumber);
        // Check for indian mobile number(starts with 6-9)
        if (valid) {
            if (phoneNumber.charAt(0) < '6') {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a local broadcast with action "send" and the message under "card_refresh". Only
     * receivers registered with LocalBroadcastManager in this process for that action receive it.
     */
    public static void sendBroadcast(Context context, String message) {
        Intent intent = new Intent("send");
        intent.putExtra("card_refresh", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * This and the next two methods pass the call straight to SDKUtils and return its result
     * unchanged.
     */
    public static boolean isConnectingToInternet(Context context) {
        return SDKUtils.isNetworkConnected(context);
    }

    public static String getIPAddress(boolean useIPv4) {
        return SDKUtils.getIPAddress(useIPv4);
    }

    public static String getDeviceIDForSSO(Context context) {
        return SDKUtils.getDeviceIDForSSO(context);
    }

    /**
     * Shows a long Toast and returns the fixed value 100. The Toast can only be created on a
     * thread with a Looper.
     */
    public static long prepareAddressBook(Context context) {
        Toast.makeText(context, "prepareAddressBook", Toast.LENGTH_LONG).show();
        return 100;
    }

    /**
     * Appends one record to a JSON log kept under "backgroundservice", in the form {"data":
     * [record, record, ...]}. Each record holds the service type, the data description, the
     * status, and the current time as day name, day, month, year and HH:mm in the default locale.
     * If the stored text is not JSON or has no "data" array, the exception is caught and the new
     * record is dropped.
     */
    public static void setDataForTesting(Context context, String serviceType, String contentType, String r_status, String serviceRespStatus) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        String backgroundServicePref = sharedPrefManager.getStringValue("backgroundservice");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Service Type", serviceType);
            jsonObject.put("Service Data", contentType);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            jsonObject.put("Service Time", dateFormat.format(Calendar.getInstance().getTime()));
            jsonObject.put("Service Status", serviceRespStatus);
            // An empty stored value starts a new log holding only this record. Otherwise the
            // stored log is parsed, the record appended and the whole log written back, so the log
            // grows by one entry per call.
            if (!backgroundServicePref.equals("")) {
                JSONObject oldJsonObject = new JSONObject(backgroundServicePref);
                JSONArray jsonArray = oldJsonObject.optJSONArray("data");
                jsonArray.put(jsonObject);
                oldJsonObject.put("data", jsonArray);
                sharedPrefManager.setStringValue("backgroundservice", oldJsonObject.toString());
            } else {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                JSONObject oldJsonObject = new JSONObject();
                oldJsonObject.put("data", jsonArray);
                sharedPrefManager.setStringValue("backgroundservice", oldJsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up an operator's id by its value, ignoring case. The first match wins, and 0 means no
     * match.
     */
    public static int getIdFromOperator(Context context, String operator) {
        List<Operator> operators = getOperatorsList(context);
        for (Operator operatorModel : operators) {
            if (operatorModel.getValue().equalsIgnoreCase(operator)) {
                return operatorModel.getId();
            }
        }
        return 0;
    }

    private static List<Operator> getOperatorsList(Context context) {
        return new ArrayList<>();
    }

    private static List<CircleModel> getCircleList(Context context) {
        return new ArrayList<>();
    }

    /**
     * Same lookup for circles: the first name matching without regard to case gives its id, and 0
     * means no match.
     */
    public static int getIdFromCircle(Context context, String circle) {
        List<CircleModel> circles = getCircleList(context);
        for (CircleModel circleModel : circles) {
            if (circleModel.getCircle().equalsIgnoreCase(circle)) {
                return circleModel.getCircleId();
            }
        }
        return 0;
    }

    /**
     * Compiles the pattern on every call and uses matches(), so the whole text must match, not
     * just a part of it: pattern \d{3} accepts "123" but not "1234".
     */
    public static Boolean RegExChecker(String pattern, String searchedText) {
        Pattern mpattern = Pattern.compile(pattern);
        Matcher matcher = mpattern.matcher(searchedText);
        return matcher.matches();
    }

    /**
     * True for null, the empty string, the text "null" in any letter case (for example "NULL"),
     * and text made only of spaces or control characters, which trim() removes.
     */
    public static boolean isStringNullEmpty(String value) {
        if (value == null || value.isEmpty() || value.equalsIgnoreCase("null") || value.trim().length() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Hides the soft keyboard for the focused view's window. When nothing has focus, a new
     * detached View stands in so there is still a view to ask for a window token. The isActive()
     * check skips the call when the input method is not active.
     */
    public static void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips the keyboard's state, so if the keyboard is already showing this hides
     * it; HIDE_IMPLICIT_ONLY limits a hide to keyboards that were shown implicitly.
     */
    public static void showkeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on the main
     * thread or another Looper thread. After delay milliseconds it calls showkeyboard, which
     * toggles.
     */
    public static void showKeyboardAfterDelay(final Activity activity, long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showkeyboard(activity);
            }
        }, delay);
    }

    /**
     * Only applies the slide-in transition. overridePendingTransition takes effect only when
     * called right after startActivity, so this must be called immediately after starting the
     * activity.
     */
    public static void startActivity(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        }
    }

    /**
     * Finishes first and then sets the slide-out transition, the order the platform needs for the
     * animation to apply to this finish.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
        }
    }

    /**
     * Rejects null and empty input, then matches the whole text against the platform's
     * Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks for valid ammount
     *
     * @param amount value for amount
     * @return boolean true if valid, else false
     */
    public static boolean isValidValue(String amount) {
        // Only null, "" and the exact text "0" are rejected; "00", "0.0", "-5" and "abc" all pass.
        // Callers that need a numeric or positive amount must check that themselves.
        if (amount == null || amount.isEmpty() || "0".equalsIgnoreCase(amount)) {
            return false;
        }
        return true;
    }

    /**
     * The signed-in user's SSO id, or null when logged out.
     */
    public static String getSSOUserId(Context context) {
        ProxyLoginUser.SoResponseEntity user = getLoggedInSSODetails(context);
        return user == null ? null : user.getUserId();
    }

    /**
     * Raw JSON text of the signed-in user under "user_data", where null and the empty string both
     * mean logged out. logoutUser deletes this key.
     */
    public static String getLoggedInUser(Context context) {
        String mUserObj = new SharedPrefManager(context).getStringValue("user_data");
        return (mUserObj == null || mUserObj.equals("")) ? null : mUserObj;
    }

    /**
     * Tests only that user_data is present and does not parse it, so stored text that Gson can't
     * read still counts as logged in.
     */
    public static boolean isLoggedIn(Context context) {
        return getLoggedInUser(context) != null;
    }

    /**
     * The stored "user_data" as the SSO entity, or null when logged out.
     */
    public static ProxyLoginUser.SoResponseEntity getLoggedInSSODetails(Context context) {
        String userDetails = getLoggedInUser(context);
        // Parses with Gson on each call. Text that is not valid JSON for the entity makes Gson
        // throw JsonSyntaxException to the caller.
        return userDetails == null ? null : new Gson().fromJson(userDetails, ProxyLoginUser.SoResponseEntity.class);
    }

    /**
     * Clears the session. It deletes the stored user and the last transaction keys, blanks the
     * profile picture URL, the stored access token and each stored request hash, unsubscribes from
     * push channels, closes the Branch session and empties BranchPrefManager's preferences. The
     * picture, token and hash keys are set to "" rather than deleted, so later reads of them see
     * the empty string.
     */
    public static void logoutUser(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.deleteStringKeyVal("user_data");
        sharedPrefManager.deleteStringKeyVal("last_trans_status");
        sharedPrefManager.deleteStringKeyVal("last_trans_id");
        sharedPrefManager.setStringValue("gp_profile_url", "");
        BranchAndParseUtils.unsubscribeFromPushChannelOnLogout(context);
        Branch.getInstance(context).closeSession();
        sharedPrefManager.setStringValue("fb_access_token", "");
        sharedPrefManager.setStringValue(Constants.WS_HASH, "");
        sharedPrefManager.setStringValue(Constants.DELETE_CARD_HASH, "");
        sharedPrefManager.setStringValue(Constants.SAVE_CARD_HASH, "");
        sharedPrefManager.setStringValue(Constants.FETCH_CARD_HASH, "");
        sharedPrefManager.setStringValue(Constants.VAS_CARD_HASH, "");
        sharedPrefManager.setStringValue(Constants.DELETE_STORED_CVV_HASH, "");
        BranchPrefManager.getInstance(context).clearSharedPrefs();
    }

    public static void getAndStoreProfilePicUrl(Context context) {
    }

    /**
     * The signed-in user's picture, as stored under Constants.GP_PIC_URL; "" when there is no user
     * or no picture.
     */
    public static String getUserProfilePicUrl(Context context, ProxyLoginUser.SoResponseEntity user) {
        if (user == null) {
            return "";
        }
        return new SharedPrefManager(context).getStringValue(Constants.GP_PIC_URL);
    }

    /**
     * Returns the name of the first account of type "com.google", compared ignoring case, or null
     * when there is none. Which accounts AccountManager.getAccounts reports depends on the
     * platform version and the app's permissions, so the result can be null even when such an
     * account exists on the device.
     */
    public static String getPrimaryEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        return accountManager != null ? getAccount(accountManager) : null;
    }

    private static String getAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccounts();
        if (accounts != null && accounts.length > 0) {
            for (Account account : accounts) {
                if (account.type.equalsIgnoreCase("com.google")) {
                    return account.name;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Returns
     * null when the asset is missing or reading fails.
     */
    public static String loadJSONFromAsset(Context context, String jsonFileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * After 500 ms, forces the keyboard up for the EditText's window with SHOW_FORCED. Like
     * showkeyboard this is a toggle, so a keyboard already showing can be hidden. The Handler
     * binds to the calling thread's Looper.
     */
    public static void openSoftKeyboard(Context context, EditText editText) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
        }, 500);
    }

    /**
     * This function sets the font of the TextView, Button, EditText or of all children of a ViewGroup
     *
     * @param mContext   context
     * @param view       TextView, Button, EditText or ViewGroup
     * @param fontFamily custom font family
     */
    public static void setFonts(Context mContext, View view, FontFamily fontFamily) {
        // A null context, or any exception, leaves the views as they were. An exception part way
        // through a ViewGroup stops the walk, so earlier children are changed and later ones are
        // not.
        try {
            if (mContext != null) {
                // ViewGroups are walked depth-first, so every descendant of a layout gets the
                // font.
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;

                    for (int i = 0, count = group.getChildCount(); i < count; i++) {
                        setFonts(mContext, group.getChildAt(i), fontFamily);
                    }
                } else if (view instanceof TextView) {
                    // Buttons and EditTexts are TextViews, so they are handled here too. A view
                    // that already has a typeface gets the new font only for BARIOL_BOLD,
                    // BARIOL_REGULAR, BARIOL_LIGHT and OCRA_STD, bold for BARIOL_BOLD and normal
                    // style otherwise; for other constants it keeps its font. A view with no
                    // typeface takes the family's typeface as is, which for the ROBOTO constants
                    // is null.
                    if (((TextView) view).getTypeface() != null) {
                        if (fontFamily == FontFamily.BARIOL_BOLD) {
                            ((TextView) view).setTypeface(getTypeface(mContext, fontFamily), Typeface.BOLD);
                        } else if (fontFamily == FontFamily.BARIOL_REGULAR) {
                            ((TextView) view).setTypeface(getTypeface(mContext, fontFamily), Typeface.NORMAL);
                        } else if (fontFamily == FontFamily.BARIOL_LIGHT) {
                            ((TextView) view).setTypeface(getTypeface(mContext, fontFamily), Typeface.NORMAL);
                        } else if (fontFamily == FontFamily.OCRA_STD) {
                            ((TextView) view).setTypeface(getTypeface(mContext, fontFamily), Typeface.NORMAL);
                        }
                    } else {
                        ((TextView) view).setTypeface(getTypeface(mContext, fontFamily));
                    }

                } else if (view instanceof Button) {
                    ((Button) view).setTypeface(getTypeface(mContext, fontFamily), ((Button) view).getTypeface().getStyle());
                } else if (view instanceof EditText) {
                    ((EditText) view).setTypeface(getTypeface(mContext, fontFamily), ((EditText) view).getTypeface().getStyle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the message line limit to three, so longer texts wrap instead of being cut.
     * R.id.snackbar_text is the message view inside the design library's Snackbar layout.
     */
    public static void showSnackbar(View view, String snackbarText, int duration) {
        Snackbar snackbar = Snackbar.make(view, snackbarText, duration);
        TextView tv = (TextView) (snackbar.getView().findViewById(R.id.snackbar_text));
        tv.setMaxLines(3);
        snackbar.show();
    }

    /**
     * Cancel has no listener, so it only closes the dialog; okListener runs for OK.
     */
    public static void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Loads and parses the font file from assets on every call. BARIOL_* and OCRA_STD map to files
     * under fonts/, while the ROBOTO_* constants fall to default and give null.
     */
    private static Typeface getTypeface(Context mContext, FontFamily fontFamily) {
        Typeface typeface = null;
        switch (fontFamily) {
            case BARIOL_BOLD:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bariol_Bold.otf");
                break;
            case BARIOL_LIGHT:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bariol_Light.otf");
                break;
            case BARIOL_REGULAR:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bariol_Regular.otf");
                break;
            case BARIOL_THIN:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bariol_Thin.otf");
                break;
            case OCRA_STD:
                typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/OCRAStd.otf");
                break;
            default:
                break;
        }
        return typeface;
    }

    /**
     * Fades out over the first 500 ms, then, because of the start offset, fades in from 500 to
     * 1000 ms, 1000 ms in all. The true argument makes both parts share the set's interpolator.
     */
    public static AnimationSet FadeInFadeOutAnimation() {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(fadeOut);
        fadeIn.setStartOffset(500);
        animation.addAnimation(fadeIn);

        return animation;
    }

    /**
     * Slides the view down by its own height in 200 ms and marks it GONE at once. The height comes
     * from the last layout, so before the view has been laid out it is 0 and the slide covers no
     * distance.
     */
    public static void cartHideAnimation(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(200);
        animation.setFillAfter(false);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Mirror of cartHideAnimation: the view becomes VISIBLE and slides up into place over 200 ms
     * from one height below it.
     */
    public static void cartShowAnimation(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(200);
        animation.setFillAfter(false);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a fresh, empty rendered-card set. The TreeSet keeps card names sorted, so
     * triggerGAEventRenderedCard reports them in name order.
     */
    public static void updateCards(Context mContext) {
        setRenderedCards(new TreeSet<>());
    }

    /**
     * Plain accessors for the in-memory recharge card fields; nothing here writes these values
     * elsewhere.
     */
    public static String getRechargeCardNumber() {
        return rechargeCardNumber;
    }

    public static void setRechargeCardNumber(String rechargeCardInfo) {
        rechargeCardNumber = rechargeCardInfo;
    }

    public static String getRechargeCardCircle() {
        return rechargeCardCircle;
    }

    public static void setRechargeCardCircle(String rechargeCardCircle) {
        AppUtils.rechargeCardCircle = rechargeCardCircle;
    }

    public static String getRechargeCardProvider() {
        return rechargeCardProvider;
    }

    public static void setRechargeCardProvider(String rechargeCardProvider) {
        AppUtils.rechargeCardProvider = rechargeCardProvider;
    }

    public static String getRechargeCardAmount() {
        return rechargeCardAmount;
    }

    public static void setRechargeCardAmount(String rechargeCardAmount) {
        AppUtils.rechargeCardAmount = rechargeCardAmount;
    }

    /**
     * Maps 14, 21 and 45 days to their own labels. Any other count, 30 or 28 included, gets the
     * one-month label.
     */
    public static String getNumberOfDaysForComboRecommendation(int numberOfDays, Context context) {
        switch (numberOfDays) {
            case 14:
                return context.getString(R.string.lasting_2_weeks);

            case 21:
                return context.getString(R.string.lasting_3_weeks);

            case 45:
                return context.getString(R.string.lasting_45_days);

            default:
                return context.getString(R.string.lasting_1_month);
        }
    }

    /**
     * Same mapping as getNumberOfDaysForComboRecommendation, returning the plain period strings
     * instead of the lasting labels.
     */
    public static String getStringFromNumberOfDays(int numberOfDays, Context context) {
        switch (numberOfDays) {
            case 14:
                return context.getString(R.string.two_weeks);

            case 21:
                return context.getString(R.string.three_weeks);

            case 45:
                return context.getString(R.string.fortyfive_days);

            default:
                return context.getString(R.string.one_month);
        }
    }

    /**
     * The payment gateway's merchant key, the one the payment screens also send as "merchantid".
     */
    public static String getMerchantKey(Context context) {
        return context.getString(R.string.payu_merchant_id);
    }

    /**
     * Keeps the card token and merchant hash as JSON under the key the callers pass last (the
     * user id), where the payment screens read them back to send again and
     * removeCardTokenNMerchantHash drops them.
     */
    public static void setCardTokenNMerchantHash(Context mContext, String cardToken, String merchantHash, String userId) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("card_token", cardToken);
        payload.put("merchant_hash", merchantHash);
        // Stored as one JSON object such as {"card_token": ..., "merchant_hash": ...}. The key
        // order in the text is not fixed because it comes from a HashMap. Storing again for the
        // same user id replaces the earlier pair.
        new SharedPrefManager(mContext).setStringValue(userId, new Gson().toJson(payload));
    }

    /**
     * cardTokenKey must be the same key setCardTokenNMerchantHash stored under, that is the user
     * id.
     */
    public static void removeCardTokenNMerchantHash(Context mContext, String cardTokenKey) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(mContext);
        mSharedPrefManager.deleteStringKeyVal(cardTokenKey);
    }

    public static void sendUsageSMS(String templateId, String masking, String templateName, String templateText, String recPhoneNo, Context context) {
        // The checksum covers the recipient number, template id, masking, template name and text,
        // joined by "|" in that order with the salt last, and goes into the map as csHash next to
        // the raw fields. Changing any field or the order changes the checksum.
        String checksum = getSMSChecksum(recPhoneNo + "|" + templateId + "|" + masking + "|" + templateName + "|"
                + templateText + "|" + Constants.encyptionSalt);
        HashMap<String, String> params = new HashMap<>();
        params.put("templateId", templateId);
        params.put("masking", masking);
        params.put("templateName", templateName);
        params.put("templateText", templateText);
        params.put("recPhoneNo", recPhoneNo);
        params.put("csHash", checksum);
    }

    public static void triggerSMSWorkflow(Context context) {
    }

    /**
     * Works out the notification of a "silentAlert" push from this device's own usage over the
     * last 30 days. The alert may name a usage in "usagetype" (the groups of setUsageUATags:
     * call_incoming, call_outgoing and call_roaming in minutes, mobile_data and wifi_data in MB);
     * "{usage}" in its "title" and "body" then stands for that figure. Gives "title" and "body" to
     * show, "return" = "true" when the named usage is unknown or nil here (nothing to tell), and an
     * empty map when the alert has no title or body.
     */
    public static Map<String, String> triggerUsagePushWorkflow(Context context, PushMessage message) {
        Map<String, String> usagePushData = new HashMap<>();
        String title = CustomNotificationFactory.getMessageData(message.getAlert(), "TITLE");
        String body = CustomNotificationFactory.getMessageData(message.getAlert(), "BODY");
        if (isStringNullEmpty(title) || isStringNullEmpty(body)) {
            return usagePushData;
        }
        String usageType = "";
        long usage = 0;
        try {
            // The alert text is parsed again as JSON to read "usagetype", and optString gives ""
            // when that key is missing. If the alert is not JSON, the exception is caught with
            // usageType still "", so the title and body are returned unchanged.
            usageType = new JSONObject(message.getAlert()).optString("usagetype");
            switch (usageType) {
                case "call_incoming":
                    usage = RealmCallSMSManager.getInstance(context).getTotalIncomingMins(30);
                    break;
                case "call_outgoing":
                    usage = RealmCallSMSManager.getInstance(context).getTotalOutgoingMins(30);
                    break;
                case "call_roaming":
                    usage = RealmCallSMSManager.getInstance(context).getTotalOutgoingCallDurationInRoaming(30);
                    break;
                case "mobile_data":
                    // Bytes are cut to whole MB by integer division: 5,500,000 bytes gives 5, and
                    // anything under 1,048,576 bytes gives 0, which makes the method answer
                    // "return" = "true".
                    usage = InternetDataUsageUtil.getInstance(context).getTotalMobileDataUsageForLastNumberOfDays(context, 30) / (1024 * 1024);
                    break;
                case "wifi_data":
                    // The wifi total needs a Realm instance on the internet store, opened here and
                    // closed after the sum.
                    Realm realm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.INTERNET_DB));
                    usage = InternetDataUsageUtil.getTotalWifiData(realm, 30) / (1024 * 1024);
                    realm.close();
                    break;
                // An unknown usage type keeps usage at 0. Because usageType is not empty, the
                // method then answers "return" = "true" below.
                default:
                    break;
            }
        } catch (Exception e) {
            SmartLog.e("UsagePush", "UsagePush");
        }
        if (!usageType.isEmpty()) {
            // This also covers a failure after usageType was read: the catch leaves usage at 0, so
            // the answer is "return" = "true" rather than a text with a wrong figure.
            if (usage <= 0) {
                usagePushData.put("return", "true");
                return usagePushData;
            }
            // replace swaps every "{usage}" in the text: "You used {usage} MB" with usage 350
            // becomes "You used 350 MB".
            title = title.replace("{usage}", String.valueOf(usage));
            body = body.replace("{usage}", String.valueOf(usage));
        }
        usagePushData.put("title", title);
        usagePushData.put("body", body);
        return usagePushData;
    }

    /**
     * Answers true for every context.
     */
    public static boolean isUserIndian(Context context) {
        return true;
    }

    /**
     * Rotates about the view's centre, with pivots at 0.5 of its own width and height. fillAfter
     * keeps the image at the end angle once the animation is over, so rotating from 0 to 180
     * leaves it upside down.
     */
    public static void rotate(float from, float to, ImageView imageView, int duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Decodes the referral drawable and writes it as a JPEG at quality 100 to
     * SmartApp/smartapp_ref_image.jpg in the app's external pictures directory, replacing any
     * earlier file. Returns false when external storage is not mounted or any step throws.
     */
    public static boolean saveReferralImage(Context mcontext) {
        Boolean success = Boolean.FALSE;
        if (isExternalStorageWritable()) {
            try {
                Bitmap referralBitmap =
                        BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.referral_image);
                File file = new File(getAlbumStorageDir(mcontext, "SmartApp"), "smartapp_ref_image.jpg");
                FileOutputStream fOut = new FileOutputStream(file);
                referralBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();

                success = Boolean.TRUE;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return success;
    }

    public static Uri getReferralImageURI(Context mContext) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(mContext);
        File file = null;
        try {
            // Once the saved flag is set, the path is returned without checking that the file is
            // still there. The first call, or a call after a failed save, writes the image and
            // sets the flag.
            if (mSharedPrefManager.getBooleanValue("is_referral_image_saved")) {
                file = new
                        File(mContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) + "/SmartApp/smartapp_ref_image.jpg");
            } else {
                if (saveReferralImage(mContext)) {
                    mSharedPrefManager.setBooleanValue("is_referral_image_saved", Boolean.TRUE);
                    file = new
                            File(mContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) + "/SmartApp/smartapp_ref_image.jpg");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If anything above throws, one more save is tried. Null comes back when no file could
            // be saved.
            if (saveReferralImage(mContext)) {
                mSharedPrefManager.setBooleanValue("is_referral_image_saved", Boolean.TRUE);
                file = new
                        File(mContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) + "/SmartApp/smartapp_ref_image.jpg");

            }
        }
        return file != null ? Uri.fromFile(file) : null;
    }

    public static File getAlbumStorageDir(Context context, String albumName) {
        // Album directory inside the app-specific pictures directory.
        File file = new
                File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the directory already exists, so after the first call the
        // log line does not by itself mean failure. The File is returned either way.
        if (!file.mkdirs()) {
            SmartLog.e("getAlbumStorageDir", "Directory not created");
        }
        return file;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and every other state give false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the first and last space-separated groups and turns every character of the groups
     * between them into '*': "1234 5678 9012 3456" becomes "1234 **** **** 3456". Text with no
     * space has one group and gives the empty string. Two spaces in a row make an empty group,
     * which stays empty but still adds a space.
     */
    public static String getMaskedCardNumber(String maskedCardNumberWithSpaces) {
        String[] cardNumberSeparatedArray = maskedCardNumberWithSpaces.split(" ");

        int cardNumSeparatedArrayLen = cardNumberSeparatedArray.length;

        StringBuilder builder = new StringBuilder();
        String currentString;
        String maskedReturnCardNumber = "";

        if (cardNumSeparatedArrayLen > 1) {
            for (int index = 0; index < cardNumSeparatedArrayLen; index++) {
                currentString = cardNumberSeparatedArray[index];
                if (index == 0) {
                    builder.append(currentString);
                    builder.append(" ");
                } else if (index == cardNumSeparatedArrayLen - 1) {
                    builder.append(currentString);
                } else {
                    String maskedString = currentString.replaceAll("\\S", "*");
                    builder.append(maskedString);
                    builder.append(" ");
                }
            }
            maskedReturnCardNumber = builder.toString();
        }


        return maskedReturnCardNumber;
    }

    public static void setOrgCardList(List<HomeCardsModel> orgCardList) {
        AppUtils.orgCardList = orgCardList;
    }

    public static List<HomeCardsModel> getOrgCardList() {
        return orgCardList;
    }

    /**
     * Pushes one event with the fixed name "GAEvent", carrying the action, category, label and
     * value under eventAct, eventCat, eventLbl and eventVal. A null data layer makes it a no-op.
     */
    public static void recordGAevent(DataLayer dataLayer, String action, String category, String event, String value) {
        if (dataLayer != null) {
            dataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", action, "eventCat", category, "eventLbl", event, "eventVal", value));
        }
    }

    /**
     * Newest "timestamp" among the server_synced rows with the given json_type and send_type,
     * found by ordering on timestamp descending with a limit of 1; 0 when no row matches. The
     * cursor is closed on both paths. Both values are ints, so they can go into the WHERE text as
     * they are.
     */
    public static long getLastSendEntry(SQLiteDatabase db, int type, int json_type) {

        Cursor cursor = db.query("server_synced", null,
                "json_type" + "= " + json_type + " and " + "send_type" + "= " + type, null, null, null, "timestamp" + " DESC ", "1");
        long timeStamp;
        if (cursor != null && cursor.moveToFirst()) {
            timeStamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            timeStamp = 0;
        }
        return timeStamp;

    }

    /**
     * True only when the newest sends of all three kinds (json types 1, 4 and 3, each with send
     * type 2) exist, all fall on today per DateUtil.isToday, and all pass DateUtil.sixHourBefore.
     * One missing or failing record makes the result false. The zero checks come first, so no Date
     * is built from a missing record.
     */
    public static boolean checkIfLastSendSixHoursBefore(SQLiteDatabase db) {
        long lastSendtime = getLastSendEntry(db, 2, 1);
        long lastBlockTime = getLastSendEntry(db, 2, 4);
        long lastCLAtime = getLastSendEntry(db, 2, 3);
        if (lastSendtime != 0
                && lastBlockTime != 0
                && lastCLAtime != 0
                && DateUtil.isToday(new Date(lastSendtime))
                && DateUtil.isToday(new Date(lastCLAtime))
                && DateUtil.isToday(new Date(lastBlockTime))
                && DateUtil.sixHourBefore(lastCLAtime)
                && DateUtil.sixHourBefore(lastSendtime)
                && DateUtil.sixHourBefore(lastBlockTime))
            return true;

        else return false;
    }

    /**
     * Names the recharge category for an event id. Ids 3 and 6, and any other unlisted id, fall
     * back to "Topup", the same name as id 4.
     */
    public static String getCategoryName(int eventId) {
        String categoryName = "";
        switch (eventId) {
            case 1:
                categoryName = "2G Data";
                break;
            case 2:
                categoryName = "3G Data";
                break;
            case 4:
                categoryName = "Topup";
                break;
            case 5:
                categoryName = "Full Talktime";
                break;
            case 7:
                categoryName = "Roaming";
                break;
            case 8:
                categoryName = "SMS";
                break;
            case 9:
                categoryName = "Special Recharge";
                break;
            default:
                categoryName = "Topup";
                break;
        }

        return categoryName;
    }

    // GA Events for Rendered cards are send from here
    public static void triggerGAEventRenderedCard(Context mContext){

        // Sends one event per rendered card, with the card name as action and the int 1 as value,
        // whereas recordGAevent sends a string value. Every exception is swallowed. That includes
        // the NullPointerException from a rendered-card set that was never created, in which case
        // nothing is sent.
        try {
            final DataLayer dataLayer = TagManager.getInstance(mContext).getDataLayer();
            if (!AppUtils.getRenderedCards().isEmpty()) {
                for (String renderedCard : AppUtils.getRenderedCards()) {
                    dataLayer.push(DataLayer.mapOf("event", "GAEvent",
                            "eventAct", renderedCard,
                            "eventCat", "Card",
                            "eventLbl", "Visible",
                            "eventVal", 1));
                }
            }
        } catch (Exception ignored) {

        }
    }
    
    /**
     * Keeps one push tag per usage group in step with the last 30 days. Each group maps its figure
     * to a bucket through getUATagRange, so 120 incoming minutes gives "call_incoming_100_200". A
     * tag changes only when it differs from the one stored under the group's last_*_tag key: the
     * new tag is subscribed, the old one unsubscribed and the new one stored. Each group has its
     * own try, so a failure in one leaves the others working.
     */
    public static void setUsageUATags(Context context){
        SharedPrefManager sharedPrefManager  = new SharedPrefManager(context);
        RealmCallSMSManager mRealmCallSMSManager = RealmCallSMSManager.getInstance(context);
        RealmInternetManager mRealmInternetManager = RealmInternetManager.getInstance(context);
        InternetDataUsageUtil mInternetDataUsageUtil = InternetDataUsageUtil.getInstance(context);
        // Opened up front for the wifi total and closed at the end of the method, after every
        // group has run.
        Realm mRealm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.INTERNET_DB));
        // Incoming calls
        try {
            int inMin = mRealmCallSMSManager.getTotalIncomingMins(30);
            String tagIncoming = "call_incoming_" + AppUtils.getUATagRange("tag_call", inMin);
            // On the first run nothing is stored, so the default "" differs from any bucket tag
            // and the tag is subscribed. A negative figure matches no bucket and gives the bare
            // tag "call_incoming_".
            if (tagIncoming != null && !tagIncoming.equalsIgnoreCase(sharedPrefManager.getStringValue("last_call_incoming_tag", ""))) {
                BranchAndParseUtils.subscribeToPushTag(context, tagIncoming);
                BranchAndParseUtils.unsubscribeFromPushTag(context, sharedPrefManager.getStringValue("last_call_incoming_tag"));
                sharedPrefManager.setStringValue("last_call_incoming_tag", tagIncoming);
            }
        } catch (Exception e){
            SmartLog.e("Call-Incoming", "Call-Incoming");
        }

        // Outgoing calls
        try {
            int outGoingMin = mRealmCallSMSManager.getTotalOutgoingMins(30);
            String tagOutgoing = "call_outgoing_" + AppUtils.getUATagRange("tag_call", outGoingMin);
            if (tagOutgoing != null && !tagOutgoing.equalsIgnoreCase(sharedPrefManager.getStringValue("last_call_outgoing_tag", ""))) {
                BranchAndParseUtils.subscribeToPushTag(context, tagOutgoing);
                BranchAndParseUtils.unsubscribeFromPushTag(context, sharedPrefManager.getStringValue("last_call_outgoing_tag"));
                sharedPrefManager.setStringValue("last_call_outgoing_tag", tagOutgoing);
            }

        } catch (Exception e){
            SmartLog.e("Call-Outgoing", "Call-Outgoing");
        }

        // Roaming calls
        try {
            long rMin = mRealmCallSMSManager.getTotalOutgoingCallDurationInRoaming(30);
            // Roaming uses the tag_roaming buckets, which are finer at the low end: a figure of 5
            // gives "call_roaming_0_10".
            String tagRoaming = "call_roaming_" + AppUtils.getUATagRange("tag_roaming", (int) (rMin));
            if (tagRoaming != null && !tagRoaming.equalsIgnoreCase(sharedPrefManager.getStringValue("last_call_roaming_tag", ""))) {
                BranchAndParseUtils.subscribeToPushTag(context, tagRoaming);
                BranchAndParseUtils.unsubscribeFromPushTag(context, sharedPrefManager.getStringValue("last_call_roaming_tag"));
                sharedPrefManager.setStringValue("last_call_roaming_tag", tagRoaming);
            }
        }catch (Exception e){
            SmartLog.e("Call-Roaming", "Call-Roaming");
        }


        // Mobile data and wifi data, projected to 30 days
        try {
            int dataUsageDays = mRealmInternetManager.getDataDayCount();
            long dataMobileDataUsage = mInternetDataUsageUtil.getTotalMobileDataUsageForLastNumberOfDays(context, 30);
            long dataWifiDataUsage = InternetDataUsageUtil.getTotalWifiData(mRealm, 30);
            // With fewer than 30 days of history, the totals are scaled up to a 30-day month.
            // 629,145,600 bytes over 10 days becomes 629,145,600 / 10 × 30 = 1,887,436,800 bytes,
            // which is 1800 MB and gives the tag "mobile_data_1000_2000". The division runs first
            // in long arithmetic, so any remainder is dropped. With no counted days, or 30 or
            // more, the totals are used as read.
            if (dataUsageDays > 0 && dataUsageDays < 30) {
                dataMobileDataUsage = dataMobileDataUsage/dataUsageDays * 30;
                dataWifiDataUsage = dataWifiDataUsage/dataUsageDays * 30;
            }
            String tagMobile = "mobile_data_" + AppUtils.getUATagRange("tag_data", (int) (dataMobileDataUsage / (1024 * 1024)));
            String tagWifi = "wifi_data_" + AppUtils.getUATagRange("tag_data", (int) (dataWifiDataUsage / (1024 * 1024)));
            if (tagMobile != null && !tagMobile.equalsIgnoreCase(sharedPrefManager.getStringValue("last_mobile_data_tag", ""))) {
                BranchAndParseUtils.subscribeToPushTag(context, tagMobile);
                BranchAndParseUtils.unsubscribeFromPushTag(context, sharedPrefManager.getStringValue("last_mobile_data_tag"));
                sharedPrefManager.setStringValue("last_mobile_data_tag", tagMobile);
            }

            if (tagWifi != null && !tagWifi.equalsIgnoreCase(sharedPrefManager.getStringValue("last_wifi_data_tag", ""))) {
                BranchAndParseUtils.subscribeToPushTag(context, tagWifi);
                BranchAndParseUtils.unsubscribeFromPushTag(context, sharedPrefManager.getStringValue("last_wifi_data_tag"));
                sharedPrefManager.setStringValue("last_wifi_data_tag", tagWifi);
            }

        } catch (Exception e) {
            SmartLog.e("Data", "Data");
        }
        mRealm.close();

    }

    /**
     * Buckets include their lower bound and exclude the upper one: for tag_call, 49 gives "0_50"
     * and 50 gives "50_100". Negative values and unknown categories give the empty string.
     */
    private static String getUATagRange(String categoryType, int value){
        String range = "";
        switch (categoryType) {
            case "tag_call":
                if(value >= 0 && value < 50) range = "0_50";
                else if(value >= 50 && value < 100) range = "50_100";
                else if(value >= 100 && value < 200) range = "100_200";
                else if(value >= 200 && value < 500) range = "200_500";
                else if(value >= 500 && value < 1000) range = "500_1000";
                else if(value >= 1000) range = "1000_above";
                break;

            case "tag_roaming":
                if(value >= 0 && value < 10) range = "0_10";
                else if(value >= 10 && value < 50) range = "10_50";
                else if(value >= 50 && value < 100) range = "50_100";
                else if(value >= 100 && value < 200) range = "100_200";
                else if(value >= 200 && value < 500) range = "200_500";
                else if(value >= 500) range = "500_above";
                break;

            case "tag_data":
                if(value >= 0 && value < 50) range = "0_50";
                else if(value >= 50 && value < 200) range = "50_200";
                else if(value >= 200 && value < 500) range = "200_500";
                else if(value >= 500 && value < 1000) range = "500_1000";
                else if(value >= 1000 && value < 2000) range = "1000_2000";
                else if(value >= 2000 && value < 5000) range = "2000_5000";
                else if(value >= 5000 && value < 10000) range = "5000_10000";
                else if(value >= 10000)range = "10000_above";
                break;

            default:
                break;
        }

        return range;
    }

    /**
     * 1 GB is taken as 1024 MB, so 1.5 gives 1536.0.
     */
    public static double getDataInMBFromGB(double gbData){
        return gbData * 1024;
    }

    /**
     * 1536 gives 1.5. The zero check returns the same 0.0 that the division would.
     */
    public static double getDataGB(int mbData){
        return mbData != 0 ? (double) mbData / 1024  : 0.0d;
    }

    /**
     * Divides by 1,048,576 (1024 × 1024): 5,242,880 bytes gives 5.0.
     */
    public static double getDataMB(long byteData){
        return byteData != 0 ? (double) byteData / (1048576) : 0.0d;
    }

    /**
     * 0 and 30 give the 30-day label, -1 the bill-cycle label, and any other value the 7-day
     * label. getEnumValue sorts days the same way.
     */
    public static String getMonthLabel(int days, Context mContext){
        if (days == 0 || days == 30) {
            return mContext.getString(R.string.lasting_30_days);
        } else if (days == -1) {
            return mContext.getString(R.string.bill_cycle_lbl);
        }
        return mContext.getString(R.string.lasting_7_days);
    }

    /**
     * Same split as getMonthLabel; TODAY_TYPE is never returned from here.
     */
    public static DataStorageConstants.SHOW_CATEGORY_TYPE getEnumValue(int days){
        if(days == -1) {
            return DataStorageConstants.SHOW_CATEGORY_TYPE.BILL_CYCLE_TYPE;
        }
        else if(days == 0 || days == 30) {
            return DataStorageConstants.SHOW_CATEGORY_TYPE.THIS_MONTH_TYPE;
        }

        return DataStorageConstants.SHOW_CATEGORY_TYPE.THIS_WEEK_TYPE;
    }

    /**
     * Prepare datamodel for the data usage of the given period
     *
     * @param days number of days, used when the category is neither bill cycle nor today
     * @param showCategoryType category of the period
     * @param mContext context
     * @return data usage split per network type, with the daily usage map
     */
    public static DataModel getDataUsageDetails(int days, DataStorageConstants.SHOW_CATEGORY_TYPE showCategoryType, Context mContext) {

        // Per-day figures from updateMapData, treated as bytes. The loop after the branches turns
        // them into one DataModel per day in mapValues.
        List <Long> dailyDataUsage = new ArrayList<>();
        LinkedHashMap<String, DataModel> mapValues = new LinkedHashMap<>();
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(mContext);
        float fFourGData = 0, fThreeGData = 0, fTwoGData = 0;
        Realm mRealm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.INTERNET_DB));
        RealmResults<InternetDataObject> mRealmResults;
        long mobileDataUsageValue = 0;
        long totalData = 0;
        float fwifiData = 0;
        int lastNmonthsData = 0;
        float finalOverAllUsage = 0;
        long countMonth = 1;
        dailyDataUsage.clear();
        RealmSIMManager mRealmSIMManager = RealmSIMManager.getInstance();
        // The first connection's id picks the SIM record whose bill date, bill-period length and
        // preferred network type are used throughout.
        String connId = mSharedPrefManager.getStringValue("connection_id_1");
        if (showCategoryType == DataStorageConstants.SHOW_CATEGORY_TYPE.BILL_CYCLE_TYPE) {
            // The stored bill day must be a day-of-month number; anything else throws
            // NumberFormatException out of this method.
            int postpaidBillDate =
                    Integer.parseInt(mRealmSIMManager.getPostpaidBillDate(mContext, connId));
            int currentDay = 1;
            final Calendar cal = Calendar.getInstance();
            currentDay = cal.get(Calendar.DAY_OF_MONTH);
            // The window runs from the bill day through today, counting both ends: bill day 5 with
            // today the 20th gives 16 days. A bill day later than today reaches back into last
            // month: bill day 25 with today the 3rd gives 3 - 25 + 1 = -21, and adding a 31-day
            // last month gives 10 days, the 25th to the 3rd.
            lastNmonthsData = currentDay - postpaidBillDate + 1;
            if (lastNmonthsData <= 0) {
                cal.add(Calendar.MONTH, -1);
                // A bill day that last month lacks (e.g. the 31st after February) starts the
                // window on the 1st of this month.
                lastNmonthsData = Math.max(lastNmonthsData + cal.getActualMaximum(Calendar.DAY_OF_MONTH), currentDay);
            }
            // A positive stored bill-period length overrides the computed window.
            if(mRealmSIMManager.getPostpaidBillDays(mContext,connId) > 0)
                lastNmonthsData = (int) mRealmSIMManager.getPostpaidBillDays(mContext,connId);
            mRealmResults = InternetDataUsageUtil.getInternetDataObjects(mRealm, lastNmonthsData);
            mobileDataUsageValue = mRealmResults.where().sum("total_mobile_data").longValue();
            String onbType = mRealmSIMManager.getOnboardingPreferredType(mContext, connId);

            // The whole mobile total goes to one network generation, picked by the SIM's
            // onboarding type. The 2G string goes to 2G and the 4G string to 4G; empty, 3G or
            // anything else goes to 3G. For example, 3,145,728 bytes with the 4G type gives
            // fFourGData = 3.0 MB and leaves the other two at 0.
            if( (onbType.trim().length() != 0) && (!onbType.equalsIgnoreCase(mContext.getString(R.string.threeg)))){
                if(onbType.equalsIgnoreCase(mContext.getString(R.string.twog))){
                    fTwoGData = (float)mobileDataUsageValue/(1024*1024);
                }
                else if(onbType.equalsIgnoreCase(mContext.getString(R.string.fourg))){
                    fFourGData = (float)mobileDataUsageValue / (1024*1024) ;
                }
                else
                    fThreeGData = (float)mobileDataUsageValue/ (1024*1024);
            }
            else
                fThreeGData =  (float)mobileDataUsageValue/ (1024*1024);
            // total_data is the sum over all networks. fwifiData holds it in MB, and the
            // non-mobile share is derived at the end by subtracting the mobile figure.
            totalData = mRealmResults.where().sum("total_data").longValue();
            fwifiData = (float) totalData / (1024*1024);
            dailyDataUsage.addAll(InternetDataUsageUtil.getInstance(mContext).updateMapData(mContext, lastNmonthsData));
        }
        else if (showCategoryType == DataStorageConstants.SHOW_CATEGORY_TYPE.TODAY_TYPE) {
            // Today uses a one-day window for both the totals and the daily series.
            mRealmResults = InternetDataUsageUtil.getInternetDataObjects(mRealm, 1);
            mobileDataUsageValue = mRealmResults.where().sum("total_mobile_data").longValue();
            String onbType = mRealmSIMManager.getOnboardingPreferredType(mContext, connId);
            if( (onbType.trim().length() != 0) && (!onbType.equalsIgnoreCase(mContext.getString(R.string.threeg)))){
                if(onbType.equalsIgnoreCase(mContext.getString(R.string.twog))){
                    fTwoGData = (float)mobileDataUsageValue/(1024*1024);
                }
                else if(onbType.equalsIgnoreCase(mContext.getString(R.string.fourg))){
                    fFourGData = (float)mobileDataUsageValue / (1024*1024) ;
                }
                else
                    fThreeGData = (float)mobileDataUsageValue/ (1024*1024);
            }
            else
                fThreeGData =  (float)mobileDataUsageValue/ (1024*1024);
            totalData = mRealmResults.where().sum("total_data").longValue();

            fwifiData = (float) totalData / (1024*1024);

            dailyDataUsage.addAll(InternetDataUsageUtil.getInstance(mContext).updateMapData(mContext, 1));
        }
        else {
            mRealmResults = InternetDataUsageUtil.getInternetDataObjects(mRealm, days);
            mobileDataUsageValue = mRealmResults.where().sum("total_mobile_data").longValue();
            String onbType = mRealmSIMManager.getOnboardingPreferredType(mContext, connId);
            // The length of the daily series follows the period: 0, 30 and any unlisted value
            // chart 28 days, 7 charts 7 and 1 charts 1. The usage totals above still use the
            // days as given.
            switch (days){

                case 0:
                case 30:
                    if( (onbType.trim().length() != 0) && (!onbType.equalsIgnoreCase(mContext.getString(R.string.threeg)))){
                        if(onbType.equalsIgnoreCase(mContext.getString(R.string.twog))){
                            fTwoGData = (float)mobileDataUsageValue/(1024*1024);
                        }
                        else if(onbType.equalsIgnoreCase(mContext.getString(R.string.fourg))){
                            fFourGData = (float)mobileDataUsageValue / (1024*1024) ;
                        }
                        else
                            fThreeGData = (float)mobileDataUsageValue/ (1024*1024);
                    }
                    else
                        fThreeGData =  (float)mobileDataUsageValue/ (1024*1024);
                    totalData = mRealmResults.where().sum("total_data").longValue();
                    fwifiData = (float) totalData / (1024*1024);
                    dailyDataUsage.addAll(InternetDataUsageUtil.getInstance(mContext).updateMapData(mContext, 28));
                    break;

                case 7:
                    if( (onbType.trim().length() != 0) && (!onbType.equalsIgnoreCase(mContext.getString(R.string.threeg)))){
                        if(onbType.equalsIgnoreCase(mContext.getString(R.string.twog))){
                            fTwoGData = (float)mobileDataUsageValue/(1024*1024);
                        }
                        else if(onbType.equalsIgnoreCase(mContext.getString(R.string.fourg))){
                            fFourGData = (float)mobileDataUsageValue / (1024*1024) ;
                        }
                        else
                            fThreeGData = (float)mobileDataUsageValue/ (1024*1024);
                    }
                    else
                        fThreeGData =  (float)mobileDataUsageValue/ (1024*1024);
                    totalData = mRealmResults.where().sum("total_data").longValue();
                    fwifiData = (float) totalData / (1024*1024);
                    dailyDataUsage.addAll(InternetDataUsageUtil.getInstance(mContext).updateMapData(mContext, 7));
                    break;

                case 1:
                    if( (onbType.trim().length() != 0) && (!onbType.equalsIgnoreCase(mContext.getString(R.string.threeg)))){
                        if(onbType.equalsIgnoreCase(mContext.getString(R.string.twog))){
                            fTwoGData = (float)mobileDataUsageValue/(1024*1024);
                        }
                        else if(onbType.equalsIgnoreCase(mContext.getString(R.string.fourg))){
                            fFourGData = (float)mobileDataUsageValue / (1024*1024) ;
                        }
                        else
                            fThreeGData = (float)mobileDataUsageValue/ (1024*1024);
                    }
                    else
                        fThreeGData =  (float)mobileDataUsageValue/ (1024*1024);
                    totalData = mRealmResults.where().sum("total_data").longValue();
                    fwifiData = (float) totalData / (1024*1024);
                    dailyDataUsage.addAll(InternetDataUsageUtil.getInstance(mContext).updateMapData(mContext, 1));
                    break;


                default:
                    if( (onbType.trim().length() != 0) && (!onbType.equalsIgnoreCase(mContext.getString(R.string.threeg)))){
                        if(onbType.equalsIgnoreCase(mContext.getString(R.string.twog))){
                            fTwoGData = (float)mobileDataUsageValue/(1024*1024);
                        }
                        else if(onbType.equalsIgnoreCase(mContext.getString(R.string.fourg))){
                            fFourGData = (float)mobileDataUsageValue / (1024*1024) ;
                        }
                        else
                            fThreeGData = (float)mobileDataUsageValue/ (1024*1024);
                    }
                    else
                        fThreeGData =  (float)mobileDataUsageValue/ (1024*1024);
                    totalData = mRealmResults.where().sum("total_data").longValue();
                    fwifiData = (float) totalData / (1024*1024);
                    dailyDataUsage.addAll(InternetDataUsageUtil.getInstance(mContext).updateMapData(mContext, 28));
                    break;
            }

        }
            try {
                // Each daily figure becomes a DataModel keyed "0", "1" and so on, in list order,
                // and the LinkedHashMap keeps that order for the chart. An empty netType sends
                // every day down the non-wifi branch of getDataModelUpdate. An exception stops the
                // loop but keeps the days already added.
                for (countMonth = 0; countMonth < dailyDataUsage.size(); countMonth++) {

                    mapValues.put(countMonth + "", getDataModelUpdate(mapValues, "",  dailyDataUsage.get((int) countMonth), countMonth + "" , mContext));
                }


            } catch (Exception ignored) {

            }

        // Total minus mobile leaves the non-mobile share: 500 MB total and 200 MB mobile give 300
        // MB.
        finalOverAllUsage = fwifiData - ( fTwoGData + fThreeGData + fFourGData);
        // The mobile total in MB as text, for example "200.0".
        String type= ""+ (fThreeGData + fTwoGData + fFourGData);
        // Closed only after every sum, since results from a closed Realm can no longer be read.
        mRealm.close();
        return new DataModel(fFourGData, fThreeGData, fTwoGData, finalOverAllUsage,type,mapValues);
    }

    /**
     * Builds one day's model. netType "wifi" sets wifi to 0; anything else puts the day's bytes,
     * in MB, into one generation chosen by the SIM's onboarding type. Unlike the totals in
     * getDataUsageDetails, a non-empty type that is neither 2G, 4G nor 3G sets no field here, so
     * that day's total stays 0. The SIM record is read again for each day.
     */
    private static DataModel getDataModelUpdate(HashMap<String, DataModel> hashUpdate, String netType, long netData, String iDay, Context mContext){

        DataModel dataModel;
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(mContext);
        if (hashUpdate.containsKey(iDay)) {
            dataModel = hashUpdate.get(iDay);
        } else
            dataModel = new DataModel();
        String onbType ;
        onbType = RealmSIMManager.getInstance().getOnboardingPreferredType(mContext, mSharedPrefManager.getStringValue("connection_id_1"));

            if (netType.equals("wifi")) {
                dataModel.setWifi(0);
            } else {
                if( (onbType.trim().length() != 0) && (!onbType.equalsIgnoreCase(mContext.getString(R.string.threeg)))){
                    if(onbType.equalsIgnoreCase(mContext.getString(R.string.twog))){
                        dataModel.setTwoG( (float)netData/(1024*1024));
                    }
                    else if(onbType.equalsIgnoreCase(mContext.getString(R.string.fourg))){
                        dataModel.setFourG( (float)netData/ (1024*1024));
                    }
                }
                else
                dataModel.setThreeG((float)netData / (1024 * 1024));
            }

            float netOverAllTemp;
            netOverAllTemp = dataModel.getThreeG() + dataModel.getTwoG() + dataModel.getFourG();
            String longUnit = "", shortUnit = "";
            // The unit depends on the size in MB. Under 1 is KB, above 1 up to 1024 is MB, and
            // above 1024 is GB. Exactly 1 matches no branch and leaves both units empty. The total
            // itself stays in MB, for example "2.5".
            if (netOverAllTemp < 1) {
                longUnit = "KILOBYTES";
                shortUnit = "KB";
            } else if (netOverAllTemp > 1 && netOverAllTemp <= 1024) {
                longUnit = "MEGABYTES";
                shortUnit = "MB";
            } else if (netOverAllTemp > 1024) {
                longUnit = "GIGABYTES";
                shortUnit = "GB";
            }
            dataModel.setTotal(String.valueOf(netOverAllTemp));
            dataModel.setLongunit(longUnit);
            dataModel.setShortunit(shortUnit);
            return dataModel;

    }

    /**
     * Accumulating version: adds the sent plus received bytes, in MB, to the bucket named "wifi",
     * "3G", "2G" or "4G" (exact case) in the day's model, so calling it once per record sums a
     * day. Any other name adds nothing but still recomputes the total, which leaves wifi out.
     */
    private static DataModel getDataModelUpdate(HashMap<String, DataModel> hashUpdate, String netName, long netData,long netRxData, String iDay) {

        DataModel dataModel;
        if (hashUpdate.containsKey(iDay)) {
            dataModel = hashUpdate.get(iDay);
        } else
            dataModel = new DataModel();

        if(netName.equals("wifi")){
            dataModel.setWifi(dataModel.getWifi() + (float) (netData + netRxData) / (1024 * 1024));
        }else if(netName.equals("3G")){
            dataModel.setThreeG(dataModel.getThreeG() + (float) (netData + netRxData) / (1024 * 1024));
        }
        else if(netName.equals("2G")){
            dataModel.setTwoG(dataModel.getTwoG() + (float) (netData + netRxData) / (1024 * 1024));
        }
        else if(netName.equals("4G")){
            dataModel.setFourG(dataModel.getFourG() + (float) (netData + netRxData) / (1024 * 1024));
        }
        float netOverAllTemp;
        netOverAllTemp = dataModel.getThreeG() + dataModel.getTwoG() + dataModel.getFourG();
        String longUnit ="", shortUnit ="";
        // Same unit thresholds as the other overload, including the empty units at exactly 1.
        if (netOverAllTemp < 1) {
            longUnit = "KILOBYTES";
            shortUnit = "KB";
        } else if (netOverAllTemp > 1 && netOverAllTemp <= 1024) {
            longUnit = "MEGABYTES";
            shortUnit = "MB";
        } else if (netOverAllTemp > 1024) {
            longUnit = "GIGABYTES";
            shortUnit = "GB";
        }
        dataModel.setTotal(String.valueOf(netOverAllTemp));
        dataModel.setLongunit(longUnit);
        dataModel.setShortunit(shortUnit);

        return dataModel;
    }

    /**
     * Copies every stored code for the given type and SIM slot into plain USSDDetailModel objects,
     * so the result stays usable after the caller closes realm. The caller owns realm and must
     * keep it open during this call. An empty list means no match.
     */
    public static List<USSDDetailModel> fetchUSSDDetail(Realm realm, int codeType, int simSlot) {
        List<USSDDetailModel> ussdDetailModels = new ArrayList<>();
        for (USSDCodeDetailsObject detailsObject : realm.where(USSDCodeDetailsObject.class)
                .equalTo("code_type", Integer.valueOf(codeType))
                .equalTo("sim_slot", Integer.valueOf(simSlot)).findAll()) {
            USSDDetailModel detailModel = new USSDDetailModel();
            detailModel.setSlotNum(detailsObject.getSim_slot());
            detailModel.setTitle(detailsObject.getTitle_text());
            detailModel.setDescription(detailsObject.getDescription_text());
            detailModel.setType(detailsObject.getCode_type());
            detailModel.setDefaultDialCode(detailsObject.getDefault_dial_code());
            detailModel.setUpdatedDialCode(detailsObject.getUpdated_dial_code());
            detailModel.setDialInstruction(detailsObject.getDial_instructions());
            detailModel.setDefaultSMSCode(detailsObject.getDefault_sms_code());
            detailModel.setUpdatedSMSCode(detailsObject.getUpdated_sms_code());
            detailModel.setSmsMessage(detailsObject.getSms_text());
            detailModel.setSmsInstruction(detailsObject.getSms_instructions());
            ussdDetailModels.add(detailModel);
        }
        return ussdDetailModels;
    }

    /**
     * Stores the quick-help codes in the quick-help store, field for field the reverse of
     * fetchUSSDDetail. A code whose title is already stored for the same SIM slot is overwritten,
     * so fetching the list again does not list it twice.
     */
    public static void insertUSSDDetail(Context context, List<USSDDetailModel> ussdDetailModels) {
        Realm realm = RealmQHelpUSSDManager.getInstance(context).getRealm();
        // One write transaction covers the whole list. Queries inside it see objects created
        // earlier in the same transaction, so two entries with the same title and slot end up as
        // one object holding the later entry's fields.
        realm.beginTransaction();
        for (USSDDetailModel detailModel : ussdDetailModels) {
            USSDCodeDetailsObject detailsObject = realm.where(USSDCodeDetailsObject.class)
                    .equalTo("title_text", String.valueOf(detailModel.getTitle()))
                    .equalTo("sim_slot", Integer.valueOf(detailModel.getSlotNum())).findFirst();
            if (detailsObject == null) {
                detailsObject = realm.copyToRealm(new USSDCodeDetailsObject());
            }
            detailsObject.setSim_slot(detailModel.getSlotNum());
            detailsObject.setTitle_text(detailModel.getTitle());
            detailsObject.setDescription_text(detailModel.getDescription());
            detailsObject.setCode_type(detailModel.getType());
            detailsObject.setDefault_dial_code(detailModel.getDefaultDialCode());
            detailsObject.setUpdated_dial_code(detailModel.getUpdatedDialCode());
            detailsObject.setDial_instructions(detailModel.getDialInstruction());
            detailsObject.setDefault_sms_code(detailModel.getDefaultSMSCode());
            detailsObject.setUpdated_sms_code(detailModel.getUpdatedSMSCode());
            detailsObject.setSms_text(detailModel.getSmsMessage());
            detailsObject.setSms_instructions(detailModel.getSmsInstruction());
        }
        // Commits, then closes the instance obtained from RealmQHelpUSSDManager.
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Remembers the order the home order-status card last showed (Constants.LAST_TRANSACTION_*),
     * so the card parameters change only when a newer order comes. The count of recharges in the
     * order is not kept.
     */
    public static void updateOrderCardParameters(String orderStatus, String orderDate, long transId, Context context, int itemCount) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.setStringValue(Constants.LAST_TRANSACTION_STATUS, orderStatus);
        sharedPrefManager.setStringValue(Constants.LAST_TRANSACTION_DATE, orderDate);
        sharedPrefManager.setLongValue(Constants.LAST_TRANSACTION_ID, transId);
    }

    /**
     * Wallet balance as an int under "walletBalance", read back by getWalletAmount.
     */
    public static void setWalletAmount(int walletAmount, Context context){
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(context);
        mSharedPrefManager.setIntValue("walletBalance", walletAmount);
    }
    public static int getWalletAmount(Context context){
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        return sharedPrefManager.getIntValue("walletBalance");
    }

    /**
     * Wallet switch kept as an int under "isWalletOn" and read back by getWalletON.
     */
    public static void setWalletON(int isOn, Context context){
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(context);
        mSharedPrefManager.setIntValue("isWalletOn", isOn);
    }

    public static int getWalletON(Context context){
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        return sharedPrefManager.getIntValue("isWalletOn");
    }


    /**
     * Passes the query to RealmCallSMSManager. RealmResults stay tied to the Realm instance that
     * produced them and can't be read once it is closed.
     */
    public static RealmResults<CallObject> getLastRoamingCallsUniqueLocality(RealmCallSMSManager mRealmCallSMSManager) {

        return mRealmCallSMSManager.getLastRoamingCallsUniqueLocality();
    }

    public static long getLastRoamingLocationTime(RealmCallSMSManager mRealmCallSMSManager) {
        return mRealmCallSMSManager.getLastRoamingLocationTime();

    }

    /**
     * Monthly credit limit as an int under "maxCreditLimitAmountMonthly", read back by
     * getMaxCreditLimitAmountMonthly.
     */
    public static void setMaxCreditLimitAmountMonthly(Context mContext, int amount) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(mContext);
        mSharedPrefManager.setIntValue("maxCreditLimitAmountMonthly", amount);
    }

    public static int getMaxCreditLimitAmountMonthly(Context mContext) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(mContext);
        return mSharedPrefManager.getIntValue("maxCreditLimitAmountMonthly");
    }

    /**
     * Wallet balance ceiling as an int under "maxWalletBalanceLimit", read back by
     * getMaxWalletBalanceLimit.
     */
    public static void setMaxWalletBalanceLimit(Context mContext, int walletBalanceLimit) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(mContext);
        mSharedPrefManager.setIntValue("maxWalletBalanceLimit", walletBalanceLimit);
    }

    public static int getMaxWalletBalanceLimit(Context mContext) {
        SharedPrefManager mSharedPrefManager = new SharedPrefManager(mContext);
        return mSharedPrefManager.getIntValue("maxWalletBalanceLimit");
    }

    /**
     * Converts a size in the given TypedValue unit to pixels using the system's display metrics,
     * not a context's, and truncates. At density 1.5, 10.5 dp is 15.75 px, which gives 15 here,
     * while dp2px rounds it to 16.
     */
    public static int getPixels(int unit, float size)
    {
        return (int) TypedValue.applyDimension(unit, size, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Converts dp to pixels with the context's metrics, rounded to the nearest pixel: 16 dp at
     * density 2.0 gives 32.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Texts longer than 12 characters are cut to their first 12 and the ellipsis string is
     * appended, so "Recharge Offers" (15 characters) becomes "Recharge Off" plus the ellipsis.
     * Texts of 12 or fewer come back unchanged.
     */
    public static String getEllipsizedString(Context context, String text) {
        if (text.length() > 12) {
            return text.substring(0, 12).concat(context.getResources().getString(R.string.ellipsis));
        }
        return text;
    }

    @SuppressLint("NewApi")
    public static boolean copyToClipboard(Context context, String label, String text) {
        boolean copied = false;
        try {
            // Before HONEYCOMB only the text clipboard exists, so label goes unused there; later
            // versions store a plain-text ClipData with the label. Any exception, such as a
            // missing clipboard service, yields false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard =
                        (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
            }
            copied = true;
        } catch (Exception ignored) {
        }
        return copied;
    }

    // Returns the contact id for the number, or a random id when no contact is found
    private static String getContactIDFromNumber(String contactNumber, Context context) {
        String encodedNumber = Uri.encode(contactNumber);
        int contactId = new Random().nextInt();
        try {
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNumber),
                    new String[]{"display_name", "_id"}, null, null, null);
            if (cursor != null) {
                // When several contacts match, the loop leaves the last row's id. The random
                // fallback id can also be negative.
                while (cursor.moveToNext()) {
                    contactId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        return String.valueOf(contactId);
    }

    /**
     * Builds a Contacts content URI from the looked-up id. When no contact matched, the URI
     * carries the random id from getContactIDFromNumber instead.
     */
    public static Uri getContactUri(Context context, String contactNumber) {
        String contactId = getContactIDFromNumber(contactNumber, context);
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
    }

    /**
     * Photo of the contact saved under this number, or null when no contact matches or it has no
     * photo.
     */
    public static Uri getContactPhotoUri(Context context, String contactNumber) {
        Uri photoUri = null;
        try {
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber)),
                    new String[]{ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);
            if (cursor != null) {
                // Only the first matching row is read. A contact without a photo has a null
                // PHOTO_URI and gives null.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    photoUri = Uri.parse(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        return photoUri;
    }

    /**
     * Masks the bitmap to a circle whose diameter equals its width, centred in the bitmap. The
     * circle is drawn opaque first, then SRC_IN keeps only the bitmap pixels that land on it and
     * leaves the rest transparent; the grey colour matters only for its full alpha. For a 100×60
     * bitmap, the radius-50 circle overflows the 60-pixel height, so only the left and right ends
     * come out rounded.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A random offset from 0 to 3,599,999 ms, that is, under one hour.
     */
    private static long getRandomTime() {
        return new Random().nextInt(3600000);
    }

    /**
     * @param millis millis
     * @return duration formatted as HH:mm:ss
     */
    public static String parseTime(long millis) {
        // Hours are not wrapped at 24: 3,723,000 ms gives "01:02:03" and 90,000,000 ms gives
        // "25:00:00". String.format uses the default locale, which can change the digits shown.
        String parsedTime = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

        return parsedTime;
    }

    /**
     * @param seconds duration in seconds
     * @return duration formatted as HH:mm:ss
     */
    public static String parseTime(boolean isSeconds, long seconds) {
        // Only the seconds value is read; the boolean just selects this overload over the
        // milliseconds one. 3723 seconds gives "01:02:03".
        String parsedTime = String.format("%02d:%02d:%02d", TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds)),
                TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds)));

        return parsedTime;
    }

    /**
     * Rounds seconds up to whole minutes: 60 gives 1, 61 gives 2 and 0 gives 0.
     */
    public static int getMinCallDuration(int callDuration) {
        return (int) Math.ceil((float) callDuration / 60);
    }

    /**
     * Numbers longer than ten characters are first cut to their last ten, so "+919876543210" is
     * tested as "9876543210" and gives true. Only a leading 7, 8 or 9 counts, so unlike
     * checkNumberValidity a leading 6 gives false.
     */
    public static boolean isNumberNotLandline(String number) {
        if (number.length() > 10)
            number = get10DigitNumber(number);
        if (number.startsWith("7") || number.startsWith("8") || number.startsWith("9")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shrinks the view from its last measured height to 0 over duration ms and marks it GONE on
     * the last frame. The height in its layout params is left at the last animated value.
     * willChangeBounds returning true tells the framework that the animation changes the view's
     * size.
     */
    public static void collapse(final View v, long duration) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        v.startAnimation(a);
    }

    /**
     * Measures the view to find its target height, starts it at height 0 and grows it linearly to
     * that height. On the last frame the height becomes WRAP_CONTENT, so the view can still resize
     * to later content.
     */
    public static void expand(final View v, long duration) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        v.startAnimation(a);
    }

    /**
     * Loads the onboarding field shape and paints both its fill and its 1-pixel border in
     * backgroundColor. The themed getDrawable overload exists only from LOLLIPOP, so older
     * versions use the unthemed one.
     */
    public static GradientDrawable setOnboardingEditText(Context context, int backgroundColor) {
        GradientDrawable gradientDrawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.onboarding_edit_text_background, context.getTheme());
        } else {
            gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.onboarding_edit_text_background);
        }
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(1, backgroundColor);

        return gradientDrawable;
    }

    /**
     * Set Button states using a Drawable
     */
    public static StateListDrawable setStateListDrawableGiftRadioButton(Context context, int[] colorValue, int color) {
        // StateListDrawable uses the first entry whose states all match. The empty spec matches
        // any state, so it must stay last as the fallback. Checked, pressed and focused share the
        // selected look, and each state gets its own freshly loaded drawable. Selected fills both
        // layers with colorValue[0]; unselected uses color as its border and colorValue[2] as its
        // fill.
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, setRadioButtonLayerDrawableGiftCouponSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setRadioButtonLayerDrawableGiftCouponSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setRadioButtonLayerDrawableGiftCouponSelect(context, colorValue));
        stateListDrawable.addState(new int[]{}, setRadioButtonLayerDrawableGiftCouponUnSelect(context, colorValue, color));

        return stateListDrawable;
    }

    /**
     * Set Button states using a Drawable
     */
    public static StateListDrawable setStateListDrawableMidButton(Context context, int[] colorValue) {
        // Selected gives a white border with a colorValue[1] fill; unselected gives a
        // colorValue[2] border with a colorValue[0] fill. The same ordering rule applies as in
        // setStateListDrawableGiftRadioButton.
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, setMidRadioButtonLayerDrawableSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setMidRadioButtonLayerDrawableSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setMidRadioButtonLayerDrawableSelect(context, colorValue));
        stateListDrawable.addState(new int[]{}, setMidRadioButtonLayerDrawableUnselect(context, colorValue));

        return stateListDrawable;
    }

    /**
     * Set Button states using a Drawable
     */
    public static StateListDrawable setStateListDrawableCCDCButton(Context context, int[] colorValue) {
        // Adds state_selected to the selected looks, so a view marked selected in code shows as
        // chosen without being checked. Selected uses colorValue[0] for both layers; unselected
        // uses a colorValue[0] border and a colorValue[2] fill.
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, setCCDCRadioButtonLayerDrawableSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setCCDCRadioButtonLayerDrawableSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setCCDCRadioButtonLayerDrawableSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, setCCDCRadioButtonLayerDrawableSelect(context, colorValue));
        stateListDrawable.addState(new int[]{}, setCCDCRadioButtonLayerDrawableUnselect(context, colorValue));

        return stateListDrawable;
    }

    /**
     * Set Button states using a Drawable
     */
    public static StateListDrawable setStateListDrawableNetBankRadioButton(Context context, int[] colorValue) {
        // Same states and colours as the card-type builder, drawn with the postpaid shapes instead
        // of the mid-button shapes.
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, setRadioButtonLayerDrawableNetBankSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setRadioButtonLayerDrawableNetBankSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setRadioButtonLayerDrawableNetBankSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, setRadioButtonLayerDrawableNetBankSelect(context, colorValue));
        stateListDrawable.addState(new int[]{}, setRadioButtonLayerDrawableNetBankUnselect(context, colorValue));

        return stateListDrawable;
    }

    /**
     * Set RadioButton states using a Drawable
     */
    public static StateListDrawable setStateListDrawableSavedCardRadioButton(Context context, int[] colorValue) {
        // Same states and colours as the net-banking builder, drawn with the prepaid shapes.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, setRadioButtonLayerDrawableSavedCardSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setRadioButtonLayerDrawableSavedCardSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setRadioButtonLayerDrawableSavedCardSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, setRadioButtonLayerDrawableSavedCardSelect(context, colorValue));
        stateListDrawable.addState(new int[]{}, setRadioButtonLayerDrawableSavedCardUnselect(context, colorValue));

        return stateListDrawable;
    }

    /**
     * Set RadioButton states using a Drawable
     */
    public static StateListDrawable setStateListDrawablePaymentRadioButton(Context context, int[] colorValue, int color) {
        // Has no state_selected entry. Selected uses colorValue[0] for both layers; unselected
        // uses color as the border and colorValue[2] as the fill.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, setRadioButtonLayerDrawablePaymentSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setRadioButtonLayerDrawablePaymentSelect(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setRadioButtonLayerDrawablePaymentSelect(context, colorValue));
        stateListDrawable.addState(new int[]{}, setRadioButtonLayerDrawablePaymentUnSelect(context, colorValue, color));

        return stateListDrawable;
    }

    /**
     * Set RadioButton states using a Drawable
     */
    public static StateListDrawable setStateListDrawablePostpaidRadioButton(Context context, int[] colorValue, int color) {
        // Selected uses color as the border and colorValue[1] as the fill; unselected uses a
        // colorValue[2] border and a colorValue[0] fill.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, setRadioButtonLayerDrawablePostpaidSelect(context, colorValue, color));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setRadioButtonLayerDrawablePostpaidSelect(context, colorValue, color));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setRadioButtonLayerDrawablePostpaidSelect(context, colorValue, color));
        stateListDrawable.addState(new int[]{}, setRadioButtonLayerDrawablePostpaidUnselect(context, colorValue));

        return stateListDrawable;
    }

    /**
     * Set Button states using a Drawable
     */
    public static StateListDrawable setStateListDrawablePrepaidRadioButton(Context context, int[] colorValue, int color) {
        // Same colours as the postpaid builder, drawn with the prepaid shapes.
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, setRadioButtonLayerDrawablePrepaidSelect(context, colorValue, color));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setRadioButtonLayerDrawablePrepaidSelect(context, colorValue, color));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setRadioButtonLayerDrawablePrepaidSelect(context, colorValue, color));
        stateListDrawable.addState(new int[]{}, setRadioButtonLayerDrawablePrepaidUnselect(context, colorValue));

        return stateListDrawable;
    }

    /**
     * Pressed and focused show the colorValue[3] fill at half brightness, and the normal state
     * shows colorValue[3] itself. There is no checked entry.
     */
    public static StateListDrawable setStateListButtonDrawable(Context context, int[] colorValue) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, setButtonPressedState(context, colorValue));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, setButtonPressedState(context, colorValue));
        stateListDrawable.addState(new int[]{}, setButtonNormalState(context, colorValue));

        return stateListDrawable;
    }

    /**
     * Set Button states using a Drawable
     */
    private static GradientDrawable setButtonNormalState(Context context, int[] colorValue) {
        GradientDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.button_normal_drawable, context.getTheme());
        } else {
            drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.button_normal_drawable);
        }
        // Reads colorValue[3], so the array needs at least four entries. The 1-pixel border uses
        // the black_trans colour resource.
        drawable.setColor(colorValue[3]);
        drawable.setStroke(1, ContextCompat.getColor(context, R.color.black_trans));

        return drawable;
    }

    /**
     * Set Button states using a Drawable
     */
    private static GradientDrawable setButtonPressedState(Context context, int[] colorValue) {
        GradientDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.button_pressed_drawable, context.getTheme());
        } else {
            drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.button_pressed_drawable);
        }
        // darkerColor with 0.5 halves each colour channel and keeps alpha.
        drawable.setColor(darkerColor(colorValue[3], 0.5f));
        drawable.setStroke(1, ContextCompat.getColor(context, R.color.black_trans));

        return drawable;
    }

    /**
     * Pressed or checked text uses color[0], and any other state uses color[2]; the empty spec is
     * listed last as the fallback. The context is not read.
     */
    public static ColorStateList setRadioButtonTextDrawable(Context context, int[] color) {
        // Create your new ColorStateList

        return new ColorStateList(
                //state
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                //color
                new int[]{
                        color[0],
                        color[0],
                        color[2]
                }
        );
    }

    /**
     * Pressed, checked or selected text uses color[1], and everything else uses color[0].
     */
    public static ColorStateList setRadioButtonTextDrawableWallet(Context context, int[] color) {
        // Create your new ColorStateList

        return new ColorStateList(
                //state
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                //color
                new int[]{
                        color[1],
                        color[1],
                        color[1],
                        color[0]
                }
        );
    }

    /**
     * These layer builders load a shape resource and recolour its layers by id. Each layer must be
     * a GradientDrawable and each id must exist; otherwise the cast or the null lookup result
     * throws.
     */
    private static LayerDrawable setMidRadioButtonLayerDrawableSelect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.midbutton_sim_type_selected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.midbutton_sim_type_selected);
        }
        GradientDrawable innerDrawableSelectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_border);
        innerDrawableSelectBorder.setColor(context.getResources().getColor(R.color.white));

        GradientDrawable innerDrawableSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_background);
        innerDrawableSelectBackground.setColor(color[1]);

        return drawable;
    }

    private static LayerDrawable setMidRadioButtonLayerDrawableUnselect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.midbutton_sim_type_unselected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.midbutton_sim_type_unselected);
        }
        GradientDrawable innerDrawableUnselectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_border);
        innerDrawableUnselectBorder.setColor(color[2]);

        GradientDrawable innerDrawableUnSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_background);
        innerDrawableUnSelectBackground.setColor(color[0]);

        return drawable;
    }

    /**
     * Both layers get color[0], so the selected look is one solid colour with no visible border.
     */
    public static LayerDrawable setCCDCRadioButtonLayerDrawableSelect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.midbutton_sim_type_selected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.midbutton_sim_type_selected);
        }
        GradientDrawable innerDrawableSelectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_border);
        innerDrawableSelectBorder.setColor(color[0]);

        GradientDrawable innerDrawableSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_background);
        innerDrawableSelectBackground.setColor(color[0]);

        return drawable;
    }

    /**
     * Draws a color[0] border around a color[2] fill.
     */
    public static LayerDrawable setCCDCRadioButtonLayerDrawableUnselect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.midbutton_sim_type_unselected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.midbutton_sim_type_unselected);
        }
        GradientDrawable innerDrawableUnselectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_border);
        innerDrawableUnselectBorder.setColor(color[0]);

        GradientDrawable innerDrawableUnSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_background);
        innerDrawableUnSelectBackground.setColor(color[2]);

        return drawable;
    }

    /**
     * The border takes the separate gradientColor and the fill takes color[1].
     */
    private static LayerDrawable setRadioButtonLayerDrawablePostpaidSelect(Context context, int[] color, int gradientColor) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_selected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_selected);
        }
        GradientDrawable innerDrawableSelectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_border);
        innerDrawableSelectBorder.setColor(gradientColor);

        GradientDrawable innerDrawableSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_background);
        innerDrawableSelectBackground.setColor(color[1]);

        return drawable;
    }

    private static LayerDrawable setRadioButtonLayerDrawablePostpaidUnselect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_unselected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_unselected);
        }
        GradientDrawable innerDrawableUnselectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_border);
        innerDrawableUnselectBorder.setColor(color[2]);

        GradientDrawable innerDrawableUnSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_background);
        innerDrawableUnSelectBackground.setColor(color[0]);

        return drawable;
    }

    private static LayerDrawable setRadioButtonLayerDrawablePrepaidSelect(Context context, int[] color, int gradientColor) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_selected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_selected);
        }
        GradientDrawable innerDrawableSelectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_border);
        innerDrawableSelectBorder.setColor(gradientColor);

        GradientDrawable innerDrawableSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_background);
        innerDrawableSelectBackground.setColor(color[1]);

        return drawable;
    }

    private static LayerDrawable setRadioButtonLayerDrawablePrepaidUnselect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_unselected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_unselected);
        }
        GradientDrawable innerDrawableUnselectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_border);
        innerDrawableUnselectBorder.setColor(color[2]);

        GradientDrawable innerDrawableUnSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_background);
        innerDrawableUnSelectBackground.setColor(color[0]);

        return drawable;
    }

    /**
     * Same shape as the postpaid builders, but with both layers in color[0].
     */
    public static LayerDrawable setRadioButtonLayerDrawableNetBankSelect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_selected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_selected);
        }
        GradientDrawable innerDrawableSelectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_border);
        innerDrawableSelectBorder.setColor(color[0]);

        GradientDrawable innerDrawableSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_background);
        innerDrawableSelectBackground.setColor(color[0]);

        return drawable;
    }

    public static LayerDrawable setRadioButtonLayerDrawableNetBankUnselect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_unselected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_unselected);
        }
        GradientDrawable innerDrawableUnselectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_border);
        innerDrawableUnselectBorder.setColor(color[0]);

        GradientDrawable innerDrawableUnSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_background);
        innerDrawableUnSelectBackground.setColor(color[2]);

        return drawable;
    }


    public static LayerDrawable setRadioButtonLayerDrawableSavedCardSelect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_selected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_selected);
        }
        GradientDrawable innerDrawableSelectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_border);
        innerDrawableSelectBorder.setColor(color[0]);

        GradientDrawable innerDrawableSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_background);
        innerDrawableSelectBackground.setColor(color[0]);

        return drawable;
    }

    public static LayerDrawable setRadioButtonLayerDrawableSavedCardUnselect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_unselected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_unselected);
        }
        GradientDrawable innerDrawableUnselectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_border);
        innerDrawableUnselectBorder.setColor(color[0]);

        GradientDrawable innerDrawableUnSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_background);
        innerDrawableUnSelectBackground.setColor(color[2]);

        return drawable;
    }

    public static LayerDrawable setRadioButtonLayerDrawablePaymentSelect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_selected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_selected);
        }
        GradientDrawable innerDrawableSelectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_border);
        innerDrawableSelectBorder.setColor(color[0]);

        GradientDrawable innerDrawableSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_background);
        innerDrawableSelectBackground.setColor(color[0]);

        return drawable;
    }

    /**
     * The unselected border takes gradientColor instead of an entry from the array.
     */
    public static LayerDrawable setRadioButtonLayerDrawablePaymentUnSelect(Context context, int[] color, int gradientColor) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_unselected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.prepaid_sim_type_unselected);
        }
        GradientDrawable innerDrawableUnselectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_border);
        innerDrawableUnselectBorder.setColor(gradientColor);

        GradientDrawable innerDrawableUnSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_background);
        innerDrawableUnSelectBackground.setColor(color[2]);

        return drawable;
    }

    public static LayerDrawable setRadioButtonLayerDrawableGiftCouponSelect(Context context, int[] color) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_selected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_selected);
        }
        GradientDrawable innerDrawableSelectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_border);
        innerDrawableSelectBorder.setColor(color[0]);

        GradientDrawable innerDrawableSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.select_background);
        innerDrawableSelectBackground.setColor(color[0]);

        return drawable;
    }

    public static LayerDrawable setRadioButtonLayerDrawableGiftCouponUnSelect(Context context, int[] color, int gradientColor) {
        LayerDrawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_unselected, context.getTheme());
        } else {
            drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.postpaid_sim_type_unselected);
        }
        GradientDrawable innerDrawableUnselectBorder = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_border);
        innerDrawableUnselectBorder.setColor(gradientColor);

        GradientDrawable innerDrawableUnSelectBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.unselect_background);
        innerDrawableUnSelectBackground.setColor(color[2]);

        return drawable;
    }

    /**
     * Scales each colour channel by 1 - factor, truncating, and keeps alpha: with 0.5, red 128
     * becomes 64 and blue 192 becomes 96. Math.max holds channels at 0 when factor exceeds 1.
     */
    private static int darkerColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        return Color.argb(a,
                Math.max((int) (r - r * factor), 0),
                Math.max((int) (g - g * factor), 0),
                Math.max((int) (b - b * factor), 0));
    }

    /**
     * Picks a colour palette by operator id. Ids 1, 2 and 13 share one palette; 6, 10 and 11 each
     * have their own; 12 and 14 share one; 23, 17 and 7 share one; any other id, 0 included, gets
     * the last palette. The drawable builders above read entries 0 to 3, so a palette used with
     * them needs at least four entries.
     */
    public static int[] getOperatorTheme(int selectedOperatorId, Context context) {
        if (selectedOperatorId == 1 || selectedOperatorId == 2 || selectedOperatorId == 13 ) {
            return context.getResources().getIntArray(R.array.airtel_operator_colors);
        } else if (selectedOperatorId == 6) {
            return context.getResources().getIntArray(R.array.aircel_operator_colors);
        } else if (selectedOperatorId == 10) {
            return context.getResources().getIntArray(R.array.loop_operator_colors);
        } else if (selectedOperatorId == 11) {
            return context.getResources().getIntArray(R.array.docomo_operator_colors);
        } else if (selectedOperatorId == 12 || selectedOperatorId == 14) {
            return context.getResources().getIntArray(R.array.virgin_operator_colors);
        } else if (selectedOperatorId == 23 || selectedOperatorId == 17 || selectedOperatorId == 7) {
            return context.getResources().getIntArray(R.array.videocon_operator_colors);
        } else {
            return context.getResources().getIntArray(R.array.reliance_operator_colors);
        }
    }

}
