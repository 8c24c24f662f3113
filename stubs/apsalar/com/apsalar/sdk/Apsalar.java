// Stand-in for the Apsalar analytics SDK: keeps each event of the running app in memory for tests to read; nothing is sent.
package com.apsalar.sdk;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Apsalar {

    private static Object application;
    private static final List<Pair<String, Map<String, Object>>> events = new ArrayList<Pair<String, Map<String, Object>>>();

    private Apsalar() {
    }

    /**
     * Logs an event with its attributes given as alternating keys and values; a trailing key with no
     * value is dropped.
     */
    public static synchronized void event(String eventName, Object... args) {
        Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            attributes.put(String.valueOf(args[i]), args[i + 1]);
        }
        eventsOfCurrentApp().add(new Pair<String, Map<String, Object>>(eventName, attributes));
    }

    /**
     * Every event of the running app, oldest first (read by tests).
     */
    public static synchronized List<Pair<String, Map<String, Object>>> getEvents() {
        return new ArrayList<Pair<String, Map<String, Object>>>(eventsOfCurrentApp());
    }

    /**
     * Events belong to one app run: a new application object starts an empty list.
     */
    private static List<Pair<String, Map<String, Object>>> eventsOfCurrentApp() {
        Object current = currentApplication();
        if (current != application) {
            application = current;
            events.clear();
        }
        return events;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
