package com.soltabex.lib;

/**
 * class to identify the SIM type OF SIM
 */

public class SimType {
    /**
     * SmartSDK compares against POSTPAID with equals, so case matters. Any other value, including
     * PREPAID, takes the prepaid path.
     */
    public static final String POSTPAID = "Postpaid";
    public static final String PREPAID = "Prepaid";
}
