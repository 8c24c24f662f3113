package com.soltabex.model;

import java.util.List;

/**
 * Refund-to-bank response: a header with the status and errors, and a body whose data is
 * present when the refund was accepted.
 */
public class RefundToBankModel {

    private HeaderEntity header;
    private BodyEntity body;

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeaderEntity {

        /**
         * Null when the response carried no errors.
         */
        private ErrorsEntity errors;
        private String status;

        public ErrorsEntity getErrors() {
            return errors;
        }

        public String getStatus() {
            return status;
        }

        public static class ErrorsEntity {
            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public static class ErrorListEntity {
                private String message;

                public String getMessage() {
                    return message;
                }
            }
        }
    }

    public static class BodyEntity {

        /**
         * 2000 means the refund was accepted.
         */
        private int statusCode;
        private DataEntity data;

        public int getStatusCode() {
            return statusCode;
        }

        public DataEntity getData() {
            return data;
        }

        /**
         * The accepted refund; its presence is what the callers check.
         */
        public static class DataEntity {
        }
    }
}
