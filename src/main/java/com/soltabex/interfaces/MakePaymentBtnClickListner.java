/*
 * Reports a payment button press with a message and a click flag.
 */
package com.soltabex.interfaces;

public interface MakePaymentBtnClickListner {
    void onMakePaymentClick(String message, boolean isPaymentClick);
}
