package com.soltabex.lib.sdkconst;

import com.soltabex.lib.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class DataStorageConstants {

    /**
     * Milliseconds elapsed since DateUtil.getStart of the current date, taken once at class load.
     * All values below are fixed for the life of the process and do not roll over at midnight.
     */
    public static final long GAP_TIMESTAMP = Calendar.getInstance().getTimeInMillis() - DateUtil.dateToTimestamp(DateUtil.getStart(new Date(Calendar.getInstance().getTimeInMillis())));
    /**
     * 518400000 ms is 6 days, so the week counts as today plus the 6 days before it, measured back
     * from the same day-start point.
     */
    public static final long THIS_WEEK_START = Calendar.getInstance().getTimeInMillis() - (518400000l + GAP_TIMESTAMP);
    /**
     * 2332800000 ms is 27 days back from the day-start point, not a calendar month.
     */
    public static final long THIS_MONTH_START = Calendar.getInstance().getTimeInMillis() - (2332800000l + GAP_TIMESTAMP);

    /* LAST WEEK */
    public static final long LAST_WEEK_START = Calendar.getInstance().getTimeInMillis() - (1123200000l + GAP_TIMESTAMP);
    /**
     * 4924800000 ms is 57 days back. Each Calendar.getInstance() call reads the clock separately,
     * so these values can differ by a few milliseconds.
     */
    public static final long LAST_MONTH_START = Calendar.getInstance().getTimeInMillis() - (4924800000l + GAP_TIMESTAMP);
    /**
     * Last week runs from 13 days back (1123200000 ms) up to the start of this week, so the two
     * ranges meet without overlap.
     */
    public static final long LAST_WEEK_END = THIS_WEEK_START;
    /**
     * Same day-start value that GAP_TIMESTAMP is measured from.
     */
    public static final long TODAY_START = DateUtil.dateToTimestamp(DateUtil.getStart(new Date(Calendar.getInstance().getTimeInMillis())));

    public static final String LOCAL_NUMBER = "local";
    public static final String STD_NUMBER = "std";
    public static final String LANDLINE_CALLNETWORK = "landline";
    public static final String ISD_NUMBER = "isd";
    public static final String TOLLFREE_NUMBER = "tollfree";
    public static final String SAME_CALLNETWORK = "same";
    /**
     * OTHER_CALLNETWORK, OTHER_COUNTRY and OTHER_SMS_TYPE share the value "other", so a stored
     * value alone cannot tell which one was meant.
     */
    public static final String OTHER_CALLNETWORK = "other";
    public static final String MISSED_CALL_TYPE = "missed";
    public static final String INCOMING_CALL_TYPE = "incoming";
    public static final String OUTGOING_CALL_TYPE = "outgoing";
    public static final String SCALL = "scall";
    public static final String SECS = "secs";
    public static final String OTHER_COUNTRY = "other";
    public static final String MINS = "mins";

    public static final String COUNT = "count";
    public static final String GROUP_NAME = "group_name";
    public static final String TOTAL_SESSION_BYTE = "total_session_byte";
    public static final String INBOX_SMS_TYPE = "inbox";
    public static final String SENT_SMS_TYPE = "sent";
    public static final String OTHER_SMS_TYPE = "other";
    public static final String THREEG_CONN = "3G";
    public static final String TWOG_CONN = "2G";
    public static final String WIFI_CONN = "wifi";
    public static final String FOURG_CONN = "4G";


    public static final String CARD_WELCOME_COUPON = "welcome_coupon_card";
    public static final String CARD_REFER_EARN = "refer_earn";
    public static final String CARD_FEEDBACK = "feedback";
    public static final String CARD_GET_REFERRED = "get_referred";
    public static final String CARD_REFERRAL = "referral";
    public static final String CARD_REFERRAL_DISCOUNT = "referral_discount";
    public static final String CARD_RECHARGE = "recharge";
    public static final String CARD_ORDER_STATUS = "order_status";
    public static final String CARD_NUMBER_UPDATE = "number_update";
    public static final String CARD_SMARTPLAN_STATUS_SIM1 = "smartplan_status_sim1";
    public static final String CARD_SMARTPLAN_STATUS_SIM2 = "smartplan_status_sim2";
    public static final String CARD_RECOMMEND_COMBO = "recommend_combo";


    public static final String COLUMN_CIRCLE_ID = "circle_id";
    public static final String COLUMN_CIRCLE_NAME = "circle_name";
    public static final String COLUMN_SERVICE_PROVIDER = "service_provider_name";
    public static final String COLUMN_SERVICE_ROVIDER_ID = "service_provider_id";
    public static final String COLUMN_ISD_CODE = "isd_code";
    public static final String COLUMN_STD_CODE = "std_code";
    public static final String COLUMN_COUNTRY = "country";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String[] CARDS_ARRAY = {CARD_RECHARGE, CARD_ORDER_STATUS, CARD_REFERRAL, CARD_REFER_EARN, CARD_REFERRAL_DISCOUNT, CARD_GET_REFERRED, CARD_FEEDBACK, CARD_NUMBER_UPDATE, CARD_WELCOME_COUPON, CARD_SMARTPLAN_STATUS_SIM1, CARD_SMARTPLAN_STATUS_SIM2};

    /**
     * Integer visibility flags for cards: 1 shows, 0 hides.
     */
    public static final int SHOW_CARD = 1;
    public static final int HIDE_CARD = 0;


    public enum SHOW_CATEGORY_TYPE {
        THIS_WEEK_TYPE, LAST_WEEK_TYPE, THIS_MONTH_TYPE, LAST_MONTH_TYPE, TODAY_TYPE, YESTERDAY_TYPE, BILL_CYCLE_TYPE
    }
}
