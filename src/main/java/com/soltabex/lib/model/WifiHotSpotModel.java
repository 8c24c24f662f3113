/*
 * Pairs a Wi-Fi SSID name with a float amount of data used. Both are fixed at construction,
 * because the class has no setters.
 */
package com.soltabex.lib.model;

import java.io.Serializable;

public class WifiHotSpotModel implements Serializable {
    private float wifi_dataUsed;
    private String ssidName;

    public WifiHotSpotModel(String wifiSSIDName, float dataUsed){
        this.ssidName = wifiSSIDName;
        this.wifi_dataUsed = dataUsed;
    }

    public String getSSIDName(){
        return ssidName;
    }

    public float getWifi_dataUsed(){
        return wifi_dataUsed;
    }

    /**
     * Passes straight to Object.equals, so two models with the same SSID and usage are equal only
     * if they are the same instance.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
