/*
 * Reports the amount a gift coupon added, or a failure message.
 */
package com.soltabex.interfaces;

public interface WalletGiftCouponResponseCallback {

    void onGiftCouponSuccess(double amountAdded);
    void onGiftCouponFailure(String message);
}
