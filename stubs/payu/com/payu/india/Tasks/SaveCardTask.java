// Stand-in for the PayU SDK's SaveCardTask: sends save_user_card (store a card) to the local gateway and hands the answer to the listener.
package com.payu.india.Tasks;

import com.payu.india.Interfaces.SaveCardApiListener;
import com.payu.india.Model.PayuResponse;

public class SaveCardTask extends GatewayTask {

    private final SaveCardApiListener listener;

    public SaveCardTask(SaveCardApiListener listener) {
        super("save_user_card", listener);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(PayuResponse payuResponse) {
        listener.onSaveCardResponse(payuResponse);
    }
}
