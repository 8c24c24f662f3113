/*
 * Delivers the parsed wallet history model, or a failure message.
 */
package com.soltabex.interfaces;

import com.soltabex.model.WalletHistoryModel;

public interface WalletResponseCallback {
    void onWalletSuccess(WalletHistoryModel walletResponse);
    void onWalletFailure(String message);
}
