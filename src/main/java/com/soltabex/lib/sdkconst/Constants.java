/*
 * Gathers the app's shared constants in one class: string keys for stored values, extras, maps and
 * events, integer request and type codes, and small enums used as filters and states. Other code
 * only reads these fields, except for several non-final statics that any class can reassign; every
 * reader then sees the new value. The week, month and today bounds are computed once, when the
 * class initializes, from the clock and DateUtil's start-of-day. They stay fixed for as long as
 * the class stays loaded. Lookups compare the string values, not the constant names, so changing a
 * value means data keyed by the old text is no longer found.
 */
package com.soltabex.lib.sdkconst;

import com.soltabex.lib.utils.DateUtil;

import java.util.Date;

/**
 * Constants Class
 */
public class Constants {
	/**
	 * The day/night filter Enum.
	 */
	public enum DayNight {
		/**
		 * Filter over day and night records, with ALL as the third choice beside the two specific
		 * values.
		 */
		ALL, DAY, NIGHT
	}

	/**
	 * The filter roaming enum.
	 */
	public enum Roaming {
		/**
		 * Has the same ALL-first, three-value shape as DayNight and Service, but these are
		 * separate types. An ordinal taken from one enum does not carry its meaning into another,
		 * so convert between them by name or by switch.
		 */
		ALL, YES, NO
	}

	/**
	 * The filter service enum.
	 */
	public enum Service {
		/**
		 * Direction filter with ALL first. OUTGOING and INCOMING are ordinals 1 and 2.
		 */
		ALL, OUTGOING, INCOMING
	}

	/**
	 * The filter action enum.
	 */
	public enum Action {
		/**
		 * Unlike the three filter enums above, Action has no ALL value. Code that needs every kind
		 * has to cover CALL, SMS and DATA itself.
		 */
		CALL, SMS, DATA
	}

	/**
	 * Enum to decide whether the app is in live or dev mode
	 */
	public enum DATA_FOR {
		/**
		 * Only two modes exist, so a test for one value treats everything else as the other.
		 */
		LIVE_APP, TEST_APP
	}

	public enum SmartplanCardStatus {
		/**
		 * Five card states. The enum value SMARTPLAN_NOT_BUILT is not the same as the string
		 * constant of that name further down: name() gives upper case, and the string is lower
		 * case.
		 */
		SMARTPLAN_ACTIVE, SMARTPLAN_ABOUT_TO_EXPIRE, SMARTPLAN_EXPIRED, SMARTPLAN_NOT_BUILT, SMARTPLAN_NOT_RECHARGED
	}

	/**
	 * The Enum to differentiate the different days tab selected
	 */
	public enum SHOW_CATEGORY_TYPE {
		/**
		 * TODAY_TYPE is declared last even though it is the shortest range, so ordinal order does
		 * not follow range length.
		 */
		THIS_WEEK_TYPE, LAST_WEEK_TYPE, THIS_MONTH_TYPE, TODAY_TYPE
	}

	/**
	 * Keys for the most recent transaction's id, date and status. Each key text is unique within
	 * this group.
	 */
	public final static String LAST_TRANSACTION_ID = "last_trans_id";
	public final static String LAST_TRANSACTION_DATE = "last_trans_date";
	public final static String LAST_TRANSACTION_STATUS = "last_trans_status";
	// Db constants
	public final static String COLUMN_CIRCLE_NAME = "circle_name";
	public final static String COLUMN_CIRCLE_ID = "circle_id";

	/**
	 * Operation codes 0 and 1. The value 1 is reused by CALL_TABLE, UPDATE and CALL_TYPE, so these
	 * ints mean something only next to the operation they describe.
	 */
	public static final int INSERT = 0;
	public static final int UPDATE = 1;
	/**
	 * Table codes run from 1 to 4. Because 1 is shared with UPDATE and CALL_TYPE, a bare int
	 * cannot show which group it came from.
	 */
	public static final int CALL_TABLE = 1;
	public static final int SMS_TABLE = 2;
	public static final int INTERNET_TABLE = 3;
	public static final int APP_TABLE = 4;

	public static final String DATA_MOBILE = "mobile_data_";
	public static final String DATA_WIFI = "wifi_data_";

	public static final String NUMBER = "recharge_number";
	public static final String AMOUNT = "amount";
	public static final String AMOUNT_LIMIT_JSON = "amount_limit_json";
	public static final String OPERATOR_NAME = "operator_name";
	/**
	 * Holds "circle_name", the same text as COLUMN_CIRCLE_NAME. CIRCLE_NAME further down is
	 * "circlename" with no underscore, so the two spellings are not interchangeable.
	 */
	public static final String CIR_NAME = "circle_name";
	public static final String BUNDLE_PROMO_CODE = "promo_code";
	public static final String ISD_NUMBER = "isd";
	/**
	 * Two-digit country calling code, stored as a string with no plus sign.
	 */
	public static final String INDIA_CODE = "91";
	public static final String STD_NUMBER = "std";
	public static final String LOCAL_NUMBER = "local";
	public static final String MOBILE = "mobile";
	public static final String BACKEND_MOBILE = "backend_mobile";
	public static final String LOCATION_SERVICE_RUNNING = "location_service_running";

	/** PAYU Constants */
	public static final String PRODUCT_INFO = "RECHARGER";
	public static final String MERCHANT_HASH = "merchant_hash";
	public static final String PAYU_ACTIVITY_EXTRAS = "payu_activity_extras";
	/**
	 * Request codes 9 and 3. Wherever one receiver checks several codes, they must differ, or two
	 * results with equal values cannot be told apart.
	 */
	public static final int OTPSCREEN_REQUEST_CODE = 9;
	public static final int CARD_RECHARGE_BROWE_PLAN_CODE = 3;
	public static final String CARD_TOKEN = "card_token";
	public static final String CHECK_HIJACK = "check_hijack";
	public static final String TRANSACTION_ID_EXTRA = "payu_order_transId";
	public static final String VSERV_RECHARGE_PARTNER = "vserv";

	public static final String KEY = "key";
	public static final String LOGIN_TYPE = "login_type";
	public static final String PHONE = "phone";
	public static final String IS_APP_FIRST_RUN = "IS_APP_FIRST_RUN";
	public static final String GP_PIC_URL = "gp_profile_url";
	public static final String OLD_APP_VERSION = "old_app_version";
	public static final String APP_STARTED_FIRST_TIME = "APP_STARTED_FIRST_TIME";
	public static final String PREFERRED_NETWORK_TYPE = "network_type";
	public static final String SIM_ID_1 = "SIM_ID_1";
	public static final String SIM_ID_2 = "SIM_ID_2";
	/**
	 * Non-final, so any code can reassign it at run time. Its starting value "-1" is a string, not
	 * a number.
	 */
	public static String SIM_2_DEFAULT_ID = "-1";
	public static final String CART_DATA = "cart_data";

	/**
	 * Three case labels that differ only in their middle words. A compare against a misspelled
	 * text matches none of them.
	 */
	public static final String CASE_DATA_SAVER_NO_INTERNET = "case_data_saver_no_internet";
	public static final String CASE_DATA_SAVER_OPTIMIZATION_NEEDED = "case_data_saver_optimization_needed";
	public static final String CASE_DATA_SAVER_NO_OPTIMIZATION_NEEDED = "case_data_saver_no_optimization_needed";

	public static final String LATLONG = "latlng";
	/**
	 * Metadata of users
	 */
	public static final String DEVICE_FINGERPRINT_API = "device_fingerprint_api_hit";
	public static final String SIM_SAVED = "sim_saved";
	public static final String DEVICE_ID = "device_id";
	public static final String SERIAL_NUMBER = "serial_number";
	public static final String ADVERTISING_ID = "google_ad_id";
	public static final String APP_VERSION_CODE = "app_version_code";
	public static final String APP_VERSION_NAME = "app_version_name";
	public static final String ON_BOARDING_DATA_SYNCING_COMPLETE = "onboarding_data_syncing_complete";

	public static final String DATA_EXISTS_FLAG = "previous_data_exists";
	public static final String FB_ACCESS_TOKEN = "fb_access_token";
	public static final String GP_ACCESS_TOKEN = "gp_access_token";
	/**
	 * The key text keeps mixed case, unlike most keys here. Lookups are case-sensitive, so a
	 * lowercase spelling would not match.
	 */
	public static final String IS_SIM_PREPAID = "Is_Sim_Prepaid";
	public static final String ONBOARDED_SIM_CHANGED = "Onboarded_Sim_Changed";

	/** Generic Map keys */
	public static final String USER_DATA = "user_data";
	public static final String PLANID = "planId";
	public static final String GET_PLAN_API_DETAILS = "get_plan_api_details";
	public static final String GET_SIM_DETAILS_FOR_DATA_PLANS = "get_sim_details_for_data_usage";


	/** TYPES OF CALL */

	public static final int USSD_TYPE = 1;
	public static final int SMS_TYPE = 2;
	/**
	 * CALL_TYPE reuses 1 and SERVICES_TYPE reuses 2, the same values as USSD_TYPE and SMS_TYPE.
	 * Each pair separates values only within its own pair.
	 */
	public static final int CALL_TYPE = 1;
	public static final int SERVICES_TYPE = 2;

	/** API Request Codes */

	public static final int LOGIN_REQUEST_CODE = 1;
	/**
	 * Login-flow codes are 1, 10, 11, 12 and 13. HISTORICAL_CALL and HISTORICAL_DATA reuse 10 and
	 * 11, and a later login request code also uses 12.
	 */
	public static final int VERIFYMOBILE_REQUEST_CODE = 10;
	public static final int ACCOUNT_PICKER_CODE = 11;
	public static final int LOGIN_NUMBER_REQUEST = 12;


	/** Recent contact screen declared keys from */
	public static final String FROM = "from";
	public static final String RECENT_CONTACT_SCREEN = "recent_contact_screen";

	/** monthly data limit */
	public static final String DATA_LIMIT = "data_limit";
	/**
	 * Lowercase text, so it never equals SmartplanCardStatus.SMARTPLAN_NOT_BUILT.name().
	 */
	public static final String SMARTPLAN_NOT_BUILT = "smartplan_not_built";

	public static final String BILL_CYCLE = "bill_cycle";
	public static final int DEFAULT_CALENDAR_SELECT_POS = 1;

	/** Data Usage */
	public static final String DATAUSAGE = "data_usage";
	public static final String PLANSUGGESTION = "planSuggestion";
	public static final String CUSTOM_DEEPLINK = "customdeeplink";
	public static final String PROMO_WEBPROMOTIONAL = "WEBPROMOTION";
	public static final String VSERV_DEEPLINK = "vservdeeplink";
	public static final String CUSTOM_RECO_VIEW = "custom_reco_view";
	public static final String PROMO_CASHBACK = "CashBack";
	/**
	 * PROMO_CASHBACK is "CashBack" while this one is "CASHBACK". equals treats them as different,
	 * so each must be compared against the source it belongs to.
	 */
	public static final String PROMO_RESPONSE_TYPE_CASHBACK = "CASHBACK";
	public static final String SHOW_WELCOME_CC_AFTER_CASBACK_HIT = "show_welcome_coupon_card";

	public static final String NUMBER_OF_DAYS = "number_of_days";
	public static final String DATA_SIM = "data_sim";

	/** App UA events */
	public static final String APP_OPEN_COUNT = "app_open_count";
	public static final String LAST_REFERRAL_LOG_TX = "last_referral_log_tx";



	/** MNP call log update time-stamp key */
	public static final String UPDATE_MNP_CALL_LOG_TIMESTAMP = "update_mnp_call_log_timestamp";
	/** Onboarding completed */
	public static final String ONBOARDING_COMPLETED = "ONBOARDING_COMPLETED";
	public static final String ONBOARDING_COMPLETED_DATE = "ONBOARDING_COMPLETED_DATE";
	public static final String USER_ON_BOARDED_SUCCESSFULLY = "onboarding_successfully";


	/** Time-stamp key for last persistent Notification */
	public static final String LAST_PERSISTENT_EVENT = "last_persistent_event";

	/** Time-stamp key for last call & sms backup */
	public static final String LAST_CALLSMS_TIMESTAMP_1 = "last_callsms_time_1";
	public static final String LAST_CALLSMS_TIMESTAMP_2 = "last_callsms_time_2";

	/** Time-stamp key for last internet backup */
	public static final String LAST_INTERNET_TIMESTAMP_1 = "last_internet_time";
	/**
	 * Same text as LAST_INTERNET_TIMESTAMP_1, so both names read and write one shared entry rather
	 * than one per slot. The call/SMS, roaming and operator-SMS pairs use distinct _1 and _2
	 * texts.
	 */
	public static final String LAST_INTERNET_TIMESTAMP_2 = "last_internet_time";

	/** Time-stamp key for last roaming packs backup */
	public static final String LAST_ROAMING_TIMESTAMP_1 = "last_roaming_time_1";
	public static final String LAST_ROAMING_TIMESTAMP_2 = "last_roaming_time_2";

	/** Time-stamp key for last App Usage backup */
	public static final String LAST_APP_TIMESTAMP_1 = "last_app_time";
	/**
	 * Same text as LAST_APP_TIMESTAMP_1, so both slot names address one entry.
	 */
	public static final String LAST_APP_TIMESTAMP_2 = "last_app_time";

	/** Time-stamp key for last Operator sms backup */
	public static final String LAST_OPSMS_TIMESTAMP_1 = "last_opsms_time_1";
	public static final String LAST_OPSMS_TIMESTAMP_2 = "last_opsms_time_2";

	/** Call incoming tag key */
	public static final String CALL_INCOMING = "call_incoming_";

	/** Update Toolbar Title event */
	public final static String UPDATE_TOOLBAR = "update_toolbar";
	/** Broadcast event for update Data Saver Card UI */
	public final static String UPDATE_DATA_SAVER_CARD_UI_EVENT = "data-saver-card-update-event";

	/** Historical fragment tab choices. */
	public static final String HISTORICAL_DAILY = "historical_daily";
	public static final String HISTORICAL_WEEKLY = "historical_weekly";
	public static final String HISTORICAL_MONTHLY = "historical_monthly";
	public static final String HISTORICAL_ITEM1 = "historical_item1";
	public static final String HISTORICAL_ITEM2 = "historical_item2";

	/**
	 * Week and day durations in milliseconds
	 */
	public static final long HISTORICAL_WEEK_TIME = 604800000;
	/**
	 * 86400000 = 24 × 60 × 60 × 1000. The week value above is 7 times this (604800000). Both fit
	 * in an int literal and are widened to long.
	 */
	public static final long HISTORICAL_ONE_DAY = 86400000;

	/**
	 * Shares 12 with LOGIN_NUMBER_REQUEST, so a receiver checking both cannot tell them apart by
	 * code alone.
	 */
	public static final int VSERV_LOGIN_REQUEST_CODE = 12;
	public static final int NEW_USER_LOGIN_NUMBER_REQUEST = 13;
	public static final String UPGRADE_SCREEN_SHOWN = "upgrade_screen_shown";
	public static final String ON_BOARDING_TIME = "onboarding_time";

	/**
	 * OTHER_SMS_TYPE and OTHER_CALLNETWORK both equal "other", so the text alone does not show
	 * which category a value came from.
	 */
	public static final String OTHER_SMS_TYPE = "other";
	public static final String SENT_SMS_TYPE = "sent";
	public static final String INCOMING_CALL_TYPE = "incoming";
	public static final String OUTGOING_CALL_TYPE = "outgoing";
	public static final String MISSED_CALL_TYPE = "missed";
	public static final String SAME_CALLNETWORK = "same";
	public static final String OTHER_CALLNETWORK = "other";
	public static final String LANDLINE_CALLNETWORK = "landline";
	public static final String DEFAULT_UTM_SRC = "direct";
	public static final String DEFAULT_UTM_MEDIUM = "organic";
	public static final String UTM_SOURCE = "utm_source";
	public static final String UTM_MEDIUM = "utm_medium";


	public static final String RECOMMENDATION_SMS_COUNT = "recommendation_sms_count";

	public static final String VALIDITY = "validity";
	public static final String DESCRIPTION = "description";
	public static final String DEEPLINK_CALLING_USAGE = "http://links.example/callingusage";
	public static final String DEEPLINK_DATA_USAGE = "http://links.example/datausage";
	public static final String DEEPLINK_BROWSE_PLANS_DATA = "http://links.example/bpdata";
	public static final String DEEPLINK_BROWSE_PLANS_SPL = "http://links.example/bpspecial";
	public static final String DEEPLINK_REFERRAL = "http://links.example/referral";


	public static final String VSERV_PLANS_URL = "vserv_plans_url";
	public static final String VSERV_PLAN_SIM = "vserv_plan_sim";
	public static final String IS_VSERV_PLAN = "is_vserv_plan";

	public static final String PREFERRED_DATA_TYPE_METADATA = "dataPreference";
	public static final String IS_DATA_SIM_METADATA = "isDataSim";
	public static final String SIM_NO = "sim_num_for_change";


	public static final String BACKGROUNDSERVICE = "backgroundservice";
	public static final String CALL_OUTGOING = "call_outgoing_";
	public static final String CALL_ROAMING = "call_roaming_";
	public static final String TAG_CALL = "tag_call";
	public static final String TAG_ROAMING = "tag_roaming";
	public static final String TAG_DATA = "tag_data";
	public static final String LAST_CALL_INCOMING_TAG = "last_call_incoming_tag";
	public static final String LAST_CALL_OUTGOING_TAG = "last_call_outgoing_tag";
	public static final String LAST_CALL_ROAMING_TAG = "last_call_roaming_tag";
	public static final String LAST_MOBILE_DATA_TAG = "last_mobile_data_tag";

	public static final String LAST_WIFI_DATA_TAG = "last_wifi_data_tag";
	/**
	 * These two codes share values with VERIFYMOBILE_REQUEST_CODE (10) and ACCOUNT_PICKER_CODE
	 * (11).
	 */
	public static final int HISTORICAL_DATA = 11;
	public static final int HISTORICAL_CALL = 10;

	public static final String LAST_CALL_SUMMARY_PUSH = "last_call_summary_push";
	public static final String LAST_CALL_SUMMARY_SMS = "last_call_summary_sms";
	public static final String LAST_WIFI_SUMMARY_PUSH = "last_wifi_summary_push";
	public static final String LAST_DATA_SUMMARY_PUSH = "last_data_summary_push";
	public static final String LAST_DATA_SUMMARY_SMS = "last_data_summary_sms";

	/**
	 * The key text is "number_type" even though the constant name says network. Lookups use the
	 * text.
	 */
	public static final String NETWORK_TYPE = "number_type";
	public static final String ROAMING_STATUS = "roaming_status";

	public static final String CALLING_SIM = "calling_sim";
	public static final String DATA_USAGE_SELCTED_POS = "data_usage_pos";
	public static final String WIFI_USAGE_SELCTED_POS = "wifi_usage_pos";
	public static final String CALL_USAGE_SELCTED_POS = "call_usage_pos";
	/**
	 * Request code 2, which is also the value of SMS_TABLE, SMS_TYPE and SERVICES_TYPE.
	 */
	public static final int FRAG_BACK_REQUEST = 2;
	public static final String CALLINGUSAGE = "calling_usage";
	public static final String WIFIUSAGE = "wifi_usage";
	public static final String STDUSAGE = "std_usage";


	public static final String SETTINGS = "Settings";
	/** Milliseconds elapsed since the start of today */
	public static final long GAP_TIMESTAMP = System
			.currentTimeMillis()
			- DateUtil.dateToTimestamp(DateUtil.getStart(new Date(System.currentTimeMillis())));
	/**
	 * 518400000 ms is 6 days. GAP_TIMESTAMP is now minus DateUtil's start of today, so now − GAP
	 * falls on that start, and subtracting 6 more days gives the start of the day six days back.
	 * That is a seven-day window including today. Example: loaded at 15:00, GAP is 54000000, and
	 * the result is 518400000 + 54000000 ms before now. GAP and this value each read the clock
	 * separately, so the result can drift by the few milliseconds between the reads.
	 */
	public static final long THIS_WEEK_START = System
			.currentTimeMillis()
			- (518400000 + GAP_TIMESTAMP);
	/**
	 * 1123200000 ms is 13 days, so this is the start of the day 13 days back. Running up to
	 * LAST_WEEK_END, which is six days back, that covers seven full days.
	 */
	public static final long LAST_WEEK_START = System
			.currentTimeMillis()
			- (1123200000 + GAP_TIMESTAMP);
	/**
	 * 2332800000 ms is 27 days, giving a 28-day window including today. The value is above the int
	 * maximum of 2147483647, so the L suffix is needed for the literal to compile.
	 */
	public static final long THIS_MONTH_START = System
			.currentTimeMillis()
			- (2332800000L + GAP_TIMESTAMP);
	/**
	 * Same instant as THIS_WEEK_START, so the two weeks meet exactly with no gap or overlap.
	 */
	public static final long LAST_WEEK_END = THIS_WEEK_START;

	/**
	 * Computed from its own clock read, so it can differ slightly from now − GAP_TIMESTAMP. Like
	 * the values above, it is fixed at class initialization: once midnight passes, it still marks
	 * the earlier day until the class is loaded again.
	 */
	public static final long TODAY_START = DateUtil.dateToTimestamp(DateUtil
			.getStart(new Date(System.currentTimeMillis())));
	/**
	 * A 30-day default, separate from the 28-day span that THIS_MONTH_START yields.
	 */
	public static final int DEFAULT_USAGE_DAYS = 30;

	/** Coach mark keys */
	public static final String COACH_MARK_1 = "coach_1";
	public static final String COACH_MARK_2 = "coach_2";

	public static final String FETCH_FRESH_RECOMMENDATION = "fetch_fresh_recommendation";

	/** Used in Referral feature **/
	public static final String REFERRAL_LOGIN = "RefferalLogin";
	public static final String WALLET_LOGIN = "MyWalletLogin";
	public static final String ISREFERSKIPCLICKED = "isReferSkipClicked";
	public static final String IS_REFERRAL_IMAGE_SAVED = "is_referral_image_saved";
	/**
	 * A full file name with its extension, not a key.
	 */
	public static final String REFERRAL_IMAGE_NAME = "smartapp_ref_image.jpg";
	public static final String INTENT_FROM_NOTIFICATION = "INTENT_FROM_NOTIFICATION";
	public static final String SHARED_PREFERENCE_SHOW_NOTIFICATION = "SHARED_PREFERENCE_SHOW_NOTIFICATION";

	/** Last Notification time for saving in shared prefernces */
	public static final String LAST_RECO_CALL_TIMESTAMP = "last_reco_call_timestamp";

	/**
	 * Not registered SMS count variables
	 */
	public static final String AUTO_OTP = "AUTO_OTP";

	public static final String NOT_REGISTERED_SMS_COUNT = "not_registered_sms_count";

	public static final String LAST_NOT_REGISTERED_SMS = "last_not_registered_sms";
	public static final String LAST_RECOMMENDED_PLAN_SMS = "last_recommended_plan_sms";

	/** SSO Key constants */
	public static final String USER_CREDENTIALS = "YOUR_USER:YOUR_PASSWORD";
	public static final String SSO_TOKEN = "YOUR_SSO_TOKEN";
	/**
	 * COMBOPLAN, EMAIL and SIMTYPE are non-final, so reassigning one changes the key text for
	 * every reader of this class.
	 */
	public static String COMBOPLAN = "comboplan";
	public static String EMAIL = "email";
	public static final String SMS_SERVICE_LAUNCHED = "sms_service_launched";
	public static String SIMTYPE = "simtype";

	public static final String SMARTCOMBO = "user_transacted_smartcombo";
	public static final String INSTREAM_RC = "user_transacted_ratecutter_instream";
	public static final String INSTREAM_DATA = "user_transacted_3g_instream";

	public static final String SHARED_PREFERENCE_SSO_NUMBER = "_SHARED_PREFERENCE_SSO_NUMBER";

	/** The counter for successful transactions. */
	public static final String SUCCESSFUL_TRANSACTION_COUNT = "successful_transaction_count";
	/**
	 * The text reverses the constant name ("RECHARGE_SUCCESSFUL"), while every ORDER_ and other
	 * RECHARGE_ status below equals its own name.
	 */
	public static final String SUCCESSFUL_RECHARGE = "RECHARGE_SUCCESSFUL";
	public static final String ORDER_SUCCESSFUL = "ORDER_SUCCESSFUL";
	public static final String ORDER_UNDER_PROCESSING = "ORDER_UNDER_PROCESSING";
	public static final String ORDER_FAILED = "ORDER_FAILED";
	public static final String ORDER_PENDING = "ORDER_PENDING";
	public static final String ORDER_PARTIALLY_SUCCESSFUL = "ORDER_PARTIALLY_SUCCESSFUL";
	public static final String RECHARGE_DELAYED_API_FAILURE = "RECHARGE_DELAYED_API_FAILURE";
	public static final String ORDER_PAYMENT_REFUNDED = "ORDER_PAYMENT_REFUNDED";
	public static final String ORDER_WALLET_REFUNDED = "ORDER_WALLET_REFUNDED";
	public static final String RECHARGE_DELAYED_OPERATOR_SIDE = "RECHARGE_DELAYED_OPERATOR_SIDE";
	public static final String ORDER_INIT = "ORDER_INIT";

	/**
	 * NET_AMOUNT through ROAMING are non-final, apart from CATEGORYID, which is final. Any
	 * reassignment is seen by all code that reads them afterwards.
	 */
	public static String NET_AMOUNT = "netAmountPaid";
	public static String DATE = "date";
	public static String PROVIDER_ID = "providerid";
	public static String PROVIDER_NAME = "providername";
	public static String CIRCLE_ID = "circleid";
	public static String CIRCLE_NAME = "circlename";
	public static final String CATEGORYID = "categoryId";
	public static String TYPEID = "typeid";
	public static String CONTACT_NAME = "contactname";
	public static String ROAMING = "roaming";
	public static final String LOGIN_NUMBER_REQUEST_PARAM = "login_number_request_param";

	/** App update check keys */
	public static final String APP_UDPATE_CHECK_TIME = "APP_UDPATE_CHECK_TIME";
	public static final String APP_UPDATE_URL_RESPONSE = "APP_UPDATE_URL_RESPONSE";
	public static final String APP_UPDATE_SOFT_UPDATE_DIALOG_SHOWN_LAST_TIME = "APP_UPDATE_SOFT_UPDATE_DIALOG_SHOWN_LAST_TIME";

	public static final String NUM_CHANGED = "num_changed";

	/**
	 * Joins "sent" and "other" as SMS type texts. "other" is also the call-network text.
	 */
	public static final String INBOX_SMS_TYPE = "inbox";

	/** SMS sender addresses of operators */
	public static final String[] OPERATOR_SMS_ADDRESSES = {"VFCARE", "140", "191", "Vodafone", "AIRMTA", "AIRBBU",
			"AIROAM", "Airtel", "AIR", "121", "Idea", "52811", "Aircel", "Uninor"};
	/** SMS sender addresses of recharge vendors */
	public static final String[] VENDOR_SMS_ADDRESSES = {"FCHRGE", "PAYTM", "MOBIKW", "SMARTP"};

	public static final String SIGNUP = "signup";

	public static final String ONBOARDED_DROPDOWN_CLICKED = "onboarded_dropdown_clicked";

	/**
	 * 1234 keeps this request code well apart from the small codes above.
	 */
	public static final int PICK_CONTACT = 1234;

	/**
	 * Has no initializer, so it is null until some code assigns it. Readers have to handle the
	 * null case.
	 */
	public static String encyptionSalt;

	/**
	 * Starts true and is non-final, so any code can turn it off for all readers.
	 */
	public static boolean findlocation = true;

	// WSDK CONSTANTS

	/*** Hashes of all the WSDK API's */

	public static String WS_HASH = "ws_hash";
	/**
	 * WS_HASH and these hash names are non-final map key texts that can be reassigned at run time.
	 */
	public static String DELETE_CARD_HASH = "delete_hash";
	public static String SAVE_CARD_HASH = "save_hash";
	public static String FETCH_CARD_HASH = "fetch_hash";
	public static String VAS_CARD_HASH = "vas_hash";
	public static String DELETE_STORED_CVV_HASH = "delete_stored_cvv";

	// USAGE/OBSERVE PARAMS
	public static final String SIM_INSERTED_SLOT = "sim_inserted_slot";
	public static final String SIM_TYPE = "sim_type";
	public static final String CALLING_ALLOWED = "calling_allowed";
	public static final String SUBSCRIPTION_ID = "subscription_id";

	/** Empty space constant */
	public static final char space = ' ';
	/**
	 * Non-final; its text matches its name.
	 */
	public static String prefUpdated = "prefUpdated";
	/**
	 * 20000 ms is 20 seconds.
	 */
	public static final int DEFAULT_TIMEOUT_IN_MILLISECONDS = 20000;

	// User preferences
	public static final String pushTransPref = "pushTransPref";
	public static final String pushWidgetPref = "pushWidgetPref";
	public static final String pushPromotionalPref = "pushPromPref";
	public static final String smsPref = "smsPref";
	public static final String emailPref = "emailPref";
	public static final String TOTAL_SAVED_DATA_PREF = "total_saved_data_pref";
	public final static String PREF_DATASAVER_SHORTCUT = "pref_datasaver_shortcut";
	public static final String PREF_NO_OF_APPS_RANDOMIZE = "pref_no_of_apps_randomize";
	/**
	 * The key text ("pref_two_min_check") does not follow the constant name. Stored data is keyed
	 * by the text.
	 */
	public static final String PREF_DATA_OPTIMIZATION_NEEDED_CHECK = "pref_two_min_check";
	public static final String PREF_DATA_SAVER_UA_SAVE_EVENT = "pref_data_saver_ua_save_event";



	/** Generic Map keys */
	public static final String WALLET_ON = "isWalletOn";
	public static final String WALLET_BALANCE = "walletBalance";
	public static final String MAX_WALLET_BALANCE_LIMIT = "maxWalletBalanceLimit";
	public static final String MAX_WALLET_MONTHLY_DEBIT = "maxMonthlyDebit";

	/** Wallet monthly credit/debit keys **/
	public static final String MAX_CREDIT_LIMIT_AMOUNT_MONTHLY = "maxCreditLimitAmountMonthly";
	public static final String WALLET_MONTHLY_DEBIT = "monthlyDebit";
	public static final String WALLET_MONTHLY_CREDIT = "monthlyCredit";

	/**
	 * Push type keys are numbered per category: data 1–3, call 1–4 and wifi 1–2.
	 */
	public final static String DATA_SUMMARY_PUSH_TYPE_1 = "data_summary_push_type_1";
	public final static String DATA_SUMMARY_PUSH_TYPE_2 = "data_summary_push_type_2";
	public final static String DATA_SUMMARY_PUSH_TYPE_3 = "data_summary_push_type_3";
	public final static String CALL_SUMMARY_PUSH_TYPE_1 = "call_summary_push_type_1";
	public final static String CALL_SUMMARY_PUSH_TYPE_2 = "call_summary_push_type_2";
	public final static String CALL_SUMMARY_PUSH_TYPE_3 = "call_summary_push_type_3";
	public final static String CALL_SUMMARY_PUSH_TYPE_4 = "call_summary_push_type_4";
	public final static String WIFI_SUMMARY_PUSH_TYPE_1 = "wifi_summary_push_type_1";
	public final static String WIFI_SUMMARY_PUSH_TYPE_2 = "wifi_summary_push_type_2";

	/**
	 * Event names use a capitalised word joined by a hyphen, unlike the snake_case keys elsewhere.
	 */
	public final static String INSIGHTS_CALL_EVENT = "Insights-Calling";
	public final static String INSIGHTS_DATA_EVENT = "Insights-Data";

	public static final String SEND_RESULT_EXTRA_FINISH = "finish_activity_extra";
	/**
	 * Query code 1. It is compared only as a code, like the other small ints here.
	 */
	public static final int QUERY_SAVED_CARDS_FROM_DB = 1;


	/**
	 * Last Known location variables
	 */
	public static final String LAST_KNOWN_LOCALITY = "LAST_KNOWN_LOCALITY";
	public static final String LAST_KNOWN_ADMIN_AREA = "LAST_KNOWN_ADMIN_AREA";
	public static final String LAST_KNOWN_COUNTRY = "LAST_KNOWN_COUNTRY";
	public static final String LAST_KNOWN_FEATURE_NAME = "LAST_KNOWN_FEATURE_NAME";
	public final static String IS_QUICKHELP_SAVED = "is_quickhelp_saved";
	/**
	 * Per-slot fetched flags, _1 and _2, with distinct texts, unlike the shared internet and app
	 * timestamp keys.
	 */
	public final static String IS_QUICKHELP_FETCHED_1 = "is_quickhelp_fetched_1";
	public final static String IS_QUICKHELP_FETCHED_2 = "is_quickhelp_fetched_2";

}
