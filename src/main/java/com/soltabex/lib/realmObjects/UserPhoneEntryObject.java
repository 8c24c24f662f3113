package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;

/**
 * Custom class for maintaining the information of the phone the device is using to communicate with
 * the Network Provider. This class subclasses the Realm database class ({@link
 * io.realm.RealmObject}). The class is inherently mapped as a Database Object into the App's DB
 * repository.
 */
public class UserPhoneEntryObject extends RealmObject {
  /**
   * Number assigned to the user i.e the mobile number assigned by the particular network provider
   */
  String mobile_number;
  /**
   * String value for identifying the SIM TYPE
   */
  String sim_type;
  /**
   * The provider name i.e Network Provider for the particular MobileNumber
   */
  String provider;
  /**
   * The circle name i.e CircleInfo for the particular MobileNumber
   */
  String circle;
  /**
   * The UserPreferredNetwork provided by the user
   */
  String preffered_network;
  /**
   * Integer value of the MonthlyBill configured by the customer (eg. if the monthly bill is 1000
   * every month then the monthly bill is 1000)
   */
  int monthly_bill;
  /**
   * Data bundle decided for the particular mobile number (eg. if the monthly data limit is 5GB then
   * Data Limit is 5GB)
   */
  String data_limit;
  /**
   * The date on which the monthly bill should be generated (eg. if the monthly bill is generated on
   * the 25th of every month then BillStartDay is 25)
   */
  String bill_start_day;
  /**
   * Integer id of the circle
   */
  int circle_id;
  /**
   * Integer value for identifying sim slot
   */
  int sim_no;

  /**
   * No constructor is declared, so Java's implicit public no-argument one serves Realm. Adding a
   * constructor with parameters means a no-argument one must also be written.
   */
  public String getMobile_number() {
    return mobile_number;
  }

  public void setMobile_number(String mobile_number) {
    this.mobile_number = mobile_number;
  }

  public String getSim_type() {
    return sim_type;
  }

  public void setSim_type(String sim_type) {
    this.sim_type = sim_type;
  }

  public String getProvider() {
    return provider;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  public String getCircle() {
    return circle;
  }

  public void setCircle(String circle) {
    this.circle = circle;
  }

  public String getPreffered_network() {
    return preffered_network;
  }

  public void setPreffered_network(String preffered_network) {
    this.preffered_network = preffered_network;
  }

  /**
   * The bill is stored as a whole number. An unset value reads as 0, which cannot be told apart
   * from a bill of zero.
   */
  public int getMonthly_bill() {
    return monthly_bill;
  }

  public void setMonthly_bill(int monthly_bill) {
    this.monthly_bill = monthly_bill;
  }

  public String getData_limit() {
    return data_limit;
  }

  /**
   * The data limit is kept as text, not a number, so no unit or range is checked here.
   */
  public void setData_limit(String data_limit) {
    this.data_limit = data_limit;
  }

  public String getBill_start_day() {
    return bill_start_day;
  }

  /**
   * The bill day is also text. A value such as 25 is not checked against the days of a month here.
   */
  public void setBill_start_day(String bill_start_day) {
    this.bill_start_day = bill_start_day;
  }

  public int getCircle_id() {
    return circle_id;
  }

  public void setCircle_id(int circle_id) {
    this.circle_id = circle_id;
  }

  public int getSim_no() {
    return sim_no;
  }

  /**
   * The slot number has no range check. An unset value reads as 0.
   */
  public void setSim_no(int sim_no) {
    this.sim_no = sim_no;
  }
}
