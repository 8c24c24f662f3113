/*
 * String keys under which per-SIM, device and USSD-related values are stored in shared
 * preferences. Most come in pairs ending _SIM_1/_SIM_2 or _1/_2, one per SIM slot.
 * HomeScreenConnectionManagerNew reads CONNECTION_ID_1 and CONNECTION_ID_2 through
 * SharedPrefManager to choose which slot's onboarding values go into a plan request. Changing a
 * key string makes values already saved under the old string unreachable.
 */
package com.soltabex.lib.utils;

public class PreferenceHelper {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * referenced as PreferenceKeys.NAME.
     */
    public interface PreferenceKeys {

        String MAIN_BALANCE_SIM_1 = "main_balance_sim_1";
        String MAIN_BALANCE_SIM_2 = "main_balance_sim_2";

        String MAIN_BALANCE_LAST_UPDATE_SIM_1 = "main_balance_last_update_sim_1";
        /**
         * Only slot 1 has a millis-suffixed companion key; slot 2 has no matching entry.
         */
        String MAIN_BALANCE_LAST_UPDATE_SIM_1_MILLIS = "main_balance_last_update_sim_1_millis";
        String MAIN_BALANCE_LAST_UPDATE_SIM_2 = "main_balance_last_update_sim_2";

        String MAIN_BALANCE_EXPIRY_SIM_1 = "main_balance_expiry_sim_1";
        String MAIN_BALANCE_EXPIRY_SIM_2 = "main_balance_expiry_sim_2";

        String INTERNET_BALANCE_SIM_1 = "internet_balance_sim_1";
        String INTERNET_BALANCE_SIM_2 = "internet_balance_sim_2";

        String INTERNET_BALANCE_LAST_UPDATE_SIM_1 = "internet_balance_last_update_sim_1";
        String INTERNET_BALANCE_LAST_UPDATE_SIM_2 = "internet_balance_last_update_sim_2";

        String INTERNET_BALANCE_EXPIRY_SIM_1 = "internet_balance_expiry_sim_1";
        String INTERNET_BALANCE_EXPIRY_SIM_2 = "internet_balance_expiry_sim_2";

        String INTERNET_BALANCE_ORG_PLAN_SIM_1 = "internet_balance_org_plan_sim_1";
        String INTERNET_BALANCE_ORG_PLAN_SIM_2 = "internet_balance_org_plan_sim_2";

        /**
         * The identity keys are not all paired in order: IMEI_1 and SERIAL_1 sit here, while
         * IMEI_2 and SERIAL_2 are declared further down.
         */
        String SIM_1_ID = "sim_1_id";
        String SIM_2_ID = "sim_2_id";
        String IMEI_1 = "imei_1";
        String SERIAL_1 = "serial_1";
        String OPERATOR_NAME_1 = "operator_name_1";
        String OPERATOR_NAME_2 = "operator_name_2";

        String OPERATOR_ID_1 = "operator_id_1";
        String OPERATOR_ID_2 = "operator_id_2";

        String CIRCLE_NAME_1 = "circle_name_1";
        String CIRCLE_NAME_2 = "circle_name_2";

        String CIRCLE_ID_1 = "circle_id_1";
        String CIRCLE_ID_2 = "circle_id_2";

        String IMEI_2 = "imei_2";
        String SERIAL_2 = "serial_2";


        String INTERNET_BALANCE_LAST_RECHARGE_SIM_1 = "internet_balance_last_recharge_sim_1";

        String INTERNET_BALANCE_LAST_RECHARGE_SIM_2 = "internet_balance_last_recharge_sim_2";

        String IS_SIM_1_AVAILABLE = "is_sim_1_available";
        String IS_SIM_2_AVAILABLE = "is_sim_2_available";
        String IS_DUAL_SIM = "is_dual_sim";

        /**
         * Unlike the other keys, this string is the constant's own name in upper case.
         */
        String SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE = "SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE";
        String LAST_RECHARGE_AMOUNT_SIM_1 = "last_recharge_amount_sim_1";
        String LAST_RECHARGE_AMOUNT_SIM_2 = "last_recharge_amount_sim_2";
        /**
         * HomeScreenConnectionManagerNew compares these two values against the data-usage
         * connection id to decide which SIM slot a recommendation is for.
         */
        String CONNECTION_ID_1 = "connection_id_1";
        String CONNECTION_ID_2 = "connection_id_2";

        /**
         * Several stored strings differ from their constant names (bal, pos,
         * is_subscription_fetched), so search code by constant rather than by string.
         */
        String IS_BALANCE_WIDGET_ENABLED = "is_bal_widget_enabled";
        String IS_CLOSE_USSD_ENABLED = "is_close_ussd_enabled";
        String HIDE_USSD_MSG = "hide_ussd_msg";

        String IS_WIDGET_POSITION_FIXED = "is_widget_pos_fixed";
        String IS_APP_DIALED = "is_app_dialed";
        /**
         * The constant name reads PROCESED while the stored string reads processed; only the
         * string matters for saved data.
         */
        String ALL_SMS_PROCESED = "all_sms_processed";

        String LAST_SUBSCRIPTION_ID = "last_subscription_id";
        String IS_SUBSCRIPTION_ID_FETCHED = "is_subscription_fetched";
        String IS_USSD_FETCHED = "is_ussd_fetched";
        String LAST_USSD_FETCHED = "last_ussd_fetched";
        String LAST_ORIGINAL_USSD_FETCHED = "last_original_ussd_fetched";
        String LAST_PARSED_USSD = "last_parsed_ussd";
    }
}
