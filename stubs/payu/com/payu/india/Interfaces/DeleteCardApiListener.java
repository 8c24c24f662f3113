// Stand-in for the PayU SDK's DeleteCardApiListener: receives the gateway's answer to delete_user_card (a stored card removed).
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface DeleteCardApiListener {

    void onDeleteCardApiResponse(PayuResponse payuResponse);
}
