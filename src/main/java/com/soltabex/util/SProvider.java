/*
 * Maps free-form operator names and order status strings to display resources. Operator lookups
 * pass through getOperatorId, which normalises the name and returns one of the id fields below.
 * getOperatorImgRes then maps that id to a logo, and getSproviderDrawable loads it. The order
 * status methods sort a status into successful, partly successful, pending, failed, refunded or
 * other through one shared sequence of checks, then turn that category into a string or a colour.
 */
package com.soltabex.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.soltabex.R;
import com.soltabex.lib.sdkconst.Constants;

import java.util.Locale;

public class SProvider {

    /**
     * Ids 1 to 24, each returned by getOperatorId and switched on in getOperatorImgRes; 0 means no
     * match. Being final with constant initialisers, they work as case labels even though they are
     * not static.
     */
    private final int AIRTEL_ID = 1;
    private final int VODAFONE_ID = 2;
    private final int BSNL_ID = 3;
    private final int RELIANCE_CDMA_ID = 4;
    private final int RELIANCE_MOBILE_ID = 5;
    private final int AIRCEL_ID = 6;
    private final int MTNL_ID = 7;
    private final int IDEA_ID = 8;
    private final int TATA_INDICOM_ID = 9;
    private final int LOOP_ID = 10;
    private final int TATA_DOCOMO_ID = 11;
    private final int VIRGIN_MOBILE_CDMA_ID = 12;
    private final int MTS_ID = 13;
    private final int VIRGIN_MOBILE_GSM_ID = 14;
    private final int S_TEL_ID = 15;
    private final int TELENOR_ID = 16;
    private final int ETISALAT_INDIA_ID = 17;
    private final int DATACOM_ID = 18;
    private final int PING_CDMA_ID = 19;
    private final int RELIANCE_JIO_ID = 20;
    private final int SPICE_DIGITAL_ID = 21;
    private final int T24_ID = 22;
    private final int VIDEOCON_MOBILE_SERVICES_ID = 23;
    private final int BSNL_CDMA_ID = 24;

    public SProvider() {
    }

    /**
     * Operator id of a service provider name as the server and the operator lists write it
     * ("Airtel", "Tata Docomo", "Reliance Jio", ...), matched on its letters and digits ignoring
     * case; 0 when no operator matches.
     */
    private int getOperatorId(String operatorName) {
        if (operatorName == null) {
            return 0;
        }
        // Lower-casing and dropping everything but a to z and 0 to 9 turns "Foo-CDMA 3G" into
        // "foocdma3g", so spacing, punctuation and case never affect the match.
        String name = operatorName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        // Jio before Reliance and MTNL before the others, whose names they would also match.
        if (name.contains("jio")) return RELIANCE_JIO_ID;
        if (name.contains("mtnl")) return MTNL_ID;
        // Checks run top to bottom and the first substring found wins, so a name holding two
        // keywords takes the earlier id; moving a line can change results.
        if (name.contains("airtel")) return AIRTEL_ID;
        if (name.contains("vodafone")) return VODAFONE_ID;
        // For one operator, the word cdma anywhere in the name selects the CDMA id; otherwise the
        // other id is returned.
        if (name.contains("bsnl")) return name.contains("cdma") ? BSNL_CDMA_ID : BSNL_ID;
        if (name.contains("reliance")) return name.contains("cdma") ? RELIANCE_CDMA_ID : RELIANCE_MOBILE_ID;
        if (name.contains("aircel")) return AIRCEL_ID;
        if (name.contains("idea")) return IDEA_ID;
        if (name.contains("indicom")) return TATA_INDICOM_ID;
        if (name.contains("docomo")) return TATA_DOCOMO_ID;
        if (name.contains("loop")) return LOOP_ID;
        if (name.contains("virgin")) return name.contains("cdma") ? VIRGIN_MOBILE_CDMA_ID : VIRGIN_MOBILE_GSM_ID;
        if (name.contains("mts")) return MTS_ID;
        if (name.contains("stel")) return S_TEL_ID;
        if (name.contains("telenor") || name.contains("uninor")) return TELENOR_ID;
        if (name.contains("etisalat")) return ETISALAT_INDIA_ID;
        if (name.contains("datacom")) return DATACOM_ID;
        if (name.contains("ping")) return PING_CDMA_ID;
        if (name.contains("spice")) return SPICE_DIGITAL_ID;
        if (name.contains("t24")) return T24_ID;
        if (name.contains("videocon")) return VIDEOCON_MOBILE_SERVICES_ID;
        return 0;
    }

    /**
     * Logo of the named operator, the same images onboarding shows per operator id; 0 (no image)
     * for an unknown operator and for Ping, which has none.
     */
    public int getOperatorImgRes(String operatorName) {
        // Paired ids share one logo through case fall-through, so CDMA and non-CDMA variants show
        // the same image.
        switch (getOperatorId(operatorName)) {
            case AIRTEL_ID: return R.drawable.airtel_onboarding;
            case VODAFONE_ID: return R.drawable.vodafone_onboarding;
            case BSNL_ID:
            case BSNL_CDMA_ID: return R.drawable.bsnl_onboarding;
            case RELIANCE_CDMA_ID:
            case RELIANCE_MOBILE_ID: return R.drawable.reliance_onboarding;
            case AIRCEL_ID: return R.drawable.aircel_onboarding;
            case MTNL_ID: return R.drawable.mtnl_onboarding;
            case IDEA_ID: return R.drawable.idea_onboarding;
            case TATA_INDICOM_ID: return R.drawable.indicom_onboarding;
            case LOOP_ID: return R.drawable.loop_onboarding;
            case TATA_DOCOMO_ID: return R.drawable.docomo_onboarding;
            case VIRGIN_MOBILE_CDMA_ID:
            case VIRGIN_MOBILE_GSM_ID: return R.drawable.virgin_onboarding;
            case MTS_ID: return R.drawable.mts_onboarding;
            case S_TEL_ID: return R.drawable.stel_onboarding;
            case TELENOR_ID: return R.drawable.telenor_onboarding;
            case ETISALAT_INDIA_ID: return R.drawable.etisalat_onboarding;
            case DATACOM_ID: return R.drawable.datacom_onboarding;
            case RELIANCE_JIO_ID: return R.drawable.jio_onboarding;
            case SPICE_DIGITAL_ID: return R.drawable.spice_onboarding;
            case T24_ID: return R.drawable.t24_onboarding;
            case VIDEOCON_MOBILE_SERVICES_ID: return R.drawable.videocon_onboarding;
            default: return 0;
        }
    }

    /**
     * getOperatorImgRes as a Drawable, or null when the operator has no logo.
     */
    public Drawable getSproviderDrawable(Context context, String operatorName) {
        int imgRes = getOperatorImgRes(operatorName);
        // Checking for 0 first keeps ContextCompat.getDrawable from being asked for resource id 0.
        return imgRes == 0 ? null : ContextCompat.getDrawable(context, imgRes);
    }

    /**
     * Short label of an order status; a status not listed here is shown as it comes.
     */
    public String getOrderStatusMessage(Context context, String orderStatus) {
        // Checks run in the same order and with the same tests as getOrderStatusTextColor, so a
        // status always gets its label and colour from the same category. Keep the two lists in
        // step.
        if (Constants.ORDER_SUCCESSFUL.equalsIgnoreCase(orderStatus)) {
            return context.getString(R.string.order_status_successful);
        } else if (Constants.ORDER_PARTIALLY_SUCCESSFUL.equalsIgnoreCase(orderStatus)) {
            return context.getString(R.string.order_status_partially_successful);
        } else if (isPending(orderStatus)) {
            return context.getString(R.string.order_status_pending);
        } else if (Constants.ORDER_FAILED.equalsIgnoreCase(orderStatus)) {
            return context.getString(R.string.order_status_failed);
        } else if (isRefunded(orderStatus)) {
            return context.getString(R.string.order_status_refunded);
        }
        return orderStatus;
    }

    /**
     * Colour of an order status: green for successful, olive for partly, orange for pending, red
     * for failed, blue for refunded and grey for any other.
     */
    public int getOrderStatusTextColor(Context context, String orderStatus) {
        int colorRes = R.color.grey_text_color;
        if (Constants.ORDER_SUCCESSFUL.equalsIgnoreCase(orderStatus)) {
            colorRes = R.color.order_status_successful;
        } else if (Constants.ORDER_PARTIALLY_SUCCESSFUL.equalsIgnoreCase(orderStatus)) {
            colorRes = R.color.order_status_partially_successful;
        } else if (isPending(orderStatus)) {
            colorRes = R.color.order_status_pending;
        } else if (Constants.ORDER_FAILED.equalsIgnoreCase(orderStatus)) {
            colorRes = R.color.order_status_failed;
        } else if (isRefunded(orderStatus)) {
            colorRes = R.color.order_status_refunded;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * getOrderStatusTextColor for text that can be tapped: a darker shade while pressed or
     * selected, like the app's colour selectors.
     */
    public ColorStateList getOrderStatusTextColorList(Context context, String orderStatus) {
        int color = getOrderStatusTextColor(context, orderStatus);
        // Each channel is scaled to 70 percent with integer division, and Color.rgb makes the
        // result opaque: rgb(200, 100, 50) becomes rgb(140, 70, 35).
        int pressed = Color.rgb(Color.red(color) * 7 / 10, Color.green(color) * 7 / 10, Color.blue(color) * 7 / 10);
        // ColorStateList uses the first row whose states all match, so pressed is checked before
        // selected, and the empty row is the fallback for every other state.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{pressed, pressed, color});
    }

    /**
     * Pending, init and under-processing statuses all display as pending.
     */
    private boolean isPending(String orderStatus) {
        return Constants.ORDER_PENDING.equalsIgnoreCase(orderStatus) || Constants.ORDER_INIT.equalsIgnoreCase(orderStatus)
                || Constants.ORDER_UNDER_PROCESSING.equalsIgnoreCase(orderStatus);
    }

    /**
     * Payment and wallet refunds display alike.
     */
    private boolean isRefunded(String orderStatus) {
        return Constants.ORDER_PAYMENT_REFUNDED.equalsIgnoreCase(orderStatus)
                || Constants.ORDER_WALLET_REFUNDED.equalsIgnoreCase(orderStatus);
    }
}
