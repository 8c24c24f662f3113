/*
 * Server reply to a fingerprint request, made of a body and a header. The body returns fingerprint
 * pairs using the request's Fingerprint type along with a device id, gc code and type, status,
 * expiry date string and validity number. The header holds a status and a nested error list. Every
 * level is a plain holder, so reading an error means walking
 * getHeader().getErrors().getErrorList().get(i), where each step may be null.
 */
package com.soltabex.lib.model;

import java.util.List;

public class FingerprintResponseModel {

    private Body body;
    private Header header;

    public Body getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * Reuses FingerprintRequestModel.Fingerprint, so the same pair objects can move between
     * request and reply.
     */
    public static class Body {
        private List<FingerprintRequestModel.Fingerprint> deviceFingerprint;
        private String deviceId;
        /**
         * The expiry is kept as text and validity as a long. Nothing here derives one from the
         * other or checks them against each other.
         */
        private String expiryDate;
        private String gcCode;
        private String gcType;
        private String status;
        private long validity;

        public List<FingerprintRequestModel.Fingerprint> getDeviceFingerprint() {
            return deviceFingerprint;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getGcCode() {
            return gcCode;
        }

        public String getGcType() {
            return gcType;
        }

        public String getStatus() {
            return status;
        }

        public long getValidity() {
            return validity;
        }

        public void setDeviceFingerprint(List<FingerprintRequestModel.Fingerprint> deviceFingerprint) {
            this.deviceFingerprint = deviceFingerprint;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setGcCode(String gcCode) {
            this.gcCode = gcCode;
        }

        public void setGcType(String gcType) {
            this.gcType = gcType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setValidity(long validity) {
            this.validity = validity;
        }
    }

    /**
     * Carries the status together with an optional wrapper of errors, which stays null when not
     * set.
     */
    public static class Header {
        private ErrorList errors;

        private String status;

        public ErrorList getErrors() {
            return errors;
        }

        public String getStatus() {
            return status;
        }

        public void setErrors(ErrorList errors) {
            this.errors = errors;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Wraps the list in its own object, adding one more level a reader must null-check before
         * iterating.
         */
        public static class ErrorList {
            private List<Error> errorList;

            public List<Error> getErrorList() {
                return errorList;
            }

            public void setErrorList(List<Error> errorList) {
                this.errorList = errorList;
            }

            public static class Error {
                /**
                 * An int, so it reads 0 when the error never had a code set.
                 */
                private int errorCode;
                private String message;

                public int getErrorCode() {
                    return errorCode;
                }

                public String getMessage() {
                    return message;
                }

                public void setErrorCode(int errorCode) {
                    this.errorCode = errorCode;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }
        }
    }

}
