/*
 * Holds a promo code validation response as a header with a status string and a body with two
 * flags plus a nested validation record. Every nested class here is static, so instances can be
 * created on their own, as in new PromoCodeModel1.BodyEntity(). The classes store values only; no
 * method parses, checks or combines fields. The header has no error list, so failure details
 * travel inside the validation record, whose fields are mostly Strings that start out empty.
 */
package com.soltabex.lib.model;

import java.util.List;

public class PromoCodeModel1 {
    /**
     * Both stay null until set, so callers reading getBody().getValidationResponse() must check
     * each level.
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

    public static class BodyEntity {
        private boolean hasMadeFirstTxn;
        /**
         * The accessors are isGCConsumed and setGCConsumed, so JavaBeans-style introspection names
         * this property "GCConsumed" rather than naming it after the field.
         */
        private boolean isGCConsumed;
        /**
         * Null until set, unlike the String fields inside it, which default to empty strings.
         */
        private ValidationResponseEntity validationResponse;

        public ValidationResponseEntity getValidationResponse() {
            return validationResponse;
        }

        public boolean isGCConsumed() {
            return isGCConsumed;
        }

        public boolean isHasMadeFirstTxn() {
            return hasMadeFirstTxn;
        }

        public void setGCConsumed(boolean isGCConsumed) {
            this.isGCConsumed = isGCConsumed;
        }

        public void setHasMadeFirstTxn(boolean hasMadeFirstTxn) {
            this.hasMadeFirstTxn = hasMadeFirstTxn;
        }

        public void setValidationResponse(ValidationResponseEntity validationResponse) {
            this.validationResponse = validationResponse;
        }

        public static class ValidationResponseEntity {
            /**
             * Each String field starts as "", so its getter returns an empty string rather than
             * null when the value was never set. Passing null to a setter still stores null, so
             * the default only holds for fields that were never touched.
             */
            private String userId="";
            private String altId="";
            private String gcId="";
            private String merchant="";
            /**
             * Amounts are kept as text, so a caller needing arithmetic must parse them. It must
             * also handle blank or non-numeric values, since the default "" makes Integer.parseInt
             * and Double.parseDouble throw NumberFormatException.
             */
            private String orderAmount="";
            private String totalAmount="";
            private String amount="";
            private String status="";
            private String gcMergable="";
            private String gcPartialRedeem="";
            private String offer="";
            private String userLock="";
            private String refId="";
            private String catalog="";
            private String category="";
            private String product="";
            private String type="";
            private String paid="";
            private String ruleEnabled="";
            /**
             * error and reason are free text stored exactly as given; errorCode below is the only
             * numeric error field.
             */
            private String error="";
            private String reason="";
            private String csHash="";
            /**
             * Defaults to 0 when never set, so this class alone cannot tell a code of 0 apart from
             * an absent code.
             */
            private int errorCode;
            /**
             * Has no default, so getProductAmount returns null until setProductAmount runs. The
             * setter stores the passed list reference, so later changes to that list show through
             * the getter.
             */
            private List<String> productAmount;
            private boolean firstUse;



            public String getAltId() {
                return altId;
            }

            public String getAmount() {
                return amount;
            }

            public String getCatalog() {
                return catalog;
            }

            public String getCategory() {
                return category;
            }

            public String getCsHash() {
                return csHash;
            }

            public String getError() {
                return error;
            }

            public int getErrorCode() {
                return errorCode;
            }

            /**
             * Uses the get prefix for a boolean, so bean tools report the property "firstUse"
             * through getFirstUse; the value defaults to false.
             */
            public boolean getFirstUse() {
                return firstUse;
            }

            public String getGcId() {
                return gcId;
            }

            public String getGcMergable() {
                return gcMergable;
            }

            public String getGcPartialRedeem() {
                return gcPartialRedeem;
            }

            public String getMerchant() {
                return merchant;
            }

            public String getOffer() {
                return offer;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public String getPaid() {
                return paid;
            }

            public String getProduct() {
                return product;
            }

            public List<String> getProductAmount() {
                return productAmount;
            }

            public String getReason() {
                return reason;
            }

            public String getRefId() {
                return refId;
            }

            public String getRuleEnabled() {
                return ruleEnabled;
            }

            public String getStatus() {
                return status;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getType() {
                return type;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserLock() {
                return userLock;
            }

            public void setAltId(String altId) {
                this.altId = altId;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCatalog(String catalog) {
                this.catalog = catalog;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCsHash(String csHash) {
                this.csHash = csHash;
            }

            public void setError(String error) {
                this.error = error;
            }

            public void setErrorCode(int errorCode) {
                this.errorCode = errorCode;
            }

            public void setFirstUse(boolean firstUse) {
                this.firstUse = firstUse;
            }

            public void setGcId(String gcId) {
                this.gcId = gcId;
            }

            public void setGcMergable(String gcMergable) {
                this.gcMergable = gcMergable;
            }

            public void setGcPartialRedeem(String gcPartialRedeem) {
                this.gcPartialRedeem = gcPartialRedeem;
            }

            public void setMerchant(String merchant) {
                this.merchant = merchant;
            }

            public void setOffer(String offer) {
                this.offer = offer;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }

            public void setPaid(String paid) {
                this.paid = paid;
            }

            public void setProduct(String product) {
                this.product = product;
            }

            public void setProductAmount(List<String> productAmount) {
                this.productAmount = productAmount;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setRefId(String refId) {
                this.refId = refId;
            }

            public void setRuleEnabled(String ruleEnabled) {
                this.ruleEnabled = ruleEnabled;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserLock(String userLock) {
                this.userLock = userLock;
            }
        }
    }

    /**
     * Carries only a status string, which is null until set.
     */
    public static class HeaderEntity {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
