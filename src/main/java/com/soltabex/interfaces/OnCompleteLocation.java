/*
 * Signals that a location step has finished, with an integer flag.
 */
package com.soltabex.interfaces;

public interface OnCompleteLocation {

    void OnComplete(int flag);
}
