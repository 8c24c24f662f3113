/*
 * Mirrors a Google Directions API JSON response as nested classes whose public field names match
 * the response's snake_case keys. A mapper that matches names can fill them, so renaming a field
 * breaks that match. A response holds routes, each route holds legs, each leg holds steps, and the
 * lists stay null when the keys are absent.
 */
package com.soltabex.wifimain.googleapis;

import java.util.ArrayList;

public class GoogleDirectionsApiModel {
    public ArrayList<GeocodedWaypoints> geocoded_waypoints;

    public static class GeocodedWaypoints {
        public String geocoder_status;
        public String place_id;
        public ArrayList<String> types;
    }

    public ArrayList<Routes> routes;

    public static class Routes {
        public Bounds bounds;

        public static class Bounds {
            public Coordinates northeast;
            public Coordinates southwest;
        }

        public static class Coordinates {
            public double lat;
            public double lng;
        }

        public String copyrights;
        public ArrayList<Legs> legs;

        public static class Legs {
            public DisplayTypeValues distance;

            /**
             * Shared by distance and duration: text carries the display form and value the numeric
             * form of the same quantity.
             */
            public static class DisplayTypeValues {
                public String text;
                public long value;
            }

            public DisplayTypeValues duration;
            public String end_address;
            public Coordinates end_location;
            public String start_address;
            public Coordinates start_location;
            public ArrayList<Steps> steps;

            public static class Steps {
                public DisplayTypeValues distance;
                public DisplayTypeValues duration;
                public Coordinates end_location;
                public String html_instructions;
                public Polyline polyline;

                public static class Polyline {
                    /**
                     * Encoded polyline string, kept as is and not decoded here.
                     */
                    public String points;
                }
                public Coordinates start_location;
                public String travel_mode;
                public String maneuver;
            }

            public ArrayList<String> via_waypoint;
        }

        /**
         * Reuses the step Polyline type for the line that spans the whole route.
         */
        public Legs.Steps.Polyline overview_polyline;
        public String summary;
        public ArrayList<String> warnings;
        public ArrayList<String> waypoint_order;
    }

    /**
     * Top-level status string of the whole response, separate from each waypoint's
     * geocoder_status.
     */
    public String status;
}
