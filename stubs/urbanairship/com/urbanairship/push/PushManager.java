// Stand-in for Urban Airship's PushManager: keeps the device's tags in memory.
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private final Set<String> tags = new HashSet<String>();

    public synchronized Set<String> getTags() {
        return new HashSet<String>(tags);
    }

    public synchronized void setTags(Set<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }
}
