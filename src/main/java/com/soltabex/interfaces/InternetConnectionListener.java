/*
 * Callbacks for a no-connection prompt: open settings, or retry.
 */
package com.soltabex.interfaces;

public interface InternetConnectionListener {

    void onGoToSettingsClick();

    void onRetryClick();
}
