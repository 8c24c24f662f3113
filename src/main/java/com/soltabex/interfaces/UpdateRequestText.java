/*
 * Callback that fills a TextView from a title and a time value.
 */
package com.soltabex.interfaces;

import android.widget.TextView;

public interface UpdateRequestText {
    void updateRequestText(TextView text, String title, long time);
}
