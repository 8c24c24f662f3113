/*
 * Watches incoming SMS broadcasts and forwards the body of each message whose sender address
 * contains SMARTP to an app-local OTP_RECEIVED broadcast.
 */
package com.soltabex.lib.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.soltabex.lib.sdkconst.BundleConstants;

public class IncomingSms extends BroadcastReceiver {

    private final String ACTION_SMS_RECEIVED = "OTP_RECEIVED";

    @Override
    public void onReceive(final Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Any parsing failure is swallowed, and the remaining PDUs are then not processed.
            try {
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null) {
                    // A multipart broadcast carries several PDUs, and each is decoded and checked
                    // on its own, so one SMS can trigger several forwards.
                    for (Object pdu : pdus) {
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                        String senderNum = message.getDisplayOriginatingAddress();
                        String smsBody = message.getDisplayMessageBody();
                        if (senderNum.contains("SMARTP")) {
                            Intent smsReceivedIntent = new Intent(ACTION_SMS_RECEIVED);
                            // Setting the package limits delivery to receivers in this app.
                            smsReceivedIntent.setPackage(context.getPackageName());
                            smsReceivedIntent.putExtra(BundleConstants.SMS_MESSAGE, smsBody);
                            context.sendBroadcast(smsReceivedIntent);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

    }
}
