/*
 * Maps a response with a header status and a body onto Gson-filled objects whose private field
 * names must equal the JSON keys. The body carries a result size, an operator id and a list of
 * quick-help entries. Each level has a static helper that reads the whole input as a JSON array of
 * its own type with a new Gson and lets parse errors reach the caller. Each quick-help entry holds
 * an id, a description and optional title, dial, SMS, operator and request fields that stay null
 * when absent.
 */
package com.soltabex.lib.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class USSDResponseModel {


    /**
     * header : {"status":"ok"}
     * body : {"resultSize":"29","operatorId":1,"quickHelpDetails":[{"qhdId":"3","description":"If wrong number is loaded, Gift Card will be sent to the mobile number automatically. Do remember to retry and complete the transaction to avoid any confusion later."}]}
     */

    private HeaderEntity header;
    private BodyEntity body;

    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static List<USSDResponseModel> arrayUSSDResponseModelFromData(String str) {

        Type listType = new TypeToken<ArrayList<USSDResponseModel>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * The status is stored as sent. The sample here is lowercase ok, so case matters in any exact
     * comparison against it.
     */
    public static class HeaderEntity {
        /**
         * status : ok
         */

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public static List<HeaderEntity> arrayHeaderEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<HeaderEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }

    /**
     * resultSize is an int although the sample sends "29" in quotes; Gson's reader accepts a
     * quoted number for an int field and yields 29, while non-numeric text raises
     * JsonSyntaxException. resultSize is not checked against the length of quickHelpDetails.
     */
    public static class BodyEntity {
        /**
         * resultSize : 29
         * operatorId : 1
         * quickHelpDetails : [{"qhdId":"3","description":"If wrong number is loaded, Gift Card will be sent to the mobile number automatically. Do remember to retry and complete the transaction to avoid any confusion later."}]
         */

        private int resultSize;
        /**
         * An int here, while each quick-help entry keeps qhOperatorId as a String, so matching
         * entries to this operator needs a conversion on one side.
         */
        private int operatorId;
        /**
         * Null when the key is absent, so callers must check it before iterating; an empty JSON
         * array gives an empty list.
         */
        private List<QuickHelpDetailsEntity> quickHelpDetails;

        public int getResultSize() {
            return resultSize;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public List<QuickHelpDetailsEntity> getQuickHelpDetails() {
            return quickHelpDetails;
        }

        public void setResultSize(int resultSize) {
            this.resultSize = resultSize;
        }

        public void setOperatorId(int operatorId) {
            this.operatorId = operatorId;
        }

        public void setQuickHelpDetails(List<QuickHelpDetailsEntity> quickHelpDetails) {
            this.quickHelpDetails = quickHelpDetails;
        }

        public static List<BodyEntity> arrayBodyEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<BodyEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * By the same Gson number rule, qhdId turns the sample's quoted "3" into the int 3, and a
         * missing qhdId reads as 0.
         */
        public static class QuickHelpDetailsEntity {
            /**
             * qhdId : 3
             * description : If wrong number is loaded, Gift Card will be sent to the mobile number automatically. Do remember to retry and complete the transaction to avoid any confusion later.
             */

            private int qhdId;
            private String description;
            /**
             * None of the fields from here to qhRequestSlug appear in the sample, and each one the
             * server omits stays null.
             */
            private String title;
            private String dialCode;
            private String smsCode;
            private String smsInstr;
            private String smsMsg;
            private String dialInstr;
            private String qhOperatorId;
            private String qhRequestSlug;

            public String getDescription() {
                return description;
            }

            public String getTitle() {
                return title;
            }

            public String getDialCode() {
                return dialCode;
            }

            public String getSmsCode() {
                return smsCode;
            }

            public String getSmsInstr() {
                return smsInstr;
            }

            public String getSmsMsg() {
                return smsMsg;
            }

            public String getDialInstr() {
                return dialInstr;
            }

            public String getQhOperatorId() {
                return qhOperatorId;
            }

            public int getQhdId() {
                return qhdId;
            }

            public void setQhdId(int qhdId) {
                this.qhdId = qhdId;
            }

            public String getQhRequestSlug() {
                return qhRequestSlug;
            }

            public void setQhRequestSlug(String qhRequestSlug) {
                this.qhRequestSlug = qhRequestSlug;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDialCode(String dialCode) {
                this.dialCode = dialCode;
            }

            public void setSmsCode(String smsCode) {
                this.smsCode = smsCode;
            }

            public void setSmsInstr(String smsInstr) {
                this.smsInstr = smsInstr;
            }

            public void setSmsMsg(String smsMsg) {
                this.smsMsg = smsMsg;
            }

            public void setDialInstr(String dialInstr) {
                this.dialInstr = dialInstr;
            }

            public void setQhOperatorId(String qhOperatorId) {
                this.qhOperatorId = qhOperatorId;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * A null str returns null, while a single object where an array is expected raises a
             * Gson error.
             */
            public static List<QuickHelpDetailsEntity> arrayQuickHelpDetailsEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<QuickHelpDetailsEntity>>(){}.getType();

                return new Gson().fromJson(str, listType);
            }
        }
    }
}
