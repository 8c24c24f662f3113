package com.soltabex.interfaces;

/**
 * Interface used for hiding and making visible the historical icon on the top of the screen.
 */

public interface HistoricalIconListener {
    /**
     * Receives the visibility value for the historical icon.
     */
    void setIconVisibility(int visibility);
}
