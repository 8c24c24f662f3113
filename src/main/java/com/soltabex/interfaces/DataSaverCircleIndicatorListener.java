/*
 * Callback that shows or hides a circle indicator, given a visibility value.
 */
package com.soltabex.interfaces;

public interface DataSaverCircleIndicatorListener {
    void setCircleVisibility(int visibility);
}
