/*
 * Callback invoked when the back key is pressed.
 */
package com.soltabex.interfaces;

public interface MaterialKeyBackListener {

    void onBackKeyPress();

}
