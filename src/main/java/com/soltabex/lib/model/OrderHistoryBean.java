/*
 * Models an order-history response as a tree of getter-and-setter holders: a header with a status
 * string and a list of error code and message pairs, and a body with a count and a list of orders,
 * each carrying amounts, promo details, status strings and per-item status entries. Every nested
 * class is a non-static inner class, so each instance is tied to an enclosing instance and must be
 * created through one, as in bean.new BodyEntity(). All levels implement Serializable, so the
 * whole tree can go through Java serialization. Values arrive only through the setters.
 */
package com.soltabex.lib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderHistoryBean implements Serializable {

    /**
     * count is stored apart from ordersList and nothing here checks that it equals the list size,
     * so callers should not assume the two match.
     */
    public class BodyEntity implements Serializable {

        private int count;

        /**
         * The setter keeps the caller's list reference; null here means no list was set, which
         * differs from an empty list.
         */
        private List<OrdersListEntity> ordersList;

        public int getCount() {
            return count;
        }

        public List<OrdersListEntity> getOrdersList() {
            return ordersList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setOrdersList(List<OrdersListEntity> ordersList) {
            this.ordersList = ordersList;
        }

        /**
         * One order; because the class is inner, creating one needs a BodyEntity, as in body.new
         * OrdersListEntity(), and the item entries one level down need an OrdersListEntity the
         * same way.
         */
        public class OrdersListEntity implements Serializable {
            private String message;
            /**
             * Money fields are doubles, so arithmetic on them can carry binary rounding error,
             * e.g. 0.1 + 0.2 gives 0.30000000000000004; netAmountPaid, promoCodeDiscount and
             * totalAmount are stored as given, with no check that the net equals the total minus
             * the discount.
             */
            private double netAmountPaid;
            /**
             * orderDate is a String kept exactly as set; nothing here parses or checks its format.
             */
            private String orderDate;
            private long orderId;
            private String paymentStatus;
            private String promoCode;
            private double promoCodeDiscount;
            private String subMessage;
            private double totalAmount;
            /**
             * Declared as ArrayList, unlike ordersList, so the setter accepts only an ArrayList;
             * OrderSummaryBean reuses this list's element type for its own item list.
             */
            private ArrayList<OrderItemStatusListEntity> orderItemStatusList;
            private String orderStatus;
            private String payUTxId;
            private String rechargeType;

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

            public ArrayList<OrderItemStatusListEntity> getOrderItemStatusList() {
                return orderItemStatusList;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getPayUTxId() {
                return payUTxId;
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

            public String getRechargeType() {
                return rechargeType;
            }

            public String getSubMessage() {
                return subMessage;
            }

            public double getTotalAmount() {
                return totalAmount;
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

            public void setOrderItemStatusList(ArrayList<OrderItemStatusListEntity> orderItemStatusList) {
                this.orderItemStatusList = orderItemStatusList;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setPayUTxId(String payUTxId) {
                this.payUTxId = payUTxId;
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

            public void setRechargeType(String rechargeType) {
                this.rechargeType = rechargeType;
            }

            public void setSubMessage(String subMessage) {
                this.subMessage = subMessage;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            /**
             * Per-item status inside an order; an instance holds an implicit reference to its
             * OrdersListEntity, which holds one to its BodyEntity and that one to its
             * OrderHistoryBean, so serializing a single item also writes that whole enclosing
             * chain.
             */
            public class OrderItemStatusListEntity implements Serializable {
                /**
                 * amount is a double; the id fields are primitive ints that stay 0 when never set,
                 * so a 0 cannot be told apart from an absent value.
                 */
                private double amount;
                private int categoryId;
                private String categoryName;
                private int circleId;
                private String circleName;
                private String message;
                private String orderDate;
                private long orderId;
                private String orderItemStatus;
                private String planDescription;
                private int planId;
                private String planValidity;
                private String rechargePartner;
                private String rechargePartnerStatusUrl;
                private String rechargePartnerTxId;
                private String rechargeStatus;
                private String rechargeTo;
                private int seqId;
                private int spId;
                private String spName;
                /**
                 * The accessors for sTypeId are getsTypeId and setsTypeId, keeping the field's
                 * lowercase s right after get and set.
                 */
                private int sTypeId;
                private String subMessage;

                public double getAmount() {
                    return amount;
                }

                public int getCategoryId() {
                    return categoryId;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public int getCircleId() {
                    return circleId;
                }

                public String getCircleName() {
                    return circleName;
                }

                public String getMessage() {
                    return message;
                }

                public String getOrderDate() {
                    return orderDate;
                }

                public long getOrderId() {
                    return orderId;
                }

                public String getOrderItemStatus() {
                    return orderItemStatus;
                }

                public String getPlanDescription() {
                    return planDescription;
                }

                public int getPlanId() {
                    return planId;
                }

                public String getPlanValidity() {
                    return planValidity;
                }

                public String getRechargePartner() {
                    return rechargePartner;
                }

                public String getRechargePartnerStatusUrl() {
                    return rechargePartnerStatusUrl;
                }

                public String getRechargePartnerTxId() {
                    return rechargePartnerTxId;
                }

                public String getRechargeStatus() {
                    return rechargeStatus;
                }

                public String getRechargeTo() {
                    return rechargeTo;
                }

                public int getSeqId() {
                    return seqId;
                }

                public int getSpId() {
                    return spId;
                }

                public String getSpName() {
                    return spName;
                }

                public String getSubMessage() {
                    return subMessage;
                }

                public int getsTypeId() {
                    return sTypeId;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setCategoryId(int categoryId) {
                    this.categoryId = categoryId;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public void setCircleId(int circleId) {
                    this.circleId = circleId;
                }

                public void setCircleName(String circleName) {
                    this.circleName = circleName;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setOrderDate(String orderDate) {
                    this.orderDate = orderDate;
                }

                public void setOrderId(long orderId) {
                    this.orderId = orderId;
                }

                public void setOrderItemStatus(String orderItemStatus) {
                    this.orderItemStatus = orderItemStatus;
                }

                public void setPlanDescription(String planDescription) {
                    this.planDescription = planDescription;
                }

                public void setPlanId(int planId) {
                    this.planId = planId;
                }

                public void setPlanValidity(String planValidity) {
                    this.planValidity = planValidity;
                }

                public void setRechargePartner(String rechargePartner) {
                    this.rechargePartner = rechargePartner;
                }

                public void setRechargePartnerStatusUrl(String rechargePartnerStatusUrl) {
                    this.rechargePartnerStatusUrl = rechargePartnerStatusUrl;
                }

                public void setRechargePartnerTxId(String rechargePartnerTxId) {
                    this.rechargePartnerTxId = rechargePartnerTxId;
                }

                public void setRechargeStatus(String rechargeStatus) {
                    this.rechargeStatus = rechargeStatus;
                }

                public void setRechargeTo(String rechargeTo) {
                    this.rechargeTo = rechargeTo;
                }

                public void setSeqId(int seqId) {
                    this.seqId = seqId;
                }

                public void setSpId(int spId) {
                    this.spId = spId;
                }

                public void setSpName(String spName) {
                    this.spName = spName;
                }

                public void setSubMessage(String subMessage) {
                    this.subMessage = subMessage;
                }

                public void setsTypeId(int sTypeId) {
                    this.sTypeId = sTypeId;
                }
            }
        }
    }

    /**
     * header and body are null until their setters run, so a chain such as
     * getBody().getOrdersList() needs a null check at each step.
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
     * Header of the response; reaching an error code takes
     * getErrors().getErrorList().get(i).getErrorCode(), with a possible null at each of those
     * steps.
     */
    public class HeaderEntity implements Serializable {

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

        /**
         * Holds only errorList, so it adds one level between the header and the error entries.
         */
        public class ErrorsEntity implements Serializable {

            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public void setErrorList(List<ErrorListEntity> errorList) {
                this.errorList = errorList;
            }

            /**
             * One error entry; errorCode is a String, so codes must be compared with equals, not
             * ==.
             */
            public class ErrorListEntity implements Serializable {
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
