package com.soltabex.lib.model;

/**
 * Plain answer of the sign-in service: code holds the HTTP-like result code as text ("200" on
 * success).
 */
public class GenericParserSSO {

    private String code;

    public String getCode() {
        return code;
    }
}
