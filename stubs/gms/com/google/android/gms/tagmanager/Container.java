// Stand-in for Google Tag Manager's Container: the opened container, known by its id.
package com.google.android.gms.tagmanager;

public class Container {

    private final String containerId;

    Container(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerId() {
        return containerId;
    }
}
