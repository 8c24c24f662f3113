/*
 * Exposes three shared static handles: fields a and b both point at the same Api object taken from
 * a_2.b, and c holds one dv instance typed as AppIndexApi.
 */
package com.google.android.gms.a;

import com.google.android.gms.appindexing.AppIndexApi;
import com.google.android.gms.internal.dv;

public final class b {
    public static final AppIndexApi c;
    public static final com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> a;
    public static final com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> b;

    static {
        a = com.google.android.gms.appdatasearch.a_2.b;
        b = com.google.android.gms.appdatasearch.a_2.b;
        c = new dv();
    }
}
