package com.soltabex.lib.model;

/**
 * Byte counts since boot: mobile only, all interfaces, and the rest (all minus mobile, taken as
 * Wi-Fi).
 */
public class MobileDataVal {

    private long mobile_data;
    private long total_data;
    private long wifi_data;

    public MobileDataVal(long mobile_data, long total_data, long wifi_data) {
        this.mobile_data = mobile_data;
        this.total_data = total_data;
        this.wifi_data = wifi_data;
    }

    public long getMobile_data() {
        return mobile_data;
    }

    public long getWifi_data() {
        return wifi_data;
    }
}
