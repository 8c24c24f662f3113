/*
 * Holds one SMS record as a Realm-persisted object. It covers the message id, address, body and
 * time, a sync time, location strings, SIM and network values, roaming and night markers, contact
 * details, a hash and an operator-SMS flag. Public getters and setters forward to realmGet$ and
 * realmSet$ methods, which on a plain instance read or write the fields, so an overriding subclass
 * such as a RealmObjectProxy decides where values live. A nested Constants class holds string
 * values for number categories and message direction. No method validates or converts a value.
 */
package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;
import io.realm.SMSObjectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SMSObject extends RealmObject implements SMSObjectRealmProxyInterface {

    /**
     * Fields in this class are package-private, unlike the private fields of SIMDetailObject.
     * Other classes in com.soltabex.lib.realmObjects can read and write them directly, and doing
     * so bypasses realmGet$ and realmSet$. isOperatorSMS starts false.
     */
    boolean isOperatorSMS;

    /**
     * Each constant's value equals its own name, so a stored value reads the same as the constant
     * that wrote it. Nothing in this class checks that any field holds one of these values.
     */
    public static class Constants {
        public static final String ISD_NUMBER = "ISD_NUMBER";
        public static final String STD_NUMBER = "STD_NUMBER";
        public static final String LOCAL_NUMBER = "LOCAL_NUMBER";
        public static final String PROMOTIONAL_NUMBER = "PROMOTIONAL_NUMBER";

        /**
         * sms_type is a free String, so setSms_type accepts SMS_TYPE_SENT, SMS_TYPE_RECEIVED or
         * any other text, including null.
         */
        public static final String SMS_TYPE_SENT = "SMS_TYPE_SENT";
        public static final String SMS_TYPE_RECEIVED = "SMS_TYPE_RECEIVED";
    }

    String sms_id;
    String sms_address;
    String sms_body;
    /**
     * sms_time and sms_sync_time are separate longs, and neither is set automatically. A record
     * built with new reports 0 for both until a caller sets them.
     */
    long sms_time;

    /**
     * circle_id is a String here but an int in SIMDetailObject, so matching an SMS to a SIM by
     * circle needs a conversion by the caller.
     */
    String circle_id;
    long sms_sync_time;
    String country_name;
    String sms_location_state;
    String sms_location_country;
    String sms_location_feature;
    String sms_location_locality;

    String sim_id;
    String sim_connection_id;
    String network_type;
    /**
     * is_roaming is an int rather than a boolean, so any value is stored. It defaults to 0 on a
     * new plain instance.
     */
    int is_roaming;

    String sms_type;

    /**
     * is_night is a String rather than a boolean and defaults to null. Callers that test it must
     * handle null.
     */
    String is_night;

    String contact_name;
    String contact_number;

    /**
     * The hash is stored exactly as supplied. Nothing in this class computes it from the other
     * fields or checks it against them.
     */
    String hash;
    /**
     * As in SIMDetailObject, realm$injectObjectContext() runs only when this instance is also a
     * RealmObjectProxy. A plain instance skips it.
     */
    public SMSObject(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters read through realmGet$ rather than the fields, so an overriding subclass supplies
     * the values. Any new getter should follow the same route.
     */
    public String getCircle_id() {
        return realmGet$circle_id();
    }

    public String getContact_name() {
        return realmGet$contact_name();
    }

    public String getContact_number() {
        return realmGet$contact_number();
    }

    public String getCountry_name() {
        return realmGet$country_name();
    }

    public String getHash() {
        return realmGet$hash();
    }

    public String getIs_night() {
        return realmGet$is_night();
    }

    public int getIs_roaming() {
        return realmGet$is_roaming();
    }

    public String getNetwork_type() {
        return realmGet$network_type();
    }

    public String getSim_connection_id() {
        return realmGet$sim_connection_id();
    }

    public String getSim_id() {
        return realmGet$sim_id();
    }

    public String getSms_address() {
        return realmGet$sms_address();
    }

    public String getSms_body() {
        return realmGet$sms_body();
    }

    public String getSms_id() {
        return realmGet$sms_id();
    }

    public String getSms_location_country() {
        return realmGet$sms_location_country();
    }

    public String getSms_location_feature() {
        return realmGet$sms_location_feature();
    }

    public String getSms_location_locality() {
        return realmGet$sms_location_locality();
    }

    public String getSms_location_state() {
        return realmGet$sms_location_state();
    }

    public long getSms_sync_time() {
        return realmGet$sms_sync_time();
    }

    public long getSms_time() {
        return realmGet$sms_time();
    }

    public String getSms_type() {
        return realmGet$sms_type();
    }

    public boolean isOperatorSMS() {
        return realmGet$isOperatorSMS();
    }

    public void setCircle_id(String circle_id) {
        realmSet$circle_id(circle_id);
    }

    public void setContact_name(String contact_name) {
        realmSet$contact_name(contact_name);
    }

    public void setContact_number(String contact_number) {
        realmSet$contact_number(contact_number);
    }

    public void setCountry_name(String country_name) {
        realmSet$country_name(country_name);
    }

    public void setHash(String hash) {
        realmSet$hash(hash);
    }

    public void setIs_night(String is_night) {
        realmSet$is_night(is_night);
    }

    public void setIs_roaming(int is_roaming) {
        realmSet$is_roaming(is_roaming);
    }

    public void setNetwork_type(String network_type) {
        realmSet$network_type(network_type);
    }

    /**
     * The setter for isOperatorSMS is named setOperatorSMS and its getter isOperatorSMS(). Both
     * forward to realmSet$isOperatorSMS and realmGet$isOperatorSMS.
     */
    public void setOperatorSMS(boolean operatorSMS) {
        realmSet$isOperatorSMS(operatorSMS);
    }

    public void setSim_connection_id(String sim_connection_id) {
        realmSet$sim_connection_id(sim_connection_id);
    }

    public void setSim_id(String sim_id) {
        realmSet$sim_id(sim_id);
    }

    public void setSms_address(String sms_address) {
        realmSet$sms_address(sms_address);
    }

    public void setSms_body(String sms_body) {
        realmSet$sms_body(sms_body);
    }

    public void setSms_id(String sms_id) {
        realmSet$sms_id(sms_id);
    }

    public void setSms_location_country(String sms_location_country) {
        realmSet$sms_location_country(sms_location_country);
    }

    public void setSms_location_feature(String sms_location_feature) {
        realmSet$sms_location_feature(sms_location_feature);
    }

    public void setSms_location_locality(String sms_location_locality) {
        realmSet$sms_location_locality(sms_location_locality);
    }

    public void setSms_location_state(String sms_location_state) {
        realmSet$sms_location_state(sms_location_state);
    }

    public void setSms_sync_time(long sms_sync_time) {
        realmSet$sms_sync_time(sms_sync_time);
    }

    public void setSms_time(long sms_time) {
        realmSet$sms_time(sms_time);
    }

    public void setSms_type(String sms_type) {
        realmSet$sms_type(sms_type);
    }

    /**
     * On a plain instance each realmGet$ returns its backing field unchanged. These are the
     * methods all public getters route through.
     */
    @Override
    public String realmGet$circle_id() {
        return circle_id;
    }

    @Override
    public String realmGet$contact_name() {
        return contact_name;
    }

    @Override
    public String realmGet$contact_number() {
        return contact_number;
    }

    @Override
    public String realmGet$country_name() {
        return country_name;
    }

    @Override
    public String realmGet$hash() {
        return hash;
    }

    @Override
    public boolean realmGet$isOperatorSMS() {
        return isOperatorSMS;
    }

    @Override
    public String realmGet$is_night() {
        return is_night;
    }

    @Override
    public int realmGet$is_roaming() {
        return is_roaming;
    }

    @Override
    public String realmGet$network_type() {
        return network_type;
    }

    @Override
    public String realmGet$sim_connection_id() {
        return sim_connection_id;
    }

    @Override
    public String realmGet$sim_id() {
        return sim_id;
    }

    @Override
    public String realmGet$sms_address() {
        return sms_address;
    }

    @Override
    public String realmGet$sms_body() {
        return sms_body;
    }

    @Override
    public String realmGet$sms_id() {
        return sms_id;
    }

    @Override
    public String realmGet$sms_location_country() {
        return sms_location_country;
    }

    @Override
    public String realmGet$sms_location_feature() {
        return sms_location_feature;
    }

    @Override
    public String realmGet$sms_location_locality() {
        return sms_location_locality;
    }

    @Override
    public String realmGet$sms_location_state() {
        return sms_location_state;
    }

    @Override
    public long realmGet$sms_sync_time() {
        return sms_sync_time;
    }

    @Override
    public long realmGet$sms_time() {
        return sms_time;
    }

    @Override
    public String realmGet$sms_type() {
        return sms_type;
    }

    /**
     * On a plain instance each realmSet$ assigns to its field with no check. The last write wins,
     * and null is accepted for every String field.
     */
    @Override
    public void realmSet$circle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    @Override
    public void realmSet$contact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    @Override
    public void realmSet$contact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    @Override
    public void realmSet$country_name(String country_name) {
        this.country_name = country_name;
    }

    @Override
    public void realmSet$hash(String hash) {
        this.hash = hash;
    }

    @Override
    public void realmSet$isOperatorSMS(boolean isOperatorSMS) {
        this.isOperatorSMS = isOperatorSMS;
    }

    @Override
    public void realmSet$is_night(String is_night) {
        this.is_night = is_night;
    }

    /**
     * Any int is stored for is_roaming. This method has no mapping to true or false, so callers
     * decide what each value means.
     */
    @Override
    public void realmSet$is_roaming(int is_roaming) {
        this.is_roaming = is_roaming;
    }

    @Override
    public void realmSet$network_type(String network_type) {
        this.network_type = network_type;
    }

    @Override
    public void realmSet$sim_connection_id(String sim_connection_id) {
        this.sim_connection_id = sim_connection_id;
    }

    @Override
    public void realmSet$sim_id(String sim_id) {
        this.sim_id = sim_id;
    }

    @Override
    public void realmSet$sms_address(String sms_address) {
        this.sms_address = sms_address;
    }

    @Override
    public void realmSet$sms_body(String sms_body) {
        this.sms_body = sms_body;
    }

    @Override
    public void realmSet$sms_id(String sms_id) {
        this.sms_id = sms_id;
    }

    @Override
    public void realmSet$sms_location_country(String sms_location_country) {
        this.sms_location_country = sms_location_country;
    }

    @Override
    public void realmSet$sms_location_feature(String sms_location_feature) {
        this.sms_location_feature = sms_location_feature;
    }

    @Override
    public void realmSet$sms_location_locality(String sms_location_locality) {
        this.sms_location_locality = sms_location_locality;
    }

    @Override
    public void realmSet$sms_location_state(String sms_location_state) {
        this.sms_location_state = sms_location_state;
    }

    @Override
    public void realmSet$sms_sync_time(long sms_sync_time) {
        this.sms_sync_time = sms_sync_time;
    }

    @Override
    public void realmSet$sms_time(long sms_time) {
        this.sms_time = sms_time;
    }

    @Override
    public void realmSet$sms_type(String sms_type) {
        this.sms_type = sms_type;
    }
}
