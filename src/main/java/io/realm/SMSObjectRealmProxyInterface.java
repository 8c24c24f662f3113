// Stands in for the field accessor interface that Realm generates for SMSObject.
package io.realm;

public interface SMSObjectRealmProxyInterface {
    String realmGet$circle_id();
    String realmGet$contact_name();
    String realmGet$contact_number();
    String realmGet$country_name();
    String realmGet$hash();
    boolean realmGet$isOperatorSMS();
    String realmGet$is_night();
    int realmGet$is_roaming();
    String realmGet$network_type();
    String realmGet$sim_connection_id();
    String realmGet$sim_id();
    String realmGet$sms_address();
    String realmGet$sms_body();
    String realmGet$sms_id();
    String realmGet$sms_location_country();
    String realmGet$sms_location_feature();
    String realmGet$sms_location_locality();
    String realmGet$sms_location_state();
    long realmGet$sms_sync_time();
    long realmGet$sms_time();
    String realmGet$sms_type();
    void realmSet$circle_id(String circle_id);
    void realmSet$contact_name(String contact_name);
    void realmSet$contact_number(String contact_number);
    void realmSet$country_name(String country_name);
    void realmSet$hash(String hash);
    void realmSet$isOperatorSMS(boolean isOperatorSMS);
    void realmSet$is_night(String is_night);
    void realmSet$is_roaming(int is_roaming);
    void realmSet$network_type(String network_type);
    void realmSet$sim_connection_id(String sim_connection_id);
    void realmSet$sim_id(String sim_id);
    void realmSet$sms_address(String sms_address);
    void realmSet$sms_body(String sms_body);
    void realmSet$sms_id(String sms_id);
    void realmSet$sms_location_country(String sms_location_country);
    void realmSet$sms_location_feature(String sms_location_feature);
    void realmSet$sms_location_locality(String sms_location_locality);
    void realmSet$sms_location_state(String sms_location_state);
    void realmSet$sms_sync_time(long sms_sync_time);
    void realmSet$sms_time(long sms_time);
    void realmSet$sms_type(String sms_type);
}
