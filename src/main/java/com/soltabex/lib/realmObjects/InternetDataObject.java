/*
 * Holds one record of network usage counters as a Realm model. The counters are split into total,
 * mobile and wifi, received and transferred, 2g to 6g, and bg/fg, alongside linked lists of
 * AppObject and WifiHotSpot records, a file name, and a date in both text and millisecond form.
 * Every getX/setX method forwards to a matching realmGet$/realmSet$ method, and those pairs are
 * the only code that touches the fields, so a subclass overriding them redirects all access.
 * Nothing is computed: each value comes back exactly as set, and no call order is required.
 */
package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.InternetDataObjectRealmProxyInterface;
import io.realm.RealmList;

public class InternetDataObject extends RealmObject implements InternetDataObjectRealmProxyInterface {

    /**
     * Package-private like every field here, so code in the same package can read it directly and
     * bypass the realmGet$ path. It stays null until a list is assigned.
     */
    RealmList<AppObject> appObjectRealmList;

    /**
     * Plain long counters that read 0 on a new instance. No setter checks sign or range, so any
     * value is stored exactly as passed.
     */
    long total_data_transferred, total_data_received, mobile_data_received, mobile_data_transferred;

    /**
     * total_data, total_mobile_data and total_wifi_data are separate stored values, not sums of
     * the received and transferred fields.
     */
    long wifi_data_received, wifi_data_transferred, total_data, total_mobile_data, total_wifi_data;

    long total_2g_data, total_3g_data, total_4g_data;
    /**
     * The bg and fg values for each generation sit in their own fields, so total_2g_data need not
     * equal total_2g_bg_data plus total_2g_fg_data unless callers store it that way.
     */
    long total_2g_bg_data, total_2g_fg_data, total_3g_bg_data, total_3g_fg_data;
    long total_4g_bg_data, total_4g_fg_data, total_wifi_bg_data, total_wifi_fg_data;

    /**
     * Like the 6g fields below, these have no getX/setX methods and are read and written only
     * through realmGet$/realmSet$.
     */
    long total_5g_data, total_5g_bg_data, total_5g_fg_data;

    long total_6g_data, total_6g_bg_data, total_6g_fg_data;

    /**
     * Stored apart from total_mobile_data, with nothing in this class linking the three values.
     */
    long total_mobile_bg_data, total_mobile_fg_data;

    /**
     * Like appObjectRealmList, this list is replaced whole by its setter and is never merged.
     */
    RealmList<WifiHotSpot> wifiHotSpotRealmList;


    String file_name;
    /**
     * The date is kept twice, as text and as millis, through independent setters, so nothing here
     * keeps the two forms matching.
     */
    String date;
    long date_in_millis;

    /**
     * On an instance made with new, the instanceof test is false and the body does nothing, so
     * every field keeps its Java default: 0 for longs and null for strings and lists.
     */
    public InternetDataObject() {
        // Realm proxy subclasses need their internal state set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ rather than the field, so an overriding subclass decides where the
     * value comes from. The same holds for every getter and setter down to
     * getWifiHotSpotRealmList.
     */
    public long getTotal_data_transferred() {
        return realmGet$total_data_transferred();
    }

    public void setTotal_data_transferred(long total_data_transferred) {
        realmSet$total_data_transferred(total_data_transferred);
    }

    public long getTotal_data_received() {
        return realmGet$total_data_received();
    }

    public void setTotal_data_received(long total_data_received) {
        realmSet$total_data_received(total_data_received);
    }

    public long getMobile_data_received() {
        return realmGet$mobile_data_received();
    }

    public void setMobile_data_received(long mobile_data_received) {
        realmSet$mobile_data_received(mobile_data_received);
    }

    public long getMobile_data_transferred() {
        return realmGet$mobile_data_transferred();
    }

    public void setMobile_data_transferred(long mobile_data_transferred) {
        realmSet$mobile_data_transferred(mobile_data_transferred);
    }

    public long getWifi_data_received() {
        return realmGet$wifi_data_received();
    }

    public void setWifi_data_received(long wifi_data_received) {
        realmSet$wifi_data_received(wifi_data_received);
    }

    public long getWifi_data_transferred() {
        return realmGet$wifi_data_transferred();
    }

    public void setWifi_data_transferred(long wifi_data_transferred) {
        realmSet$wifi_data_transferred(wifi_data_transferred);
    }

    public long getTotal_2g_data() {
        return realmGet$total_2g_data();
    }

    public void setTotal_2g_data(long total_2g_data) {
        realmSet$total_2g_data(total_2g_data);
    }

    public long getTotal_3g_data() {
        return realmGet$total_3g_data();
    }

    public void setTotal_3g_data(long total_3g_data) {
        realmSet$total_3g_data(total_3g_data);
    }

    public long getTotal_4g_data() {
        return realmGet$total_4g_data();
    }

    public void setTotal_4g_data(long total_4g_data) {
        realmSet$total_4g_data(total_4g_data);
    }


    /**
     * Returns only what setTotal_data last stored. After setTotal_mobile_data(300) and
     * setTotal_wifi_data(200) on a fresh object, this still returns 0, not 500, until
     * setTotal_data is called.
     */
    public long getTotal_data() {
        return realmGet$total_data();
    }

    public void setTotal_data(long total_data) {
        realmSet$total_data(total_data);
    }

    /**
     * May return null, since nothing here checks or defaults the name.
     */
    public String getFile_name() {
        return realmGet$file_name();
    }

    public void setFile_name(String file_name) {
        realmSet$file_name(file_name);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    /**
     * Reads 0 on a fresh object even if setDate has stored a text date.
     */
    public long getDate_in_millis() {
        return realmGet$date_in_millis();
    }

    public void setDate_in_millis(long date_in_millis) {
        realmSet$date_in_millis(date_in_millis);
    }

    public long getTotal_mobile_data() {
        return realmGet$total_mobile_data();
    }

    public void setTotal_mobile_data(long total_mobile_data) {
        realmSet$total_mobile_data(total_mobile_data);
    }

    public long getTotal_wifi_data() {
        return realmGet$total_wifi_data();
    }

    public void setTotal_wifi_data(long total_wifi_data) {
        realmSet$total_wifi_data(total_wifi_data);
    }


    /**
     * On a plain instance this returns the stored list reference itself, so adding to it changes
     * this record's list.
     */
    public RealmList<AppObject> getAppObjectRealmList() {
        return realmGet$appObjectRealmList();
    }

    /**
     * Replaces the whole reference. Passing null clears it, because no method in the setter chain
     * checks for null.
     */
    public void setAppObjectRealmList(RealmList<AppObject> appObjectRealmList) {
        realmSet$appObjectRealmList(appObjectRealmList);
    }

    public RealmList<WifiHotSpot> getWifiHotSpotRealmList() {
        return realmGet$wifiHotSpotRealmList();
    }

    public void setWifiHotSpotRealmList(RealmList<WifiHotSpot> wifiHotSpotRealmList) {
        realmSet$wifiHotSpotRealmList(wifiHotSpotRealmList);
    }

    /**
     * Returns the raw type, so getAppObjectRealmList relies on an unchecked conversion to
     * RealmList<AppObject>.
     */
    @Override
    public RealmList realmGet$appObjectRealmList() {
        return appObjectRealmList;
    }

    /**
     * Takes a raw RealmList, so elements are not type-checked here. setAppObjectRealmList is the
     * typed entry point.
     */
    public void realmSet$appObjectRealmList(RealmList appObjectRealmList) {
        this.appObjectRealmList = appObjectRealmList;
    }

    /**
     * From here on, each realmGet$/realmSet$ pair is the single place its field is read or
     * written.
     */
    @Override
    public long realmGet$total_data_transferred() {
        return total_data_transferred;
    }

    @Override
    public void realmSet$total_data_transferred(long total_data_transferred) {
        this.total_data_transferred = total_data_transferred;
    }

    @Override
    public long realmGet$total_data_received() {
        return total_data_received;
    }

    @Override
    public void realmSet$total_data_received(long total_data_received) {
        this.total_data_received = total_data_received;
    }

    @Override
    public long realmGet$mobile_data_received() {
        return mobile_data_received;
    }

    @Override
    public void realmSet$mobile_data_received(long mobile_data_received) {
        this.mobile_data_received = mobile_data_received;
    }

    @Override
    public long realmGet$mobile_data_transferred() {
        return mobile_data_transferred;
    }

    @Override
    public void realmSet$mobile_data_transferred(long mobile_data_transferred) {
        this.mobile_data_transferred = mobile_data_transferred;
    }

    @Override
    public long realmGet$wifi_data_received() {
        return wifi_data_received;
    }

    @Override
    public void realmSet$wifi_data_received(long wifi_data_received) {
        this.wifi_data_received = wifi_data_received;
    }

    @Override
    public long realmGet$wifi_data_transferred() {
        return wifi_data_transferred;
    }

    @Override
    public void realmSet$wifi_data_transferred(long wifi_data_transferred) {
        this.wifi_data_transferred = wifi_data_transferred;
    }


    @Override
    public long realmGet$total_data() {
        return total_data;
    }

    @Override
    public void realmSet$total_data(long total_data) {
        this.total_data = total_data;
    }

    @Override
    public long realmGet$total_mobile_data() {
        return total_mobile_data;
    }

    @Override
    public void realmSet$total_mobile_data(long total_mobile_data) {
        this.total_mobile_data = total_mobile_data;
    }

    @Override
    public long realmGet$total_wifi_data() {
        return total_wifi_data;
    }

    @Override
    public void realmSet$total_wifi_data(long total_wifi_data) {
        this.total_wifi_data = total_wifi_data;
    }

    @Override
    public long realmGet$total_2g_data() {
        return total_2g_data;
    }

    @Override
    public void realmSet$total_2g_data(long total_2g_data) {
        this.total_2g_data = total_2g_data;
    }

    @Override
    public long realmGet$total_3g_data() {
        return total_3g_data;
    }

    @Override
    public void realmSet$total_3g_data(long total_3g_data) {
        this.total_3g_data = total_3g_data;
    }

    @Override
    public long realmGet$total_4g_data() {
        return total_4g_data;
    }

    @Override
    public void realmSet$total_4g_data(long total_4g_data) {
        this.total_4g_data = total_4g_data;
    }

    /**
     * Reachable only through this method and its setter, since no getTotal_5g_data method exists.
     */
    @Override
    public long realmGet$total_5g_data() {
        return total_5g_data;
    }

    @Override
    public void realmSet$total_5g_data(long total_5g_data) {
        this.total_5g_data = total_5g_data;
    }

    /**
     * As with 5g, there is no getTotal_6g_data, so this pair is the only accessor for the field.
     */
    @Override
    public long realmGet$total_6g_data() {
        return total_6g_data;
    }

    @Override
    public void realmSet$total_6g_data(long total_6g_data) {
        this.total_6g_data = total_6g_data;
    }

    /**
     * Raw return type again, so getWifiHotSpotRealmList receives it through an unchecked
     * conversion.
     */
    @Override
    public RealmList realmGet$wifiHotSpotRealmList() {
        return wifiHotSpotRealmList;
    }

    /**
     * Raw parameter, so a list of any element type compiles here. setWifiHotSpotRealmList
     * restricts it to WifiHotSpot.
     */
    public void realmSet$wifiHotSpotRealmList(RealmList wifiHotSpotRealmList) {
        this.wifiHotSpotRealmList = wifiHotSpotRealmList;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    /**
     * Stores the string as given, with no parsing or check against date_in_millis.
     */
    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public long realmGet$date_in_millis() {
        return date_in_millis;
    }

    @Override
    public void realmSet$date_in_millis(long date_in_millis) {
        this.date_in_millis = date_in_millis;
    }

    @Override
    public String realmGet$file_name() {
        return file_name;
    }

    @Override
    public void realmSet$file_name(String file_name) {
        this.file_name = file_name;
    }

    /**
     * The bg/fg accessors from here to the end are the only way to reach those fields from outside
     * this package.
     */
    @Override
    public long realmGet$total_2g_bg_data() {
        return total_2g_bg_data;
    }

    @Override
    public void realmSet$total_2g_bg_data(long total_2g_bg_data) {
        this.total_2g_bg_data = total_2g_bg_data;
    }

    @Override
    public long realmGet$total_2g_fg_data() {
        return total_2g_fg_data;
    }

    @Override
    public void realmSet$total_2g_fg_data(long total_2g_fg_data) {
        this.total_2g_fg_data = total_2g_fg_data;
    }

    @Override
    public long realmGet$total_3g_bg_data() {
        return total_3g_bg_data;
    }

    @Override
    public void realmSet$total_3g_bg_data(long total_3g_bg_data) {
        this.total_3g_bg_data = total_3g_bg_data;
    }

    @Override
    public long realmGet$total_3g_fg_data() {
        return total_3g_fg_data;
    }

    @Override
    public void realmSet$total_3g_fg_data(long total_3g_fg_data) {
        this.total_3g_fg_data = total_3g_fg_data;
    }

    @Override
    public long realmGet$total_4g_bg_data() {
        return total_4g_bg_data;
    }

    @Override
    public void realmSet$total_4g_bg_data(long total_4g_bg_data) {
        this.total_4g_bg_data = total_4g_bg_data;
    }

    @Override
    public long realmGet$total_4g_fg_data() {
        return total_4g_fg_data;
    }

    @Override
    public void realmSet$total_4g_fg_data(long total_4g_fg_data) {
        this.total_4g_fg_data = total_4g_fg_data;
    }

    @Override
    public long realmGet$total_5g_bg_data() {
        return total_5g_bg_data;
    }

    @Override
    public void realmSet$total_5g_bg_data(long total_5g_bg_data) {
        this.total_5g_bg_data = total_5g_bg_data;
    }

    @Override
    public long realmGet$total_5g_fg_data() {
        return total_5g_fg_data;
    }

    @Override
    public void realmSet$total_5g_fg_data(long total_5g_fg_data) {
        this.total_5g_fg_data = total_5g_fg_data;
    }

    @Override
    public long realmGet$total_6g_bg_data() {
        return total_6g_bg_data;
    }

    @Override
    public void realmSet$total_6g_bg_data(long total_6g_bg_data) {
        this.total_6g_bg_data = total_6g_bg_data;
    }

    @Override
    public long realmGet$total_6g_fg_data() {
        return total_6g_fg_data;
    }

    @Override
    public void realmSet$total_6g_fg_data(long total_6g_fg_data) {
        this.total_6g_fg_data = total_6g_fg_data;
    }

    @Override
    public long realmGet$total_wifi_bg_data() {
        return total_wifi_bg_data;
    }

    @Override
    public void realmSet$total_wifi_bg_data(long total_wifi_bg_data) {
        this.total_wifi_bg_data = total_wifi_bg_data;
    }

    @Override
    public long realmGet$total_wifi_fg_data() {
        return total_wifi_fg_data;
    }

    @Override
    public void realmSet$total_wifi_fg_data(long total_wifi_fg_data) {
        this.total_wifi_fg_data = total_wifi_fg_data;
    }

    /**
     * No method here adds total_mobile_bg_data and total_mobile_fg_data into total_mobile_data.
     */
    @Override
    public long realmGet$total_mobile_bg_data() {
        return total_mobile_bg_data;
    }

    @Override
    public void realmSet$total_mobile_bg_data(long total_mobile_bg_data) {
        this.total_mobile_bg_data = total_mobile_bg_data;
    }

    @Override
    public long realmGet$total_mobile_fg_data() {
        return total_mobile_fg_data;
    }

    /**
     * A plain assignment with no validation, like every realmSet$ method in the class.
     */
    @Override
    public void realmSet$total_mobile_fg_data(long total_mobile_fg_data) {
        this.total_mobile_fg_data = total_mobile_fg_data;
    }
}
