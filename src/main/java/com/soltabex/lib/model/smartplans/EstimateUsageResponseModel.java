/*
 * Holds a usage-estimate reply as a plain data tree: a SmartplanHeaderEntity header beside a body,
 * and the body's nested UsageBean carries the usage figures. Nothing here computes or validates
 * anything. Each getter returns exactly what its setter last stored, so a partly filled object
 * reads 0, 0.0 or null for the rest. A reader walking getBody().getUsage() needs a null check at
 * each level, because no field starts with a value.
 */
package com.soltabex.lib.model.smartplans;

import com.soltabex.lib.model.SmartplanHeaderEntity;

public class EstimateUsageResponseModel {

    /**
     * Stays null until setBody is called, because no constructor or initializer sets it.
     */
    private BodyBeanUsage body;
    /**
     * Uses the same header type as SmartplanPostApiResponseModel, so header handling can be shared
     * between the two replies.
     */
    private SmartplanHeaderEntity header;

    public BodyBeanUsage getBody() {
        return body;
    }

    public SmartplanHeaderEntity getHeader() {
        return header;
    }

    public void setBody(BodyBeanUsage body) {
        this.body = body;
    }

    public void setHeader(SmartplanHeaderEntity header) {
        this.header = header;
    }

    /**
     * Static nested, so it can be created without an outer instance. comboCount and plansCount are
     * stored ints with no list beside them, so they are reported counts and are not sizes worked
     * out from data held here.
     */
    public static class BodyBeanUsage {

        private int comboCount;
        private int plansCount;
        private UsageBean usage;

        public int getComboCount() {
            return comboCount;
        }

        public int getPlansCount() {
            return plansCount;
        }

        public UsageBean getUsage() {
            return usage;
        }

        public void setComboCount(int comboCount) {
            this.comboCount = comboCount;
        }

        public void setPlansCount(int plansCount) {
            this.plansCount = plansCount;
        }

        public void setUsage(UsageBean usage) {
            this.usage = usage;
        }

        /**
         * Has the same nine fields as UsageBean and EquivalentUsageBean in
         * SmartplanPostApiResponseModel, but it is a separate type. Moving values between them
         * takes a field-by-field copy.
         */
        public static class UsageBean {

            private int call;
            /**
             * The only fractional figure here. Every other usage value is an int and cannot hold a
             * fraction.
             */
            private double data;
            /**
             * Paired with dominatUsageComponentVal below, but the two are set separately, so
             * nothing makes sure both are filled together.
             */
            private String dominatUsageComponentType;
            private int dominatUsageComponentVal;
            private int inNetworkTotalUsage;
            private int local;
            private int nightCall;
            private int sms;
            private int std;

            public int getCall() {
                return call;
            }

            public double getData() {
                return data;
            }

            public String getDominatUsageComponentType() {
                return dominatUsageComponentType;
            }

            public int getDominatUsageComponentVal() {
                return dominatUsageComponentVal;
            }

            public int getInNetworkTotalUsage() {
                return inNetworkTotalUsage;
            }

            public int getLocal() {
                return local;
            }

            public int getNightCall() {
                return nightCall;
            }

            public int getSms() {
                return sms;
            }

            public int getStd() {
                return std;
            }

            public void setCall(int call) {
                this.call = call;
            }

            public void setData(double data) {
                this.data = data;
            }

            public void setDominatUsageComponentType(String dominatUsageComponentType) {
                this.dominatUsageComponentType = dominatUsageComponentType;
            }

            public void setDominatUsageComponentVal(int dominatUsageComponentVal) {
                this.dominatUsageComponentVal = dominatUsageComponentVal;
            }

            public void setInNetworkTotalUsage(int inNetworkTotalUsage) {
                this.inNetworkTotalUsage = inNetworkTotalUsage;
            }

            public void setLocal(int local) {
                this.local = local;
            }

            public void setNightCall(int nightCall) {
                this.nightCall = nightCall;
            }

            public void setSms(int sms) {
                this.sms = sms;
            }

            public void setStd(int std) {
                this.std = std;
            }
        }
    }
}
