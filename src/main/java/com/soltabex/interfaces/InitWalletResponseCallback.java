/*
 * Delivers an InitRechargeModel on success or a message on failure.
 */
package com.soltabex.interfaces;

import com.soltabex.lib.model.InitRechargeModel;

public interface InitWalletResponseCallback {

    void onInitWalletSuccess(InitRechargeModel initRechargeResponse);

    void onInitWalletFailure(String message);
}
