package com.soltabex.lib.model;

/**
 * Answer of storing a card token with its merchant hash.
 */
public class SaveMerchantHashModel {

    private HeaderEntity header;

    public HeaderEntity getHeader() {
        return header;
    }

    public static class HeaderEntity {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
