/*
 * Holds a header status and a body of tracking settings: ids, a device brand string and two on/off
 * flags. Both nested classes are static and independent of each other. Every accessor only reads
 * or writes one field, so nothing here validates the ids or ties the flags to the other values.
 */
package com.soltabex.lib.model;

public class LiveDataTrackerResponse {

    private Header header;
    private Body body;

    public Header getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * status reads null until set, and nothing here checks its value.
     */
    public static class Header {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * These fields have package access, so any class in com.soltabex.lib.model can read or
     * write them directly, bypassing the accessors. Unset ints read 0 and unset booleans read
     * false.
     */
    public static class Body {
        /**
         * Ids are ints defaulting to 0, so an id never set reads the same as one set to 0.
         */
        int sdkVersion;
        int operatorId;
        int circleId;
        /**
         * The two tracking flags are independent booleans; setting one leaves the other unchanged.
         */
        boolean callTracking;
        /**
         * The only reference field in Body, reading null until set.
         */
        String deviceBrand;
        int serviceTypeId;
        boolean balanceTracking;


        public int getSdkVersion() {
            return sdkVersion;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public int getCircleId() {
            return circleId;
        }

        public boolean isCallTracking() {
            return callTracking;
        }

        public String getDeviceBrand() {
            return deviceBrand;
        }

        public int getServiceTypeId() {
            return serviceTypeId;
        }

        public boolean isBalanceTracking() {
            return balanceTracking;
        }

        public void setSdkVersion(int sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setOperatorId(int operatorId) {
            this.operatorId = operatorId;
        }

        public void setCircleId(int circleId) {
            this.circleId = circleId;
        }

        public void setCallTracking(boolean callTracking) {
            this.callTracking = callTracking;
        }


        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
        }

        public void setServiceTypeId(int serviceTypeId) {
            this.serviceTypeId = serviceTypeId;
        }


        public void setBalanceTracking(boolean balanceTracking) {
            this.balanceTracking = balanceTracking;
        }
    }
}
