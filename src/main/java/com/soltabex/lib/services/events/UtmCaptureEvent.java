/*
 * Event carrying a captured UTM entry and the Context needed to store it. The setters return the
 * event itself so it can be built in one chained expression; UtmEventListner reads both fields
 * when handling it.
 */
package com.soltabex.lib.services.events;

import android.content.Context;

import com.soltabex.lib.model.UtmEntryData;
import com.soltabex.lib.services.events.core.SmartEvent;

public class UtmCaptureEvent implements SmartEvent {

    private UtmEntryData utmEntryData;
    private Context context;

    public Context getContext() {
        return context;
    }

    public UtmEntryData getUtmEntryData() {
        return utmEntryData;
    }

    public UtmCaptureEvent setContext(Context context) {
        this.context = context;
        return this;
    }

    public UtmCaptureEvent setUtmEntryData(UtmEntryData utmEntryData) {
        this.utmEntryData = utmEntryData;
        return this;
    }
}
