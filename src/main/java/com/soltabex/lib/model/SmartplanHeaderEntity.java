package com.soltabex.lib.model;

/**
 * Header of the smart plan responses.
 */
public class SmartplanHeaderEntity {

    private String status;

    public String getStatus() {
        return status;
    }
}
