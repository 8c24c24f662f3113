// Stand-in for the PayU SDK's DeleteCvvTask: sends delete_store_card_cvv (turn a stored card's 1-tap off) to the local gateway and hands the answer to the listener.
package com.payu.india.Tasks;

import com.payu.india.Interfaces.DeleteCvvApiListener;
import com.payu.india.Model.PayuResponse;

public class DeleteCvvTask extends GatewayTask {

    private final DeleteCvvApiListener listener;

    public DeleteCvvTask(DeleteCvvApiListener listener) {
        super("delete_store_card_cvv", listener);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(PayuResponse payuResponse) {
        listener.onDeleteCvvApiResponse(payuResponse);
    }
}
