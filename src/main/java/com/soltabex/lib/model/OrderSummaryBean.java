/*
 * Models an order-summary response with the same header shape as OrderHistoryBean and a
 * single-order body that adds payment details: card message, brand and masked number, bank name,
 * payment mode, wallet amounts and balances, and savings. The item list reuses OrderHistoryBean's
 * nested OrderItemStatusListEntity, so both responses share one item type. Unlike
 * OrderHistoryBean, none of these classes implements Serializable. The nested classes are
 * non-static inner classes, so each must be created from an instance of the class around it.
 */
package com.soltabex.lib.model;

import java.util.List;

public class OrderSummaryBean {


    /**
     * Body for one order; its numbers are doubles plus a long orderId, all 0 until set.
     */
    public class BodyEntity {

        private String cardMessage;
        /**
         * cardBrand is exposed as getCardPlatformName/setCardPlatformName and maskedCardNo as
         * getMaskedCardNumber/setMaskedCardNumber, so code that maps by field name and code that
         * maps by accessor name see different names for these two values.
         */
        private String cardBrand;
        private String bankName;
        /**
         * The wallet balances, walletAmount, savingsAmount and savingsPercentage are stored
         * independently; nothing here derives one from another or from totalAmount.
         */
        private double recWalletBalance;
        private double walletBalance;
        private String message;
        private double netAmountPaid;
        private String orderDate;
        private long orderId;
        private String paymentStatus;
        private String walletPaymentStatus;
        private String promoCode;
        private double promoCodeDiscount;
        private String subMessage;
        private double totalAmount;
        private double walletAmount;
        private String paymentMode;
        private String orderStatus;
        private String maskedCardNo;
        private double savingsPercentage;
        private double savingsAmount;

        /**
         * Elements are OrderHistoryBean's inner item class, so building one outside a parser first
         * needs an OrderHistoryBean, a BodyEntity and an OrdersListEntity, since each inner class
         * needs its enclosing instance; this side declares the list as List where OrderHistoryBean
         * uses ArrayList.
         */
        private List<OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity> orderItemStatusList;

        public String getBankName() {
            return bankName;
        }

        public String getCardMessage() {
            return cardMessage;
        }

        public String getCardPlatformName() {
            return cardBrand;
        }

        public String getMaskedCardNumber() {
            return maskedCardNo;
        }

        public String getMessage() {
            return message;
        }

        public double getNetAmountPaid() {
            return netAmountPaid;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public long getOrderId() {
            return orderId;
        }

        public List<OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity> getOrderItemStatusList() {
            return orderItemStatusList;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getPromoCode() {
            return promoCode;
        }

        public double getPromoCodeDiscount() {
            return promoCodeDiscount;
        }

        public double getRecWalletBalance() {
            return recWalletBalance;
        }

        public double getSavingsAmount() {
            return savingsAmount;
        }

        public double getSavingsPercentage() {
            return savingsPercentage;
        }

        public String getSubMessage() {
            return subMessage;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getWalletAmount() {
            return walletAmount;
        }

        public double getWalletBalance() {
            return walletBalance;
        }

        public String getWalletPaymentStatus() {
            return walletPaymentStatus;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCardMessage(String cardMessage) {
            this.cardMessage = cardMessage;
        }

        public void setCardPlatformName(String cardBrand) {
            this.cardBrand = cardBrand;
        }

        public void setMaskedCardNumber(String maskedCardNo) {
            this.maskedCardNo = maskedCardNo;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNetAmountPaid(double netAmountPaid) {
            this.netAmountPaid = netAmountPaid;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setOrderItemStatusList(List<OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity> orderItemStatusList) {
            this.orderItemStatusList = orderItemStatusList;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }

        public void setPromoCodeDiscount(double promoCodeDiscount) {
            this.promoCodeDiscount = promoCodeDiscount;
        }

        public void setRecWalletBalance(double recWalletBalance) {
            this.recWalletBalance = recWalletBalance;
        }

        public void setSavingsAmount(double savingsAmount) {
            this.savingsAmount = savingsAmount;
        }

        public void setSavingsPercentage(double savingsPercentage) {
            this.savingsPercentage = savingsPercentage;
        }

        public void setSubMessage(String subMessage) {
            this.subMessage = subMessage;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setWalletAmount(double walletAmount) {
            this.walletAmount = walletAmount;
        }

        public void setWalletBalance(double walletBalance) {
            this.walletBalance = walletBalance;
        }

        public void setWalletPaymentStatus(String walletPaymentStatus) {
            this.walletPaymentStatus = walletPaymentStatus;
        }
    }

    /**
     * header and body are null until their setters run.
     */
    private HeaderEntity header;

    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    /**
     * Same fields as OrderHistoryBean.HeaderEntity, but a distinct type, so a header from one bean
     * cannot be assigned to the other.
     */
    public class HeaderEntity {

        private ErrorsEntity errors;
        private String status;

        public ErrorsEntity getErrors() {
            return errors;
        }

        public String getStatus() {
            return status;
        }

        public void setErrors(ErrorsEntity errors) {
            this.errors = errors;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public class ErrorsEntity {

            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public void setErrorList(List<ErrorListEntity> errorList) {
                this.errorList = errorList;
            }

            /**
             * errorCode and message are Strings stored as given, with no check.
             */
            public class ErrorListEntity {
                private String errorCode;
                private String message;

                public String getErrorCode() {
                    return errorCode;
                }

                public String getMessage() {
                    return message;
                }

                public void setErrorCode(String errorCode) {
                    this.errorCode = errorCode;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }
        }
    }
}
