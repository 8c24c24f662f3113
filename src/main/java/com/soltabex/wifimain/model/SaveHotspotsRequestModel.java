/*
 * Request payload listing hotspots to save. Each Hotspot keeps its coordinates as strings, not
 * numbers.
 */
package com.soltabex.wifimain.model;

import java.util.ArrayList;

public class SaveHotspotsRequestModel {
    public ArrayList<Hotspot> hotSpotList;

    public static class Hotspot {
        public String ssid;
        public String bssid;
        /**
         * Defaults to open unless the caller sets another type.
         */
        public String hotspotType = "open";
        public String csHash;
        public String sublocality;
        public String address;
        public String city;
        public String state;
        public String latitude;
        public String longitude;
        /**
         * Defaults to N/A when no location type is set.
         */
        public String hotspotLocationType = "N/A";
    }
}
