/*
 * Represents a welcome coupon or cashback reply as a Header with a status and a Body describing
 * one gift code: its amount, minimum amount, discount percentage, validity, expiry date and
 * status. Both nested classes are static, so each can be created and filled on its own. Every
 * accessor reads or writes one field without checks.
 */
package com.soltabex.lib.model;

public class WelcomeCouponCashbackResponse {
    /**
     * Both body and header are null until their setters run.
     */
    private Body body;
    private Header header;

    public Body getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }


    public static class Header {

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class Body {

        private String deviceId;
        /**
         * Amounts and the discount percentage are plain ints. Nothing here computes with them or
         * limits the percentage to 0 to 100.
         */
        private int amount;
        private int minimumAmount;
        private String gcCode;
        private String gcType;
        private int discountPercentage;
        /**
         * validity is a long and expiryDate a string. They are set separately, and neither is
         * worked out from the other.
         */
        private long validity;
        /**
         * The Body's own status is separate from Header.status, and both are kept as given.
         */
        private String status;
        private String expiryDate;

        public String getDeviceId() {
            return deviceId;
        }

        public int getAmount() {
            return amount;
        }

        public int getMinimumAmount() {
            return minimumAmount;
        }

        public String getGcCode() {
            return gcCode;
        }

        public String getGcType() {
            return gcType;
        }

        public int getDiscountPercentage() {
            return discountPercentage;
        }

        public long getValidity() {
            return validity;
        }

        public String getStatus() {
            return status;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setMinimumAmount(int minimumAmount) {
            this.minimumAmount = minimumAmount;
        }

        public void setGcCode(String gcCode) {
            this.gcCode = gcCode;
        }

        public void setGcType(String gcType) {
            this.gcType = gcType;
        }

        public void setDiscountPercentage(int discountPercentage) {
            this.discountPercentage = discountPercentage;
        }

        public void setValidity(long validity) {
            this.validity = validity;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }
    }
}
