/*
 * Holds a single static int constant, _all, fixed at zero.
 */
package com.soltabex;

public class BR {
    public static final int _all = 0;
}
