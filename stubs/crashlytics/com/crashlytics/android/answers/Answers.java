// Stand-in for Crashlytics Answers: keeps the logged events in memory for tests to read; nothing is sent.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private final List<ContentViewEvent> contentViews = new ArrayList<ContentViewEvent>();

    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public synchronized void logContentView(ContentViewEvent event) {
        contentViews.add(event);
    }

    /**
     * Every content view logged so far, oldest first (read by tests).
     */
    public synchronized List<ContentViewEvent> getContentViews() {
        return new ArrayList<ContentViewEvent>(contentViews);
    }
}
