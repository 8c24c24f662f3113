package com.soltabex.lib.model;

/**
 * Response of the hijacked-number check: isHijacked is 1 when the number now belongs to another
 * account.
 */
public class HijeckNumberParser {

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
        private int isHijacked;

        public int getIsHijacked() {
            return isHijacked;
        }
    }
}
