/*
 * Declares an empty public class a_2 marked with the ci annotation.
 */
package com.google.android.gms.ads.internal.a;

import com.google.android.gms.internal.ci;

@ci
public class a_2 {
}
