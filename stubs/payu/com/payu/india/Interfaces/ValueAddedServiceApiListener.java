// Stand-in for the PayU SDK's ValueAddedServiceApiListener: receives the gateway's answer to vas_for_mobile_sdk (issuing-bank and net-banking health).
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface ValueAddedServiceApiListener {

    void onValueAddedServiceApiResponse(PayuResponse payuResponse);
}
