/*
 * Carries one recharge line item as a Serializable bag of mutable fields: the target number, plan,
 * partner and operator identifiers, category, amounts and flags. Each accessor reads or writes one
 * field directly with no checks, so unset values read as 0, 0.0 or null. Amounts are held as
 * doubles, while identifiers are mostly ints, with operator held as a long.
 */
package com.soltabex.lib.model;

import java.io.Serializable;

/**
 * Uses Java's default serialization with no declared version, so adding, removing or retyping a
 * field changes the computed serial version, and copies written before the change can no longer be
 * read.
 */
public class RechargeDetails implements Serializable {

    /**
     * Held as a long, separate from the int operatorId below. Setting one does not update the
     * other.
     */
    private long operator;
    /**
     * Stored as a double and passed through unchanged by getCircle and setCircle.
     */
    private double circle;
    private int planId;
    private int qty;
    /**
     * Discount, payable amount and item amount are independent fields. For example, setting
     * itemAmount to 100.0 and itemDiscount to 10.0 leaves itemPayableAmount at 0.0 until it is set
     * explicitly.
     */
    private double itemDiscount;
    private double itemPayableAmount;
    private double itemAmount;
    /**
     * An int with no range check, so any value set here is returned as it is.
     */
    private int isSpecialRecharge;
    /**
     * Read and written only through getSType and setSType, whose names do not match this field's
     * name.
     */
    private int type;
    private String provisioningURL;
    private String rechargeToNo;
    private String orderRefNumber;
    /**
     * Partner order and plan ids are ints, unlike orderRefNumber, which is kept as a string.
     */
    private int partnerOrderId ;
    private int partnerPlanId;

    private String rechargeType;
    private int  categoryId;
    private String  rechargePartner  ;
    private int operatorId;

    private int seqId;

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getPartnerOrderId() {
        return partnerOrderId;
    }

    public void setPartnerOrderId(int partnerOrderId) {
        this.partnerOrderId = partnerOrderId;
    }

    public int getPartnerPlanId() {
        return partnerPlanId;
    }

    public void setPartnerPlanId(int partnerPlanId) {
        this.partnerPlanId = partnerPlanId;
    }

    public String getOrderRefNumber() {
        return orderRefNumber;
    }

    public void setOrderRefNumber(String orderRefNumber) {
        this.orderRefNumber = orderRefNumber;
    }

    public String getRechargeToNo() {
        return rechargeToNo;
    }

    public void setRechargeToNo(String rechargeToNo) {
        this.rechargeToNo = rechargeToNo;
    }

    public String getProvisioningURL() {
        return provisioningURL;
    }

    public void setProvisioningURL(String provisioningURL) {
        this.provisioningURL = provisioningURL;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getPlanId() {
        return planId;
    }


    public double getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(double itemAmount) {
        this.itemAmount = itemAmount;
    }

    public double getItemPayableAmount() {
        return itemPayableAmount;
    }

    public void setItemPayableAmount(double itemPayableAmount) {
        this.itemPayableAmount = itemPayableAmount;
    }

    public int getSType() {
        return type;
    }

    public void setSType(int type) {
        this.type = type;
    }

    public int getIsSpecialRecharge() {
        return isSpecialRecharge;
    }

    public void setIsSpecialRecharge(int isSpecialRecharge) {
        this.isSpecialRecharge = isSpecialRecharge;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public double getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(double itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public long getOperator() {
        return operator;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public double getCircle() {
        return circle;
    }

    public void setCircle(double circle) {
        this.circle = circle;
    }


    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargePartner() {
        return rechargePartner;
    }

    public void setRechargePartner(String rechargePartner) {
        this.rechargePartner = rechargePartner;
    }

}
