/*
 * Stores one app's data-usage record as a Realm object: app name, package, uid, date, install and
 * temp flags, and byte counters by network type and by background or foreground. Public getters
 * and setters never touch fields directly; they call the realmGet$/realmSet$ methods of
 * AppObjectRealmProxyInterface. The versions here read and write the plain fields, so an unmanaged
 * object behaves like a bean, while a RealmObjectProxy subclass can override them to reach managed
 * storage. The constructor injects the object context only for such proxy instances.
 */
package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;
import io.realm.AppObjectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model class; the realmGet$/realmSet$ method names must match AppObjectRealmProxyInterface
 * exactly, so renaming a field means changing that interface too.
 */
public class AppObject extends RealmObject implements AppObjectRealmProxyInterface {

    /**
     * All counters are long and default to 0 until set; nothing here keeps the per-network, bg/fg
     * and total values consistent with each other.
     */
    long app_mobile_data_usage, app_2g_usage, app_3g_usage, app_4g_usage, app_5g_usage, app_6g_usage,
            app_wifi_data_usage, app_total_data_usage, date_in_millis, app_2g_bg_data_usage, app_2g_fg_data_usage, app_3g_bg_data_usage,
            app_3g_fg_data_usage, app_4g_bg_data_usage, app_4g_fg_data_usage, app_5g_bg_data_usage, app_5g_fg_data_usage, app_6g_bg_data_usage,
            app_6g_fg_data_usage, app_wifi_bg_data_usage, app_wiif_fg_data_usage, app_mobile_bg_data_usage, app_mobile_fg_data_usage;
    /**
     * Strings default to null, so getApp_name, getApp_package_name and getDate return null until
     * their setters run.
     */
    String app_name, app_package_name, date;
    /**
     * Both flags default to false for a new object.
     */
    boolean is_installed, is_temp_object;
    /**
     * Defaults to 0 until setApp_uid is called.
     */
    int app_uid;

    /**
     * The call runs only when the runtime instance also has type RealmObjectProxy. A plain
     * AppObject skips it.
     */
    public AppObject()
    {
        if(this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$ instead of the field so that a proxy subclass override is used when
     * the object is managed.
     */
    public long getApp_mobile_data_usage() {
        return realmGet$app_mobile_data_usage();
    }

    public String getApp_name() {
        return realmGet$app_name();
    }

    public String getApp_package_name() {
        return realmGet$app_package_name();
    }

    /**
     * The total is stored, not derived: setApp_wifi_data_usage(100) plus
     * setApp_mobile_data_usage(50) still leave this at 0 until setApp_total_data_usage(150) is
     * called.
     */
    public long getApp_total_data_usage() {
        return realmGet$app_total_data_usage();
    }

    public int getApp_uid() {
        return realmGet$app_uid();
    }

    public long getApp_wifi_data_usage() {
        return realmGet$app_wifi_data_usage();
    }

    public void setApp_mobile_data_usage(long app_mobile_data_usage) {
        realmSet$app_mobile_data_usage(app_mobile_data_usage);
    }

    public void setApp_name(String app_name) {
        realmSet$app_name(app_name);
    }

    public void setApp_package_name(String app_package_name) {
        realmSet$app_package_name(app_package_name);
    }

    public void setApp_total_data_usage(long app_total_data_usage) {
        realmSet$app_total_data_usage(app_total_data_usage);
    }

    public void setApp_uid(int app_uid) {
        realmSet$app_uid(app_uid);
    }

    public void setApp_wifi_data_usage(long app_wifi_data_usage) {
        realmSet$app_wifi_data_usage(app_wifi_data_usage);
    }

    /**
     * Free-form text with no format enforced; it is set separately from date_in_millis, so the two
     * can disagree.
     */
    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    /**
     * Getter named after the field, paired with setInstalled below; both route through the
     * is_installed accessors.
     */
    public boolean is_installed() {
        return realmGet$is_installed();
    }

    public void setInstalled(boolean installed) {
        realmSet$is_installed(installed);
    }

    /**
     * Paired with setTempObject; both use the is_temp_object accessors.
     */
    public boolean isTempObject() {
        return realmGet$is_temp_object();
    }

    public void setTempObject(boolean tempObject) {
        realmSet$is_temp_object(tempObject);
    }

    /**
     * Epoch-style long kept next to the string date; callers must set both themselves if they need
     * them to match.
     */
    public long getDate_in_millis() {
        return realmGet$date_in_millis();
    }

    public void setDate_in_millis(long date_in_millis) {
        realmSet$date_in_millis(date_in_millis);
    }

    /**
     * This and the following realmGet$ methods return the backing field unchanged; only a proxy
     * override adds storage behaviour.
     */
    @Override
    public long realmGet$app_mobile_data_usage() {
        return app_mobile_data_usage;
    }

    @Override
    public long realmGet$app_2g_usage() {
        return app_2g_usage;
    }

    @Override
    public long realmGet$app_3g_usage() {
        return app_3g_usage;
    }

    @Override
    public long realmGet$app_4g_usage() {
        return app_4g_usage;
    }

    @Override
    public long realmGet$app_5g_usage() {
        return app_5g_usage;
    }

    @Override
    public long realmGet$app_6g_usage() {
        return app_6g_usage;
    }

    @Override
    public long realmGet$app_wifi_data_usage() {
        return app_wifi_data_usage;
    }

    @Override
    public long realmGet$app_total_data_usage() {
        return app_total_data_usage;
    }

    @Override
    public String realmGet$app_name() {
        return app_name;
    }

    @Override
    public String realmGet$app_package_name() {
        return app_package_name;
    }

    @Override
    public int realmGet$app_uid() {
        return app_uid;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public boolean realmGet$is_installed() {
        return is_installed;
    }

    @Override
    public boolean realmGet$is_temp_object() {
        return is_temp_object;
    }

    @Override
    public long realmGet$date_in_millis() {
        return date_in_millis;
    }

    /**
     * This and the following realmSet$ methods write the backing field directly, with no range or
     * null check, so negative counts or null names are kept as given.
     */
    @Override
    public void realmSet$app_mobile_data_usage(long app_mobile_data_usage) {
        this.app_mobile_data_usage = app_mobile_data_usage;
    }

    @Override
    public void realmSet$app_2g_usage(long app_2g_usage) {
        this.app_2g_usage = app_2g_usage;
    }

    @Override
    public void realmSet$app_3g_usage(long app_3g_usage) {
        this.app_3g_usage = app_3g_usage;
    }

    @Override
    public void realmSet$app_4g_usage(long app_4g_usage) {
        this.app_4g_usage = app_4g_usage;
    }

    @Override
    public void realmSet$app_5g_usage(long app_5g_usage) {
        this.app_5g_usage = app_5g_usage;
    }

    @Override
    public void realmSet$app_6g_usage(long app_6g_usage) {
        this.app_6g_usage = app_6g_usage;
    }

    @Override
    public void realmSet$app_wifi_data_usage(long app_wifi_data_usage) {
        this.app_wifi_data_usage = app_wifi_data_usage;
    }

    @Override
    public void realmSet$app_total_data_usage(long app_total_data_usage) {
        this.app_total_data_usage = app_total_data_usage;
    }

    @Override
    public void realmSet$app_name(String app_name) {
        this.app_name = app_name;
    }

    @Override
    public void realmSet$app_package_name(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    @Override
    public void realmSet$app_uid(int app_uid) {
        this.app_uid = app_uid;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$is_installed(boolean is_installed) {
        this.is_installed = is_installed;
    }

    @Override
    public void realmSet$is_temp_object(boolean is_temp_object) {
        this.is_temp_object = is_temp_object;
    }

    @Override
    public void realmSet$date_in_millis(long date_in_millis) {
        this.date_in_millis = date_in_millis;
    }

    /**
     * Background/foreground split per network generation; these values are reached only through
     * the realmGet$/realmSet$ methods, since no bean-style wrapper calls them.
     */
    @Override
    public long realmGet$app_2g_bg_data_usage() {
        return app_2g_bg_data_usage;
    }

    @Override
    public long realmGet$app_2g_fg_data_usage() {
        return app_2g_fg_data_usage;
    }

    @Override
    public long realmGet$app_3g_bg_data_usage() {
        return app_3g_bg_data_usage;
    }

    @Override
    public long realmGet$app_3g_fg_data_usage() {
        return app_3g_fg_data_usage;
    }

    @Override
    public long realmGet$app_4g_bg_data_usage() {
        return app_4g_bg_data_usage;
    }

    @Override
    public long realmGet$app_4g_fg_data_usage() {
        return app_4g_fg_data_usage;
    }

    @Override
    public long realmGet$app_5g_bg_data_usage() {
        return app_5g_bg_data_usage;
    }

    @Override
    public long realmGet$app_5g_fg_data_usage() {
        return app_5g_fg_data_usage;
    }

    @Override
    public long realmGet$app_6g_bg_data_usage() {
        return app_6g_bg_data_usage;
    }

    @Override
    public long realmGet$app_6g_fg_data_usage() {
        return app_6g_fg_data_usage;
    }

    @Override
    public long realmGet$app_wifi_bg_data_usage() {
        return app_wifi_bg_data_usage;
    }

    /**
     * The spelling app_wiif_fg_data_usage matches the field and the interface method, so all three
     * must change together.
     */
    @Override
    public long realmGet$app_wiif_fg_data_usage() {
        return app_wiif_fg_data_usage;
    }

    @Override
    public long realmGet$app_mobile_bg_data_usage() {
        return app_mobile_bg_data_usage;
    }

    @Override
    public long realmGet$app_mobile_fg_data_usage() {
        return app_mobile_fg_data_usage;
    }

    @Override
    public void realmSet$app_2g_bg_data_usage(long app_2g_bg_data_usage) {
        this.app_2g_bg_data_usage = app_2g_bg_data_usage;
    }

    @Override
    public void realmSet$app_2g_fg_data_usage(long app_2g_fg_data_usage) {
        this.app_2g_fg_data_usage = app_2g_fg_data_usage;
    }

    @Override
    public void realmSet$app_3g_bg_data_usage(long app_3g_bg_data_usage) {
        this.app_3g_bg_data_usage = app_3g_bg_data_usage;
    }

    @Override
    public void realmSet$app_3g_fg_data_usage(long app_3g_fg_data_usage) {
        this.app_3g_fg_data_usage = app_3g_fg_data_usage;
    }

    @Override
    public void realmSet$app_4g_bg_data_usage(long app_4g_bg_data_usage) {
        this.app_4g_bg_data_usage = app_4g_bg_data_usage;
    }

    @Override
    public void realmSet$app_4g_fg_data_usage(long app_4g_fg_data_usage) {
        this.app_4g_fg_data_usage = app_4g_fg_data_usage;
    }

    @Override
    public void realmSet$app_5g_bg_data_usage(long app_5g_bg_data_usage) {
        this.app_5g_bg_data_usage = app_5g_bg_data_usage;
    }

    @Override
    public void realmSet$app_5g_fg_data_usage(long app_5g_fg_data_usage) {
        this.app_5g_fg_data_usage = app_5g_fg_data_usage;
    }

    @Override
    public void realmSet$app_6g_bg_data_usage(long app_6g_bg_data_usage) {
        this.app_6g_bg_data_usage = app_6g_bg_data_usage;
    }

    @Override
    public void realmSet$app_6g_fg_data_usage(long app_6g_fg_data_usage) {
        this.app_6g_fg_data_usage = app_6g_fg_data_usage;
    }

    @Override
    public void realmSet$app_wifi_bg_data_usage(long app_wifi_bg_data_usage) {
        this.app_wifi_bg_data_usage = app_wifi_bg_data_usage;
    }

    @Override
    public void realmSet$app_wiif_fg_data_usage(long app_wiif_fg_data_usage) {
        this.app_wiif_fg_data_usage = app_wiif_fg_data_usage;
    }

    @Override
    public void realmSet$app_mobile_bg_data_usage(long app_mobile_bg_data_usage) {
        this.app_mobile_bg_data_usage = app_mobile_bg_data_usage;
    }

    @Override
    public void realmSet$app_mobile_fg_data_usage(long app_mobile_fg_data_usage) {
        this.app_mobile_fg_data_usage = app_mobile_fg_data_usage;
    }
    /**
     * Per-generation setters route through realmSet$; the stored values are read back through
     * realmGet$app_2g_usage and the matching methods for the other generations.
     */
    public void setApp_2g_usage(long app_2g_usage)
    {
        realmSet$app_2g_usage(app_2g_usage);
    }
    public void setApp_3g_usage(long app_3g_usage)
    {
        realmSet$app_3g_usage(app_3g_usage);
    }
    public void setApp_4g_usage(long app_4g_usage)
    {
        realmSet$app_4g_usage(app_4g_usage);
    }
    public void setApp_5g_usage(long app_5g_usage)
    {
        realmSet$app_5g_usage(app_5g_usage);
    }
    /**
     * Like the other generation setters, this changes only its own counter and leaves
     * app_mobile_data_usage and app_total_data_usage untouched.
     */
    public void setApp_6g_usage(long app_6g_usage)
    {
        realmSet$app_6g_usage(app_6g_usage);
    }
}
