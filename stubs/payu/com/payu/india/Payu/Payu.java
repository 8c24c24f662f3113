// Stand-in for the PayU SDK's Payu entry class: keeps the application context the gateway stand-in works for.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {

    private static Payu instance;
    private final Context context;

    private Payu(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Payu setInstance(Context context) {
        instance = new Payu(context);
        return instance;
    }

    /** The last instance set, or null. */
    public static Payu getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
