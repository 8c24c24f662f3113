/*
 * Records Wi-Fi usage for one network as a Realm-persisted model: its SSID and MAC address, data
 * consumed, a date, connection times, locations and a for_app flag. Fields are package-private and
 * reached only through the accessors below, which store values exactly as given.
 */
package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;

public class WifiHotSpot extends RealmObject {
  String wifi_ssid;
  long wifi_data_consumed;
  /**
   * The date is held twice, as a String here and as date_in_millis. Each has its own setter, so
   * callers must set both to keep them in step.
   */
  String date;
  long date_in_millis;
  /**
   * Both connection times are raw longs with no conversion here, and they read back as 0 when
   * unset.
   */
  long wifi_connected_time;
  long last_wifi_connected_time;
  String wifi_locations;
  String wifi_mac_address;
  boolean for_app;

  public WifiHotSpot() {
  }

  public String getWifi_ssid() {
    return wifi_ssid;
  }

  public void setWifi_ssid(String wifi_ssid) {
    this.wifi_ssid = wifi_ssid;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public long getWifi_data_consumed() {
    return wifi_data_consumed;
  }

  public void setWifi_data_consumed(long wifi_data_consumed) {
    this.wifi_data_consumed = wifi_data_consumed;
  }

  public long getDate_in_millis() {
    return date_in_millis;
  }

  public void setDate_in_millis(long date_in_millis) {
    this.date_in_millis = date_in_millis;
  }

  public long getWifi_connected_time() {
    return wifi_connected_time;
  }

  public void setWifi_connected_time(long wifi_connected_time) {
    this.wifi_connected_time = wifi_connected_time;
  }

  public long getLast_wifi_connected_time() {
    return last_wifi_connected_time;
  }

  public void setLast_wifi_connected_time(long last_wifi_connected_time) {
    this.last_wifi_connected_time = last_wifi_connected_time;
  }

  public String getWifi_locations() {
    return wifi_locations;
  }

  public void setWifi_locations(String wifi_locations) {
    this.wifi_locations = wifi_locations;
  }

  public String getWifi_mac_address() {
    return wifi_mac_address;
  }

  public void setWifi_mac_address(String wifi_mac_address) {
    this.wifi_mac_address = wifi_mac_address;
  }

  public boolean getFor_app() {
    return for_app;
  }

  /**
   * This setter pairs with getFor_app even though the two names differ, so callers must use each
   * name as it stands.
   */
  public void setIs_for_App(boolean for_app) {
    this.for_app = for_app;
  }
}
