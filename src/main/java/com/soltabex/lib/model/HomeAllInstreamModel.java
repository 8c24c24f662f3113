/*
 * Holds a two-part response as a tree of mutable objects: a header with a status string, and a
 * body with one combo recommendation plus a list of in-stream recommendations. Every nested type
 * is an inner (non-static) class. Each instance must therefore be created from an instance of the
 * type that encloses it, and keeps a hidden reference to it: a BodyEntity comes from model.new
 * BodyEntity(), a UsageEntity from comboRecommendation.new UsageEntity(). No method validates,
 * copies or derives anything. Setters store the given value or list reference and getters hand it
 * back, so unset objects and lists read null and unset numbers read zero.
 */
package com.soltabex.lib.model;

import java.util.List;

/**
 * Root of the tree; header and body are independent, so either may be set without the other and
 * each reads null until its own setter runs.
 */
public class HomeAllInstreamModel {

    private BodyEntity body;
    private HeaderEntity header;

    /**
     * Stores the reference as given; passing null clears the body, and getBody() later returns
     * this same object, so changes made through it show up in this model.
     */
    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    /**
     * Returns null until setBody runs, so a chain such as
     * getBody().getComboRecommendation().getUsage() needs a null check at each level.
     */
    public BodyEntity getBody() {
        return body;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    /**
     * Groups the two kinds of recommendation the body carries; being an inner class of
     * HomeAllInstreamModel, it cannot be built with a bare new BodyEntity() outside an instance
     * and needs model.new BodyEntity().
     */
    public class BodyEntity {

        private ComboRecommendationEntity comboRecommendation;
        /**
         * The list is kept by reference, not copied, so adding to or removing from the list
         * returned by getInStreamRecommendations() changes this body directly.
         */
        private List<InStreamRecommendationsEntity> inStreamRecommendations;

        public void setComboRecommendation(ComboRecommendationEntity comboRecommendation) {
            this.comboRecommendation = comboRecommendation;
        }

        public void setInStreamRecommendations(List<InStreamRecommendationsEntity> inStreamRecommendations) {
            this.inStreamRecommendations = inStreamRecommendations;
        }

        public ComboRecommendationEntity getComboRecommendation() {
            return comboRecommendation;
        }

        /**
         * Returns null, not an empty list, when nothing was set, so callers iterating it need a
         * null check first.
         */
        public List<InStreamRecommendationsEntity> getInStreamRecommendations() {
            return inStreamRecommendations;
        }

        /**
         * Pairs one usage profile with a list of combo sets; no code here links the two, so the
         * usage numbers place no limit on which sets appear.
         */
        public class ComboRecommendationEntity {

            private UsageEntity usage;

            private List<ComboSetsEntity> comboSets;

            public void setComboSets(List<ComboSetsEntity> comboSets) {
                this.comboSets = comboSets;
            }

            public void setUsage(UsageEntity usage) {
                this.usage = usage;
            }

            /**
             * Hands back the stored list itself, or null if setComboSets was never called; an
             * empty list and null stay distinct.
             */
            public List<ComboSetsEntity> getComboSets() {
                return comboSets;
            }

            /**
             * Returns null until setUsage runs, while every numeric field of a fresh UsageEntity
             * reads 0, so a missing usage block and an all-zero one differ only by this null.
             */
            public UsageEntity getUsage() {
                return usage;
            }

            /**
             * Flat record of usage figures whose nine fields match EquivalentUsageEntity by name
             * and type; the two share no supertype, so moving values between them means copying
             * field by field.
             */
            public class UsageEntity {

                /**
                 * A free-form string paired with dominatUsageComponentVal; nothing here checks
                 * that it names one of this class's other fields, or that the paired int equals
                 * that field's value.
                 */
                private String dominatUsageComponentType;
                private int dominatUsageComponentVal;
                /**
                 * Stored on its own, not summed from call, local, std or nightCall; if those
                 * change, this value stays as last set.
                 */
                private int inNetworkTotalUsage;
                /**
                 * The only fractional figure in this class; the rest are ints, so a caller holding
                 * 2.7 must cast before calling setCall, and (int) 2.7 stores 2.
                 */
                private double data;
                private int call;
                private int sms;
                private int local;
                private int std;
                private int nightCall;

                public void setDominatUsageComponentType(String dominatUsageComponentType) {
                    this.dominatUsageComponentType = dominatUsageComponentType;
                }

                public void setDominatUsageComponentVal(int dominatUsageComponentVal) {
                    this.dominatUsageComponentVal = dominatUsageComponentVal;
                }

                public void setInNetworkTotalUsage(int inNetworkTotalUsage) {
                    this.inNetworkTotalUsage = inNetworkTotalUsage;
                }

                public void setData(double data) {
                    this.data = data;
                }

                public void setCall(int call) {
                    this.call = call;
                }

                public void setSms(int sms) {
                    this.sms = sms;
                }

                public void setLocal(int local) {
                    this.local = local;
                }

                public void setStd(int std) {
                    this.std = std;
                }

                public void setNightCall(int nightCall) {
                    this.nightCall = nightCall;
                }

                public String getDominatUsageComponentType() {
                    return dominatUsageComponentType;
                }

                public int getDominatUsageComponentVal() {
                    return dominatUsageComponentVal;
                }

                public int getInNetworkTotalUsage() {
                    return inNetworkTotalUsage;
                }

                public double getData() {
                    return data;
                }

                public int getCall() {
                    return call;
                }

                public int getSms() {
                    return sms;
                }

                public int getLocal() {
                    return local;
                }

                public int getStd() {
                    return std;
                }

                public int getNightCall() {
                    return nightCall;
                }
            }

            /**
             * Describes one combo: its ids and name, feature flags, a validity range, the plans it
             * draws on, and subsets that each carry cost and usage figures for a list of plan ids.
             */
            public class ComboSetsEntity {

                private int comboId;
                private String comboName;
                private int spId;
                /**
                 * Kept separately from the circleId on each entry of plans; no code here checks
                 * that the plans share this value.
                 */
                private int circleId;
                private String subText;
                /**
                 * These flags are ints, not booleans, and nothing limits them to 0 or 1, so a
                 * nonzero test and an == 1 test can disagree, for example on a stored 2.
                 */
                private int has2g;
                private int has3g;
                private int has4g;
                private int hasData;
                private int hasSms;
                /**
                 * minValidity and maxValidity are independent ints; no setter checks that the
                 * minimum does not exceed the maximum.
                 */
                private int minValidity;
                private int maxValidity;
                /**
                 * The element type is ComboSetsEntity's own PlansEntity, a different class from
                 * the PlansEntity nested in InStreamRecommendationsEntity, so a list of one cannot
                 * be assigned to a field expecting the other.
                 */
                private List<PlansEntity> plans;
                private List<ComboSubsetsEntity> comboSubsets;

                public void setComboId(int comboId) {
                    this.comboId = comboId;
                }

                public void setComboName(String comboName) {
                    this.comboName = comboName;
                }

                public void setSpId(int spId) {
                    this.spId = spId;
                }

                public void setCircleId(int circleId) {
                    this.circleId = circleId;
                }

                public void setSubText(String subText) {
                    this.subText = subText;
                }

                public void setHas2g(int has2g) {
                    this.has2g = has2g;
                }

                public void setHas3g(int has3g) {
                    this.has3g = has3g;
                }

                public void setHas4g(int has4g) {
                    this.has4g = has4g;
                }

                public void setHasData(int hasData) {
                    this.hasData = hasData;
                }

                public void setHasSms(int hasSms) {
                    this.hasSms = hasSms;
                }

                public void setMinValidity(int minValidity) {
                    this.minValidity = minValidity;
                }

                public void setMaxValidity(int maxValidity) {
                    this.maxValidity = maxValidity;
                }

                public void setPlans(List<PlansEntity> plans) {
                    this.plans = plans;
                }

                public void setComboSubsets(List<ComboSubsetsEntity> comboSubsets) {
                    this.comboSubsets = comboSubsets;
                }

                public int getComboId() {
                    return comboId;
                }

                public String getComboName() {
                    return comboName;
                }

                public int getSpId() {
                    return spId;
                }

                public int getCircleId() {
                    return circleId;
                }

                public String getSubText() {
                    return subText;
                }

                public int getHas2g() {
                    return has2g;
                }

                public int getHas3g() {
                    return has3g;
                }

                public int getHas4g() {
                    return has4g;
                }

                public int getHasData() {
                    return hasData;
                }

                public int getHasSms() {
                    return hasSms;
                }

                public int getMinValidity() {
                    return minValidity;
                }

                public int getMaxValidity() {
                    return maxValidity;
                }

                /**
                 * Returns the stored list reference or null; both this list and comboSubsets are
                 * shared with the caller, not copied.
                 */
                public List<PlansEntity> getPlans() {
                    return plans;
                }

                public List<ComboSubsetsEntity> getComboSubsets() {
                    return comboSubsets;
                }

                /**
                 * Flat plan record; as an inner class of ComboSetsEntity, each instance is created
                 * from a combo set, e.g. comboSet.new PlansEntity(). Its fields match
                 * PlanDetailEntity under InStreamRecommendationsEntity, but the two types are
                 * unrelated.
                 */
                public class PlansEntity {

                    private int planId;
                    private String serviceProvider;
                    private int serviceProviderId;
                    private String circle;
                    private int circleId;
                    private String category;
                    private int categoryId;
                    private String serviceType;
                    /**
                     * amount is an int while rechargeValue is a double; each is set separately and
                     * neither is computed from the other.
                     */
                    private int amount;
                    /**
                     * Reads false until set; its getter is isIsExpired(), paired with
                     * setIsExpired, so a call to isExpired() does not compile.
                     */
                    private boolean isExpired;
                    /**
                     * Held as text rather than a number of days, so comparing or sorting plans by
                     * validity needs parsing that this class does not do.
                     */
                    private String validity;
                    private String description;
                    /**
                     * An int flag with no range check, like the has* flags of the enclosing combo
                     * set.
                     */
                    private int canRecommend;
                    private double rechargeValue;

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
                }

                /**
                 * Ties a cost breakdown and an equivalent-usage profile to a list of plan ids;
                 * nothing here checks those ids against the planId values of the enclosing combo
                 * set's plans.
                 */
                public class ComboSubsetsEntity {

                    /**
                     * Shares its name with the int comboCost inside ComboCostEntity but holds the
                     * whole ComboCostEntity object: getComboCost() on a subset returns the object,
                     * and getComboCost() on that object returns the int.
                     */
                    private ComboCostEntity comboCost;
                    private EquivalentUsageEntity equivalentUsage;
                    /**
                     * Elements are boxed Integers, so a null element throws NullPointerException
                     * when unboxed, as in int id = planIds.get(0).
                     */
                    private List<Integer> planIds;

                    public void setComboCost(ComboCostEntity comboCost) {
                        this.comboCost = comboCost;
                    }

                    public void setEquivalentUsage(EquivalentUsageEntity equivalentUsage) {
                        this.equivalentUsage = equivalentUsage;
                    }

                    public void setPlanIds(List<Integer> planIds) {
                        this.planIds = planIds;
                    }

                    public ComboCostEntity getComboCost() {
                        return comboCost;
                    }

                    public EquivalentUsageEntity getEquivalentUsage() {
                        return equivalentUsage;
                    }

                    /**
                     * Returns the stored list itself or null; editing it changes this subset.
                     */
                    public List<Integer> getPlanIds() {
                        return planIds;
                    }

                    /**
                     * Five cost figures stored side by side; the class does no arithmetic, so no
                     * relation among them is kept by this code.
                     */
                    public class ComboCostEntity {

                        private double totalCost;
                        /**
                         * The only int among the costs; setting it from a double needs a cast that
                         * drops the fraction, so 149.5 becomes 149.
                         */
                        private int comboCost;
                        /**
                         * savingsValue and saving are two separate doubles that no code here
                         * links; setting one leaves the other unchanged.
                         */
                        private double savingsValue;
                        private double saving;
                        private double usageCost;

                        public void setTotalCost(double totalCost) {
                            this.totalCost = totalCost;
                        }

                        public void setComboCost(int comboCost) {
                            this.comboCost = comboCost;
                        }

                        public void setSavingsValue(double savingsValue) {
                            this.savingsValue = savingsValue;
                        }

                        public void setSaving(double saving) {
                            this.saving = saving;
                        }

                        public void setUsageCost(double usageCost) {
                            this.usageCost = usageCost;
                        }

                        public double getTotalCost() {
                            return totalCost;
                        }

                        public int getComboCost() {
                            return comboCost;
                        }

                        public double getSavingsValue() {
                            return savingsValue;
                        }

                        public double getSaving() {
                            return saving;
                        }

                        public double getUsageCost() {
                            return usageCost;
                        }
                    }

                    /**
                     * Holds the same nine usage fields as UsageEntity in a different order; being
                     * an inner class of ComboSubsetsEntity, it is created through subset.new
                     * EquivalentUsageEntity().
                     */
                    public class EquivalentUsageEntity {

                        private int call;
                        private int sms;
                        private int local;
                        private int std;
                        private int nightCall;
                        /**
                         * Set directly like every figure here, not summed from call, local, std or
                         * nightCall.
                         */
                        private int inNetworkTotalUsage;
                        private double data;
                        private String dominatUsageComponentType;
                        private int dominatUsageComponentVal;

                        public void setDominatUsageComponentType(String dominatUsageComponentType) {
                            this.dominatUsageComponentType = dominatUsageComponentType;
                        }

                        public void setDominatUsageComponentVal(int dominatUsageComponentVal) {
                            this.dominatUsageComponentVal = dominatUsageComponentVal;
                        }

                        public void setCall(int call) {
                            this.call = call;
                        }

                        public void setSms(int sms) {
                            this.sms = sms;
                        }

                        public void setLocal(int local) {
                            this.local = local;
                        }

                        public void setStd(int std) {
                            this.std = std;
                        }

                        public void setNightCall(int nightCall) {
                            this.nightCall = nightCall;
                        }

                        public void setInNetworkTotalUsage(int inNetworkTotalUsage) {
                            this.inNetworkTotalUsage = inNetworkTotalUsage;
                        }

                        public void setData(double data) {
                            this.data = data;
                        }


                        public int getCall() {
                            return call;
                        }

                        public int getSms() {
                            return sms;
                        }

                        public int getLocal() {
                            return local;
                        }

                        public int getStd() {
                            return std;
                        }

                        public int getNightCall() {
                            return nightCall;
                        }

                        public int getInNetworkTotalUsage() {
                            return inNetworkTotalUsage;
                        }

                        public double getData() {
                            return data;
                        }
                        public String getDominatUsageComponentType() {
                            return dominatUsageComponentType;
                        }

                        public int getDominatUsageComponentVal() {
                            return dominatUsageComponentVal;
                        }
                    }
                }
            }
        }

        /**
         * One recommendation group: a category id and the plans in it; nothing here checks that
         * each plan's PlanDetailEntity carries the same categoryId as this group.
         */
        public class InStreamRecommendationsEntity {

            private int categoryId;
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

            /**
             * Returns the stored list itself, or null if never set.
             */
            public List<PlansEntity> getPlans() {
                return plans;
            }

            /**
             * Wraps one plan's details with cost and savings figures; it shares only its simple
             * name with ComboSetsEntity.PlansEntity, so qualified names or imports decide which
             * one code refers to.
             */
            public class PlansEntity {

                private PlanDetailEntity planDetail;
                /**
                 * cost, savingsPercentage and savingsAbs are stored independently; no method
                 * derives any of them from the others.
                 */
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

                /**
                 * Null until set, while cost and the savings figures read 0.0, so a plan with no
                 * detail still reports numbers.
                 */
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
                 * Same fields as ComboSetsEntity.PlansEntity but a separate class, and without the
                 * validNumDays field of InstreamPlanModel's PlanDetailEntity, so values move
                 * between them only by copying field by field.
                 */
                public class PlanDetailEntity {

                    private int planId;
                    private String serviceProvider;
                    private int serviceProviderId;
                    private String circle;
                    private int circleId;
                    private String category;
                    private int categoryId;
                    private String serviceType;
                    private int amount;
                    private boolean isExpired;
                    private String validity;
                    private String description;
                    private int canRecommend;
                    private double rechargeValue;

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
                }
            }
        }
    }

    /**
     * Carries only a status string; as an inner class it is created with model.new HeaderEntity(),
     * and no code here compares the status to any particular value.
     */
    public class HeaderEntity {

        private String status;

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns null until setStatus runs.
         */
        public String getStatus() {
            return status;
        }
    }


}
