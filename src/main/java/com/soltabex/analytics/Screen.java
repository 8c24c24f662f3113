package com.soltabex.analytics;

import android.content.Context;

import com.apsalar.sdk.Apsalar;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

/**
 * One screen view: the screen name goes to the Tag Manager data layer as an "openScreen" event
 * and to Apsalar under the screen's Apsalar name.
 */
public class Screen {

    private final String screenName;
    private final String apsalarName;

    public Screen(String screenName, String apsalarName) {
        this.screenName = screenName;
        this.apsalarName = apsalarName;
    }

    public void pushAll(Context context) {
        TagManager.getInstance(context).getDataLayer().push(DataLayer.mapOf("event", "openScreen",
                "screenName", screenName));
        Apsalar.event(apsalarName, "screenName", screenName);
    }
}
