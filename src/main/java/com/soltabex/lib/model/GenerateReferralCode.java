package com.soltabex.lib.model;

/**
 * Response of the referral code request: status "1" carries the user's new referral code and
 * link.
 */
public class GenerateReferralCode {

    private HeaderEntity header;
    private BodyEntity body;

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeaderEntity {
        private String status;

        public String getStatus() {
            return status;
        }
    }

    public static class BodyEntity {
        private String referralCode;
        private String referralLink;
        private String ssoId;

        public String getReferralCode() {
            return referralCode;
        }

        public String getReferralLink() {
            return referralLink;
        }

        public String getSsoId() {
            return ssoId;
        }
    }
}
