/*
 * Holds a promo list response: a header with a status string and a body that is a list of promo
 * entries. Each entry has a code, amount and discount figures, time values, an expiry string, a
 * reason and a first-use flag. The classes are static nested data holders that only store what
 * their setters receive.
 */
package com.soltabex.lib.model;

import java.util.List;

public class PromoListResponse {
    /**
     * Null until set, so a missing body and an empty list are separate states a caller has to
     * handle.
     */
    private List<Body> body;
    private Header header;

    public List<Body> getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public static class Body {
        /**
         * endTime, startTime and validity are plain longs that default to 0. This class applies no
         * unit to them and does not check that startTime comes before endTime.
         */
        private long endTime;
        private String gcCode;
        private long startTime;
        private long validity;
        private double amount;
        private String reason;
        private double discountPercentage;
        /**
         * Kept as text separately from endTime, and nothing here keeps the two consistent.
         */
        private String expiryDate;
        private boolean firstUse;

        public boolean isFirstUse() {
            return firstUse;
        }

        public void setFirstUse(boolean firstUse) {
            this.firstUse = firstUse;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public double getAmount() {
            return amount;
        }

        /**
         * Takes an int and widens it into the double field, so only whole amounts can be stored
         * through this setter; e.g. setAmount(50) makes getAmount() return 50.0.
         */
        public void setAmount(int amount) {
            this.amount = amount;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getGcCode() {
            return gcCode;
        }

        public void setGcCode(String gcCode) {
            this.gcCode = gcCode;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getValidity() {
            return validity;
        }

        public void setValidity(long validity) {
            this.validity = validity;
        }

        public double getDiscountPercentage() {
            return discountPercentage;
        }

        public void setDiscountPercentage(double discountPercentage) {
            this.discountPercentage = discountPercentage;
        }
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
}
