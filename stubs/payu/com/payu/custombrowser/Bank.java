// Stand-in for the PayU custom browser's Bank fragment: its help overlay is not rebuilt, so once attached it reports that no help is available; it never reports a payment.
package com.payu.custombrowser;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class Bank extends Fragment {

    public abstract void onBankError();

    public abstract void onHelpAvailable();

    public abstract void onHelpUnavailable();

    public abstract void registerBroadcast(BroadcastReceiver receiver, IntentFilter intentFilter);

    public abstract void unregisterBroadcast(BroadcastReceiver receiver);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onHelpUnavailable();
    }
}
