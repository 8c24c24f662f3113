/*
 * Parses a transaction response into a tree: a body holding an order id and a header holding a
 * status plus an errors wrapper with a list of code and message pairs. Every class offers a static
 * helper that parses a JSON array string into a list of that class with Gson. Since no field
 * carries SerializedName, the JSON keys must match the field names exactly.
 */
package com.soltabex.lib.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VServTransactionModel {

    /**
     * Either part is null when its key is absent from the parsed JSON.
     */
    private BodyEntity body;
    private HeaderEntity header;

    /**
     * The anonymous TypeToken subclass keeps the generic element type past erasure so Gson builds
     * VServTransactionModel elements instead of plain maps; Gson returns null for null or empty
     * input and throws JsonSyntaxException on malformed JSON, and each call creates a new Gson.
     */
    public static List<VServTransactionModel> arrayVServTransactionModelFromData(String str) {

        Type listType = new TypeToken<ArrayList<VServTransactionModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public BodyEntity getBody() {
        return body;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public static class BodyEntity {
        private String orderId;

        public static List<BodyEntity> arrayBodyEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<BodyEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    public static class HeaderEntity {
        private ErrorsEntity errors;
        /**
         * Status is kept as the raw string; no set of allowed values is checked here.
         */
        private String status;

        public static List<HeaderEntity> arrayHeaderEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<HeaderEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public ErrorsEntity getErrors() {
            return errors;
        }

        public String getStatus() {
            return status;
        }

        public void setErrors(ErrorsEntity errors) {
            this.errors = errors;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public static class ErrorsEntity {
            /**
             * Null rather than an empty list when the errorList key is missing.
             */
            private List<ErrorListEntity> errorList;

            public static List<ErrorsEntity> arrayErrorsEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<ErrorsEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public void setErrorList(List<ErrorListEntity> errorList) {
                this.errorList = errorList;
            }

            public static class ErrorListEntity {
                /**
                 * Defaults to 0 when the key is missing, so a real code of 0 cannot be told apart
                 * from an absent one.
                 */
                private int errorCode;
                private String message;

                public static List<ErrorListEntity> arrayErrorListEntityFromData(String str) {

                    Type listType = new TypeToken<ArrayList<ErrorListEntity>>() {
                    }.getType();

                    return new Gson().fromJson(str, listType);
                }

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
