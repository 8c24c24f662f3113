package com.soltabex.analytics;

import android.content.Context;

import com.apsalar.sdk.Apsalar;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

/**
 * One analytics event: category, action and label go to the Tag Manager data layer as a
 * "GAEvent" with value 1; the Apsalar name, when given, names the same event for Apsalar.
 */
public class Event {

    private final String category;
    private final String action;
    private final String label;
    private final String apsalarName;

    public Event(String category, String action, String label) {
        this(category, action, label, null);
    }

    public Event(String category, String action, String label, String apsalarName) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.apsalarName = apsalarName;
    }

    /**
     * Pushes the event to the Tag Manager data layer only.
     */
    public void pushGA(Context context) {
        TagManager.getInstance(context).getDataLayer().push(DataLayer.mapOf("event", "GAEvent",
                "eventAct", action, "eventCat", category, "eventLbl", label, "eventVal", 1));
    }

    /**
     * Pushes the event to the data layer and, when it has an Apsalar name, to Apsalar.
     */
    public void pushAll(Context context) {
        pushGA(context);
        if (apsalarName != null) {
            Apsalar.event(apsalarName, "eventAct", action, "eventCat", category, "eventLbl", label, "eventVal", 1);
        }
    }
}
