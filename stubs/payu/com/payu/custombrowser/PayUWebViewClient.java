// Stand-in for the PayU custom browser's PayUWebViewClient: a plain WebViewClient for the payment page.
package com.payu.custombrowser;

import android.webkit.WebViewClient;

import com.payu.magicretry.MagicRetryFragment;

public class PayUWebViewClient extends WebViewClient {

    public PayUWebViewClient(Bank bank, MagicRetryFragment magicRetryFragment, String merchantKey) {
    }
}
