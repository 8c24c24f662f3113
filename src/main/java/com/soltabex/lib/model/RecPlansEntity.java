/*
 * Holds one recommended plan as a cost, absolute and percentage savings figures, and the plan's
 * details in an inner PlanDetailEntity. All values are stored exactly as set, and nothing derives
 * savingsAbs or savingsPercentage from cost or from the plan's amount.
 */
package com.soltabex.lib.model;

import java.io.Serializable;

public class RecPlansEntity implements Serializable{
    private double cost;
    /**
     * Null until set, so callers must check it before reading any plan fields.
     */
    private PlanDetailEntity planDetail;
    /**
     * savingsAbs and savingsPercentage are separate doubles, both 0.0 by default, and no code
     * keeps them consistent with each other.
     */
    private double savingsAbs;
    private double savingsPercentage;

    public double getCost() {
        return cost;
    }

    public PlanDetailEntity getPlanDetail() {
        return planDetail;
    }

    public double getSavingsAbs() {
        return savingsAbs;
    }

    public double getSavingsPercentage() {
        return savingsPercentage;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setPlanDetail(PlanDetailEntity planDetail) {
        this.planDetail = planDetail;
    }

    public void setSavingsAbs(double savingsAbs) {
        this.savingsAbs = savingsAbs;
    }

    public void setSavingsPercentage(double savingsPercentage) {
        this.savingsPercentage = savingsPercentage;
    }

    /**
     * Non-static inner class, so an instance is built through an existing RecPlansEntity, e.g.
     * rec.new PlanDetailEntity(). Serializing it also writes that enclosing object.
     */
    public class PlanDetailEntity implements Serializable {
        private int amount;
        private String category;
        private int categoryId;
        private String circle;
        private int circleId;
        private String description;
        /**
         * Reached through isIsExpired and setIsExpired, which JavaBeans-style tools read as a
         * property named "isExpired".
         */
        private boolean isExpired;
        private int planId;
        /**
         * An int here, unlike the double rechargeValue in PlanDetailModel's PlanListEntity, so a
         * value such as 149.5 cannot be held. setRechargeValue likewise only accepts an int.
         */
        private int rechargeValue;
        private String serviceProvider;
        private int serviceProviderId;
        private String serviceType;
        /**
         * Text rather than a number, so a caller has to interpret its format itself.
         */
        private String validity;

        public int getAmount() {
            return amount;
        }

        public String getCategory() {
            return category;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCircle() {
            return circle;
        }

        public int getCircleId() {
            return circleId;
        }

        public String getDescription() {
            return description;
        }

        public int getPlanId() {
            return planId;
        }

        public int getRechargeValue() {
            return rechargeValue;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public int getServiceProviderId() {
            return serviceProviderId;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getValidity() {
            return validity;
        }

        public boolean isIsExpired() {
            return isExpired;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCircle(String circle) {
            this.circle = circle;
        }

        public void setCircleId(int circleId) {
            this.circleId = circleId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIsExpired(boolean isExpired) {
            this.isExpired = isExpired;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setRechargeValue(int rechargeValue) {
            this.rechargeValue = rechargeValue;
        }

        public void setServiceProvider(String serviceProvider) {
            this.serviceProvider = serviceProvider;
        }

        public void setServiceProviderId(int serviceProviderId) {
            this.serviceProviderId = serviceProviderId;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }
    }
}
