/*
 * Request body carrying a list of device fingerprint key/value pairs along with a hash, a
 * timestamp, a contact-related count, a device id, an SSO id and an organic-user flag. Callers
 * build it through the setters. The nested Fingerprint pair type is reused by the response model.
 */
package com.soltabex.lib.model;

import java.util.List;

public class FingerprintRequestModel {

    /**
     * String keys offered for Fingerprint entries. Nothing in this class forces a Fingerprint key
     * to be one of them.
     */
    public static final String FINGERPRINT_KEY_BUILD = "BUILD";
    public static final String FINGERPRINT_KEY_IMEI = "IMEI";
    public static final String FINGERPRINT_KEY_ADDRESS = "ADDRESS";

    /**
     * Stored by reference and null until set. Because it is a list, duplicate keys are not
     * prevented.
     */
    private List<Fingerprint> deviceFingerprint;
    private String csHash;
    /**
     * A plain long whose unit is not defined here; the caller decides what it counts.
     */
    private long timestamp;
    private long minContact;
    private String deviceId;
    private String ssoId;
    /**
     * Kept as a string, not a boolean, and null when unset.
     */
    private String isOrganicUser;

    public String getCsHash() {
        return csHash;
    }

    public List<Fingerprint> getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIsOrganicUser() {
        return isOrganicUser;
    }

    public long getMinContact() {
        return minContact;
    }

    public String getSsoId() {
        return ssoId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCsHash(String csHash) {
        this.csHash = csHash;
    }

    public void setDeviceFingerprint(List<Fingerprint> deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsOrganicUser(String isOrganicUser) {
        this.isOrganicUser = isOrganicUser;
    }

    public void setMinContact(long minContact) {
        this.minContact = minContact;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * One key/value pair of strings, with no validation on either part.
     */
    public static class Fingerprint {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
