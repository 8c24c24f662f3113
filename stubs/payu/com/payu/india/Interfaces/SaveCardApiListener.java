// Stand-in for the PayU SDK's SaveCardApiListener: receives the gateway's answer to save_user_card (a card stored).
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface SaveCardApiListener {

    void onSaveCardResponse(PayuResponse payuResponse);
}
