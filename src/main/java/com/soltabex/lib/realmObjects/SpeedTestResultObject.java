package com.soltabex.lib.realmObjects;

import io.realm.RealmObject;

/**
 * Custom class for maintaining the SpeedTest result information for each Test result executed. This
 * class subclasses the Realm database class ({@link io.realm.RealmObject}). The class is
 * inherently mapped as a Database Object into the App's DB repository.
 */
public class SpeedTestResultObject extends RealmObject {
  /**
   * These field names are also the Realm column names. Renaming a field or changing its type
   * changes the stored schema.
   */
  double latency;
  double downloadSpeed;
  double uploadSpeed;
  long dateTime;
  boolean isMobileNetwork;

  public SpeedTestResultObject() {
  }

  public double getLatency() {
    return latency;
  }

  public void setLatency(double latency) {
    this.latency = latency;
  }

  public double getDownloadSpeed() {
    return downloadSpeed;
  }

  public void setDownloadSpeed(double downloadSpeed) {
    this.downloadSpeed = downloadSpeed;
  }

  public double getUploadSpeed() {
    return uploadSpeed;
  }

  public void setUploadSpeed(double uploadSpeed) {
    this.uploadSpeed = uploadSpeed;
  }

  public long getDateTime() {
    return dateTime;
  }

  public void setDateTime(long dateTime) {
    this.dateTime = dateTime;
  }

  public boolean isMobileNetwork() {
    return isMobileNetwork;
  }

  /**
   * Calling any setter here on a stored object requires an open write transaction.
   */
  public void setMobileNetwork(boolean mobileNetwork) {
    isMobileNetwork = mobileNetwork;
  }

  @Override
  public String toString() {
    // This reads through the getters rather than the fields. On a stored object only the proxy's
    // getters return the saved values.
    final StringBuilder sb = new StringBuilder("SpeedTestResultObject{");
    sb.append("isMobileNetwork=").append(isMobileNetwork());
    sb.append(", downloadSpeed=").append(getDownloadSpeed());
    sb.append(", uploadSpeed=").append(getUploadSpeed());
    sb.append(", latency=").append(getLatency());
    sb.append(", dateTime=").append(getDateTime());
    sb.append('}');
    return sb.toString();
  }
}
