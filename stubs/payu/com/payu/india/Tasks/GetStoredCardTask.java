// Stand-in for the PayU SDK's GetStoredCardTask: sends get_user_cards (the user's stored cards) to the local gateway and hands the answer to the listener.
package com.payu.india.Tasks;

import com.payu.india.Interfaces.GetStoredCardApiListener;
import com.payu.india.Model.PayuResponse;

public class GetStoredCardTask extends GatewayTask {

    private final GetStoredCardApiListener listener;

    public GetStoredCardTask(GetStoredCardApiListener listener) {
        super("get_user_cards", listener);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(PayuResponse payuResponse) {
        listener.onGetStoredCardApiResponse(payuResponse);
    }
}
