/*
 * Holds a recent-recharge result as one header with a status string and a list of order bodies,
 * and each order carries its own list of per-item status entries, so a reader walks header, then
 * body list, then each order, then that order's item list. Every nested type is a plain mutable
 * holder whose getters and setters read or write one field with no checks, so values stay null or
 * zero until a setter runs. The nested types are inner (non-static) classes, so every instance is
 * tied to an enclosing instance. Rebuilding from a Parcel goes through CREATOR, which calls the
 * protected Parcel constructor.
 */
package com.soltabex.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecentRechargeServer implements Parcelable {
    /**
     * Null until setHeader runs, so code that reads getHeader().getStatus() must check the header
     * for null first.
     */
    private HeaderEntity header;
    /**
     * getBody and setBody hand over this exact list object without copying it, so changes made
     * through the caller's reference show up here, and the other way round.
     */
    private List<BodyEntity> body;

    public HeaderEntity getHeader() {
        return header;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    /**
     * This is an inner class, not a static one, so creating it outside the outer class needs an
     * existing instance, as in outer.new HeaderEntity().
     */
    public class HeaderEntity {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Describes one order. Its amounts are ints and its dates and statuses are plain strings, and
     * none of them is parsed or checked here.
     */
    public class BodyEntity {
        /**
         * Each item entry keeps its own orderId, and nothing here keeps that value equal to this
         * one.
         */
        private long orderId;
        private String orderStatus;
        private String paymentStatus;
        /**
         * Nothing here links totalAmount, netAmountPaid and promoCodeDiscount. For example,
         * setting totalAmount to 100 and promoCodeDiscount to 10 leaves netAmountPaid at whatever
         * was last set, or 0 if it was never set.
         */
        private int totalAmount;
        private int netAmountPaid;
        /**
         * Kept as the raw string. No date format is enforced, so any ordering or display code has
         * to parse it itself.
         */
        private String orderDate;
        private String pgPaymentStatus;
        private String payUTxId;
        private String message;
        private String promoCode;
        private int promoCodeDiscount;
        private String rechargeType;
        /**
         * Null until set, and stored by reference like the outer body list. An order with no items
         * can therefore show up either as null or as an empty list.
         */
        private List<OrderItemStatusListEntity> orderItemStatusList;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getNetAmountPaid() {
            return netAmountPaid;
        }

        public void setNetAmountPaid(int netAmountPaid) {
            this.netAmountPaid = netAmountPaid;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getPgPaymentStatus() {
            return pgPaymentStatus;
        }

        public void setPgPaymentStatus(String pgPaymentStatus) {
            this.pgPaymentStatus = pgPaymentStatus;
        }

        public String getPayUTxId() {
            return payUTxId;
        }

        public void setPayUTxId(String payUTxId) {
            this.payUTxId = payUTxId;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPromoCode() {
            return promoCode;
        }

        public void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }

        public int getPromoCodeDiscount() {
            return promoCodeDiscount;
        }

        public void setPromoCodeDiscount(int promoCodeDiscount) {
            this.promoCodeDiscount = promoCodeDiscount;
        }

        public String getRechargeType() {
            return rechargeType;
        }

        public void setRechargeType(String rechargeType) {
            this.rechargeType = rechargeType;
        }

        public List<OrderItemStatusListEntity> getOrderItemStatusList() {
            return orderItemStatusList;
        }

        public void setOrderItemStatusList(List<OrderItemStatusListEntity> orderItemStatusList) {
            this.orderItemStatusList = orderItemStatusList;
        }

        /**
         * Inner class of BodyEntity, which is itself an inner class, so creating one needs an
         * existing BodyEntity and, through that, a RecentRechargeServer.
         */
        public class OrderItemStatusListEntity {
            private String orderItemStatus;
            private long orderId;
            private int planId;
            /**
             * Per-item amount and promo amount are not summed or checked against the order's
             * totalAmount or promoCodeDiscount. For example, two items of 50 each do not set an
             * order total of 100.
             */
            private int amount;
            private int promoCodeAmount;
            private String rechargePartner;
            private String rechargePartnerTxId;
            private String rechargeStatus;
            private String circleName;
            private String rechargeTo;
            private int circleId;
            private String categoryName;
            private int categoryId;
            /**
             * This per-item date is separate from the order's orderDate and can differ from it,
             * because each one is set on its own.
             */
            private String orderDate;
            private String planDescription;
            private String message;
            private String spName;
            /**
             * Read and written through getSTypeId and setSTypeId, which use a capital S in their
             * names.
             */
            private int sTypeId;
            private int spId;
            private int seqId;
            private String planValidity;

            public String getOrderItemStatus() {
                return orderItemStatus;
            }

            public void setOrderItemStatus(String orderItemStatus) {
                this.orderItemStatus = orderItemStatus;
            }

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getPromoCodeAmount() {
                return promoCodeAmount;
            }

            public void setPromoCodeAmount(int promoCodeAmount) {
                this.promoCodeAmount = promoCodeAmount;
            }

            public String getRechargePartner() {
                return rechargePartner;
            }

            public void setRechargePartner(String rechargePartner) {
                this.rechargePartner = rechargePartner;
            }

            public String getRechargePartnerTxId() {
                return rechargePartnerTxId;
            }

            public void setRechargePartnerTxId(String rechargePartnerTxId) {
                this.rechargePartnerTxId = rechargePartnerTxId;
            }

            public String getRechargeStatus() {
                return rechargeStatus;
            }

            public void setRechargeStatus(String rechargeStatus) {
                this.rechargeStatus = rechargeStatus;
            }

            public String getCircleName() {
                return circleName;
            }

            public void setCircleName(String circleName) {
                this.circleName = circleName;
            }

            public String getRechargeTo() {
                return rechargeTo;
            }

            public void setRechargeTo(String rechargeTo) {
                this.rechargeTo = rechargeTo;
            }

            public int getCircleId() {
                return circleId;
            }

            public void setCircleId(int circleId) {
                this.circleId = circleId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getCategoryId() {
                return categoryId;
            }

            /**
             * The parameter is named catId, but it is stored into categoryId, which getCategoryId
             * returns.
             */
            public void setCategoryId(int catId) {
                this.categoryId = catId;
            }

            public String getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(String orderDate) {
                this.orderDate = orderDate;
            }

            public String getPlanDescription() {
                return planDescription;
            }

            public void setPlanDescription(String planDescription) {
                this.planDescription = planDescription;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getSpName() {
                return spName;
            }

            public void setSpName(String spName) {
                this.spName = spName;
            }

            public int getSTypeId() {
                return sTypeId;
            }

            public void setSTypeId(int sTypeId) {
                this.sTypeId = sTypeId;
            }

            public int getSpId() {
                return spId;
            }

            public void setSpId(int spId) {
                this.spId = spId;
            }

            public String getPlanValidity() {
                return planValidity;
            }

            public void setPlanValidity(String planValidity) {
                this.planValidity = planValidity;
            }


            public int getSeqId() {
                return seqId;
            }

            public void setSeqId(int seqId) {
                this.seqId = seqId;
            }
        }
    }

    /**
     * A return of 0 means the Parcelable contents flag for file descriptors is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Protected, so outside this package only subclasses call it directly; everyone else goes
     * through CREATOR.
     */
    protected RecentRechargeServer(Parcel in) {
    }

    /**
     * Android finds this public static field by its name when it reads a RecentRechargeServer back
     * from a Parcel, so renaming the field or making it non-public stops that from working.
     */
    public static final Parcelable.Creator<RecentRechargeServer> CREATOR = new Parcelable.Creator<RecentRechargeServer>() {
        @Override
        public RecentRechargeServer createFromParcel(Parcel in) {
            return new RecentRechargeServer(in);
        }

        @Override
        public RecentRechargeServer[] newArray(int size) {
            // The new array's slots start as null. For example, a size of 3 gives three null
            // entries for the caller to fill.
            return new RecentRechargeServer[size];
        }
    };

}
