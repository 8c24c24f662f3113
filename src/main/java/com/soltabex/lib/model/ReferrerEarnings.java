/*
 * Maps a JSON response with a header and a body onto plain objects that Gson fills by matching
 * each private field name to a JSON key, so fields must keep the exact key spelling. The header
 * carries a status string and a nested errors object that holds a list of message and code pairs.
 * The body carries a referrer id and integer earning and limit figures. Every level repeats one
 * static helper: org.json parses an outer object, the value under a given key is read as a string,
 * and Gson parses that text as an array of the level's type.
 */
package com.soltabex.lib.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Referrer Earning model to fetch details about user referral and their earning
 */
public class ReferrerEarnings {

    /**
     * header : {"status":"OK","errors":{"errorList":[{"message":"Invalid json input pamareters","errorCode":8003}]}}
     * body : {"referrerId":"Test-1234-xcv","totalEarnings":1800,"amountRedeemable":1100,"amountClaimed":700,"referralReferrerCount":10,"referralMaxLimit":15,"inviteeMinLimit":2000,"inviteeMaxDiscount":1100,"inviteeDiscountPercentage":-1}
     */

    private HeaderEntity header;

    /**
     * Null when the JSON had no header key, since Gson leaves an absent field at its default.
     */
    public HeaderEntity getHeader() {
        return header;
    }

    public BodyEntity getBody() {
        return body;
    }

    /**
     * Declared after the accessors but still mapped by Gson, which binds fields by name and not by
     * position.
     */
    private BodyEntity body;

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    /**
     * Returns an empty list when str is not valid JSON or has no such key, because org.json throws
     * JSONException then and the catch only prints the trace. Errors that Gson raises while
     * reading the array are not JSONException, so they reach the caller.
     */
    public static List<ReferrerEarnings> arrayReferrerEarningsFromData(String str, String key) {
        // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
        // builds ReferrerEarnings elements rather than untyped maps.
        Type listType = new TypeToken<ArrayList<ReferrerEarnings>>(){}.getType();
        // This is the value returned when parsing fails; a successful Gson read replaces it.
        List<ReferrerEarnings> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(str);
            Gson gson = new Gson();
            list = gson.fromJson(obj.getString(key),listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The status is kept as the raw string, so any check against it must match the exact text and
     * case the server sends.
     */
    public static class HeaderEntity {
        /**
         * status : OK
         * errors : {"errorList":[{"message":"Invalid json input pamareters","errorCode":8003}]}
         */

        private String status;
        /**
         * Null when the header has no errors key; otherwise it wraps the parsed error list.
         */
        private ErrorsEntity errors;

        public String getStatus() {
            return status;
        }

        public ErrorsEntity getErrors() {
            return errors;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setErrors(ErrorsEntity errors) {
            this.errors = errors;
        }

        /**
         * Follows the same steps as the outer helper for header elements, so a missing key or bad
         * JSON likewise gives an empty list.
         */
        public static List<HeaderEntity> arrayHeaderEntityFromData(String str, String key) {
            Type listType = new TypeToken<ArrayList<HeaderEntity>>(){}.getType();
            List<HeaderEntity> list = new ArrayList<>();
            try {
                JSONObject obj = new JSONObject(str);
                Gson gson = new Gson();
                list = gson.fromJson(obj.getString(key),listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }

        /**
         * Wraps one list so that the JSON shape errors.errorList maps directly; an errors object
         * without errorList leaves the list null.
         */
        public static class ErrorsEntity {
            /**
             * errorList : [{"message":"Invalid json input pamareters","errorCode":8003}]
             */

            private List<ErrorListEntity> errorList;

            public List<ErrorListEntity> getErrorList() {
                return errorList;
            }

            public void setErrorList(List<ErrorListEntity> errorList) {
                this.errorList = errorList;
            }

            public static List<ErrorsEntity> arrayErrorsEntityFromData(String str, String key) {
                Type listType = new TypeToken<ArrayList<ErrorsEntity>>(){}.getType();
                List<ErrorsEntity> list = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(str);
                    Gson gson = new Gson();
                    list = gson.fromJson(obj.getString(key),listType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return list;
            }

            public static class ErrorListEntity {
                /**
                 * message : Invalid json input pamareters
                 * errorCode : 8003
                 */

                private String message;
                /**
                 * Read as an int, so a code such as 8003 fits. A missing errorCode reads as 0 and
                 * cannot be told apart from a 0 that was actually sent.
                 */
                private int errorCode;

                public String getMessage() {
                    return message;
                }

                public int getErrorCode() {
                    return errorCode;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setErrorCode(int errorCode) {
                    this.errorCode = errorCode;
                }

                public static List<ErrorListEntity> arrayErrorListEntityFromData(String str, String key) {
                    Type listType = new TypeToken<ArrayList<ErrorListEntity>>(){}.getType();
                    List<ErrorListEntity> list = new ArrayList<>();
                    try {
                        JSONObject obj = new JSONObject(str);
                        Gson gson = new Gson();
                        list = gson.fromJson(obj.getString(key),listType);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return list;
                }
            }
        }
    }

    /**
     * All amounts and limits are ints. A fractional JSON number such as 1800.5 fails Gson's int
     * read and raises an error instead of being truncated.
     */
    public static class BodyEntity {
        /**
         * referrerId : Test-1234-xcv
         * totalEarnings : 1800
         * amountRedeemable : 1100
         * amountClaimed : 700
         * referralReferrerCount : 10
         * referralMaxLimit : 15
         * inviteeMinLimit : 2000
         * inviteeMaxDiscount : 1100
         * inviteeDiscountPercentage : -1
         */

        private String referrerId;
        private int totalEarnings;
        /**
         * In the sample, redeemable 1100 plus claimed 700 equals the total of 1800, but this class
         * neither computes nor checks that sum; it stores each figure as sent.
         */
        private int amountRedeemable;
        private int amountClaimed;
        private int referralReferrerCount;
        /**
         * Stored beside referralReferrerCount (10 against 15 in the sample), with no check that
         * the count stays at or below this limit.
         */
        private int referralMaxLimit;
        private int inviteeMinLimit;
        private int inviteeMaxDiscount;
        /**
         * Negative values such as the sample's -1 are stored unchanged, because no range is
         * enforced on any of these ints.
         */
        private int inviteeDiscountPercentage;

        public String getReferrerId() {
            return referrerId;
        }

        public int getTotalEarnings() {
            return totalEarnings;
        }

        public int getAmountRedeemable() {
            return amountRedeemable;
        }

        public int getAmountClaimed() {
            return amountClaimed;
        }

        public int getReferralReferrerCount() {
            return referralReferrerCount;
        }

        public int getReferralMaxLimit() {
            return referralMaxLimit;
        }

        public int getInviteeMinLimit() {
            return inviteeMinLimit;
        }

        public int getInviteeMaxDiscount() {
            return inviteeMaxDiscount;
        }

        public int getInviteeDiscountPercentage() {
            return inviteeDiscountPercentage;
        }

        public void setReferrerId(String referrerId) {
            this.referrerId = referrerId;
        }

        public void setTotalEarnings(int totalEarnings) {
            this.totalEarnings = totalEarnings;
        }

        public void setAmountRedeemable(int amountRedeemable) {
            this.amountRedeemable = amountRedeemable;
        }

        public void setAmountClaimed(int amountClaimed) {
            this.amountClaimed = amountClaimed;
        }

        public void setReferralReferrerCount(int referralReferrerCount) {
            this.referralReferrerCount = referralReferrerCount;
        }

        public void setReferralMaxLimit(int referralMaxLimit) {
            this.referralMaxLimit = referralMaxLimit;
        }

        public void setInviteeMinLimit(int inviteeMinLimit) {
            this.inviteeMinLimit = inviteeMinLimit;
        }

        public void setInviteeMaxDiscount(int inviteeMaxDiscount) {
            this.inviteeMaxDiscount = inviteeMaxDiscount;
        }

        public void setInviteeDiscountPercentage(int inviteeDiscountPercentage) {
            this.inviteeDiscountPercentage = inviteeDiscountPercentage;
        }

        /**
         * This body helper behaves like the others: bad JSON or a missing key gives an empty list,
         * while a Gson error propagates.
         */
        public static List<BodyEntity> arrayBodyEntityFromData(String str, String key) {
            Type listType = new TypeToken<ArrayList<BodyEntity>>(){}.getType();
            List<BodyEntity> list = new ArrayList<>();
            try {
                JSONObject obj = new JSONObject(str);
                Gson gson = new Gson();
                list = gson.fromJson(obj.getString(key),listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
    }
}
