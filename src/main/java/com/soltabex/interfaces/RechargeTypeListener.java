/*
 * Picks a single recharge, or a multiple one with four flags for plan and data kinds.
 */
package com.soltabex.interfaces;

public interface RechargeTypeListener {

    void onSingleRecharge();
    void onMultipleRecharge(boolean singlePlanRec, boolean comboPlanRec,
                            boolean singleDataRec, boolean comboDataRec);
}
