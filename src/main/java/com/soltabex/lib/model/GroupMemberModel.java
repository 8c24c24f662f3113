/*
 * Describes one member of a named group: a mobile number, group name, operator name, member name
 * and an integer amount.
 */
package com.soltabex.lib.model;

public class GroupMemberModel {

    /**
     * The fields are package-private, so other classes in this package can change them directly
     * without going through the setters.
     */
    String mobileNumber;
    String groupName;
    String operatorName;
    String memberName;
    /**
     * An int that reads 0 until setAmount is called, so "no amount" and zero look the same.
     */
    int amount;

    public int getAmount() {
        return amount;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

}
