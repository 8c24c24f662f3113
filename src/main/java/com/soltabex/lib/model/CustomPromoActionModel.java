/*
 * Holds one promotional action: an expiry, a target and a type as plain strings, plus a JSON
 * object of action data.
 */
package com.soltabex.lib.model;

import org.json.JSONObject;

public class CustomPromoActionModel {

    /**
     * Kept as raw text; nothing here parses it or compares it with the current time.
     */
    private String expires;
    /**
     * Stored by reference, so edits made to the JSONObject after setAction_data are visible
     * through getAction_data.
     */
    private JSONObject action_data;
    private String target;
    private String type;

    public JSONObject getAction_data() {
        return action_data;
    }

    public String getExpires() {
        return expires;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public void setAction_data(JSONObject action_data) {
        this.action_data = action_data;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }
}
