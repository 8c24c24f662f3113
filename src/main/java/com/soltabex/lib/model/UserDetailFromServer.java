/*
 * Holds a user profile: identifiers, name and contact strings, timestamps kept as strings, two int
 * flags, a nested preferences object and an error string. Each accessor reads or writes one field
 * with no checks, so unset strings and the preferences object read as null and ints read as 0. It
 * implements neither Serializable nor Parcelable.
 */
package com.soltabex.lib.model;

public class UserDetailFromServer {
    private String ssoId;
    private String phNo;
    private String fName;
    private String lName;
    private String email;
    /**
     * Both timestamps are raw strings with no parsing, so comparing them needs a known format
     * elsewhere.
     */
    private String addedOn;
    private String lastUpdated;
    private String deviceId;
    /**
     * Int flags with no range check, returned exactly as set.
     */
    private int isDisabled;
    private int isVerifiedPhNo;
    /**
     * Null until setPreferences runs, so code that reads a preference must check this object
     * first.
     */
    private PreferencesEntity preferences;
    /**
     * Held alongside the profile fields. Nothing here clears the other fields when error is set,
     * or clears error when they are set.
     */
    private String error;

    public String getAddedOn() {
        return addedOn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getError() {
        return error;
    }

    /**
     * getFName and getLName expose the fName and lName fields.
     */
    public String getFName() {
        return fName;
    }

    public int getIsDisabled() {
        return isDisabled;
    }

    public int getIsVerifiedPhNo() {
        return isVerifiedPhNo;
    }

    public String getLName() {
        return lName;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getPhNo() {
        return phNo;
    }

    public PreferencesEntity getPreferences() {
        return preferences;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public void setIsDisabled(int isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setIsVerifiedPhNo(int isVerifiedPhNo) {
        this.isVerifiedPhNo = isVerifiedPhNo;
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setPhNo(String phNo) {
        this.phNo = phNo;
    }

    public void setPreferences(PreferencesEntity preferences) {
        this.preferences = preferences;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    /**
     * A static nested class, so it can be created without a user object, as in new
     * UserDetailFromServer.PreferencesEntity().
     */
    public static class PreferencesEntity {
        /**
         * The four preference ints default to 0 and are not checked against any range.
         */
        private int emailPref;
        private int smsPref;
        private int pushTransPref;
        private int pushPromotionalPref;

        public int getEmailPref() {
            return emailPref;
        }

        public int getPushPromotionalPref() {
            return pushPromotionalPref;
        }

        public int getPushTransPref() {
            return pushTransPref;
        }

        public int getSmsPref() {
            return smsPref;
        }

        public void setEmailPref(int emailPref) {
            this.emailPref = emailPref;
        }

        public void setPushPromotionalPref(int pushPromotionalPref) {
            this.pushPromotionalPref = pushPromotionalPref;
        }

        public void setPushTransPref(int pushTransPref) {
            this.pushTransPref = pushTransPref;
        }

        public void setSmsPref(int smsPref) {
            this.smsPref = smsPref;
        }
    }
}
