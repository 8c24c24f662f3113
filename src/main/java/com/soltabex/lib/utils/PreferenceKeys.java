/*
 * Defines the string keys for stored settings. Most keys come in pairs ending _SIM_1 and _SIM_2,
 * so the same setting is kept separately for each of two SIM slots. Each constant is implicitly
 * public static final because it sits in an interface. Code reads or writes a setting by passing
 * one of these constants, so the string value, not the constant name, identifies the stored entry.
 * Changing a value would stop it matching entries already stored under the old string.
 */
package com.soltabex.lib.utils;

public interface PreferenceKeys {
    /**
     * Code that picks a key by slot must take it from the matching pair, since the two values
     * differ only in their trailing digit.
     */
    String LAST_RECHARGE_AMOUNT_SIM_1 = "last_recharge_amount_sim_1";
    String LAST_RECHARGE_AMOUNT_SIM_2 = "last_recharge_amount_sim_2";
    String SERIAL_1 = "serial_1";
    String SERIAL_2 = "serial_2";
    String IMEI_1 = "imei_1";
    String IMEI_2 = "imei_2";
    String IS_APP_DIALED = "is_app_dialed";
    String LAST_USSD_FETCHED = "last_ussd_fetched";
    String LAST_ORIGINAL_USSD_FETCHED = "last_original_ussd_fetched";
    String IS_USSD_FETCHED = "is_ussd_fetched";
    String MAIN_BALANCE_LAST_UPDATE_SIM_1 = "main_balance_last_update_sim_1";
    /**
     * Only slot 1 has a _MILLIS variant. Its value differs from MAIN_BALANCE_LAST_UPDATE_SIM_1
     * only by that suffix, so both entries can exist side by side.
     */
    String MAIN_BALANCE_LAST_UPDATE_SIM_1_MILLIS = "main_balance_last_update_sim_1_millis";
    String MAIN_BALANCE_LAST_UPDATE_SIM_2 = "main_balance_last_update_sim_2";
    String INTERNET_BALANCE_LAST_UPDATE_SIM_1 = "internet_balance_last_update_sim_1";
    String INTERNET_BALANCE_LAST_UPDATE_SIM_2 = "internet_balance_last_update_sim_2";
    String MAIN_BALANCE_SIM_1 = "main_balance_sim_1";
    String MAIN_BALANCE_SIM_2 = "main_balance_sim_2";
    String INTERNET_BALANCE_SIM_1 = "internet_balance_sim_1";
    String INTERNET_BALANCE_SIM_2 = "internet_balance_sim_2";
    String MAIN_BALANCE_EXPIRY_SIM_1 = "main_balance_expiry_sim_1";
    String MAIN_BALANCE_EXPIRY_SIM_2 = "main_balance_expiry_sim_2";
    String INTERNET_BALANCE_ORG_PLAN_SIM_1 = "internet_balance_org_plan_sim_1";
    String INTERNET_BALANCE_ORG_PLAN_SIM_2 = "internet_balance_org_plan_sim_2";
    String INTERNET_BALANCE_LAST_RECHARGE_SIM_1 = "internet_balance_last_recharge_sim_1";
    String INTERNET_BALANCE_LAST_RECHARGE_SIM_2 = "internet_balance_last_recharge_sim_2";
    String INTERNET_BALANCE_EXPIRY_SIM_1 = "internet_balance_expiry_sim_1";
    String INTERNET_BALANCE_EXPIRY_SIM_2 = "internet_balance_expiry_sim_2";
    String IS_SIM_1_AVAILABLE = "is_sim_1_available";
    String IS_SIM_2_AVAILABLE = "is_sim_2_available";
    String IS_DUAL_SIM = "is_dual_sim";
    /**
     * Some values are shorter than their constant names, here "pos" for POSITION, so searching
     * stored data by the constant name will not find them.
     */
    String IS_WIDGET_POSITION_FIXED = "is_widget_pos_fixed";
    String IS_CLOSE_USSD_ENABLED = "is_close_ussd_enabled";
    String HIDE_USSD_MSG = "hide_ussd_msg";
    String LAST_PARSED_USSD = "last_parsed_ussd";
    String IS_SUBSCRIPTION_ID_FETCHED = "is_subscription_fetched";
    String IS_BALANCE_WIDGET_ENABLED = "is_bal_widget_enabled";
    String LAST_SUBSCRIPTION_ID = "last_subscription_id";
    /**
     * Unlike the other values, this one is upper case and equal to its constant name.
     */
    String SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE = "SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE";
    String CONNECTION_ID_1 = "connection_id_1";
    String CONNECTION_ID_2 = "connection_id_2";
    String ALL_SMS_PROCESED = "all_sms_processed";
    String SIM_1_ID = "sim_1_id";
    String SIM_2_ID = "sim_2_id";

}
