package com.soltabex.lib.model;

import java.util.List;

/**
 * Service provider and circle of a number series: conType 1 is prepaid, 2 postpaid; vserv
 * carries the address of segmented plans when the number has any.
 */
public class SpandCircle {

    private HeaderEntity header;
    private BodyEntity body;

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class HeaderEntity {
        private String status;
        private ErrorsEntity errors;

        public String getStatus() {
            return status;
        }

        public ErrorsEntity getErrors() {
            return errors;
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
        private String circle;
        private int circleId;
        private String spName;
        private int spId;
        private int conType;
        private VservEntity vserv;

        public String getCircle() {
            return circle;
        }

        public int getCircleId() {
            return circleId;
        }

        public String getSpName() {
            return spName;
        }

        public int getSpId() {
            return spId;
        }

        public int getConType() {
            return conType;
        }

        public VservEntity getVserv() {
            return vserv;
        }

        public static class VservEntity {
            private String segmented;

            public String getSegmented() {
                return segmented;
            }
        }
    }
}
