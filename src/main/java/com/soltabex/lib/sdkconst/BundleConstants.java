package com.soltabex.lib.sdkconst;

/**
 * Keys of the extras the library layer puts into intents.
 */
public class BundleConstants {

    /** The body of a received verification SMS, relayed to the OTP screen. */
    public static final String SMS_MESSAGE = "sms_message";
}
