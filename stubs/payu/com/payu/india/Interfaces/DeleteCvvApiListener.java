// Stand-in for the PayU SDK's DeleteCvvApiListener: receives the gateway's answer to delete_store_card_cvv (a stored card's 1-tap turned off).
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface DeleteCvvApiListener {

    void onDeleteCvvApiResponse(PayuResponse payuResponse);
}
