// Stand-in for the PayU SDK's GetPaymentRelatedDetailsTask: sends payment_related_details_for_mobile_sdk (offered payment options and stored cards) to the local gateway and hands the answer to the listener.
package com.payu.india.Tasks;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuResponse;

public class GetPaymentRelatedDetailsTask extends GatewayTask {

    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        super("payment_related_details_for_mobile_sdk", listener);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(PayuResponse payuResponse) {
        listener.onPaymentRelatedDetailsResponse(payuResponse);
    }
}
