package com.soltabex.model;

/**
 * Refund-to-bank response: a header with the status and errors, and a body whose data is
 * present when the refund was accepted.
 */
public class RefundToBankModel {

    /**
     * The same header as the wallet balance response.
     */
    private GetWalletBalanceModel.HeaderEntity header;
    private BodyEntity body;

    public GetWalletBalanceModel.HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {

        /**
         * 2000 means the refund was accepted.
         */
        private int statusCode;
        private DataEntity data;

        public int getStatusCode() {
            return statusCode;
        }

        public DataEntity getData() {
            return data;
        }

        /**
         * The accepted refund; its presence is what the callers check.
         */
        public static class DataEntity {
        }
    }
}
