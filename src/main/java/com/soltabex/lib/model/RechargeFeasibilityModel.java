package com.soltabex.lib.model;

/**
 * Whether a recharge can go through now (status 1 with a body); when it cannot, delayAdvice says
 * why.
 */
public class RechargeFeasibilityModel {

    private HeaderEntity header;
    private BodyEntity body;

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeaderEntity {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class BodyEntity {
        private boolean feasible;
        private String delayAdvice;

        public boolean isFeasible() {
            return feasible;
        }

        public String getDelayAdvice() {
            return delayAdvice;
        }
    }
}
