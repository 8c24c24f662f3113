/*
 * Callback receiving string-keyed result maps, one method each for postpaid and prepaid.
 */
package com.soltabex.lib.interfaces;

import java.util.HashMap;

public interface OnBeginListener {

    void onPostPaid(HashMap<String, String> data);
    void OnPrePaid(HashMap<String, String> resultData);
}
