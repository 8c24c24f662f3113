package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;

/**
 * Custom class for maintaining the syncing status information for each record synced with the
 * server. This class subclasses the Realm database class ({@link io.realm.RealmObject}). The class is
 * inherently mapped as a Database Object into the App's DB repository.
 */
public class ServerSyncInfoObject extends RealmObject {
  /**
   * SimID of the phone sim the synced record belongs to.
   */
  int sim_id;
  /**
   * Json type for the record synced with the server.
   */
  int json_type;
  /**
   * The date to which the particular syncing information is related.
   */
  String data_date;
  /**
   * The time in millis when the particular record was synced with the server.
   */
  long timestamp;
  /**
   * The send type of the record synced with the server.
   */
  int send_type;

  /**
   * Realm creates instances through a public no-argument constructor, so this empty constructor
   * has to stay.
   */
  public ServerSyncInfoObject() {

  }

  /**
   * On a stored object, Realm's proxy overrides these accessors to read and write the database
   * row. The fields are not filled, so callers must use the getters and setters.
   */
  public int getSim_id() {
    return sim_id;
  }

  public void setSim_id(int sim_id) {
    this.sim_id = sim_id;
  }

  public int getJson_type() {
    return json_type;
  }

  public void setJson_type(int json_type) {
    this.json_type = json_type;
  }

  public String getData_date() {
    return data_date;
  }

  public void setData_date(String data_date) {
    this.data_date = data_date;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public int getSend_type() {
    return send_type;
  }

  public void setSend_type(int send_type) {
    this.send_type = send_type;
  }
}
