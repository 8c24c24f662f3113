// Stand-in for Google Tag Manager's TagManager: one data layer per app; containers are known by id only, as nothing can be fetched.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;

import java.util.WeakHashMap;

public class TagManager {

    private static final WeakHashMap<Context, TagManager> INSTANCES = new WeakHashMap<Context, TagManager>();

    private final DataLayer dataLayer = new DataLayer();
    private boolean verboseLoggingEnabled;

    private TagManager() {
    }

    /**
     * One instance per application context, so each app run starts with an empty data layer.
     */
    public static synchronized TagManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TagManager tagManager = INSTANCES.get(app);
        if (tagManager == null) {
            tagManager = new TagManager();
            INSTANCES.put(app, tagManager);
        }
        return tagManager;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enable) {
        verboseLoggingEnabled = enable;
    }

    /**
     * Without Play services no saved or fresh container can be had, so the holder carries the
     * container named by the id; its default resource is not read.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        return new PendingResult<ContainerHolder>(new ContainerHolder(new Container(containerId)));
    }
}
