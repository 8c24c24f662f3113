/*
 * Models one device's attribution and identity record as a Realm-persisted object whose fields
 * Gson maps to JSON keys of the same names. Each public getter and chained setter goes through a
 * realmGet$ or realmSet$ accessor rather than touching the field, and in this class those
 * accessors simply read or write the plain field. The two static helpers pass one record or a list
 * to RealmObjectUtil to build JSON, and toString prints a subset of the fields.
 */
package com.soltabex.lib.model;

import com.soltabex.lib.utils.RealmObjectUtil;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UtmEntryDataRealmProxyInterface;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ussd.json.annotation.BalanceFetcher;
import ussd.json.annotation.DateFormat;
import ussd.json.annotation.Exposed;

/**
 * Implements the proxy interface that declares a realmGet$ and realmSet$ pair for every field; a
 * Realm-managed instance is a proxy subclass that overrides these pairs, so code reading the
 * fields directly sees only values set on this Java instance.
 */
public class UtmEntryData extends RealmObject implements UtmEntryDataRealmProxyInterface {


    /**
     * Every SerializedName key equals its field name, so renaming a field alone leaves the JSON
     * key unchanged, while dropping the annotation would make the key follow the new name.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("androidId")
    private String androidId;

    @SerializedName("ssoId")
    private String ssoId;

    @SerializedName("otpMode")
    private String otpMode;


    @SerializedName("googleAdId")
    private String googleAdId;

    @SerializedName("imei")
    private String imei;

    @SerializedName("simNo")
    private String simNo;

    @SerializedName("macAddress")
    private String macAddress;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("utmSource")
    private String utmSource;

    @SerializedName("utmMedium")
    private String utmMedium;

    @SerializedName("tag")
    private String tag;

    /**
     * The five Date fields start as null and stay null until set; no getter substitutes a default.
     */
    @SerializedName("capturedTime")
    private Date capturedTime;

    @SerializedName("createdTime")
    private Date createdTime;

    @SerializedName("lastUpdateTime")
    private Date lastUpdateTime;

    /**
     * A new instance starts with false here until setUninstalled(true) is called.
     */
    @SerializedName("isUninstalled")
    private boolean isUninstalled;


    @SerializedName("lastAppOpenTimestamp")
    private Date lastAppOpenTimestamp;

    /**
     * The JSON key and all accessor names keep the spelling installTimesStamp, so any JSON read or
     * written with this class must use that exact key.
     */
    @SerializedName("installTimesStamp")
    private Date installTimesStamp;

    /**
     * Hands the whole list, the class and a true flag to RealmObjectUtil and returns its
     * JSONArray; toMap passes the same flag for a single record.
     */
    public static JSONArray toList(List<UtmEntryData> list) {
        return RealmObjectUtil.realmObjectToList(list, UtmEntryData.class, true);
    }

    /**
     * Builds a JSONObject for one record by the same RealmObjectUtil route as toList.
     */
    public static JSONObject toMap(UtmEntryData utmEntryData) {
        return RealmObjectUtil.realmObjectToMap(utmEntryData, UtmEntryData.class, true);
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Returns this so setters chain, e.g. new UtmEntryData().setId("7").setTag("x") yields one
     * record with both values set.
     */
    public UtmEntryData setId(String id) {
        realmSet$id(id);
        return this;
    }

    @Exposed
    public String getAndroidId() {
        return realmGet$androidId();
    }

    public UtmEntryData setAndroidId(String androidId) {
        realmSet$androidId(androidId);
        return this;
    }

    @Exposed
    public String getSsoId() {
        return realmGet$ssoId();
    }

    public UtmEntryData setSsoId(String ssoId) {
        realmSet$ssoId(ssoId);
        return this;
    }

    @Exposed
    public String getOtpMode() {
        return realmGet$otpMode();
    }

    public UtmEntryData setOtpMode(String otpMode) {
        realmSet$otpMode(otpMode);
        return this;
    }

    @Exposed
    public String getGoogleAdId() {
        return realmGet$googleAdId();
    }

    public UtmEntryData setGoogleAdId(String googleAdId) {
        realmSet$googleAdId(googleAdId);
        return this;
    }

    @BalanceFetcher
    @Exposed
    public String getImei() {
        return realmGet$imei();
    }

    public UtmEntryData setImei(String imei) {
        realmSet$imei(imei);
        return this;
    }

    @BalanceFetcher
    @Exposed
    public String getSimNo() {
        return realmGet$simNo();
    }

    public UtmEntryData setSimNo(String simNo) {
        realmSet$simNo(simNo);
        return this;
    }

    @Exposed
    public String getMacAddress() {
        return realmGet$macAddress();
    }

    public UtmEntryData setMacAddress(String macAddress) {
        realmSet$macAddress(macAddress);
        return this;
    }

    @Exposed
    public String getAppVersion() {
        return realmGet$appVersion();
    }

    public UtmEntryData setAppVersion(String appVersion) {
        realmSet$appVersion(appVersion);
        return this;
    }

    @Exposed
    public String getUtmSource() {
        return realmGet$utmSource();
    }

    public UtmEntryData setUtmSource(String utmSource) {
        realmSet$utmSource(utmSource);
        return this;
    }

    @Exposed
    public String getUtmMedium() {
        return realmGet$utmMedium();
    }

    public UtmEntryData setUtmMedium(String utmMedium) {
        realmSet$utmMedium(utmMedium);
        return this;
    }

    @Exposed
    public String getTag() {
        return realmGet$tag();
    }

    public UtmEntryData setTag(String tag) {
        realmSet$tag(tag);
        return this;
    }

    /**
     * The pattern gives a four-digit year, two-digit month and day, then a 24-hour clock to the
     * second; all five Date getters carry the same pattern.
     */
    @DateFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Exposed
    public Date getCapturedTime() {
        return realmGet$capturedTime();
    }

    public UtmEntryData setCapturedTime(Date capturedTime) {
        realmSet$capturedTime(capturedTime);
        return this;
    }

    @DateFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Exposed
    public Date getCreatedTime() {
        return realmGet$createdTime();
    }

    public UtmEntryData setCreatedTime(Date createdTime) {
        realmSet$createdTime(createdTime);
        return this;
    }

    @DateFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Exposed
    public Date getLastUpdateTime() {
        return realmGet$lastUpdateTime();
    }

    public UtmEntryData setLastUpdateTime(Date lastUpdateTime) {
        realmSet$lastUpdateTime(lastUpdateTime);
        return this;
    }

    @Exposed
    public boolean isUninstalled() {
        return realmGet$isUninstalled();
    }

    /**
     * The setter name drops the leading "is", yet it writes the isUninstalled field through
     * realmSet$isUninstalled.
     */
    public UtmEntryData setUninstalled(boolean uninstalled) {
        realmSet$isUninstalled(uninstalled);
        return this;
    }

    @DateFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Exposed
    public Date getLastAppOpenTimestamp() {
        return realmGet$lastAppOpenTimestamp();
    }

    /**
     * The parameter is named lastAppTimestamp but the value lands in lastAppOpenTimestamp.
     */
    public UtmEntryData setLastAppOpenTimestamp(Date lastAppTimestamp) {
        realmSet$lastAppOpenTimestamp(lastAppTimestamp);
        return this;
    }

    @DateFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @Exposed
    public Date getInstallTimesStamp() {
        return realmGet$installTimesStamp();
    }

    public UtmEntryData setInstallTimesStamp(Date installTimesStamp) {
        realmSet$installTimesStamp(installTimesStamp);
        return this;
    }

    /**
     * Reads through realmGet$ so a managed proxy shows its stored values; otpMode, googleAdId,
     * imei, simNo, macAddress, capturedTime, createdTime and lastUpdateTime are left out, null
     * fields print as null, and Dates print via Date.toString rather than the DateFormat pattern.
     */
    @Override
    public String toString() {
        return "UtmEntryData{" +
                "id='" + realmGet$id() + '\'' +
                ", androidId='" + realmGet$androidId() + '\'' +
                ", ssoId='" + realmGet$ssoId() + '\'' +
                ", appVersion='" + realmGet$appVersion() + '\'' +
                ", utmSource='" + realmGet$utmSource() + '\'' +
                ", utmMedium='" + realmGet$utmMedium() + '\'' +
                ", tag='" + realmGet$tag() + '\'' +
                ", isUninstalled=" + realmGet$isUninstalled() +
                ", lastAppOpenTimestamp=" + realmGet$lastAppOpenTimestamp() +
                ", installTimesStamp=" + realmGet$installTimesStamp() +
                '}';
    }

    /**
     * These realmGet$ implementations return the raw field and are what a Realm proxy subclass
     * overrides for managed objects.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$androidId() {
        return this.androidId;
    }

    @Override
    public String realmGet$ssoId() {
        return this.ssoId;
    }

    @Override
    public String realmGet$otpMode() {
        return this.otpMode;
    }

    @Override
    public String realmGet$googleAdId() {
        return this.googleAdId;
    }

    @Override
    public String realmGet$imei() {
        return this.imei;
    }

    @Override
    public String realmGet$simNo() {
        return this.simNo;
    }

    @Override
    public String realmGet$macAddress() {
        return this.macAddress;
    }

    @Override
    public String realmGet$appVersion() {
        return this.appVersion;
    }

    @Override
    public String realmGet$utmSource() {
        return this.utmSource;
    }

    @Override
    public String realmGet$utmMedium() {
        return this.utmMedium;
    }

    @Override
    public String realmGet$tag() {
        return this.tag;
    }

    @Override
    public Date realmGet$capturedTime() {
        return this.capturedTime;
    }

    @Override
    public Date realmGet$createdTime() {
        return this.createdTime;
    }

    @Override
    public Date realmGet$lastUpdateTime() {
        return this.lastUpdateTime;
    }

    @Override
    public boolean realmGet$isUninstalled() {
        return this.isUninstalled;
    }

    @Override
    public Date realmGet$lastAppOpenTimestamp() {
        return this.lastAppOpenTimestamp;
    }

    @Override
    public Date realmGet$installTimesStamp() {
        return this.installTimesStamp;
    }

    /**
     * Each realmSet$ stores its argument as given, with no null check or validation.
     */
    @Override
    public void realmSet$id(String str) {
        this.id = str;
    }

    @Override
    public void realmSet$androidId(String str) {
        this.androidId = str;
    }

    @Override
    public void realmSet$ssoId(String str) {
        this.ssoId = str;
    }

    @Override
    public void realmSet$otpMode(String str) {
        this.otpMode = str;
    }

    @Override
    public void realmSet$googleAdId(String str) {
        this.googleAdId = str;
    }

    @Override
    public void realmSet$imei(String str) {
        this.imei = str;
    }

    @Override
    public void realmSet$simNo(String str) {
        this.simNo = str;
    }

    @Override
    public void realmSet$macAddress(String str) {
        this.macAddress = str;
    }

    @Override
    public void realmSet$appVersion(String str) {
        this.appVersion = str;
    }

    @Override
    public void realmSet$utmSource(String str) {
        this.utmSource = str;
    }

    @Override
    public void realmSet$utmMedium(String str) {
        this.utmMedium = str;
    }

    @Override
    public void realmSet$tag(String str) {
        this.tag = str;
    }

    /**
     * The Date is stored by reference, so later changes to the caller's Date object show up in
     * this record.
     */
    @Override
    public void realmSet$capturedTime(Date date) {
        this.capturedTime = date;
    }

    @Override
    public void realmSet$createdTime(Date date) {
        this.createdTime = date;
    }

    @Override
    public void realmSet$lastUpdateTime(Date date) {
        this.lastUpdateTime = date;
    }

    @Override
    public void realmSet$isUninstalled(boolean isUninstalled) {
        this.isUninstalled = isUninstalled;
    }

    @Override
    public void realmSet$lastAppOpenTimestamp(Date date) {
        this.lastAppOpenTimestamp = date;
    }

    @Override
    public void realmSet$installTimesStamp(Date date) {
        this.installTimesStamp = date;
    }
}
