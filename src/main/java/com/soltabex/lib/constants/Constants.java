/*
 * Holds shared string keys, a timeout and request codes, and enums for service, roaming, action,
 * data source and date-range categories. The three date offsets are static finals computed from
 * the clock and DateUtil when the class is initialised. They therefore stay fixed for the life of
 * the process and do not move on at midnight.
 */
package com.soltabex.lib.constants;

import com.soltabex.lib.utils.DateUtil;

import java.util.Date;

public class Constants {
    public static final String pushTransPref = "pushTransPref";
    public static final String pushPromotionalPref = "pushPromPref";
    public static final String emailPref = "emailPref";
    public static final String smsPref = "smsPref";
    public static final String CATEGORYID="categoryId";
    public static final String ISREFERSKIPCLICKED = "isReferSkipClicked";
    public static final String PLANSUGGESTION = "planSuggestion";
    public static final String NUMBER="recharge_number";
    public static final String FROM="from";
    public static final String STD_NUMBER = "std";
    public static final String ISD_NUMBER = "isd";
    public static final String LOCAL_NUMBER = "local";
    public static final String INCOMING_CALL_TYPE = "incoming";
    public static final String OUTGOING_CALL_TYPE = "outgoing";
    public static final String LANDLINE_CALLNETWORK  = "landline";
    public static final String SENT_SMS_TYPE = "sent";
    /**
     * Unlike the keys above, these are not final, so any code can reassign them and every later
     * read sees the new value.
     */
    public static  String EMAIL = "email";
    public static  String NET_AMOUNT = "netAmountPaid";
    public static  String MESSAGE = "message";
    public static  String DATE = "date";
    public static  String PROVIDER_ID = "providerid";
    public static  String PROVIDER_NAME = "providername";
    public static  String CIRCLE_ID = "circleid";
    public static  String CIRCLE_NAME="circlename";
    public static  String CONTACT_NAME="contactname";
    public static  String TYPEID = "typeid";
    public static  String ROAMING = "roaming";

    public static  String WS_HASH = "ws_hash";
    public static  String DELETE_CARD_HASH = "delete_hash";
    public static  String SAVE_CARD_HASH = "save_hash";
    public static  String FETCH_CARD_HASH = "fetch_hash";
    public static  String VAS_CARD_HASH = "vas_hash";

    public static final char space = ' ';
    /**
     * 20000 ms is 20 seconds.
     */
    public static final int DEFAULT_TIMEOUT_IN_MILLISECONDS = 20000;
    public static final String PHONE = "phone";
    public static final String MOBILE = "mobile";
    public static final String SIGNUP = "signup";

    public static final String COLUMN_CIRCLE_NAME = "circle_name";
    public static final String COLUMN_CIRCLE_ID = "circle_id";
    public static final String DEVICE_ID = "device_id";
    public static final String IS_PHONE_DUAL_SIM = "is_phone_dual_sim";
    public static final String LAST_RECO_CALL_TIMESTAMP = "last_reco_call_timestamp";
    public static final String SIM_ID_2 = "SIM_ID_2";
    public static final String SIM_ID_1 = "SIM_ID_1";
    public static final String GP_ACCESS_TOKEN ="gp_access_token";

    /**
     * Now minus the timestamp DateUtil gives for getStart of the current date. Subtracting this
     * gap from the clock lands back on that start point. Because it is computed once at class
     * load, the gap keeps its load-time value.
     */
    public static final long GAP_TIMESTAMP = System.currentTimeMillis() - DateUtil.dateToTimestamp(DateUtil.getStart(new Date(System.currentTimeMillis())));

    /**
     * 6 days is 6 * 86,400,000 = 518,400,000 ms, which fits in an int. The result is 6 days before
     * the getStart point. The clock is read again here, so it can differ by a few ms from the
     * reading used for GAP_TIMESTAMP.
     */
    public static final long THIS_WEEK_START = System.currentTimeMillis() - (GAP_TIMESTAMP + (6 * (24 * 60 *60 *1000)));
    /**
     * The L suffix is required: 27 * 86,400,000 = 2,332,800,000 ms, which is above the int maximum
     * of 2,147,483,647, so int arithmetic would overflow. The result is 27 days before the
     * getStart point.
     */
    public static final long THIS_MONTH_START = System.currentTimeMillis() - (GAP_TIMESTAMP + (27L * (24 *  60 *60 * 1000)));

    public static final String USER_CREDENTIALS = "USER:PASSWORD";
    public static final String USER_DATA = "user_data";
    /**
     * 0x001 and 0x002 are simply 1 and 2; the two request codes must stay distinct so that results
     * can be told apart.
     */
    public static final int LOGIN_REQUEST_CODE = 0x001;

    public static final int FRAG_BACK_REQUEST = 0x002;
    public static final String SIM1_serial = "sim1_serial";
    public static final String SIM2_serial = "sim2_serial";

    public static final String USER_ON_BOARDED_SUCCESSFULLY = "onboarding_successfully";
    public static final String LOGIN_TYPE = "login_type";
    /**
     * All the types of services a contact can use
     */
    public enum Service {
        ALL, OUTGOING, INCOMING
    }

    public enum Roaming {
        ALL, YES, NO
    }
    /**
     * All the actions the call can use
     */
    public enum Action {
        CALL, SMS, DATA
    }

    /**
     * All the List TYPE can use for Server Side Data
     */
    public enum DATA_FOR {
        LIVE_APP, TEST_APP
    }

    public enum SHOW_CATEGORY_TYPE {
        THIS_WEEK_TYPE,
        LAST_WEEK_TYPE,
        THIS_MONTH_TYPE,
        TODAY_TYPE
    }

    public static final String SIM_INSERTED_SLOT = "sim_inserted_slot";
}
