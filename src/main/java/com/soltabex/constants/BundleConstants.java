package com.soltabex.constants;

import com.soltabex.lib.sdkconst.Constants;

/**
 * Keys of the extras and arguments the app's screens pass to each other, and of the two stored
 * combo plan values. It extends the library's keys, and the keys that the library's Constants
 * already holds (and that some screens read from there) take their value from it, so one extra is
 * always found under one key.
 */
public class BundleConstants extends com.soltabex.lib.sdkconst.BundleConstants {

    /** The registration or add-mobile response handed to the OTP screen. */
    public static final String BEAN = "bean";
    /** The signed-in user handed between the sign-in, number and OTP screens. */
    public static final String USER_SSO = "user_sso";
    public static final String CONTACT_NAME = Constants.CONTACT_NAME;

    public static final String PROVIDER_ID = Constants.PROVIDER_ID;
    public static final String PROVIDER_NAME = Constants.PROVIDER_NAME;
    public static final String CIRCLE_ID = Constants.CIRCLE_ID;
    public static final String CIRCLE_NAME = Constants.CIRCLE_NAME;
    public static final String TYPEID = Constants.TYPEID;

    /** Which tab the plan browser opens on: one of SLASH_N_DASH, TOO_MUCH_DATA or ROAMING. */
    public static final String LANDING = "landing";
    /** Landing on the special recharge plans. */
    public static final String SLASH_N_DASH = "slash_n_dash";
    /** Landing on the data plans. */
    public static final String TOO_MUCH_DATA = "too_much_data";
    /** Landing on the roaming plans. */
    public static final String ROAMING = Constants.ROAMING;

    /** The recommended combo plan as JSON, as an extra and as a stored value. */
    public static final String COMBOPLAN = Constants.COMBOPLAN;
    /** The stored combo plan that a combo push or deep link opens. */
    public static final String SMARTCOMBOPUSH = "smartcombopush";

    /** One order, as the order history hands it to the status screen. */
    public static final String ORDER_ID = "orderId";
    public static final String NET_AMOUNT = Constants.NET_AMOUNT;
    public static final String PROMO_DISCOUNT_CODE = "promoCode";
    public static final String PROMO_DISCOUNT = "promoCodeDiscount";
    public static final String TOTAL_AMOUNT = "totalAmount";
    public static final String DATE = Constants.DATE;
    public static final String ORDER_MESSAGE = "message";
    public static final String ORDER_SUB_MESSAGE = "subMessage";
    public static final String ORDER_STATUS = "orderStatus";
    public static final String ORDER_ITEM_LIST = "orderItemStatusList";
}
