/*
 * Turns TelephonyManager integer codes for network type, phone type, data state and SIM state into
 * readable labels. Network and phone type arrive as ints, while data and SIM state arrive as
 * decimal strings that are parsed first. Codes without a case fall back to "UNKNOWN", or to "NONE"
 * for phone type. An empty state string yields an empty label instead.
 */
package com.soltabex.lib.dualSim;

import android.telephony.TelephonyManager;

public class Utility {
    public static String getNetworkTypeName(int type) {
        // The starting value is what any code without a case returns, for example
        // NETWORK_TYPE_UNKNOWN.
        String networkTypeName = "UNKNOWN";
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkTypeName = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkTypeName = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkTypeName = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkTypeName = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkTypeName = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkTypeName = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkTypeName = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkTypeName = "CDMA - EvDo rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkTypeName = "CDMA - EvDo rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkTypeName = "CDMA - EvDo rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkTypeName = "CDMA - 1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkTypeName = "CDMA - eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkTypeName = "iDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkTypeName = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkTypeName = "HSPA+";
                break;
        }

        return networkTypeName;
    }

    public static String getPhoneType(int phoneType) {
        // PHONE_TYPE_NONE and any other unlisted value keep this starting label.
        String strPhone = "NONE";
        switch (phoneType) {

            case TelephonyManager.PHONE_TYPE_GSM:
                strPhone = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                strPhone = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                // As the last case it reaches the end of the switch, so no break is needed.
                strPhone = "SIP";
        }
        return strPhone;
    }

    public static String getRealDataState(String dataState) {
        String strDataState = "";
        // An empty string skips parsing and returns ""; a null argument throws
        // NullPointerException here.
        if (!dataState.equalsIgnoreCase("")) {
            // parseInt throws NumberFormatException on text that is not a plain integer, such as "
            // 2" with a space. As an example, "2" matches DATA_CONNECTED and gives "CONNECTED".
            switch (Integer.parseInt(dataState)) {
                case TelephonyManager.DATA_CONNECTED:
                    strDataState = "CONNECTED";
                    break;
                case TelephonyManager.DATA_CONNECTING:
                    strDataState = "CONNECTING";
                    break;
                case TelephonyManager.DATA_DISCONNECTED:
                    strDataState = "DISCONNECTED";
                    break;
                case TelephonyManager.DATA_SUSPENDED:
                    strDataState = "SUSPENDED";
                    break;
                // Other codes such as DATA_UNKNOWN (-1) give "UNKNOWN", which differs from the ""
                // returned for empty input.
                default:
                    strDataState = "UNKNOWN";
                    break;
            }
        }
        return strDataState;
    }

    public static String getRealSimState(String simState) {
        String strSimState = "";
        // As with data state, an empty string returns "" and is never parsed.
        if (!simState.equalsIgnoreCase("")) {
            // For example, "5" matches SIM_STATE_READY and yields "READY".
            switch (Integer.parseInt(simState)) {
                case TelephonyManager.SIM_STATE_READY:
                    strSimState = "READY";
                    break;

                case TelephonyManager.SIM_STATE_ABSENT:
                    strSimState = "ABSENT";
                    break;

                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    strSimState = "LOCKED - PIN REQUIRED";
                    break;

                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    strSimState = "LOCKED - PUK REQUIRED";
                    break;

                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    strSimState = "LOCKED - NETWORK PIN REQUIRED";
                    break;

                // States with no case, such as SIM_STATE_UNKNOWN or SIM_STATE_NOT_READY, map to
                // "UNKNOWN".
                default:
                    strSimState = "UNKNOWN";
                    break;
            }
        }
        return strSimState;
    }
}
