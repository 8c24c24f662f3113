package com.soltabex.lib.model;

/**
 * A suggestion of an earlier recharge: the title shown in the list and the amount put into the
 * field when it is picked.
 */
public class PreviousRechargeModel {

    private String mRechargeTitle;
    private String amount;

    public String getmRechargeTitle() {
        return mRechargeTitle;
    }

    public String getAmount() {
        return amount;
    }
}
