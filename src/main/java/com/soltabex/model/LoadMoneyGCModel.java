package com.soltabex.model;

/**
 * Gift coupon redemption response: a header with the status and errors, and a body with the
 * amount the coupon added and the new wallet balance.
 */
public class LoadMoneyGCModel {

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
         * 2000 means the coupon was applied.
         */
        private int statusCode;
        private DataEntity data;

        public int getStatusCode() {
            return statusCode;
        }

        public DataEntity getDataEntity() {
            return data;
        }

        public static class DataEntity {
            /**
             * The amount the coupon added to the wallet.
             */
            private double amount;
            /**
             * The wallet balance after the coupon was applied.
             */
            private double balanceAmount;

            public double getAmount() {
                return amount;
            }

            public double getBalanceAmount() {
                return balanceAmount;
            }
        }
    }
}
