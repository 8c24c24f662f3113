// Stand-in for the PayU SDK's PaymentRelatedDetailsListener: receives the gateway's answer to payment_related_details_for_mobile_sdk (offered payment options and stored cards).
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface PaymentRelatedDetailsListener {

    void onPaymentRelatedDetailsResponse(PayuResponse payuResponse);
}
