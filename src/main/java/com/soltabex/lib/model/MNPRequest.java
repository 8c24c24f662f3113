/*
 * Holds a list of phone strings, stored uncopied in a final field by the constructor.
 */
package com.soltabex.lib.model;

import java.util.List;

public class MNPRequest {

    final List<String> phone;

    public MNPRequest(List<String> phone) {
        this.phone = phone;
    }
}
