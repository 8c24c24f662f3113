/*
 * Holds one SIM's details as a Realm-persisted object. It covers identifiers such as sim_serial,
 * sim_slot, imei and mobile_number, operator and circle values, data and voice balance strings
 * with their expiry strings and last-update longs, postpaid billing values, and pattern and regex
 * strings kept separately for data and voice. Each public getter and setter only forwards to its
 * matching realmGet$ or realmSet$ method, and on a plain instance those read or write the private
 * field directly. A subclass that overrides that pair, such as a RealmObjectProxy, therefore
 * decides where values live. No method validates, converts or cross-checks a value.
 */
package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;
import io.realm.SIMDetailObjectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SIMDetailObject extends RealmObject implements SIMDetailObjectRealmProxyInterface{

    /**
     * Every field is private and starts at its Java default of 0, 0L, false or null. A plain
     * instance fresh from new reports getSim_slot() 0, is_active() false and getImei() null until
     * a setter runs.
     */
    private long sim_onboarding_time;
    private boolean is_data_usage_sim;
    private String connection_id;
    private String sim_serial;
    /**
     * sim_slot is a plain int with no range check, so zero, negative and large values are all
     * stored and returned as given.
     */
    private int sim_slot;
    private String sim_pre_post_type;
    /**
     * operator_id and circle_id are ints here. SMSObject keeps its circle_id as a String, so
     * comparing the two needs a conversion by the caller.
     */
    private int operator_id;
    private String  operator_name;
    private int circle_id;
    private String  circle_name;
    private String mobile_number;
    private String imei;
    /**
     * postpaid_data_limit, data_balance and voice_balance are Strings, not numbers. Nothing here
     * parses them, so null, an empty string or non-numeric text is stored and returned unchanged,
     * and any arithmetic or formatting belongs to callers.
     */
    private String postpaid_data_limit;
    private String patter_id_data;
    private String patter_id_voice;
    private String data_balance;
    private String voice_balance;
    /**
     * The data and voice last-update values are separate longs. A setter for a balance does not
     * stamp either of them, so a caller that updates a balance must also set the matching
     * timestamp or it keeps its old value, or 0 if never set.
     */
    private long data_balance_last_update;
    private long voice_balance_last_update;
    /**
     * Expiry values are Strings with no parsing or format check. Ordering or comparing them as
     * dates is left to callers.
     */
    private String voice_balance_expiry;
    private String data_balance_expiry;
    private boolean is_active;
    private String unique_id;
    /**
     * postpaid_bill_date (a String), postpaid_bill_days (a long) and the start and end millis
     * fields further down are stored independently. Nothing in this class keeps them consistent
     * with one another.
     */
    private String postpaid_bill_date;
    private long postpaid_bill_days;


    private String data_preferred_type;
    /**
     * The regex fields hold pattern text only. Nothing here compiles them, so an invalid pattern
     * is stored and only fails when a caller compiles it.
     */
    private String pattern_regex_data;
    private String pattern_regex_voice;
    private String pattern_native_regex_data;
    private String pattern_native_regex_voice;
    private boolean is_USSD_enabled;
    /**
     * No order is enforced between the end and start values, so an end earlier than the start is
     * stored as given.
     */
    private long postpaid_bill_end_timeInMillis;
    private long postpaid_bill_start_timeInMillis;

    /**
     * realm$injectObjectContext() runs only when this instance is also a RealmObjectProxy. A plain
     * SIMDetailObject created with new skips the call. Because the check sits in the constructor,
     * it runs once per instance, before any setter can be called.
     */
    public SIMDetailObject(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Every getter reads through realmGet$ rather than the field, so an overriding subclass
     * supplies the value. Any new getter must follow the same route to see the same data.
     */
    public int getCircle_id() {
        return realmGet$circle_id();
    }

    public String getCircle_name() {
        return realmGet$circle_name();
    }

    public String getConnection_id() {
        return realmGet$connection_id();
    }

    public String getData_balance() {
        return realmGet$data_balance();
    }

    public String getData_balance_expiry() {
        return realmGet$data_balance_expiry();
    }

    public long getData_balance_last_update() {
        return realmGet$data_balance_last_update();
    }

    public String getData_preferred_type() {
        return realmGet$data_preferred_type();
    }

    public String getImei() {
        return realmGet$imei();
    }

    public String getMobile_number() {
        return realmGet$mobile_number();
    }

    public int getOperator_id() {
        return realmGet$operator_id();
    }

    public String getOperator_name() {
        return realmGet$operator_name();
    }

    public String getPatter_id_data() {
        return realmGet$patter_id_data();
    }

    public String getPatter_id_voice() {
        return realmGet$patter_id_voice();
    }

    public String getPattern_native_regex_data() {
        return realmGet$pattern_native_regex_data();
    }

    public String getPattern_native_regex_voice() {
        return realmGet$pattern_native_regex_voice();
    }

    public String getPattern_regex_data() {
        return realmGet$pattern_regex_data();
    }

    public String getPattern_regex_voice() {
        return realmGet$pattern_regex_voice();
    }

    public String getPostpaid_bill_date() {
        return realmGet$postpaid_bill_date();
    }

    public long getPostpaid_bill_days() {
        return realmGet$postpaid_bill_days();
    }

    public long getPostpaid_bill_end_timeInMillis() {
        return realmGet$postpaid_bill_end_timeInMillis();
    }

    public long getPostpaid_bill_start_timeInMillis() {
        return realmGet$postpaid_bill_start_timeInMillis();
    }

    public String getPostpaid_data_limit() {
        return realmGet$postpaid_data_limit();
    }

    public long getSim_onboarding_time() {
        return realmGet$sim_onboarding_time();
    }

    public String getSim_pre_post_type() {
        return realmGet$sim_pre_post_type();
    }

    public String getSim_serial() {
        return realmGet$sim_serial();
    }

    public int getSim_slot() {
        return realmGet$sim_slot();
    }

    public String getUnique_id() {
        return realmGet$unique_id();
    }

    public String getVoice_balance() {
        return realmGet$voice_balance();
    }

    public String getVoice_balance_expiry() {
        return realmGet$voice_balance_expiry();
    }

    public long getVoice_balance_last_update() {
        return realmGet$voice_balance_last_update();
    }

    /**
     * The three boolean getters reuse the field names as method names, while their setters are
     * setIs_USSD_enabled, setIs_active and setIs_data_usage_sim. Tools that pair accessors by
     * JavaBeans naming see different property names for a getter and its setter.
     */
    public boolean is_USSD_enabled() {
        return realmGet$is_USSD_enabled();
    }

    public boolean is_active() {
        return realmGet$is_active();
    }

    public boolean is_data_usage_sim() {
        return realmGet$is_data_usage_sim();
    }

    /**
     * Every setter forwards to realmSet$ and returns nothing. On a plain instance the value lands
     * in the field at once, and calling a setter twice keeps only the second value.
     */
    public void setCircle_id(int circle_id) {
        realmSet$circle_id(circle_id);
    }

    public void setCircle_name(String circle_name) {
        realmSet$circle_name(circle_name);
    }

    public void setConnection_id(String connection_id) {
        realmSet$connection_id(connection_id);
    }

    public void setData_balance(String data_balance) {
        realmSet$data_balance(data_balance);
    }

    public void setData_balance_expiry(String data_balance_expiry) {
        realmSet$data_balance_expiry(data_balance_expiry);
    }

    public void setData_balance_last_update(long data_balance_last_update) {
        realmSet$data_balance_last_update(data_balance_last_update);
    }

    public void setData_preferred_type(String data_preferred_type) {
        realmSet$data_preferred_type(data_preferred_type);
    }

    public void setImei(String imei) {
        realmSet$imei(imei);
    }

    public void setMobile_number(String mobile_number) {
        realmSet$mobile_number(mobile_number);
    }

    public void setOperator_id(int operator_id) {
        realmSet$operator_id(operator_id);
    }

    public void setOperator_name(String operator_name) {
        realmSet$operator_name(operator_name);
    }

    public void setPatter_id_data(String patter_id_data) {
        realmSet$patter_id_data(patter_id_data);
    }

    public void setPatter_id_voice(String patter_id_voice) {
        realmSet$patter_id_voice(patter_id_voice);
    }

    public void setPattern_native_regex_data(String pattern_native_regex_data) {
        realmSet$pattern_native_regex_data(pattern_native_regex_data);
    }

    public void setPattern_native_regex_voice(String pattern_native_regex_voice) {
        realmSet$pattern_native_regex_voice(pattern_native_regex_voice);
    }

    public void setPattern_regex_data(String pattern_regex_data) {
        realmSet$pattern_regex_data(pattern_regex_data);
    }

    public void setPattern_regex_voice(String pattern_regex_voice) {
        realmSet$pattern_regex_voice(pattern_regex_voice);
    }

    public void setPostpaid_bill_date(String postpaid_bill_date) {
        realmSet$postpaid_bill_date(postpaid_bill_date);
    }

    public void setPostpaid_bill_days(long postpaid_bill_days) {
        realmSet$postpaid_bill_days(postpaid_bill_days);
    }

    public void setPostpaid_bill_end_timeInMillis(long postpaid_bill_end_timeInMillis) {
        realmSet$postpaid_bill_end_timeInMillis(postpaid_bill_end_timeInMillis);
    }

    public void setPostpaid_bill_start_timeInMillis(long postpaid_bill_start_timeInMillis) {
        realmSet$postpaid_bill_start_timeInMillis(postpaid_bill_start_timeInMillis);
    }

    public void setPostpaid_data_limit(String postpaid_data_limit) {
        realmSet$postpaid_data_limit(postpaid_data_limit);
    }

    public void setSim_onboarding_time(long sim_onboarding_time) {
        realmSet$sim_onboarding_time(sim_onboarding_time);
    }

    public void setSim_pre_post_type(String sim_pre_post_type) {
        realmSet$sim_pre_post_type(sim_pre_post_type);
    }

    public void setSim_serial(String sim_serial) {
        realmSet$sim_serial(sim_serial);
    }

    public void setSim_slot(int sim_slot) {
        realmSet$sim_slot(sim_slot);
    }

    public void setUnique_id(String unique_id) {
        realmSet$unique_id(unique_id);
    }

    public void setVoice_balance(String voice_balance) {
        realmSet$voice_balance(voice_balance);
    }

    public void setVoice_balance_expiry(String voice_balance_expiry) {
        realmSet$voice_balance_expiry(voice_balance_expiry);
    }

    public void setVoice_balance_last_update(long voice_balance_last_update) {
        realmSet$voice_balance_last_update(voice_balance_last_update);
    }

    public void setIs_USSD_enabled(boolean is_USSD_enabled) {
        realmSet$is_USSD_enabled(is_USSD_enabled);
    }

    public void setIs_active(boolean is_active) {
        realmSet$is_active(is_active);
    }

    public void setIs_data_usage_sim(boolean is_data_usage_sim) {
        realmSet$is_data_usage_sim(is_data_usage_sim);
    }


    /**
     * On a plain instance each realmGet$ just returns its backing field. These are the methods
     * every public getter routes through, so changing one changes every public read of that value.
     */
    @Override
    public int realmGet$circle_id() {
        return circle_id;
    }

    @Override
    public String realmGet$circle_name() {
        return circle_name;
    }

    @Override
    public String realmGet$connection_id() {
        return connection_id;
    }

    @Override
    public String realmGet$data_balance() {
        return data_balance;
    }

    @Override
    public String realmGet$data_balance_expiry() {
        return data_balance_expiry;
    }

    @Override
    public long realmGet$data_balance_last_update() {
        return data_balance_last_update;
    }

    @Override
    public String realmGet$data_preferred_type() {
        return data_preferred_type;
    }

    @Override
    public String realmGet$imei() {
        return imei;
    }

    @Override
    public boolean realmGet$is_USSD_enabled() {
        return is_USSD_enabled;
    }

    @Override
    public boolean realmGet$is_active() {
        return is_active;
    }

    @Override
    public boolean realmGet$is_data_usage_sim() {
        return is_data_usage_sim;
    }

    @Override
    public String realmGet$mobile_number() {
        return mobile_number;
    }

    @Override
    public int realmGet$operator_id() {
        // operator_id comes back as stored, with no mapping to operator_name. The two are set and
        // read independently.
        return operator_id;

    }

    @Override
    public String realmGet$operator_name() {
        return operator_name;
    }

    @Override
    public String realmGet$patter_id_data() {
        return patter_id_data;
    }

    @Override
    public String realmGet$patter_id_voice() {
        return patter_id_voice;
    }

    @Override
    public String realmGet$pattern_native_regex_data() {
        return pattern_native_regex_data;
    }

    @Override
    public String realmGet$pattern_native_regex_voice() {
        return pattern_native_regex_voice;
    }

    @Override
    public String realmGet$pattern_regex_data() {
        return pattern_regex_data;
    }

    @Override
    public String realmGet$pattern_regex_voice() {
        return pattern_regex_voice;
    }

    @Override
    public String realmGet$postpaid_bill_date() {
        return postpaid_bill_date;
    }

    @Override
    public long realmGet$postpaid_bill_days() {
        return postpaid_bill_days;
    }

    @Override
    public long realmGet$postpaid_bill_end_timeInMillis() {
        return postpaid_bill_end_timeInMillis;
    }

    @Override
    public long realmGet$postpaid_bill_start_timeInMillis() {
        return postpaid_bill_start_timeInMillis;
    }

    @Override
    public String realmGet$postpaid_data_limit() {
        return postpaid_data_limit;
    }

    @Override
    public long realmGet$sim_onboarding_time() {
        return sim_onboarding_time;
    }

    @Override
    public String realmGet$sim_pre_post_type() {
        return sim_pre_post_type;
    }

    @Override
    public String realmGet$sim_serial() {
        return sim_serial;
    }

    @Override
    public int realmGet$sim_slot() {
        return sim_slot;
    }

    @Override
    public String realmGet$unique_id() {
        return unique_id;
    }

    @Override
    public String realmGet$voice_balance() {
        return voice_balance;
    }

    @Override
    public String realmGet$voice_balance_expiry() {
        return voice_balance_expiry;
    }

    @Override
    public long realmGet$voice_balance_last_update() {
        return voice_balance_last_update;
    }

    /**
     * On a plain instance each realmSet$ assigns straight to its field with no check. The last
     * call wins, and null is accepted for every String field.
     */
    @Override
    public void realmSet$circle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    @Override
    public void realmSet$circle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public void realmSet$connection_id(String connection_id) {
        this.connection_id = connection_id;
    }

    @Override
    public void realmSet$data_balance(String data_balance) {
        this.data_balance = data_balance;
    }

    @Override
    public void realmSet$data_balance_expiry(String data_balance_expiry) {
        this.data_balance_expiry = data_balance_expiry;
    }

    @Override
    public void realmSet$data_balance_last_update(long data_balance_last_update) {
        this.data_balance_last_update = data_balance_last_update;
    }

    @Override
    public void realmSet$data_preferred_type(String data_preferred_type) {
        this.data_preferred_type = data_preferred_type;
    }

    @Override
    public void realmSet$imei(String imei) {
        this.imei = imei;
    }

    @Override
    public void realmSet$is_USSD_enabled(boolean is_USSD_enabled) {
        this.is_USSD_enabled = is_USSD_enabled;
    }

    @Override
    public void realmSet$is_active(boolean is_active) {
        this.is_active = is_active;
    }

    @Override
    public void realmSet$is_data_usage_sim(boolean is_data_usage_sim) {
        this.is_data_usage_sim = is_data_usage_sim;
    }

    @Override
    public void realmSet$mobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    @Override
    public void realmSet$operator_id(int operator_id) {
        // Setting operator_id does not touch operator_name, and setting circle_id does not touch
        // circle_name, so callers keep each id and name pair in step themselves.
        this.operator_id = operator_id;
    }

    @Override
    public void realmSet$operator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    @Override
    public void realmSet$patter_id_data(String patter_id_data) {
        this.patter_id_data = patter_id_data;
    }

    @Override
    public void realmSet$patter_id_voice(String patter_id_voice) {
        this.patter_id_voice = patter_id_voice;
    }

    @Override
    public void realmSet$pattern_native_regex_data(String pattern_native_regex_data) {
        this.pattern_native_regex_data = pattern_native_regex_data;
    }

    @Override
    public void realmSet$pattern_native_regex_voice(String pattern_native_regex_voice) {
        this.pattern_native_regex_voice = pattern_native_regex_voice;
    }

    @Override
    public void realmSet$pattern_regex_data(String pattern_regex_data) {
        this.pattern_regex_data = pattern_regex_data;
    }

    @Override
    public void realmSet$pattern_regex_voice(String pattern_regex_voice) {
        this.pattern_regex_voice = pattern_regex_voice;
    }

    @Override
    public void realmSet$postpaid_bill_date(String postpaid_bill_date) {
        this.postpaid_bill_date = postpaid_bill_date;
    }

    @Override
    public void realmSet$postpaid_bill_days(long postpaid_bill_days) {
        // postpaid_bill_days is stored as given, even when it is zero or negative. It is not
        // derived from postpaid_bill_date or from the start and end millis.
        this.postpaid_bill_days = postpaid_bill_days;
    }

    @Override
    public void realmSet$postpaid_bill_end_timeInMillis(long postpaid_bill_end_timeInMillis) {
        this.postpaid_bill_end_timeInMillis = postpaid_bill_end_timeInMillis;
    }

    @Override
    public void realmSet$postpaid_bill_start_timeInMillis(long postpaid_bill_start_timeInMillis) {
        this.postpaid_bill_start_timeInMillis = postpaid_bill_start_timeInMillis;
    }

    @Override
    public void realmSet$postpaid_data_limit(String postpaid_data_limit) {
        this.postpaid_data_limit = postpaid_data_limit;
    }

    /**
     * The onboarding time is written only through this path. Nothing in the class sets it on
     * construction, so it stays 0 until a caller supplies it.
     */
    @Override
    public void realmSet$sim_onboarding_time(long sim_onboarding_time) {
        this.sim_onboarding_time = sim_onboarding_time;
    }

    @Override
    public void realmSet$sim_pre_post_type(String sim_pre_post_type) {
        this.sim_pre_post_type = sim_pre_post_type;
    }

    @Override
    public void realmSet$sim_serial(String sim_serial) {
        this.sim_serial = sim_serial;
    }

    @Override
    public void realmSet$sim_slot(int sim_slot) {
        // As with the field, any int is accepted here for sim_slot, with no bound check.
        this.sim_slot = sim_slot;
    }

    @Override
    public void realmSet$unique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    @Override
    public void realmSet$voice_balance(String voice_balance) {
        this.voice_balance = voice_balance;
    }

    @Override
    public void realmSet$voice_balance_expiry(String voice_balance_expiry) {
        this.voice_balance_expiry = voice_balance_expiry;
    }

    @Override
    public void realmSet$voice_balance_last_update(long voice_balance_last_update) {
        this.voice_balance_last_update = voice_balance_last_update;
    }
}
