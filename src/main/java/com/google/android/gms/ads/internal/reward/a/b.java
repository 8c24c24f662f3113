/*
 * Passes a class name string to the zzg base constructor and supplies the hook that turns an
 * IBinder into an a_2 through a_2.a_3.a.
 */
package com.google.android.gms.ads.internal.reward.a;

import android.os.IBinder;

import com.google.android.gms.dynamic.zzg;
import com.google.android.gms.internal.ci;

@ci
public class b extends zzg {
    public b() {
        super("com.google.android.gms.ads.reward.RewardedVideoAdCreatorImpl");
    }

    protected a_2 a(IBinder iBinder) {
        return a_2.a_3.a(iBinder);
    }

    /**
     * Bridges the base class's Object-typed hook to the typed a.
     */
    @Override
    protected Object b(IBinder x0) {
        return a(x0);
    }
}
