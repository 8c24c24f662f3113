/*
 * Models the reply to a smart-plan post request as a plain tree of nested static classes with no
 * logic. The body holds a usage summary and a list of combo sets. Each combo set holds its own
 * values, a list of plans and a list of subsets. Each subset holds a cost, an equivalent usage and
 * a list of plan ids. Every getter returns the stored value unchanged, so unset numbers read 0,
 * 0.0 or false, and unset objects and lists read null. Lists are kept and returned as the same
 * reference, so a change made through a getter's list shows in the model.
 */
package com.soltabex.lib.model.smartplans;

import com.soltabex.lib.model.SmartplanHeaderEntity;

import java.util.List;

public class SmartplanPostApiResponseModel {

    /**
     * Both fields start null. Code that reads down to comboSets has to check body first, then the
     * list.
     */
    private BodyBean body;
    private SmartplanHeaderEntity header;

    /**
     * Returns the stored BodyBean itself, so edits made on it change this model.
     */
    public BodyBean getBody() {
        return body;
    }

    public SmartplanHeaderEntity getHeader() {
        return header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHeader(SmartplanHeaderEntity header) {
        this.header = header;
    }

    /**
     * Holds a usage summary beside the combo sets. Nothing in this class links the summary to any
     * combo or plan.
     */
    public static class BodyBean {

        private UsageBean usage;
        /**
         * Reads null if never set and can also be empty, so code looping over it has to handle
         * both cases.
         */
        private List<ComboSetsBean> comboSets;

        public UsageBean getUsage() {
            return usage;
        }

        public void setUsage(UsageBean usage) {
            this.usage = usage;
        }

        public List<ComboSetsBean> getComboSets() {
            return comboSets;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * show through getComboSets.
         */
        public void setComboSets(List<ComboSetsBean> comboSets) {
            this.comboSets = comboSets;
        }

        /**
         * Has the same nine fields as EstimateUsageResponseModel's UsageBean and as
         * EquivalentUsageBean below, yet it is a separate type. Values cross between them only by
         * copying each field.
         */
        public static class UsageBean {

            private int call;
            /**
             * The only double among the usage figures, so it alone can hold a fraction. The int
             * fields drop any fraction before they are set.
             */
            private double data;
            /**
             * Paired with dominatUsageComponentVal, but each is set on its own, so a reply can
             * carry one without the other.
             */
            private String dominatUsageComponentType;
            private int dominatUsageComponentVal;
            private int inNetworkTotalUsage;
            private int local;
            private int nightCall;
            private int sms;
            private int std;

            public int getCall() {
                return call;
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

            public int getInNetworkTotalUsage() {
                return inNetworkTotalUsage;
            }

            public int getLocal() {
                return local;
            }

            public int getNightCall() {
                return nightCall;
            }

            public int getSms() {
                return sms;
            }

            public int getStd() {
                return std;
            }

            public void setCall(int call) {
                this.call = call;
            }

            public void setData(double data) {
                this.data = data;
            }

            public void setDominatUsageComponentType(String dominatUsageComponentType) {
                this.dominatUsageComponentType = dominatUsageComponentType;
            }

            public void setDominatUsageComponentVal(int dominatUsageComponentVal) {
                this.dominatUsageComponentVal = dominatUsageComponentVal;
            }

            public void setInNetworkTotalUsage(int inNetworkTotalUsage) {
                this.inNetworkTotalUsage = inNetworkTotalUsage;
            }

            public void setLocal(int local) {
                this.local = local;
            }

            public void setNightCall(int nightCall) {
                this.nightCall = nightCall;
            }

            public void setSms(int sms) {
                this.sms = sms;
            }

            public void setStd(int std) {
                this.std = std;
            }
        }

        /**
         * Groups one combo's scalar values with two independent lists, comboSubsets and plans.
         * Either list can be null, and nothing here checks that they agree.
         */
        public static class ComboSetsBean {

            /**
             * circleId and spId are plain ints with no lookup in this class. An unset value reads
             * 0.
             */
            private int circleId;
            private int comboId;
            private String comboName;
            /**
             * These five are ints rather than booleans, so callers compare numbers. No range of
             * allowed values is enforced here.
             */
            private int has2g;
            private int has3g;
            private int has4g;
            private int hasData;
            private int hasSms;
            /**
             * maxValidity and minValidity are set by separate setters, so this class never checks
             * that the minimum stays at or below the maximum.
             */
            private int maxValidity;
            private int minValidity;
            private int spId;
            /**
             * Display text kept as given. It is not built from comboName or any other field.
             */
            private String subText;
            /**
             * Both lists are held by reference, and getComboSubsets and getPlans return the stored
             * lists themselves.
             */
            private List<ComboSubsetsBean> comboSubsets;
            private List<PlansBean> plans;

            public int getCircleId() {
                return circleId;
            }

            public int getComboId() {
                return comboId;
            }

            public String getComboName() {
                return comboName;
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

            public int getMaxValidity() {
                return maxValidity;
            }

            public int getMinValidity() {
                return minValidity;
            }

            public int getSpId() {
                return spId;
            }

            public String getSubText() {
                return subText;
            }

            public List<ComboSubsetsBean> getComboSubsets() {
                return comboSubsets;
            }

            public void setCircleId(int circleId) {
                this.circleId = circleId;
            }

            public void setComboId(int comboId) {
                this.comboId = comboId;
            }

            public void setComboName(String comboName) {
                this.comboName = comboName;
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

            public void setMaxValidity(int maxValidity) {
                this.maxValidity = maxValidity;
            }

            public void setMinValidity(int minValidity) {
                this.minValidity = minValidity;
            }

            public void setSpId(int spId) {
                this.spId = spId;
            }

            public void setSubText(String subText) {
                this.subText = subText;
            }

            public void setComboSubsets(List<ComboSubsetsBean> comboSubsets) {
                this.comboSubsets = comboSubsets;
            }

            /**
             * Returns null when setPlans was never called, and an empty list when the reply
             * carried no plans.
             */
            public List<PlansBean> getPlans() {
                return plans;
            }

            public void setPlans(List<PlansBean> plans) {
                this.plans = plans;
            }

            /**
             * One subset of a combo: a cost, an equivalent usage and a list of plan ids, each
             * stored on its own with no cross-checks.
             */
            public static class ComboSubsetsBean {

                private ComboCostBean comboCost;
                private EquivalentUsageBean equivalentUsage;
                /**
                 * Holds boxed Integer values, so an entry can be null, and unboxing a null entry
                 * into an int throws NullPointerException. This class does no lookup from these
                 * ids into the combo's plans list.
                 */
                private List<Integer> planIds;

                public ComboCostBean getComboCost() {
                    return comboCost;
                }

                public void setComboCost(ComboCostBean comboCost) {
                    this.comboCost = comboCost;
                }

                public EquivalentUsageBean getEquivalentUsage() {
                    return equivalentUsage;
                }

                public void setEquivalentUsage(EquivalentUsageBean equivalentUsage) {
                    this.equivalentUsage = equivalentUsage;
                }

                public List<Integer> getPlanIds() {
                    return planIds;
                }

                public void setPlanIds(List<Integer> planIds) {
                    this.planIds = planIds;
                }

                /**
                 * Cost figures for one subset, stored as given. No field is computed from another
                 * here, so totalCost is not summed from comboCost and usageCost inside this class.
                 */
                public static class ComboCostBean {

                    /**
                     * The only int among the cost fields, so it holds whole values only. A figure
                     * such as 199.5 would have to be rounded before setComboCost takes it.
                     */
                    private int comboCost;
                    /**
                     * saving and savingsValue are separate doubles, and neither setter updates the
                     * other.
                     */
                    private double saving;
                    private double savingsValue;
                    private double totalCost;
                    private double usageCost;

                    public int getComboCost() {
                        return comboCost;
                    }

                    public void setComboCost(int comboCost) {
                        this.comboCost = comboCost;
                    }

                    public double getSaving() {
                        return saving;
                    }

                    public void setSaving(double saving) {
                        this.saving = saving;
                    }

                    public double getSavingsValue() {
                        return savingsValue;
                    }

                    public void setSavingsValue(double savingsValue) {
                        this.savingsValue = savingsValue;
                    }

                    public double getTotalCost() {
                        return totalCost;
                    }

                    public void setTotalCost(double totalCost) {
                        this.totalCost = totalCost;
                    }

                    public double getUsageCost() {
                        return usageCost;
                    }

                    public void setUsageCost(double usageCost) {
                        this.usageCost = usageCost;
                    }
                }

                /**
                 * Has the same field set as UsageBean above but is declared again inside
                 * ComboSubsetsBean, so the two are not interchangeable types.
                 */
                public static class EquivalentUsageBean {

                    private int call;
                    /**
                     * The only fractional figure in this bean. The other usage values are ints.
                     */
                    private double data;
                    /**
                     * Paired with dominatUsageComponentVal, and like the other copies of this
                     * field set it is filled independently of that value.
                     */
                    private String dominatUsageComponentType;
                    private int dominatUsageComponentVal;
                    private int inNetworkTotalUsage;
                    private int local;
                    private int nightCall;
                    private int sms;
                    private int std;

                    public int getCall() {
                        return call;
                    }

                    public void setCall(int call) {
                        this.call = call;
                    }

                    public double getData() {
                        return data;
                    }

                    public void setData(double data) {
                        this.data = data;
                    }

                    public String getDominatUsageComponentType() {
                        return dominatUsageComponentType;
                    }

                    public void setDominatUsageComponentType(String dominatUsageComponentType) {
                        this.dominatUsageComponentType = dominatUsageComponentType;
                    }

                    public int getDominatUsageComponentVal() {
                        return dominatUsageComponentVal;
                    }

                    public void setDominatUsageComponentVal(int dominatUsageComponentVal) {
                        this.dominatUsageComponentVal = dominatUsageComponentVal;
                    }

                    public int getInNetworkTotalUsage() {
                        return inNetworkTotalUsage;
                    }

                    public void setInNetworkTotalUsage(int inNetworkTotalUsage) {
                        this.inNetworkTotalUsage = inNetworkTotalUsage;
                    }

                    public int getLocal() {
                        return local;
                    }

                    public void setLocal(int local) {
                        this.local = local;
                    }

                    public int getNightCall() {
                        return nightCall;
                    }

                    public void setNightCall(int nightCall) {
                        this.nightCall = nightCall;
                    }

                    public int getSms() {
                        return sms;
                    }

                    public void setSms(int sms) {
                        this.sms = sms;
                    }

                    public int getStd() {
                        return std;
                    }

                    public void setStd(int std) {
                        this.std = std;
                    }
                }

            }

            /**
             * One plan inside a combo set. Ids and text are kept side by side: circleId beside
             * circle, categoryId beside category and serviceProviderId beside serviceProvider.
             * Nothing here keeps each pair consistent.
             */
            public static class PlansBean {

                /**
                 * amount is an int while rechargeValue is a double. They are stored independently,
                 * and neither is worked out from the other.
                 */
                private int amount;
                /**
                 * An int rather than a boolean, so callers compare its numeric value. It reads 0
                 * when unset.
                 */
                private int canRecommend;
                private String category;
                private int categoryId;
                private String circle;
                private int circleId;
                private String description;
                /**
                 * The only boolean in this bean. It reads false until setIsExpired is called.
                 */
                private boolean isExpired;
                /**
                 * Has the same int type as the entries of ComboSubsetsBean.planIds, so the two
                 * compare after unboxing a non-null entry.
                 */
                private int planId;
                private String planType;
                private double rechargeValue;
                private String serviceProvider;
                private int serviceProviderId;
                private String serviceType;
                /**
                 * validNumDays is a number while validity is a String. The two are set separately
                 * and nothing keeps them in step.
                 */
                private int validNumDays;
                private String validity;

                public int getAmount() {
                    return amount;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }

                public int getCanRecommend() {
                    return canRecommend;
                }

                public void setCanRecommend(int canRecommend) {
                    this.canRecommend = canRecommend;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public int getCategoryId() {
                    return categoryId;
                }

                public void setCategoryId(int categoryId) {
                    this.categoryId = categoryId;
                }

                public String getCircle() {
                    return circle;
                }

                public void setCircle(String circle) {
                    this.circle = circle;
                }

                public int getCircleId() {
                    return circleId;
                }

                public void setCircleId(int circleId) {
                    this.circleId = circleId;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                /**
                 * Named from the field isExpired, which gives the accessor pair isIsExpired and
                 * setIsExpired.
                 */
                public boolean isIsExpired() {
                    return isExpired;
                }

                public void setIsExpired(boolean isExpired) {
                    this.isExpired = isExpired;
                }

                public int getPlanId() {
                    return planId;
                }

                public void setPlanId(int planId) {
                    this.planId = planId;
                }

                public String getPlanType() {
                    return planType;
                }

                public void setPlanType(String planType) {
                    this.planType = planType;
                }

                public double getRechargeValue() {
                    return rechargeValue;
                }

                public void setRechargeValue(double rechargeValue) {
                    this.rechargeValue = rechargeValue;
                }

                public String getServiceProvider() {
                    return serviceProvider;
                }

                public void setServiceProvider(String serviceProvider) {
                    this.serviceProvider = serviceProvider;
                }

                public int getServiceProviderId() {
                    return serviceProviderId;
                }

                public void setServiceProviderId(int serviceProviderId) {
                    this.serviceProviderId = serviceProviderId;
                }

                public String getServiceType() {
                    return serviceType;
                }

                public void setServiceType(String serviceType) {
                    this.serviceType = serviceType;
                }

                public int getValidNumDays() {
                    return validNumDays;
                }

                public void setValidNumDays(int validNumDays) {
                    this.validNumDays = validNumDays;
                }

                public String getValidity() {
                    return validity;
                }

                public void setValidity(String validity) {
                    this.validity = validity;
                }
            }
        }
    }
}
