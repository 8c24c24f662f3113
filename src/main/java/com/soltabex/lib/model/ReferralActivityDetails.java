/*
 * Models a referral activity result as one header with a status and one body holding earnings
 * totals, a count and a list of referral entries. Every type implements Serializable and offers
 * plain getters and setters with no checks. The body and entry classes are inner classes, so each
 * entry holds a hidden reference to its enclosing body, and the body holds one to its
 * ReferralActivityDetails. Serializing an entry therefore also writes those enclosing objects.
 */
package com.soltabex.lib.model;

import java.io.Serializable;
import java.util.List;

public class ReferralActivityDetails implements Serializable{
	/**
	 * Both body and header are null until set, so readers must check them before going deeper.
	 */
	private BodyEntity body;
    private HeaderEntity header;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public class BodyEntity implements Serializable {
        /**
         * Earnings and count are ints set by the caller and are not worked out from referralList.
         * For example, a list of three entries with count never set still reads 0.
         */
        private int totalEarnings;
        private int count;
        private int redeemableEarnings;
        /**
         * Stored by reference, with no copy made, and may be null when no list was set.
         */
        private List<ReferralListEntity> referralList;

        public int getTotalEarnings() {
            return totalEarnings;
        }

        public void setTotalEarnings(int totalEarnings) {
            this.totalEarnings = totalEarnings;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getRedeemableEarnings() {
            return redeemableEarnings;
        }

        public void setRedeemableEarnings(int redeemableEarnings) {
            this.redeemableEarnings = redeemableEarnings;
        }

        public List<ReferralListEntity> getReferralList() {
            return referralList;
        }

        public void setReferralList(List<ReferralListEntity> referralList) {
            this.referralList = referralList;
        }

        /**
         * Needs an enclosing BodyEntity to be created. All its dates, ids and statuses are stored
         * as unparsed strings.
         */
        public class ReferralListEntity implements Serializable {
            /**
             * Stored as given. Neither this expiry date nor eventTime is checked for any format.
             */
            private String couponExpiryDate;
            private String inviteeLastName;
            private String inviteeFirstName;
            private String eventTime;
            private String referrerId;
            private String status;
            private String inviteeId;
            private  String message;
            private String action;
            private String gcType;



            /**
             * The gift code string and its int amount are set separately, so one can be present
             * without the other.
             */
            private String referrerGcCode;
            private int referrerGcAmount;
			public String getCouponExpiryDate() {
				return couponExpiryDate;
			}
			public void setCouponExpiryDate(String couponExpiryDate) {
				this.couponExpiryDate = couponExpiryDate;
			}
			public String getInviteeLastName() {
				return inviteeLastName;
			}
			public void setInviteeLastName(String inviteeLastName) {
				this.inviteeLastName = inviteeLastName;
			}
			public String getInviteeFirstName() {
				return inviteeFirstName;
			}
			public void setInviteeFirstName(String inviteeFirstName) {
				this.inviteeFirstName = inviteeFirstName;
			}
			public String getEventTime() {
				return eventTime;
			}
			public void setEventTime(String eventTime) {
				this.eventTime = eventTime;
			}
			public String getReferrerId() {
				return referrerId;
			}
			public void setReferrerId(String referrerId) {
				this.referrerId = referrerId;
			}
			public String getStatus() {
				return status;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public String getInviteeId() {
				return inviteeId;
			}
			public void setInviteeId(String inviteeId) {
				this.inviteeId = inviteeId;
			}
			public String getMessage() {
				return message;
			}
			public void setMessage(String message) {
				this.message = message;
			}
			public String getAction() {
				return action;
			}
			public void setAction(String action) {
				this.action = action;
			}
			public String getGcType() {
				return gcType;
			}
			public void setGcType(String gcType) {
				this.gcType = gcType;
			}
			public String getReferrerGcCode() {
				return referrerGcCode;
			}
			public void setReferrerGcCode(String referrerGcCode) {
				this.referrerGcCode = referrerGcCode;
			}
			public int getReferrerGcAmount() {
				return referrerGcAmount;
			}
			public void setReferrerGcAmount(int referrerGcAmount) {
				this.referrerGcAmount = referrerGcAmount;
			}
            
			} }
        

    /**
     * Also an inner Serializable class, so it is written along with its enclosing
     * ReferralActivityDetails.
     */
    public class HeaderEntity implements Serializable {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
