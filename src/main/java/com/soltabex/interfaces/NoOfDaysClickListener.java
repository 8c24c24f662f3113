/*
 * Reports a dialog's OK press with the count as text, or a cancel.
 */
package com.soltabex.interfaces;

public interface NoOfDaysClickListener {

    public void onOKClick(String count);
    public void onCancelClick();

}
