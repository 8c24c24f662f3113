// Stand-in for the PayU SDK's MerchantWebServicePostParams: checks a web-service command and builds its form body.
package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PostData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class MerchantWebServicePostParams {

    /** Code of a request that lacks a field the gateway needs. */
    static final int MISSING_PARAMETER = 5;

    private final MerchantWebService merchantWebService;

    public MerchantWebServicePostParams(MerchantWebService merchantWebService) {
        this.merchantWebService = merchantWebService;
    }

    /** Code 0 with the form body, or an error naming the first missing field of key, command and hash. */
    public PostData getMerchantWebServicePostParams() {
        Map<String, String> params = merchantWebService.getParams();
        for (String field : new String[]{"key", "command", "hash"}) {
            String value = params.get(field);
            if (value == null || value.trim().isEmpty()) {
                return new PostData(MISSING_PARAMETER, "ERROR", "Mandatory param " + field + " is missing");
            }
        }
        return new PostData(0, "SUCCESS", form(params));
    }

    /** name=value pairs joined by '&', values URL-encoded. */
    static String form(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
