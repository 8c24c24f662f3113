/*
 * Holds a server reply split into a header that carries a single status string and a body that
 * carries user flags, referral details and nested notification preferences. No type here has logic
 * beyond plain getters and setters. The object is filled through the setters and then read back.
 * Nothing is checked or defaulted, so any reference that is never set stays null.
 */
package com.soltabex.lib.model;

public class BackendUserParser {

    /**
     * Both start null and no constructor creates them, so callers must check getBody() and
     * getHeader() for null before reading nested values.
     */
    private BodyEntity body;
    private HeaderEntity header;

    public BodyEntity getBody() {
        return body;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public static class BodyEntity {

        /**
         * These flags are kept as text rather than booleans, so a caller must compare the strings
         * itself. An absent value reads as null, not false.
         */
        private String hasDoneFirstTransaction;
        private String isNewDevice;
        private String isActiveInviteeGC;

        private String referralLink;
        private String referralCode;

        /**
         * Stays null until setPreferences is called; reading getPreferences().getSmsPref() on an
         * unfilled body throws a NullPointerException.
         */
        private PreferencesEntity preferences;

        public String getHasDoneFirstTransaction() {
            return hasDoneFirstTransaction;
        }

        public String getIsActiveInviteeGC() {
            return isActiveInviteeGC;
        }

        public String getIsNewDevice() {
            return isNewDevice;
        }

        public PreferencesEntity getPreferences() {
            return preferences;
        }

        public String getReferralCode() {
            return referralCode;
        }

        public String getReferralLink() {
            return referralLink;
        }

        public void setHasDoneFirstTransaction(String hasDoneFirstTransaction) {
            this.hasDoneFirstTransaction = hasDoneFirstTransaction;
        }

        public void setIsActiveInviteeGC(String isActiveInviteeGC) {
            this.isActiveInviteeGC = isActiveInviteeGC;
        }

        public void setIsNewDevice(String isNewDevice) {
            this.isNewDevice = isNewDevice;
        }

        public void setPreferences(PreferencesEntity preferences) {
            this.preferences = preferences;
        }

        public void setReferralCode(String referralCode) {
            this.referralCode = referralCode;
        }

        public void setReferralLink(String referralLink) {
            this.referralLink = referralLink;
        }

        /**
         * The four preference values are ints, unlike the body's string fields. They read 0 when
         * never set, so an explicit 0 cannot be told apart from a missing value.
         */
        public static class PreferencesEntity {
            private int pushTransPref;
            private int pushPromotionalPref;
            private int emailPref;
            private int smsPref;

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

    /**
     * Carries only a status string, with no error list or code.
     */
    public static class HeaderEntity {

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
