/*
 * Plain holder for a history response: status fields, a size, a list of DataEntity records, and
 * for each record a list of OrderItemsEntity items with nearly the same fields. Every field is
 * reached only through its setter and getter, with no checks or conversion, so unset references
 * stay null and unset numbers stay zero.
 */
package com.soltabex.model;

import java.util.List;

public class HistoryModel {

    /**
     * Null until setData is called, so callers check it before iterating.
     */
    private List<DataEntity> data;
    /**
     * Zero when never set, which looks the same as a set zero.
     */
    private int statusCode;
    /**
     * Typed Object, so it holds whatever value is set and callers test its runtime type before
     * casting.
     */
    private Object description;
    /**
     * Set on its own; nothing here keeps it equal to data.size().
     */
    private int size;
    private String message;
    private String status;

    /**
     * Stores the given list itself, so later changes to that list show through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getDescription() {
        return description;
    }

    public int getSize() {
        return size;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * One history record, with int amounts that keep no fractional part and several fields typed
     * Object.
     */
    public static class DataEntity {

        /**
         * Object-typed, like paymentRefNumber, voucherType, paymentInfo and createdBy; a caller
         * tests the runtime type before using any of them.
         */
        private Object expiryDate;
        /**
         * Whole number; the wallet history records keep remainingAmount as a double instead.
         */
        private int amount;
        private String type;
        private String recordType;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String createdOn;
        private int walletAmount;
        private Object paymentRefNumber;
        /**
         * An int here, while WalletHistoryModel keeps the same-named field as a String.
         */
        private int walletRefNumber;
        private String orderDescription;
        private int remainingAmount;
        private String transactionStatus;
        /**
         * A String, while uniqueId below is an int.
         */
        private String walletTxnDetailsId;
        private String orderRefNumber;
        /**
         * Items nested under this record; null until setOrderItems runs.
         */
        private List<OrderItemsEntity> orderItems;
        private Object voucherType;
        private Object paymentInfo;
        private Object createdBy;
        /**
         * Zero until set.
         */
        private int uniqueId;

        public void setExpiryDate(Object expiryDate) {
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

        public void setWalletAmount(int walletAmount) {
            this.walletAmount = walletAmount;
        }

        public void setPaymentRefNumber(Object paymentRefNumber) {
            this.paymentRefNumber = paymentRefNumber;
        }

        public void setWalletRefNumber(int walletRefNumber) {
            this.walletRefNumber = walletRefNumber;
        }

        public void setOrderDescription(String orderDescription) {
            this.orderDescription = orderDescription;
        }

        public void setRemainingAmount(int remainingAmount) {
            this.remainingAmount = remainingAmount;
        }

        public void setTransactionStatus(String transactionStatus) {
            this.transactionStatus = transactionStatus;
        }

        public void setWalletTxnDetailsId(String walletTxnDetailsId) {
            this.walletTxnDetailsId = walletTxnDetailsId;
        }

        public void setOrderRefNumber(String orderRefNumber) {
            this.orderRefNumber = orderRefNumber;
        }

        /**
         * Keeps the caller's list reference, not a copy.
         */
        public void setOrderItems(List<OrderItemsEntity> orderItems) {
            this.orderItems = orderItems;
        }

        public void setVoucherType(Object voucherType) {
            this.voucherType = voucherType;
        }

        public void setPaymentInfo(Object paymentInfo) {
            this.paymentInfo = paymentInfo;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public void setUniqueId(int uniqueId) {
            this.uniqueId = uniqueId;
        }

        /**
         * Returns the raw Object as it was set.
         */
        public Object getExpiryDate() {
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

        public int getWalletAmount() {
            return walletAmount;
        }

        public Object getPaymentRefNumber() {
            return paymentRefNumber;
        }

        public int getWalletRefNumber() {
            return walletRefNumber;
        }

        public String getOrderDescription() {
            return orderDescription;
        }

        public int getRemainingAmount() {
            return remainingAmount;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }

        public String getWalletTxnDetailsId() {
            return walletTxnDetailsId;
        }

        public String getOrderRefNumber() {
            return orderRefNumber;
        }

        /**
         * Returns the stored list itself, so edits through it change this record.
         */
        public List<OrderItemsEntity> getOrderItems() {
            return orderItems;
        }

        public Object getVoucherType() {
            return voucherType;
        }

        public Object getPaymentInfo() {
            return paymentInfo;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public int getUniqueId() {
            return uniqueId;
        }

        /**
         * One item of a record; it repeats most record fields but has no orderItems list of its
         * own, and its paymentInfo is a String instead of an Object.
         */
        public static class OrderItemsEntity {

            /**
             * Object-typed like paymentRefNumber, voucherType and createdBy, so its runtime type
             * needs a check before use.
             */
            private Object expiryDate;
            /**
             * Whole number, zero until set.
             */
            private int amount;
            private String type;
            private String recordType;
            private String createdOn;
            private int walletAmount;
            private Object paymentRefNumber;
            private int remainingAmount;
            private String transactionStatus;
            private String walletTxnDetailsId;
            private String orderDescription;
            private String orderRefNumber;
            /**
             * A String here, while the enclosing record's paymentInfo is an Object.
             */
            private String paymentInfo;
            private Object voucherType;
            private Object createdBy;
            /**
             * An int, matching the record's uniqueId.
             */
            private int uniqueId;
            /**
             * An int, matching the record's walletRefNumber.
             */
            private int walletRefNumber;

            public void setExpiryDate(Object expiryDate) {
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

            public void setWalletAmount(int walletAmount) {
                this.walletAmount = walletAmount;
            }

            public void setPaymentRefNumber(Object paymentRefNumber) {
                this.paymentRefNumber = paymentRefNumber;
            }

            public void setRemainingAmount(int remainingAmount) {
                this.remainingAmount = remainingAmount;
            }

            public void setTransactionStatus(String transactionStatus) {
                this.transactionStatus = transactionStatus;
            }

            public void setWalletTxnDetailsId(String walletTxnDetailsId) {
                this.walletTxnDetailsId = walletTxnDetailsId;
            }

            public void setOrderDescription(String orderDescription) {
                this.orderDescription = orderDescription;
            }

            public void setOrderRefNumber(String orderRefNumber) {
                this.orderRefNumber = orderRefNumber;
            }

            /**
             * Takes only a String, unlike the record's setter, which accepts any Object.
             */
            public void setPaymentInfo(String paymentInfo) {
                this.paymentInfo = paymentInfo;
            }

            public void setVoucherType(Object voucherType) {
                this.voucherType = voucherType;
            }

            public void setCreatedBy(Object createdBy) {
                this.createdBy = createdBy;
            }

            public void setUniqueId(int uniqueId) {
                this.uniqueId = uniqueId;
            }

            public void setWalletRefNumber(int walletRefNumber) {
                this.walletRefNumber = walletRefNumber;
            }

            public Object getExpiryDate() {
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

            public int getWalletAmount() {
                return walletAmount;
            }

            public Object getPaymentRefNumber() {
                return paymentRefNumber;
            }

            public int getRemainingAmount() {
                return remainingAmount;
            }

            public String getTransactionStatus() {
                return transactionStatus;
            }

            public String getWalletTxnDetailsId() {
                return walletTxnDetailsId;
            }

            public String getOrderDescription() {
                return orderDescription;
            }

            public String getOrderRefNumber() {
                return orderRefNumber;
            }

            /**
             * Null until set.
             */
            public String getPaymentInfo() {
                return paymentInfo;
            }

            public Object getVoucherType() {
                return voucherType;
            }

            public Object getCreatedBy() {
                return createdBy;
            }

            public int getUniqueId() {
                return uniqueId;
            }

            public int getWalletRefNumber() {
                return walletRefNumber;
            }
        }
    }
}
