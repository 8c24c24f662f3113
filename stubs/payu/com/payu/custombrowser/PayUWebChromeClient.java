// Stand-in for the PayU custom browser's PayUWebChromeClient: a plain WebChromeClient for the payment page.
package com.payu.custombrowser;

import android.webkit.WebChromeClient;

public class PayUWebChromeClient extends WebChromeClient {

    public PayUWebChromeClient(Bank bank) {
    }
}
