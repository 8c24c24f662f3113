package com.soltabex.lib.model;

import java.util.List;

/**
 * Response of the get-referred call: on status "1" the referrer and the invitee gift coupon,
 * otherwise the reason in the first error.
 */
public class GetReferredDetails {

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
        private ErrorsEntity errors;

        public String getStatus() {
            return status;
        }

        public ErrorsEntity getErrors() {
            return errors;
        }

        public static class ErrorsEntity {
            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public static class ErrorListEntity {
                private String message;

                public String getMessage() {
                    return message;
                }
            }
        }
    }

    /**
     * isActiveInviteeGC is "1" when the invitee gift coupon is active.
     */
    public static class BodyEntity {
        private String referredBy;
        private String referrerId;
        private String isActiveInviteeGC;
        private String inviteeGC;

        public String getReferredBy() {
            return referredBy;
        }

        public String getReferrerId() {
            return referrerId;
        }

        public String getIsActiveInviteeGC() {
            return isActiveInviteeGC;
        }

        public String getInviteeGC() {
            return inviteeGC;
        }
    }
}
