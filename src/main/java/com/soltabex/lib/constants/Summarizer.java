/*
 * Integer codes that tell bulk data (1) apart from daily data (2).
 */
package com.soltabex.lib.constants;

public class Summarizer {
    public static final int BULK_DATA_TYPE = 1;
    public static final int DAILY_DATA_TYPE = 2;
}
