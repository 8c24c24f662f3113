/*
 * Holds the base addresses of the remote services. The registration, recommendation, recharge and
 * aggregation addresses are built from BASE_IP by string concatenation, so changing BASE_IP moves
 * them all.
 */
package com.soltabex.lib.constants;

public class ApiEndpoints {
    public static final String BASE_IP = "https://app.example";
    public static final String SEND_EVENT_BASE_IP = "https://app.example/smart-events/";
    public static final String GC_BASE_IP = "https://app.example";

    public static final String BASE_REGISTRATION_ADDRESS = BASE_IP + "/registration-api-1.4";
    public static final String BASE_RECOMMENDATION_ADDRESS = BASE_IP + "/recommendation-api-1.4";
    public static final String BASE_RECHARGER_ADDRESS = BASE_IP + "/recharger-api-1.4";
    public static final String SOCIAL_BASE_IP = "http://social.example/msocialsite";
    public static final String SSO_BASE_IP = "https://auth.example/sso/app";
    public static final String EVENT_BASE_IP = "https://events.app.example/smart-events/";

    /**
     * Both insert endpoints extend the summarizer base. For example, BULK_AGGREGATE_URL ends in
     * "/summarizer/summary/insertBulkData".
     */
    public static final String AGGREGATION_BASE_URL = BASE_IP + "/summarizer/summary";
    public static final String BULK_AGGREGATE_URL = AGGREGATION_BASE_URL + "/insertBulkData";
    public static final String DAILY_AGGREGATE_URL = AGGREGATION_BASE_URL + "/insertDailyData";
}
