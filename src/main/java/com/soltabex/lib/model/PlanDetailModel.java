/*
 * Holds a plan lookup response as a header/body pair. The header carries a status string and a
 * list of error code/message pairs; the body carries a count, a list of plans and a list of
 * recommended plans typed by the separate RecPlansEntity class. Every nested class here is a
 * non-static inner class, so each instance is tied to an enclosing one: a PlanListEntity needs a
 * BodyEntity, which needs a PlanDetailModel. The types only store and return what their setters
 * receive, and nothing checks that count matches the size of planList.
 */
package com.soltabex.lib.model;

import java.io.Serializable;
import java.util.List;

public class PlanDetailModel implements Serializable {
    /**
     * Both parts stay null until set, so readers must null-check body and header before walking
     * into them.
     */
    private BodyEntity body;
    private HeaderEntity header;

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
     * Non-static, so code outside this class builds one from an existing model, as in model.new
     * BodyEntity(). Serializing it also writes that enclosing model, which is why the outer class
     * has to stay Serializable.
     */
    public class BodyEntity implements Serializable {
        /**
         * count is an independent int that defaults to 0 and is not derived from planList.
         */
        private int count;
        private List<PlanListEntity> planList;
        /**
         * Recommended entries use the top-level RecPlansEntity rather than PlanListEntity, so each
         * carries cost and savings figures around its own PlanDetailEntity.
         */
        private List<RecPlansEntity> recPlans;

        public int getCount() {
            return count;
        }

        public List<PlanListEntity> getPlanList() {
            return planList;
        }

        public List<RecPlansEntity> getRecPlans() {
            return recPlans;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPlanList(List<PlanListEntity> planList) {
            this.planList = planList;
        }

        public void setRecPlans(List<RecPlansEntity> recPlans) {
            this.recPlans = recPlans;
        }

        /**
         * Inner class of BodyEntity, so it is constructed through a BodyEntity instance, e.g.
         * body.new PlanListEntity().
         */
        public class PlanListEntity implements Serializable {
            private int amount;
            private String category;
            private int categoryId;
            private String circle;
            private int circleId;
            private String description;
            /**
             * Exposed through isIsExpired and setIsExpired, so JavaBeans-style introspection
             * reports this property under the name "isExpired".
             */
            private boolean isExpired;
            private int planId;
            /**
             * A double here, whereas RecPlansEntity.PlanDetailEntity holds rechargeValue as an
             * int. Copying a value from this class to that one therefore needs an explicit
             * narrowing cast that drops any fraction, e.g. 149.5 becomes 149.
             */
            private double rechargeValue;
            private String serviceProvider;
            private int serviceProviderId;
            private String serviceType;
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

            public double getRechargeValue() {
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

            public void setRechargeValue(double rechargeValue) {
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

    /**
     * Inner class of PlanDetailModel. Its errors field stays null until set, so an absent error
     * block and an empty errorList are different states for callers.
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
         * Wraps the list in an extra object, so reaching one message takes
         * header.getErrors().getErrorList().get(i).getMessage(), with a null check at each step.
         */
        public class ErrorsEntity implements Serializable {
            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public void setErrorList(List<ErrorListEntity> errorList) {
                this.errorList = errorList;
            }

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
