/*
 * Bundles a key/value pair with a phone, a name, a timestamp and a map from String keys to Integer
 * values into one Serializable record. The constructor fills everything in one step, and the
 * setters can change each value later.
 */
package com.soltabex.lib.model;

import java.io.Serializable;
import java.util.HashMap;

public class QueryResult implements Serializable{






    String sdkkey;

    /**
     * This is the only constructor, so all six values are required. It stores the map reference as
     * passed, so any later change the caller makes to that HashMap shows through getHashMap.
     */
    public QueryResult(String sdkkey, String sdkvalue, String phone, String name, long timestamp, HashMap<String, Integer> hashMap) {
        this.sdkkey = sdkkey;
        this.sdkvalue = sdkvalue;
        this.hashMap = hashMap;
        this.phone = phone;
        this.name = name;
        this.timestamp = timestamp;
    }

    String sdkvalue;
    String phone;
    String name;
    long timestamp;

    public HashMap<String, Integer> getHashMap() {
        return hashMap;
    }

    /**
     * Declared as HashMap rather than Map; HashMap implements Serializable, so the map can be
     * serialized along with the record.
     */
    HashMap<String, Integer> hashMap;

    public String getName() {
        return name;
    }

    public void setHashMap(HashMap<String, Integer> hashMap) {

        this.hashMap = hashMap;
    }

    public String getPhone() {

        return phone;
    }

    public String getSdkkey() {
        return sdkkey;
    }

    public String getSdkvalue() {
        return sdkvalue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSdkkey(String sdkkey) {
        this.sdkkey = sdkkey;
    }

    public void setSdkvalue(String sdkvalue) {
        this.sdkvalue = sdkvalue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
