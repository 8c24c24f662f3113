// Stand-in for the PayU SDK's PaymentPostParams: checks a payment's fields for a payment mode and builds the gateway's form body.
package com.payu.india.PostParams;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.PayuUtils;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentPostParams {

    private static final int INVALID_PARAMETER = 6;
    private static final String[] MANDATORY = {"key", "txnid", "amount", "productinfo", "firstname", "email", "surl", "furl", "hash"};

    private final PaymentParams paymentParams;
    private final String paymentMode;

    /** paymentMode is "CC" (card, new or stored) or "NB" (net banking). */
    public PaymentPostParams(PaymentParams paymentParams, String paymentMode) {
        this.paymentParams = paymentParams;
        this.paymentMode = paymentMode;
    }

    public PostData getPaymentPostParams() {
        Map<String, String> params = new LinkedHashMap<>(paymentParams.getParams());
        for (String field : MANDATORY) {
            if (isEmpty(params.get(field))) {
                return error(MerchantWebServicePostParams.MISSING_PARAMETER, "Mandatory param " + field + " is missing");
            }
        }
        try {
            if (Double.parseDouble(params.get("amount")) <= 0) {
                return error(INVALID_PARAMETER, "Invalid amount");
            }
        } catch (NumberFormatException e) {
            return error(INVALID_PARAMETER, "Invalid amount");
        }
        if ("CC".equals(paymentMode)) {
            params.put("bankcode", "CC");
            if (isEmpty(params.get("store_card_token"))) {
                PayuUtils utils = new PayuUtils();
                String number = params.get("ccnum");
                if (!utils.validateCardNumber(number)) {
                    return error(INVALID_PARAMETER, "Invalid card number");
                }
                if (!isFutureExpiry(params.get("ccexpmon"), params.get("ccexpyr"))) {
                    return error(INVALID_PARAMETER, "Invalid expiry date");
                }
                if (!utils.validateCvv(number, params.get("ccvv"))) {
                    return error(INVALID_PARAMETER, "Invalid cvv");
                }
            }
        } else if ("NB".equals(paymentMode)) {
            if (isEmpty(params.get("bankcode"))) {
                return error(MerchantWebServicePostParams.MISSING_PARAMETER, "Mandatory param bankcode is missing");
            }
        } else {
            return error(INVALID_PARAMETER, "Invalid payment mode " + paymentMode);
        }
        params.put("pg", paymentMode);
        return new PostData(0, "SUCCESS", MerchantWebServicePostParams.form(params));
    }

    /** A month 1-12 and a year (two or four digits) no earlier than the current month. */
    private static boolean isFutureExpiry(String month, String year) {
        try {
            int m = Integer.parseInt(month);
            int y = Integer.parseInt(year);
            if (y < 100) {
                y += 2000;
            }
            Calendar now = Calendar.getInstance();
            return m >= 1 && m <= 12
                    && y * 12 + m >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static PostData error(int code, String message) {
        return new PostData(code, "ERROR", message);
    }
}
