/*
 * Reports recharge steps: feasibility passing with the server response entity, recharge items set
 * with their list and that entity, or failure with a message.
 */
package com.soltabex.interfaces;

import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RechargeDetails;

import java.util.ArrayList;

public interface RechargeUtilCallback {

    void onRechargeFeasibiltyProceed(ProxyLoginUser.SoResponseEntity serverApiParser);
    void onSetRechargeItemsSuccess(ArrayList<RechargeDetails> listAddItemsIndex, ProxyLoginUser.SoResponseEntity serverApiParser);
    void onSetRechargeItemsFailure(String message);
}
