package com.soltabex.lib.sdkconst;

public class SIMConstants {

    /**
     * SIM slots are numbered from 1, not 0.
     */
    public static final int SIM1 = 1;
    public static final int SIM2 = 2;

}
