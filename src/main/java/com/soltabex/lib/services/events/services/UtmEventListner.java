/*
 * Lazily created singleton listener that declares UtmCaptureEvent as its only handled event class.
 * For each such event it saves the carried UTM entry through RealmUTMmanager, using the event's
 * own Context both to get the manager and to save.
 */
package com.soltabex.lib.services.events.services;

import com.soltabex.lib.managers.RealmUTMmanager;
import com.soltabex.lib.services.events.UtmCaptureEvent;
import com.soltabex.lib.services.events.core.SmartEvent;
import com.soltabex.lib.services.events.core.SmartEventListener;

public class UtmEventListner implements SmartEventListener {
    private static UtmEventListner utmCaptureEventListner = null;

    private UtmEventListner() {
    }

    public static UtmEventListner getInstance() {
        if(utmCaptureEventListner == null) {
            utmCaptureEventListner = new UtmEventListner();
        }
        return utmCaptureEventListner;
    }

    @Override
    public Class<? extends SmartEvent>[] getHandledEventClasses() {
        return new Class[]{UtmCaptureEvent.class};
    }

    /**
     * Stores the captured UTM entry; SendUtmDataToBackend uploads the stored entries.
     */
    @Override
    public void listen(SmartEvent smartEvent) {
        // The cast succeeds only for UtmCaptureEvent; any other SmartEvent passed here throws
        // ClassCastException.
        UtmCaptureEvent utmCaptureEvent = (UtmCaptureEvent) smartEvent;
        RealmUTMmanager.getInstance(utmCaptureEvent.getContext()).saveUTMData(utmCaptureEvent.getUtmEntryData(), utmCaptureEvent.getContext());
    }

}
