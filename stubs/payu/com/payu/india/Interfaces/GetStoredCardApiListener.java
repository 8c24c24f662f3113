// Stand-in for the PayU SDK's GetStoredCardApiListener: receives the gateway's answer to get_user_cards (the user's stored cards).
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface GetStoredCardApiListener {

    void onGetStoredCardApiResponse(PayuResponse payuResponse);
}
