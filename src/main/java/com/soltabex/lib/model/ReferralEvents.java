package com.soltabex.lib.model;

import java.util.List;

/**
 * The user's referral activity log, newest event first.
 */
public class ReferralEvents {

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
        private List<ReferralListEntity> referralList;

        public List<ReferralListEntity> getReferralList() {
            return referralList;
        }

        public static class ReferralListEntity {
            private String message;
            private String eventTime;

            public String getMessage() {
                return message;
            }

            public String getEventTime() {
                return eventTime;
            }
        }
    }
}
