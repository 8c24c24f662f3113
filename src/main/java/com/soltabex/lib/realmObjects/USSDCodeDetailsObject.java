/*
 * Holds one USSD code entry as a Realm-persisted model: dial and SMS codes, the texts and
 * instructions shown with them, a code type and a SIM slot. Each field is package-private and is
 * read or written only through a plain getter and setter pair. No accessor validates its input or
 * derives one value from another, so callers decide what each string holds and which code to use.
 */
package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;

public class USSDCodeDetailsObject extends RealmObject {
  String dial_instructions;
  String ussd_code_details;
  /**
   * A default code and an updated code are kept side by side for dialing and again for SMS.
   * Nothing here picks between them or copies the default into the updated one, so each stays null
   * until it is set.
   */
  String default_dial_code;
  String updated_dial_code;
  String default_sms_code;
  String updated_sms_code;
  String description_text;
  String sms_text;
  String title_text;
  /**
   * code_type and sim_slot are ints, so a row whose values were never set reads back as 0 rather
   * than null.
   */
  int code_type;
  String sms_instructions;
  int sim_slot;

  /**
   * Realm needs a public no-argument constructor to build instances when it reads stored rows, so
   * this must stay even if other constructors are added.
   */
  public USSDCodeDetailsObject() {
  }

  public String getDial_instructions() {
    return dial_instructions;
  }

  public void setDial_instructions(String dial_instructions) {
    this.dial_instructions = dial_instructions;
  }

  public String getUssd_code_details() {
    return ussd_code_details;
  }

  public void setUssd_code_details(String ussd_code_details) {
    this.ussd_code_details = ussd_code_details;
  }

  public String getDefault_dial_code() {
    return default_dial_code;
  }

  public void setDefault_dial_code(String default_dial_code) {
    this.default_dial_code = default_dial_code;
  }

  public String getUpdated_dial_code() {
    return updated_dial_code;
  }

  public void setUpdated_dial_code(String updated_dial_code) {
    this.updated_dial_code = updated_dial_code;
  }

  public String getDefault_sms_code() {
    return default_sms_code;
  }

  public void setDefault_sms_code(String default_sms_code) {
    this.default_sms_code = default_sms_code;
  }

  public String getUpdated_sms_code() {
    return updated_sms_code;
  }

  public void setUpdated_sms_code(String updated_sms_code) {
    this.updated_sms_code = updated_sms_code;
  }

  public String getDescription_text() {
    return description_text;
  }

  public void setDescription_text(String description_text) {
    this.description_text = description_text;
  }

  public String getSms_text() {
    return sms_text;
  }

  public void setSms_text(String sms_text) {
    this.sms_text = sms_text;
  }

  public String getSms_instructions() {
    return sms_instructions;
  }

  public void setSms_instructions(String sms_instructions) {
    this.sms_instructions = sms_instructions;
  }

  public int getCode_type() {
    return code_type;
  }

  public void setCode_type(int code_type) {
    this.code_type = code_type;
  }

  public String getTitle_text() {
    return title_text;
  }

  public void setTitle_text(String title_text) {
    this.title_text = title_text;
  }

  public int getSim_slot() {
    return sim_slot;
  }

  public void setSim_slot(int sim_slot) {
    this.sim_slot = sim_slot;
  }
}
