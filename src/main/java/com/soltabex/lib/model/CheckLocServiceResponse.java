/*
 * Public-field holder for a reply whose header has a status string and whose body has four boolean
 * flags. The flags read false and body and header read null until assigned.
 */
package com.soltabex.lib.model;

public class CheckLocServiceResponse {
    public Body body;

    public static class Body {
        public boolean result;
        public boolean directionStatus;
        public boolean itemsFound;
        public boolean fourSquareStatus;
    }

    public Header header;

    public static class Header {
        public String status;
    }

}
