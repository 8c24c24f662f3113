/*
 * Plain public-field holder for a Wi-Fi network's SSID, BSSID, open flag and connected flag.
 */
package com.soltabex.wifimain.event;

public class WifiConnectedEvent {
    public String wifiSsid;
    public String wifiBssid;
    public boolean isOpen;
    public boolean isConnectedToWifi;
}
