/*
 * Wraps the "push_notify_pref" preferences file, holding launch, login, snackbar and deep-link
 * flags plus an order id and coupon string from pushes. Each public setter writes one key through
 * a typed private helper that commits at once, and each getter reads that key with a fixed
 * default.
 */
package com.soltabex.sharedPreference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PushNotificationPrefManager {

    private static final String SHARED_PREF_FILE = "push_notify_pref";

    private Context context;
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Built from the first context given to getInstance, and later contexts are ignored; the
     * private helpers read and write through this instance rather than through this, so
     * getInstance must have run before any getter or setter.
     */
    private static PushNotificationPrefManager prefHelper_;


    public PushNotificationPrefManager(Context context) {
        this.context = context;
        this.appSharedPrefs = context.getSharedPreferences(SHARED_PREF_FILE, Activity.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public static PushNotificationPrefManager getInstance(Context context) {
        if (prefHelper_ == null)
            prefHelper_ = new PushNotificationPrefManager(context);

        return prefHelper_;
    }

    /**
     * commit writes synchronously, and the single editor is reused for every write.
     */
    private  void writeBooleanToPrefs(String key, Boolean value){
        prefHelper_.prefsEditor.putBoolean(key, value);
        prefHelper_.prefsEditor.commit();
    }

    private  void writeLongToPrefs(String key, long value){

        prefHelper_.prefsEditor.putLong(key, value);
        prefHelper_.prefsEditor.commit();
    }

    private void writeStringToPrefs(String key, String value){

        prefHelper_.prefsEditor.putString(key, value);
        prefHelper_.prefsEditor.commit();
    }

    /**
     * A boolean key that was never written reads as false.
     */
    private  Object readBooleanFromPrefs(String key)
    {
        return prefHelper_.appSharedPrefs.getBoolean(key, false);
    }

    private  Object readLongFromPrefs(String key){

        // Long.MIN_VALUE marks an order id that was never set, so callers can tell it apart from
        // 0.
        return prefHelper_.appSharedPrefs.getLong(key, Long.MIN_VALUE);
    }

    private Object readStringFromPrefs(String key){

        // Returns null when no coupon has been stored.
        return prefHelper_.appSharedPrefs.getString(key, null);
    }

    public void setIsLaunched (Boolean isFirst){
        writeBooleanToPrefs("isLaunch", isFirst);
    }

    public Boolean getIsLaunched(){
        return (Boolean) readBooleanFromPrefs("isLaunch");
    }

    public void setHasUserLogged (Boolean isFirst){

        writeBooleanToPrefs("has_user_logged", isFirst);
    }

    public Boolean getHasUserLogged(){
        return (Boolean) readBooleanFromPrefs("has_user_logged");
    }

    public void setShowHomeSnackBar (Boolean isFirst){

        writeBooleanToPrefs("showHomeSnackBar", isFirst);
    }

    public Boolean getShowHomeSnackBar(){
        return (Boolean) readBooleanFromPrefs("showHomeSnackBar");
    }

    public void setOrderIDfromPush (long orderId){

        writeLongToPrefs("pushOrderId", orderId);
    }

    public long getOrderIDfromPush(){
        return (long) readLongFromPrefs("pushOrderId");
    }

    public void setSnackBarCoupon (String coupon){

        writeStringToPrefs("snackBarCode", coupon);
    }

    public String getSnackBarCoupon(){
        return (String) readStringFromPrefs("snackBarCode");
    }

    public void setIsDeeplinkPush (Boolean bool){

        writeBooleanToPrefs("isDeeplinkPush", bool);
    }

    public Boolean isDeeplinkPush(){
        return (Boolean) readBooleanFromPrefs("isDeeplinkPush");
    }
}
