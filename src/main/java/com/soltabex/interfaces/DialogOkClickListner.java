/*
 * Callback for a dialog's OK action, passing along a unique id.
 */
package com.soltabex.interfaces;

public interface DialogOkClickListner {

    void onOKClick(String unique_id);
}
