package com.soltabex.model;

import java.util.List;

/**
 * Gift coupon redemption response: a header with the status and errors, and a body with the
 * amount the coupon added and the new wallet balance.
 */
public class LoadMoneyGCModel {

    private HeaderEntity header;
    private BodyEntity body;

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeaderEntity {

        /**
         * Null when the response carried no errors.
         */
        private ErrorsEntity errors;
        private String status;

        public ErrorsEntity getErrors() {
            return errors;
        }

        public String getStatus() {
            return status;
        }

        public static class ErrorsEntity {
            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public static class ErrorListEntity {
                private String message;

                public String getMessage() {
                    return message;
                }
            }
        }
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
