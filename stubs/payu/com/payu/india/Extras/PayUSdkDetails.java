// Stand-in for the PayU SDK's PayUSdkDetails: names the SDK build, here the stand-in.
package com.payu.india.Extras;

public class PayUSdkDetails {

    public String getSdkVersionName() {
        return "stand-in";
    }
}
