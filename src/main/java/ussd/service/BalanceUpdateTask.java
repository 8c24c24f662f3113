package ussd.service;

import android.content.Context;

import ussd.utils.BalanceFetcher;

/**
 * Waits, on its own thread, for the reply to the balance code dialled while the floating balance
 * is up, and stores the balances it holds for the popup to show.
 */
public class BalanceUpdateTask implements Runnable {

    private final Context context;

    public BalanceUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        BalanceFetcher.fetchAll(context);
    }
}
