package ussd.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts for the tester screens: what the phone reports about its SIMs.
 */
public class SimInfoHelper {

    /**
     * The SIM details: slot count, the default SIM's state, operator and country, then one line for
     * each active SIM.
     */
    public static String getSimInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder text = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            text.append("SIM slots: ").append(manager.getPhoneCount()).append('\n');
        }
        text.append("SIM state: ").append(manager.getSimState() == TelephonyManager.SIM_STATE_READY ? "ready" : "not ready (" + manager.getSimState() + ")").append('\n');
        text.append("Operator: ").append(manager.getSimOperatorName()).append(" (").append(manager.getSimOperator()).append(")\n");
        text.append("Country: ").append(manager.getSimCountryIso()).append('\n');
        text.append("Network: ").append(manager.getNetworkOperatorName()).append('\n');
        for (SubscriptionInfo info : subscriptions(context, text)) {
            text.append("Slot ").append(info.getSimSlotIndex() + 1).append(": ").append(info.getCarrierName())
                    .append(", country ").append(info.getCountryIso()).append('\n');
        }
        return text.toString();
    }

    /**
     * The ids of each active SIM (subscription id, ICCID, number) and the SMS provider column that
     * holds the SIM id on this phone.
     */
    public static String getSimIdentifiers(Context context) {
        StringBuilder text = new StringBuilder();
        String modal = Utils.detectPhoneModal();
        text.append("Phone: ").append(Build.MANUFACTURER).append(" (").append(modal).append(")\n");
        text.append("SMS SIM column: ").append(Utils.getSimIdExtraKey(modal, 2)).append('\n');
        for (SubscriptionInfo info : subscriptions(context, text)) {
            text.append("Slot ").append(info.getSimSlotIndex() + 1).append(": subscription ").append(info.getSubscriptionId())
                    .append(", ICCID ").append(info.getIccId()).append(", number ").append(info.getNumber()).append('\n');
        }
        return text.toString();
    }

    /**
     * The active SIMs; none, with a line saying why, before Android 5.1 or without phone state
     * permission.
     */
    private static List<SubscriptionInfo> subscriptions(Context context, StringBuilder text) {
        List<SubscriptionInfo> infos = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                infos = ((SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).getActiveSubscriptionInfoList();
            } catch (SecurityException e) {
                text.append("No permission to read the SIMs\n");
            }
        }
        return infos == null ? new ArrayList<SubscriptionInfo>() : infos;
    }
}
