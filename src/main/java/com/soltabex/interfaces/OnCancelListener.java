/*
 * Single callback invoked when an action is cancelled.
 */
package com.soltabex.interfaces;

public interface OnCancelListener {
    void OnCancel();
}
