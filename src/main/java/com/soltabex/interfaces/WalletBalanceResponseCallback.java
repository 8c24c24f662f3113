/*
 * Delivers the parsed wallet balance model, or a message on failure.
 */
package com.soltabex.interfaces;

import com.soltabex.model.GetWalletBalanceModel;

public interface WalletBalanceResponseCallback {
    void onWalletSuccess(GetWalletBalanceModel walletBalance);
    void onWalletFailure(String message);
}
