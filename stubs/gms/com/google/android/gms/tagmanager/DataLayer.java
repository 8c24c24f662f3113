// Stand-in for Google Tag Manager's DataLayer: keeps every push in memory, in order, for tests to read.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {

    private final List<Map<String, Object>> pushes = new ArrayList<Map<String, Object>>();

    DataLayer() {
    }

    /**
     * Builds a map from alternating keys and values: mapOf("event", "openScreen") gives
     * {event=openScreen}.
     */
    public static Map<String, Object> mapOf(Object... objects) {
        if (objects.length % 2 != 0) {
            throw new IllegalArgumentException("expected key/value pairs, got an odd number of objects");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < objects.length; i += 2) {
            if (!(objects[i] instanceof String)) {
                throw new IllegalArgumentException("key is not a string: " + objects[i]);
            }
            map.put((String) objects[i], objects[i + 1]);
        }
        return map;
    }

    public synchronized void push(Map<String, Object> update) {
        pushes.add(Collections.unmodifiableMap(new HashMap<String, Object>(update)));
    }

    /**
     * Every push so far, oldest first (read by tests).
     */
    public synchronized List<Map<String, Object>> getPushes() {
        return new ArrayList<Map<String, Object>>(pushes);
    }
}
