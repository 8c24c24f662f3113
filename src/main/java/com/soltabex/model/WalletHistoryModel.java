/*
 * Holds a wallet history response in two parts. The header carries a status and a list of error
 * codes with messages. The body carries the records, their count, status fields and the wallet
 * balance. All fields go through plain setters and getters with no checks, and records are a
 * non-static inner class, so each DataEntity instance needs an enclosing BodyEntity.
 */
package com.soltabex.model;

import java.util.List;

public class WalletHistoryModel {

    /**
     * Null until set; errors are read from the header and records from the body.
     */
    private HeaderEntity header;
    private BodyEntity body;

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeaderEntity {

        /**
         * Wraps the error list; null until set, so callers check it before reaching getErrorList.
         */
        private ErrorsEntity errors;
        private String status;

        public void setErrors(ErrorsEntity errors) {
            this.errors = errors;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public ErrorsEntity getErrors() {
            return errors;
        }

        public String getStatus() {
            return status;
        }

        public static class ErrorsEntity {
            /**
             * Null until set, so an empty or absent error list needs a check.
             */
            private List<ErrorListEntity> errorList;

            public void setErrorList(List<ErrorListEntity> errorList) {
                this.errorList = errorList;
            }

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public static class ErrorListEntity {
                /**
                 * Zero when unset, which looks the same as a set zero code.
                 */
                private int errorCode;
                private String message;

                public void setErrorCode(int errorCode) {
                    this.errorCode = errorCode;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public int getErrorCode() {
                    return errorCode;
                }

                public String getMessage() {
                    return message;
                }
            }
        }
    }

    public static class BodyEntity {

        /**
         * Null until set; size is stored separately and nothing ties it to the list length.
         */
        private List<DataEntity> data;
        private int size;
        /**
         * Zero until set.
         */
        private int statusCode;
        private String message;
        private String status;
        /**
         * A double, while each record's amount and walletAmount are ints.
         */
        private double walletBalance;

        /**
         * Keeps the caller's list reference, so later changes to that list show through getData.
         */
        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setWalletBalance(double walletBalance) {
            this.walletBalance = walletBalance;
        }

        /**
         * Returns the stored list itself, so edits through it change this body.
         */
        public List<DataEntity> getData() {
            return data;
        }

        public int getSize() {
            return size;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public double getWalletBalance() {
            return walletBalance;
        }

        /**
         * Non-static inner class, so creating one outside BodyEntity needs an existing body, as in
         * body.new DataEntity().
         */
        public class DataEntity {

            /**
             * A String, while HistoryModel keeps expiryDate, paymentRefNumber, voucherType,
             * paymentInfo and createdBy as Object.
             */
            private String expiryDate;
            /**
             * An int, while remainingAmount below is a double, so the two differ in precision.
             */
            private int amount;
            private String type;
            private String recordType;
            private String createdOn;
            /**
             * Stored as given; nothing here checks its form.
             */
            private String iconURL;
            private int walletAmount;
            private String paymentRefNumber;
            /**
             * A String here but an int in HistoryModel.
             */
            private String walletRefNumber;
            private String orderDescription;
            /**
             * A double, unlike HistoryModel's int remainingAmount.
             */
            private double remainingAmount;
            private String transactionStatus;
            private String appId;
            private String walletTxnDetailsId;
            private String orderRefNumber;
            private String paymentInfo;
            private String description;
            private String voucherType;
            private String createdBy;
            /**
             * A String here, while HistoryModel keeps uniqueId as an int.
             */
            private String uniqueId;

            public void setExpiryDate(String expiryDate) {
                this.expiryDate = expiryDate;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setRecordType(String recordType) {
                this.recordType = recordType;
            }

            public void setCreatedOn(String createdOn) {
                this.createdOn = createdOn;
            }

            public void setIconURL(String iconURL) {
                this.iconURL = iconURL;
            }

            public void setWalletAmount(int walletAmount) {
                this.walletAmount = walletAmount;
            }

            public void setPaymentRefNumber(String paymentRefNumber) {
                this.paymentRefNumber = paymentRefNumber;
            }

            public void setWalletRefNumber(String walletRefNumber) {
                this.walletRefNumber = walletRefNumber;
            }

            public void setOrderDescription(String orderDescription) {
                this.orderDescription = orderDescription;
            }

            public void setRemainingAmount(double remainingAmount) {
                this.remainingAmount = remainingAmount;
            }

            public void setTransactionStatus(String transactionStatus) {
                this.transactionStatus = transactionStatus;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setWalletTxnDetailsId(String walletTxnDetailsId) {
                this.walletTxnDetailsId = walletTxnDetailsId;
            }

            public void setOrderRefNumber(String orderRefNumber) {
                this.orderRefNumber = orderRefNumber;
            }

            public void setPaymentInfo(String paymentInfo) {
                this.paymentInfo = paymentInfo;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setVoucherType(String voucherType) {
                this.voucherType = voucherType;
            }

            public void setCreatedBy(String createdBy) {
                this.createdBy = createdBy;
            }

            public void setUniqueId(String uniqueId) {
                this.uniqueId = uniqueId;
            }

            /**
             * Returned as text; no date parsing happens here.
             */
            public String getExpiryDate() {
                return expiryDate;
            }

            public int getAmount() {
                return amount;
            }

            public String getType() {
                return type;
            }

            public String getRecordType() {
                return recordType;
            }

            public String getCreatedOn() {
                return createdOn;
            }

            public String getIconURL() {
                return iconURL;
            }

            public int getWalletAmount() {
                return walletAmount;
            }

            public String getPaymentRefNumber() {
                return paymentRefNumber;
            }

            public String getWalletRefNumber() {
                return walletRefNumber;
            }

            public String getOrderDescription() {
                return orderDescription;
            }

            public double getRemainingAmount() {
                return remainingAmount;
            }

            public String getTransactionStatus() {
                return transactionStatus;
            }

            public String getAppId() {
                return appId;
            }

            public String getWalletTxnDetailsId() {
                return walletTxnDetailsId;
            }

            public String getOrderRefNumber() {
                return orderRefNumber;
            }

            public String getPaymentInfo() {
                return paymentInfo;
            }

            public String getDescription() {
                return description;
            }

            public String getVoucherType() {
                return voucherType;
            }

            public String getCreatedBy() {
                return createdBy;
            }

            public String getUniqueId() {
                return uniqueId;
            }
        }
    }
}
