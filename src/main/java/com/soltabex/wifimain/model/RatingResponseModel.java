/*
 * Response shape with a header that holds a status and an error list, and a body that holds its
 * own status.
 */
package com.soltabex.wifimain.model;

import java.util.ArrayList;

public class RatingResponseModel {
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
    }
}
