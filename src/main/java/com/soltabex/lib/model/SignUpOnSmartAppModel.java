/*
 * Maps a sign-up response with a header and a body onto Gson-filled objects, matching private
 * field names to JSON keys exactly, including the snake_case names in the referrer branch details.
 * The header holds a status and an errors wrapper around a list of message and code pairs. The
 * body holds device and referral flags, a referral code and link, notification preferences, five
 * hash strings, an inviteeGC value and referrer branch details. Each level has a static helper
 * that parses the whole input string as a JSON array of that level's type with a fresh Gson and no
 * catch, so malformed input raises Gson's exception to the caller.
 */
package com.soltabex.lib.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SignUpOnSmartAppModel {





        /**
         * header : {"status":"OK","errors":{}}
         * body : {"isReferredDevice":0,"isNewDevice":"No","hasDoneFirstTransaction":"Yes","isActiveInviteeGC":"Active","referralCode":"ABCD_1234","referralLink":"http://share.example/_/rx/ABCD_1234","inviteeGC":{},"preferences":{"pushTransPref":1,"pushPromotionalPref":1,"smsPref":1,"emailPref":1},"storedCardsHash":"HASH_PLACEHOLDER","vasCardsHash":"HASH_PLACEHOLDER","fetchCardsHash":"HASH_PLACEHOLDER","deleteHash":"HASH_PLACEHOLDER","wsHash":"HASH_PLACEHOLDER"}
         */

        private HeaderEntity header;
        /**
         * Null when no body key was sent, since Gson leaves an absent object field unset.
         */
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

        /**
         * Unlike the keyed helper in the referrer earnings model, here str itself must be the
         * array text, such as [{"header":{...},"body":{...}}]. A null str yields null rather than
         * an empty list.
         */
        public static List<SignUpOnSmartAppModel> arraySignUpOnSmartAppModelFromData(String str) {

            Type listType = new TypeToken<ArrayList<SignUpOnSmartAppModel>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }

        public static class HeaderEntity {
            /**
             * status : OK
             * errors : {}
             */

            private String status;
            /**
             * With the sample's empty errors object, Gson creates an ErrorsEntity whose errorList
             * stays null. Even an OK header therefore needs a null check before its error list is
             * iterated.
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

            public static List<HeaderEntity> arrayHeaderEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<HeaderEntity>>(){}.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Has no sample of its own; its shape follows the errorList key that ErrorListEntity
             * elements fill.
             */
            public static class ErrorsEntity {
                private List<ErrorListEntity> errorList;

                public List<ErrorListEntity> getErrorList() {
                    return errorList;
                }

                public void setErrorList(List<ErrorListEntity> errorList) {
                    this.errorList = errorList;
                }

                public static List<ErrorsEntity> arrayErrorsEntityFromData(String str) {

                    Type listType = new TypeToken<ArrayList<ErrorsEntity>>(){}.getType();

                    return new Gson().fromJson(str, listType);
                }

                public static class ErrorListEntity {
                    /**
                     * message : Invalid json input pamareters
                     * errorCode : 8003
                     */

                    private String message;
                    /**
                     * A missing errorCode reads as 0, so absence and an explicit 0 look the same.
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

                    public static List<ErrorListEntity> arrayErrorListEntityFromData(String str) {

                        Type listType = new TypeToken<ArrayList<ErrorListEntity>>(){}.getType();

                        return new Gson().fromJson(str, listType);
                    }
                }
            }
        }

        /**
         * Flags come in mixed forms: isReferredDevice is an int, while isNewDevice,
         * hasDoneFirstTransaction and isActiveInviteeGC are text. Each must be tested in its own
         * form.
         */
        public static class BodyEntity {
            /**
             * isReferredDevice : 0
             * isNewDevice : No
             * hasDoneFirstTransaction : Yes
             * isActiveInviteeGC : Active
             * referralCode : ABCD_1234
             * referralLink : http://share.example/_/rx/ABCD_1234
             * inviteeGC : {}
             * preferences : {"pushTransPref":1,"pushPromotionalPref":1,"smsPref":1,"emailPref":1}
             * storedCardsHash : HASH_PLACEHOLDER
             * vasCardsHash : HASH_PLACEHOLDER
             * fetchCardsHash : HASH_PLACEHOLDER
             * deleteHash : HASH_PLACEHOLDER
             * wsHash : HASH_PLACEHOLDER
             */

            private int isReferredDevice;
            /**
             * Kept as the text sent, such as "No" in the sample, and not as a boolean. Comparisons
             * must match the server's spelling and case, and a missing key leaves null.
             */
            private String isNewDevice;
            private String hasDoneFirstTransaction;
            private String isActiveInviteeGC;
            private String referralCode;
            private String referralLink;
            /**
             * Maps the nested preferences object; an absent key leaves it null, so getPreferences
             * can return null.
             */
            private PreferencesEntity preferences;
            /**
             * The five hash fields are stored and returned unchanged; this class never computes or
             * checks them.
             */
            private String storedCardsHash;
            private String vasCardsHash;
            private String fetchCardsHash;
            private String deleteHash;
            private String wsHash;
            /**
             * A coupon code, or {} when there is none, as in the sample; that gives null.
             */
            private Object inviteeGC;
            /**
             * Not in the sample above, so it stays null whenever the response omits the key.
             */
            private ReferrerBranchDetailsEntity referrerBranchDetails;

            /**
             * Declared as Object because Gson puts a map into an Object field for a JSON object, a
             * String for a JSON string and a Double for a number. The instanceof test passes only
             * the string form, so every other shape, and an absent key, returns null.
             */
            public String getInviteeGC() {
                return inviteeGC instanceof String ? (String) inviteeGC : null;
            }

            /**
             * Only a String can be stored through this setter, so a value set here, null included,
             * comes back unchanged from the getter.
             */
            public void setInviteeGC(String inviteeGC) {
                this.inviteeGC = inviteeGC;
            }

            /**
             * Returns 0 both when the server sends 0 and when the key is missing.
             */
            public int getIsReferredDevice() {
                return isReferredDevice;
            }

            public String getIsNewDevice() {
                return isNewDevice;
            }

            public String getHasDoneFirstTransaction() {
                return hasDoneFirstTransaction;
            }

            public String getIsActiveInviteeGC() {
                return isActiveInviteeGC;
            }

            public String getReferralCode() {
                return referralCode;
            }

            public String getReferralLink() {
                return referralLink;
            }

            public PreferencesEntity getPreferences() {
                return preferences;
            }

            public String getStoredCardsHash() {
                return storedCardsHash;
            }

            public String getVasCardsHash() {
                return vasCardsHash;
            }

            public String getFetchCardsHash() {
                return fetchCardsHash;
            }

            public String getDeleteHash() {
                return deleteHash;
            }

            public String getWsHash() {
                return wsHash;
            }

            public void setIsReferredDevice(int isReferredDevice) {
                this.isReferredDevice = isReferredDevice;
            }

            public void setIsNewDevice(String isNewDevice) {
                this.isNewDevice = isNewDevice;
            }

            public void setHasDoneFirstTransaction(String hasDoneFirstTransaction) {
                this.hasDoneFirstTransaction = hasDoneFirstTransaction;
            }

            public void setIsActiveInviteeGC(String isActiveInviteeGC) {
                this.isActiveInviteeGC = isActiveInviteeGC;
            }

            public void setReferralCode(String referralCode) {
                this.referralCode = referralCode;
            }

            public void setReferralLink(String referralLink) {
                this.referralLink = referralLink;
            }

            public void setPreferences(PreferencesEntity preferences) {
                this.preferences = preferences;
            }

            public void setStoredCardsHash(String storedCardsHash) {
                this.storedCardsHash = storedCardsHash;
            }

            public void setVasCardsHash(String vasCardsHash) {
                this.vasCardsHash = vasCardsHash;
            }

            public void setFetchCardsHash(String fetchCardsHash) {
                this.fetchCardsHash = fetchCardsHash;
            }

            public void setDeleteHash(String deleteHash) {
                this.deleteHash = deleteHash;
            }

            public void setWsHash(String wsHash) {
                this.wsHash = wsHash;
            }

            public ReferrerBranchDetailsEntity getReferrerBranchDetails() {
                return referrerBranchDetails;
            }

            public void setReferrerBranchDetails(ReferrerBranchDetailsEntity referrerBranchDetails) {
                this.referrerBranchDetails = referrerBranchDetails;
            }

            /**
             * Like the other helpers here, it expects a JSON array at the top level, for example
             * [{"isReferredDevice":0}]; a single bare object raises a Gson error.
             */
            public static List<BodyEntity> arrayBodyEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<BodyEntity>>(){}.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Each preference is an int, as in the sample's 1s. A missing one reads as 0, so
             * absence and an explicit 0 look the same.
             */
            public static class PreferencesEntity {
                /**
                 * pushTransPref : 1
                 * pushPromotionalPref : 1
                 * smsPref : 1
                 * emailPref : 1
                 */

                private int pushTransPref;
                private int pushPromotionalPref;
                private int smsPref;
                private int emailPref;

                public int getPushTransPref() {
                    return pushTransPref;
                }

                public int getPushPromotionalPref() {
                    return pushPromotionalPref;
                }

                public int getSmsPref() {
                    return smsPref;
                }

                public int getEmailPref() {
                    return emailPref;
                }

                public void setPushTransPref(int pushTransPref) {
                    this.pushTransPref = pushTransPref;
                }

                public void setPushPromotionalPref(int pushPromotionalPref) {
                    this.pushPromotionalPref = pushPromotionalPref;
                }

                public void setSmsPref(int smsPref) {
                    this.smsPref = smsPref;
                }

                public void setEmailPref(int emailPref) {
                    this.emailPref = emailPref;
                }

                public static List<PreferencesEntity> arrayPreferencesEntityFromData(String str) {

                    Type listType = new TypeToken<ArrayList<PreferencesEntity>>(){}.getType();

                    return new Gson().fromJson(str, listType);
                }
            }

            /**
             * Field names keep their underscores because Gson's default naming binds each field to
             * the identical JSON key. Renaming a field to camelCase would leave it null without
             * any error.
             */
            public static class ReferrerBranchDetailsEntity {

                private String current_branch_user_identity;
                private String current_user_channel;
                private String current_user_image_url;
                private String current_branch_user_name;



                public String getCurrent_branch_user_identity() {
                    return current_branch_user_identity;
                }

                public String getCurrent_user_channel() {
                    return current_user_channel;
                }

                public String getCurrent_user_image_url() {
                    return current_user_image_url;
                }

                public void setCurrent_branch_user_identity(String current_branch_user_identity) {
                    this.current_branch_user_identity = current_branch_user_identity;
                }

                public void setCurrent_user_channel(String current_user_channel) {
                    this.current_user_channel = current_user_channel;
                }

                public void setCurrent_user_image_url(String current_user_image_url) {
                    this.current_user_image_url = current_user_image_url;
                }

                /**
                 * Placed apart from the other accessors but works the same way; it is null when
                 * current_branch_user_name is absent.
                 */
                public String getCurrent_branch_user_name() {
                    return current_branch_user_name;
                }

                public void setCurrent_branch_user_name(String current_branch_user_name) {
                    this.current_branch_user_name = current_branch_user_name;
                }

                public static List<ReferrerBranchDetailsEntity> arrayReferrerBranchDetailsEntityFromData(String str) {

                    Type listType = new TypeToken<ArrayList<ReferrerBranchDetailsEntity>>(){}.getType();

                    return new Gson().fromJson(str, listType);
                }
            }
        }

}
