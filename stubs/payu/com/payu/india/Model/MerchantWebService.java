// Stand-in for the PayU SDK's MerchantWebService: one web-service command to the gateway and its variables.
package com.payu.india.Model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MerchantWebService {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    private void set(String field, String value) {
        if (value == null) {
            params.remove(field);
        } else {
            params.put(field, value);
        }
    }

    /** The fields set so far, by form field name (key, command, hash, var1 ... var8). */
    public Map<String, String> getParams() {
        return params;
    }

    public void setKey(String key) {
        set("key", key);
    }

    public void setCommand(String command) {
        set("command", command);
    }

    public void setHash(String hash) {
        set("hash", hash);
    }

    public void setVar1(String var) {
        set("var1", var);
    }

    public void setVar2(String var) {
        set("var2", var);
    }

    public void setVar3(String var) {
        set("var3", var);
    }

    public void setVar4(String var) {
        set("var4", var);
    }

    public void setVar5(String var) {
        set("var5", var);
    }

    public void setVar6(String var) {
        set("var6", var);
    }

    public void setVar7(String var) {
        set("var7", var);
    }

    public void setVar8(String var) {
        set("var8", var);
    }
}
