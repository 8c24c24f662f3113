/*
 * Holds a header status string and a body with one category id and a list of plans, each plan
 * pairing a detail record with cost and savings figures. All nested types are static, so each can
 * be built with a plain new, e.g. new InstreamPlanModel.BodyEntity(), and none keeps a reference
 * to an enclosing object. Setters store values and list references as given and getters return
 * them unchanged, so unset objects and lists read null and unset numbers read zero.
 */
package com.soltabex.lib.model;

import java.util.List;

/**
 * Header and body are independent; either reads null until its own setter runs.
 */
public class InstreamPlanModel {

    private BodyEntity body;
    private HeaderEntity header;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    /**
     * Same shape as HomeAllInstreamModel's InStreamRecommendationsEntity, but static and a
     * separate type, so an instance of one cannot be passed where the other is expected.
     */
    public static class BodyEntity {

        /**
         * Reads 0 when unset; nothing checks it against the categoryId inside each plan's detail.
         */
        private int categoryId;
        /**
         * Stored by reference, so editing the returned list changes this body; null is returned,
         * not an empty list, when none was set.
         */
        private List<PlansEntity> plans;

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setPlans(List<PlansEntity> plans) {
            this.plans = plans;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public List<PlansEntity> getPlans() {
            return plans;
        }

        /**
         * cost, savingsPercentage and savingsAbs are set separately and no method derives one from
         * another; planDetail reads null until set while the numbers read 0.0.
         */
        public static class PlansEntity {

            private PlanDetailEntity planDetail;
            private double cost;
            private double savingsPercentage;
            private double savingsAbs;

            public void setPlanDetail(PlanDetailEntity planDetail) {
                this.planDetail = planDetail;
            }

            public void setCost(double cost) {
                this.cost = cost;
            }

            public void setSavingsPercentage(double savingsPercentage) {
                this.savingsPercentage = savingsPercentage;
            }

            public void setSavingsAbs(double savingsAbs) {
                this.savingsAbs = savingsAbs;
            }

            public PlanDetailEntity getPlanDetail() {
                return planDetail;
            }

            public double getCost() {
                return cost;
            }

            public double getSavingsPercentage() {
                return savingsPercentage;
            }

            public double getSavingsAbs() {
                return savingsAbs;
            }

            /**
             * Matches the plan detail fields of HomeAllInstreamModel plus validNumDays; validity
             * stays text while validNumDays is an int, and no code here keeps the two consistent.
             */
            public static class PlanDetailEntity {

                private int planId;
                private String serviceProvider;
                private int serviceProviderId;
                private String circle;
                private int circleId;
                private String category;
                private int categoryId;
                private String serviceType;
                private int amount;
                /**
                 * Reads false until set; the getter is isIsExpired(), paired with setIsExpired.
                 */
                private boolean isExpired;
                private String validity;
                private String description;
                private int canRecommend;
                private double rechargeValue;
                /**
                 * Reads 0 when unset, which this class cannot tell apart from a value explicitly
                 * set to 0.
                 */
                private int validNumDays;

                public void setPlanId(int planId) {
                    this.planId = planId;
                }

                public void setServiceProvider(String serviceProvider) {
                    this.serviceProvider = serviceProvider;
                }

                public void setServiceProviderId(int serviceProviderId) {
                    this.serviceProviderId = serviceProviderId;
                }

                public void setCircle(String circle) {
                    this.circle = circle;
                }

                public void setCircleId(int circleId) {
                    this.circleId = circleId;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public void setCategoryId(int categoryId) {
                    this.categoryId = categoryId;
                }

                public void setServiceType(String serviceType) {
                    this.serviceType = serviceType;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }

                public void setIsExpired(boolean isExpired) {
                    this.isExpired = isExpired;
                }

                public void setValidity(String validity) {
                    this.validity = validity;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setCanRecommend(int canRecommend) {
                    this.canRecommend = canRecommend;
                }

                public void setRechargeValue(double rechargeValue) {
                    this.rechargeValue = rechargeValue;
                }

                public void setValidNumDays(int validNumDays) {
                    this.validNumDays = validNumDays;
                }

                public int getPlanId() {
                    return planId;
                }

                public String getServiceProvider() {
                    return serviceProvider;
                }

                public int getServiceProviderId() {
                    return serviceProviderId;
                }

                public String getCircle() {
                    return circle;
                }

                public int getCircleId() {
                    return circleId;
                }

                public String getCategory() {
                    return category;
                }

                public int getCategoryId() {
                    return categoryId;
                }

                public String getServiceType() {
                    return serviceType;
                }

                public int getAmount() {
                    return amount;
                }

                public boolean isIsExpired() {
                    return isExpired;
                }

                public String getValidity() {
                    return validity;
                }

                public String getDescription() {
                    return description;
                }

                public int getCanRecommend() {
                    return canRecommend;
                }

                public double getRechargeValue() {
                    return rechargeValue;
                }

                public int getValidNumDays() {
                    return validNumDays;
                }
            }
        }
    }

    /**
     * Static, so new InstreamPlanModel.HeaderEntity() works without a model; status reads null
     * until set.
     */
    public static class HeaderEntity {

        private String status;

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
