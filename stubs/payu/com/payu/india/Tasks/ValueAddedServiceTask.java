// Stand-in for the PayU SDK's ValueAddedServiceTask: sends vas_for_mobile_sdk (issuing-bank and net-banking health) to the local gateway and hands the answer to the listener.
package com.payu.india.Tasks;

import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.Model.PayuResponse;

public class ValueAddedServiceTask extends GatewayTask {

    private final ValueAddedServiceApiListener listener;

    public ValueAddedServiceTask(ValueAddedServiceApiListener listener) {
        super("vas_for_mobile_sdk", listener);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(PayuResponse payuResponse) {
        listener.onValueAddedServiceApiResponse(payuResponse);
    }
}
