/*
 * Reports a tap on a recent recharge entry by its list position.
 */
package com.soltabex.interfaces;

public interface RecentRechargeListener {

    void onRecentRechargeItemClick(int position);
}
