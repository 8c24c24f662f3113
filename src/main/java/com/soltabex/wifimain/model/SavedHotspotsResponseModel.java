/*
 * Response shape for a hotspot save. Its header holds a status and errors, and its body holds the
 * sent and saved counts plus a map of ratings.
 */
package com.soltabex.wifimain.model;

import java.util.ArrayList;
import java.util.HashMap;

public class SavedHotspotsResponseModel {
    public Header header;

    public static class Header {
        public String status;
        public Errors errors;

        public static class Errors {
            /**
             * Package-private, unlike the sibling fields, so code outside this package cannot read
             * it.
             */
            ArrayList<Error> errorList;

            public static class Error {
                public int errorCode;
                public String message;
            }
        }
    }

    public Body body;

    public static class Body {
        public String status;
        public int sentListSize;
        public int savedListSize;
        /**
         * Maps String keys to Float ratings; this code does not fix what the keys are.
         */
        public HashMap<String, Float> ratings;
    }
}
