package com.soltabex.lib.sdkconst;

import java.util.Arrays;
import java.util.List;

/**
 * Values the quick-help service sends. A quick-help entry whose request slug is in
 * QUICK_HELP_USSD_KEYS is a USSD code (type 1); one in QUICK_HELP_SERVICE_KEYS is a service
 * request (type 2).
 */
public class ApiConstants {

    public static final List<String> QUICK_HELP_USSD_KEYS = Arrays.asList(
            "balance_check", "data_balance_check", "own_number", "last_recharge", "offers", "validity_check");

    public static final List<String> QUICK_HELP_SERVICE_KEYS = Arrays.asList(
            "customer_care", "dnd_activate", "dnd_deactivate", "caller_tune", "port_number", "deactivate_services");
}
