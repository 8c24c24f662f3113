/*
 * Holds a nested tree of mutable data objects with plain getters and setters, grouped under one
 * root that keeps an int response and four sub-objects. AddMobileApiEntity, SignupEntity and
 * SoResponseEntity implement Parcelable: each has a constructor that reads a Parcel and a
 * writeToParcel that writes one, and the two must read and write the same values in the same
 * order. The registration response tree is not Parcelable. Its classes instead offer static
 * helpers that turn a JSON array string into a list through Gson. No state is shared between
 * objects, and each helper builds its own Gson instance per call.
 */
package com.soltabex.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The root holder is not Parcelable itself, so only its three Parcelable parts can be parcelled,
 * and each one separately. Every reference field starts as null and response starts as 0 until a
 * setter assigns them.
 */
public class ProxyLoginUser {
    private AddMobileApiEntity addMobileApi;
    private CompleteRegistrationResponseEntity completeRegistrationResponse;
    /**
     * A primitive int, so an unset value reads as 0 and can't be told apart from an explicit 0.
     */
    private int response;
    private SignupEntity signup;
    private SoResponseEntity soResponse;

    public AddMobileApiEntity getAddMobileApi() {
        return addMobileApi;
    }

    public CompleteRegistrationResponseEntity getCompleteRegistrationResponse() {
        return completeRegistrationResponse;
    }

    public int getResponse() {
        return response;
    }

    public SignupEntity getSignup() {
        return signup;
    }

    public SoResponseEntity getSoResponse() {
        return soResponse;
    }

    public void setAddMobileApi(AddMobileApiEntity addMobileApi) {
        this.addMobileApi = addMobileApi;
    }

    public void setCompleteRegistrationResponse(CompleteRegistrationResponseEntity completeRegistrationResponse) {
        this.completeRegistrationResponse = completeRegistrationResponse;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public void setSignup(SignupEntity signup) {
        this.signup = signup;
    }

    public void setSoResponse(SoResponseEntity soResponse) {
        this.soResponse = soResponse;
    }
    /**
     * The parcel layout is one int followed by three strings. The only constructor takes a Parcel,
     * so in this file new instances come from CREATOR.
     */
    public static class AddMobileApiEntity implements Parcelable {
        private int code;
        private String msg;
        private String mobile;
        private String ssoid;

        /**
         * The int is read first because writeToParcel writes code first. If msg were read before
         * code, it would consume the int slot, and every later value would shift by one position.
         */
        protected AddMobileApiEntity(Parcel in) {
            code = in.readInt();
            msg = in.readString();
            mobile = in.readString();
            ssoid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(code);
            dest.writeString(msg);
            dest.writeString(mobile);
            dest.writeString(ssoid);
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcelled contents hold no file descriptors, which is
            // true here because only an int and strings are written.
            return 0;
        }

        /**
         * Android finds this field by reflection under the exact name CREATOR when it unparcels
         * the type, so it must stay public, static, final and named CREATOR.
         */
        public static final Creator<AddMobileApiEntity> CREATOR = new Creator<AddMobileApiEntity>() {
            @Override
            public AddMobileApiEntity createFromParcel(Parcel in) {
                return new AddMobileApiEntity(in);
            }

            @Override
            public AddMobileApiEntity[] newArray(int size) {
                // Returns an array of nulls of the requested size. The caller fills its slots, for
                // example with createFromParcel results.
                return new AddMobileApiEntity[size];
            }
        };

        public int getCode() {
            return code;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMsg() {
            return msg;
        }

        public String getSsoid() {
            return ssoid;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSsoid(String ssoid) {
            this.ssoid = ssoid;
        }
    }

    /**
     * A header/body pair with no Parcelable support. Its nested classes are meant to be filled
     * from JSON, and their field names double as JSON keys under the default Gson used here.
     */
    public static class CompleteRegistrationResponseEntity {
        private BodyEntity body;
        private HeaderEntity header;

        /**
         * Parses a JSON array string into a list of SignUpOnSmartAppModel, a type outside this
         * class tree. A null input gives null, malformed JSON throws Gson's JsonSyntaxException,
         * and "[{...},{...}]" gives a two-element ArrayList.
         */
        public static List<SignUpOnSmartAppModel> arraySignUpOnSmartAppModelFromData(String str) {
            // The trailing braces create an anonymous TypeToken subclass. That subclass keeps the
            // ArrayList<SignUpOnSmartAppModel> type argument, which erasure would otherwise drop,
            // so Gson builds typed elements instead of maps.
            Type listType = new TypeToken<ArrayList<SignUpOnSmartAppModel>>() {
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

        public static class HeaderEntity {
            /**
             * Holds the nested error list. It stays null when the JSON has no errors key, so
             * callers must check it before walking errorList.
             */
            private ErrorsEntity errors;
            /**
             * Kept as raw text from the JSON. No values are checked or mapped here.
             */
            private String status;

            /**
             * Uses the same pattern as the other list helpers, with a fresh Gson per call and
             * field names as JSON keys. Renaming errors or status would silently leave those
             * fields null after parsing.
             */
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
                 * Null when the key is absent. An empty JSON array gives an empty list instead.
                 */
                private List<ErrorListEntity> errorList;

                /**
                 * Parses an array of error containers. Each element's errorList is parsed
                 * recursively into ErrorListEntity objects because of the declared
                 * List<ErrorListEntity> type.
                 */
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
                     * An int, so the JSON value must be numeric. A missing key leaves 0, which
                     * can't be told apart from a real code 0.
                     */
                    private int errorCode;
                    private String message;

                    /**
                     * Returns an ArrayList of error entries parsed from a JSON array string. For
                     * input "[{\"errorCode\":5,\"message\":\"x\"}]", the result holds one entry
                     * with getErrorCode() equal to 5.
                     */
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

        /**
         * Mixes flag types. hasDoneFirstTransaction, isNewDevice and isActiveInviteeGC are strings
         * and are kept as the JSON text, while isReferredDevice and isReferredPhNumber are ints. A
         * JSON value like true therefore fits the string flags but makes Gson throw for the int
         * ones.
         */
        public static class BodyEntity {
            private String deleteHash;
            private String deleteStoreCardCvvHash;
            private String fetchCardsHash;
            private String hasDoneFirstTransaction;
            private String inviteeGC;
            private String isActiveInviteeGC;
            private String isNewDevice;
            /**
             * Defaults to 0 when the key is missing, the same as isReferredPhNumber below.
             */
            private int isReferredDevice;
            private int isReferredPhNumber;
            /**
             * The three nested objects below are each null when their key is absent from the JSON.
             */
            private OpenWalletDataEntity openWalletData;
            private ReferrerBranchDetailsEntity referrerBranchDetails;
            private PreferencesEntity preferences;
            private String referralCode;
            private String referralLink;
            private String storedCardsHash;
            private String vasCardsHash;
            private String wsHash;

            /**
             * Parses a JSON array of bodies. The nested openWalletData, referrerBranchDetails and
             * preferences objects are built from their declared field types during the same call.
             */
            public static List<BodyEntity> arrayBodyEntityFromData(String str) {
                Type listType = new TypeToken<ArrayList<BodyEntity>>() {
                }.getType();
                return new Gson().fromJson(str, listType);
            }

            public String getDeleteHash() {
                return deleteHash;
            }

            public String getDeleteStoreCardCvvHash() {
                return deleteStoreCardCvvHash;
            }

            public String getFetchCardsHash() {
                return fetchCardsHash;
            }

            public String getHasDoneFirstTransaction() {
                return hasDoneFirstTransaction;
            }

            public String getInviteeGC() {
                return inviteeGC;
            }

            public String getIsActiveInviteeGC() {
                return isActiveInviteeGC;
            }

            public String getIsNewDevice() {
                return isNewDevice;
            }

            public int getIsReferredDevice() {
                return isReferredDevice;
            }

            public int getIsReferredPhNumber() {
                return isReferredPhNumber;
            }

            public OpenWalletDataEntity getOpenWalletData() {
                return openWalletData;
            }

            public PreferencesEntity getPreferences() {
                return preferences;
            }

            public String getReferralCode() {
                return referralCode;
            }

            public String getReferralLink() {
                return referralLink;
            }

            public ReferrerBranchDetailsEntity getReferrerBranchDetails() {
                return referrerBranchDetails;
            }

            public String getStoredCardsHash() {
                return storedCardsHash;
            }

            public String getVasCardsHash() {
                return vasCardsHash;
            }

            public String getWsHash() {
                return wsHash;
            }

            public void setDeleteHash(String deleteHash) {
                this.deleteHash = deleteHash;
            }

            public void setDeleteStoreCardCvvHash(String deleteStoreCardCvvHash) {
                this.deleteStoreCardCvvHash = deleteStoreCardCvvHash;
            }

            public void setFetchCardsHash(String fetchCardsHash) {
                this.fetchCardsHash = fetchCardsHash;
            }

            public void setHasDoneFirstTransaction(String hasDoneFirstTransaction) {
                this.hasDoneFirstTransaction = hasDoneFirstTransaction;
            }

            public void setInviteeGC(String inviteeGC) {
                this.inviteeGC = inviteeGC;
            }

            public void setIsActiveInviteeGC(String isActiveInviteeGC) {
                this.isActiveInviteeGC = isActiveInviteeGC;
            }

            public void setIsNewDevice(String isNewDevice) {
                this.isNewDevice = isNewDevice;
            }

            public void setIsReferredDevice(int isReferredDevice) {
                this.isReferredDevice = isReferredDevice;
            }

            public void setIsReferredPhNumber(int isReferredPhNumber) {
                this.isReferredPhNumber = isReferredPhNumber;
            }

            public void setOpenWalletData(OpenWalletDataEntity openWalletData) {
                this.openWalletData = openWalletData;
            }

            public void setPreferences(PreferencesEntity preferences) {
                this.preferences = preferences;
            }

            public void setReferralCode(String referralCode) {
                this.referralCode = referralCode;
            }

            public void setReferralLink(String referralLink) {
                this.referralLink = referralLink;
            }

            public void setReferrerBranchDetails(ReferrerBranchDetailsEntity referrerBranchDetails) {
                this.referrerBranchDetails = referrerBranchDetails;
            }

            public void setStoredCardsHash(String storedCardsHash) {
                this.storedCardsHash = storedCardsHash;
            }

            public void setVasCardsHash(String vasCardsHash) {
                this.vasCardsHash = vasCardsHash;
            }

            public void setWsHash(String wsHash) {
                this.wsHash = wsHash;
            }

            /**
             * The field names use underscores, and with the default Gson these names are the JSON
             * keys read. Renaming a field to camelCase would make that value parse as null.
             */
            public static class ReferrerBranchDetailsEntity {
                private String current_branch_user_identity;
                private String current_branch_user_name;
                private String current_user_channel;
                private String current_user_image_url;


                /**
                 * Uses the same TypeToken and Gson pattern as the other helpers and returns a new
                 * ArrayList on each call.
                 */
                public static List<ReferrerBranchDetailsEntity> arrayReferrerBranchDetailsEntityFromData(String str) {
                    Type listType = new TypeToken<ArrayList<ReferrerBranchDetailsEntity>>() {
                    }.getType();
                    return new Gson().fromJson(str, listType);
                }

                public String getCurrent_branch_user_identity() {
                    return current_branch_user_identity;
                }

                public String getCurrent_branch_user_name() {
                    return current_branch_user_name;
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

                public void setCurrent_branch_user_name(String current_branch_user_name) {
                    this.current_branch_user_name = current_branch_user_name;
                }

                public void setCurrent_user_channel(String current_user_channel) {
                    this.current_user_channel = current_user_channel;
                }

                public void setCurrent_user_image_url(String current_user_image_url) {
                    this.current_user_image_url = current_user_image_url;
                }
            }

            public static class OpenWalletDataEntity {
                /**
                 * A double, so a JSON amount such as 12.5 keeps its fraction. A missing key leaves
                 * 0.0.
                 */
                private double balanceAmount;
                private String email;
                /**
                 * An int, so a wallet id outside the int range or written with a fraction makes
                 * parsing throw.
                 */
                private int walletId;

                /**
                 * Despite sharing its name with the PreferencesEntity helper, this one returns a
                 * list of OpenWalletDataEntity. Each helper is scoped to its own class, so the
                 * class qualifier at the call site decides which type is built.
                 */
                public static List<OpenWalletDataEntity> arrayPreferencesEntityFromData(String str) {
                    Type listType = new TypeToken<ArrayList<OpenWalletDataEntity>>() {
                    }.getType();
                    return new Gson().fromJson(str, listType);
                }

                public double getBalanceAmount() {
                    return balanceAmount;
                }

                public String getEmail() {
                    return email;
                }

                public int getWalletId() {
                    return walletId;
                }

                public void setBalanceAmount(double balanceAmount) {
                    this.balanceAmount = balanceAmount;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setWalletId(int walletId) {
                    this.walletId = walletId;
                }
            }

            public static class PreferencesEntity {
                /**
                 * All four preferences are ints and default to 0 when absent from the JSON.
                 */
                private int emailPref;
                private int pushPromotionalPref;
                private int pushTransPref;
                private int smsPref;

                /**
                 * Builds PreferencesEntity objects from a JSON array string. Null input gives
                 * null.
                 */
                public static List<PreferencesEntity> arrayPreferencesEntityFromData(String str) {
                    Type listType = new TypeToken<ArrayList<PreferencesEntity>>() {
                    }.getType();
                    return new Gson().fromJson(str, listType);
                }

                public int getEmailPref() {
                    return emailPref;
                }

                public int getPushPromotionalPref() {
                    return pushPromotionalPref;
                }

                public int getPushTransPref() {
                    return pushTransPref;
                }

                public int getSmsPref() {
                    return smsPref;
                }

                public void setEmailPref(int emailPref) {
                    this.emailPref = emailPref;
                }

                public void setPushPromotionalPref(int pushPromotionalPref) {
                    this.pushPromotionalPref = pushPromotionalPref;
                }

                public void setPushTransPref(int pushTransPref) {
                    this.pushTransPref = pushTransPref;
                }

                public void setSmsPref(int smsPref) {
                    this.smsPref = smsPref;
                }
            }
        }
    }

    /**
     * The parcel carries 17 strings in an order that differs from the field declarations: siteId
     * first, isPrepaid last. circleId, ipAddress, onboardNumber, serviceProviderId and isPrepaid
     * have getters but no setters, so in this file they are assigned only by the parcel
     * constructor.
     */
    public static class SignupEntity implements Parcelable {
        private String accessToken;
        private String channel;
        private String circleId;
        private String deviceId;
        private String facebookDeviceId;
        private String ipAddress;
        private String isCurrentId;
        private String isPrepaid;
        private String isReferred;
        private String loginType;
        private String oauthId;
        private String onboardNumber;
        private String phoneNumber;
        private String referrerId;
        private String serviceProviderId;
        private String siteId;
        private String ticketId;

        /**
         * Reads the 17 strings in exactly writeToParcel's order. For example, siteId is the 1st
         * value, ticketId the 10th and isPrepaid the 17th. Moving one read shifts every value
         * after it into the wrong field, with no error raised, because they are all strings.
         */
        protected SignupEntity(Parcel in) {
            siteId = in.readString();
            oauthId = in.readString();
            accessToken = in.readString();
            channel = in.readString();
            loginType = in.readString();
            phoneNumber = in.readString();
            isCurrentId = in.readString();
            isReferred = in.readString();
            referrerId = in.readString();
            ticketId = in.readString();
            deviceId = in.readString();
            facebookDeviceId = in.readString();
            onboardNumber = in.readString();
            ipAddress = in.readString();
            circleId = in.readString();
            serviceProviderId = in.readString();
            isPrepaid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(siteId);
            dest.writeString(oauthId);
            dest.writeString(accessToken);
            dest.writeString(channel);
            dest.writeString(loginType);
            dest.writeString(phoneNumber);
            dest.writeString(isCurrentId);
            dest.writeString(isReferred);
            dest.writeString(referrerId);
            dest.writeString(ticketId);
            dest.writeString(deviceId);
            dest.writeString(facebookDeviceId);
            dest.writeString(onboardNumber);
            dest.writeString(ipAddress);
            dest.writeString(circleId);
            dest.writeString(serviceProviderId);
            dest.writeString(isPrepaid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Unparcels through the protected constructor. The name CREATOR is the one Android looks
         * up by reflection.
         */
        public static final Creator<SignupEntity> CREATOR = new Creator<SignupEntity>() {
            @Override
            public SignupEntity createFromParcel(Parcel in) {
                return new SignupEntity(in);
            }

            @Override
            public SignupEntity[] newArray(int size) {
                return new SignupEntity[size];
            }
        };

        public String getAccessToken() {
            return accessToken;
        }

        public String getChannel() {
            return channel;
        }

        public String getCircleId() {
            return circleId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getFacebookDeviceId() {
            return facebookDeviceId;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public String getIsCurrentId() {
            return isCurrentId;
        }

        public String getIsPrepaid() {
            return isPrepaid;
        }

        public String getIsReferred() {
            return isReferred;
        }

        public String getLoginType() {
            return loginType;
        }

        public String getOauthId() {
            return oauthId;
        }

        public String getOnboardNumber() {
            return onboardNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getReferrerId() {
            return referrerId;
        }

        public String getServiceProviderId() {
            return serviceProviderId;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setFacebookDeviceId(String facebookDeviceId) {
            this.facebookDeviceId = facebookDeviceId;
        }

        public void setIsCurrentId(String isCurrentId) {
            this.isCurrentId = isCurrentId;
        }

        public void setIsReferred(String isReferred) {
            this.isReferred = isReferred;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public void setOauthId(String oauthId) {
            this.oauthId = oauthId;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setReferrerId(String referrerId) {
            this.referrerId = referrerId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }
    /**
     * SO response values, stored as Strings even where they hold flags, times or dates. The parcel
     * holds the 22 string fields, in the order site, loginId, lastName and so on through
     * createdDt, followed by allemailids as a JSON string.
     */
    public static class SoResponseEntity implements Parcelable {
        /**
         * These fields stay in declaration order in both the parcel constructor and writeToParcel,
         * unlike SignupEntity, which keeps its own separate order.
         */
        private String site;
        private String loginId;
        private String lastName;
        private String transTicket;
        private String enct;
        private String gassoid;
        private String siteReg;
        private String password_changed;
        private String code;
        private String userType;
        private String expiryTime;
        private String lastLoginType;
        private String dateRegistered;
        private String emailId;
        private String activeUser;
        private String verifiedMobile;
        private String ticketId;
        private String userId;
        private String checkInterval;
        private String firstName;
        private String primaryEmailId;
        private String createdDt;
        /**
         * The only non-string field. It is the last value carried in the parcel, as JSON text.
         */
        private List<AllemailidsEntity> allemailids;

        /**
         * Reads the 22 strings and the email list in the order writeToParcel writes them. For example, code is the
         * 9th value and userId the 18th, so inserting or dropping a read shifts every value after
         * it.
         */
        protected SoResponseEntity(Parcel in) {
            site = in.readString();
            loginId = in.readString();
            lastName = in.readString();
            transTicket = in.readString();
            enct = in.readString();
            gassoid = in.readString();
            siteReg = in.readString();
            password_changed = in.readString();
            code = in.readString();
            userType = in.readString();
            expiryTime = in.readString();
            lastLoginType = in.readString();
            dateRegistered = in.readString();
            emailId = in.readString();
            activeUser = in.readString();
            verifiedMobile = in.readString();
            ticketId = in.readString();
            userId = in.readString();
            checkInterval = in.readString();
            firstName = in.readString();
            primaryEmailId = in.readString();
            createdDt = in.readString();
            // A written "null" restores null here, and "[]" restores an empty list. Whatever List
            // type the writer held, the restored value is always an ArrayList built by Gson.
            allemailids = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<AllemailidsEntity>>() {
            }.getType());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(site);
            dest.writeString(loginId);
            dest.writeString(lastName);
            dest.writeString(transTicket);
            dest.writeString(enct);
            dest.writeString(gassoid);
            dest.writeString(siteReg);
            dest.writeString(password_changed);
            dest.writeString(code);
            dest.writeString(userType);
            dest.writeString(expiryTime);
            dest.writeString(lastLoginType);
            dest.writeString(dateRegistered);
            dest.writeString(emailId);
            dest.writeString(activeUser);
            dest.writeString(verifiedMobile);
            dest.writeString(ticketId);
            dest.writeString(userId);
            dest.writeString(checkInterval);
            dest.writeString(firstName);
            dest.writeString(primaryEmailId);
            dest.writeString(createdDt);
            // AllemailidsEntity is not Parcelable, so the list travels as one JSON string. A null
            // list is written as the text null and reads back as null.
            dest.writeString(new Gson().toJson(allemailids));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Uses the Parcel constructor above. The returned object gets its own new allemailids
         * list, parsed from the JSON text.
         */
        public static final Creator<SoResponseEntity> CREATOR = new Creator<SoResponseEntity>() {
            @Override
            public SoResponseEntity createFromParcel(Parcel in) {
                return new SoResponseEntity(in);
            }

            @Override
            public SoResponseEntity[] newArray(int size) {
                return new SoResponseEntity[size];
            }
        };

        public String getActiveUser() {
            return activeUser;
        }

        /**
         * Returns the held list itself, not a copy, so a caller's changes to it show up in this
         * entity and in later parcels.
         */
        public List<AllemailidsEntity> getAllemailids() {
            return allemailids;
        }

        public String getCheckInterval() {
            return checkInterval;
        }

        public String getCode() {
            return code;
        }

        public String getCreatedDt() {
            return createdDt;
        }

        public String getDateRegistered() {
            return dateRegistered;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getEnct() {
            return enct;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getGassoid() {
            return gassoid;
        }

        public String getLastLoginType() {
            return lastLoginType;
        }

        public String getLastName() {
            return lastName;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getPassword_changed() {
            return password_changed;
        }

        public String getPrimaryEmailId() {
            return primaryEmailId;
        }

        public String getSite() {
            return site;
        }

        public String getSiteReg() {
            return siteReg;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getTransTicket() {
            return transTicket;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public String getVerifiedMobile() {
            return verifiedMobile;
        }

        public void setActiveUser(String activeUser) {
            this.activeUser = activeUser;
        }

        public void setAllemailids(List<AllemailidsEntity> allemailids) {
            this.allemailids = allemailids;
        }

        public void setCheckInterval(String checkInterval) {
            this.checkInterval = checkInterval;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreatedDt(String createdDt) {
            this.createdDt = createdDt;
        }

        public void setDateRegistered(String dateRegistered) {
            this.dateRegistered = dateRegistered;
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public void setEnct(String enct) {
            this.enct = enct;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGassoid(String gassoid) {
            this.gassoid = gassoid;
        }

        public void setLastLoginType(String lastLoginType) {
            this.lastLoginType = lastLoginType;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public void setPassword_changed(String password_changed) {
            this.password_changed = password_changed;
        }

        public void setPrimaryEmailId(String primaryEmailId) {
            this.primaryEmailId = primaryEmailId;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteReg(String siteReg) {
            this.siteReg = siteReg;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTransTicket(String transTicket) {
            this.transTicket = transTicket;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setVerifiedMobile(String verifiedMobile) {
            this.verifiedMobile = verifiedMobile;
        }

        /**
         * Not Parcelable. It reaches a Parcel only as JSON inside SoResponseEntity, so its field
         * names are the JSON keys that are written and read back. primary and verified are strings
         * rather than booleans, and their text is kept as is.
         */
        public static class AllemailidsEntity {
            private String email;
            private String primary;
            private String verified;

            public String getEmail() {
                return email;
            }

            public String getPrimary() {
                return primary;
            }

            public String getVerified() {
                return verified;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setPrimary(String primary) {
                this.primary = primary;
            }

            public void setVerified(String verified) {
                this.verified = verified;
            }
        }
    }
}
