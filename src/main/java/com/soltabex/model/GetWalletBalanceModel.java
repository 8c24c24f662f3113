package com.soltabex.model;

import java.util.List;

/**
 * Wallet balance response: a header with the status and errors, and a body with the balance,
 * the monthly amounts and limits, and the wallet's on/off status.
 */
public class GetWalletBalanceModel {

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
         * 2000 means the data is valid.
         */
        private int statusCode;
        private String description;
        private DataEntity data;
        private WalletStatus walletStatus;

        public int getStatusCode() {
            return statusCode;
        }

        public String getDescription() {
            return description;
        }

        public DataEntity getDataEntity() {
            return data;
        }

        public WalletStatus getWalletStatus() {
            return walletStatus;
        }

        /**
         * Amounts in whole rupees.
         */
        public static class DataEntity {
            private int balanceAmount;
            private int monthlyCreditedAmount;
            private int monthlyDebitedAmount;
            private int maxCreditLimitMonthly;
            private int maxDebitLimitMonthly;
            private int maxWalletBalanceLimit;
            /**
             * "Y" shows the issuing bank's logo.
             */
            private String showBankLogo;

            public int getBalanceAmount() {
                return balanceAmount;
            }

            public int getMonthlyCreditedAmount() {
                return monthlyCreditedAmount;
            }

            public int getMonthlyDebitedAmount() {
                return monthlyDebitedAmount;
            }

            public int getMaxCreditLimitMonthly() {
                return maxCreditLimitMonthly;
            }

            public int getMaxDebitLimitMonthly() {
                return maxDebitLimitMonthly;
            }

            public int getMaxWalletBalanceLimit() {
                return maxWalletBalanceLimit;
            }

            public String getShowBankLogo() {
                return showBankLogo;
            }
        }

        /**
         * The global wallet switch: statusCode 1 means the wallet is on.
         */
        public static class WalletStatus {
            private int statusCode;

            public int getStatusCode() {
                return statusCode;
            }
        }
    }
}
