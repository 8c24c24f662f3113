// Part of the PayU SDK stand-in: the common body of the SDK's tasks, which send one command to the (local) gateway off the main thread.
package com.payu.india.Tasks;

import android.os.AsyncTask;

import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

abstract class GatewayTask extends AsyncTask<PayuConfig, String, PayuResponse> {

    private final String command;
    private final LocalGateway gateway;

    GatewayTask(String command, Object listener) {
        this.command = command;
        this.gateway = LocalGateway.of(listener);
    }

    @Override
    protected PayuResponse doInBackground(PayuConfig... configs) {
        return gateway.call(command, configs[0].getData());
    }
}
