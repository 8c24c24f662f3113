// Stand-in for the PayU SDK's DeleteCardTask: sends delete_user_card (remove a stored card) to the local gateway and hands the answer to the listener.
package com.payu.india.Tasks;

import com.payu.india.Interfaces.DeleteCardApiListener;
import com.payu.india.Model.PayuResponse;

public class DeleteCardTask extends GatewayTask {

    private final DeleteCardApiListener listener;

    public DeleteCardTask(DeleteCardApiListener listener) {
        super("delete_user_card", listener);
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(PayuResponse payuResponse) {
        listener.onDeleteCardApiResponse(payuResponse);
    }
}
