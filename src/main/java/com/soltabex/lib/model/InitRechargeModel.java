package com.soltabex.lib.model;

import java.util.List;

/**
 * Response of the order start: on status "1" the order id and the payment hash to pay it with,
 * on "0" the reason in the first error.
 */
public class InitRechargeModel {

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
        private ErrorsEntity errors;

        public String getStatus() {
            return status;
        }

        public ErrorsEntity getErrors() {
            return errors;
        }

        public static class ErrorsEntity {
            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public static class ErrorListEntity {
                private String message;
                private String errorCode;

                public String getMessage() {
                    return message;
                }

                /**
                 * The server's code as text (a number such as 1110 arrives as "1110").
                 */
                public String getErrorCode() {
                    return errorCode;
                }
            }
        }
    }

    public static class BodyEntity {
        private long orderId;
        private String paymentHash;
        private String merchantKey;

        public long getOrderId() {
            return orderId;
        }

        public String getPaymentHash() {
            return paymentHash;
        }

        public String getMerchantKey() {
            return merchantKey;
        }
    }
}
