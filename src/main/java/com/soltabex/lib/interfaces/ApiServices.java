/*
 * Declares the app's HTTP calls as a Retrofit 1 interface. Each void method takes its Callback
 * last, so Retrofit runs the request asynchronously and passes the parsed reply to success or the
 * error to failure. Paths are resolved against the endpoint the RestAdapter was built with. The
 * calls cover activation and signup, referrals, coupon validation, geocoding, usage data upload,
 * recharge orders and their status, saved cards, plan recommendations, operator and circle lookup,
 * user profile and preferences, feedback, SMS and quick help.
 */
package com.soltabex.lib.interfaces;

import com.soltabex.lib.model.BackendUserParser;
import com.soltabex.lib.model.CallClassificationMNP;
import com.soltabex.lib.model.CheckLocServiceResponse;
import com.soltabex.lib.model.ComboPlan;
import com.soltabex.lib.model.GenerateReferralCode;
import com.soltabex.lib.model.GenericParserSSO;
import com.soltabex.lib.model.GenericResponseParser;
import com.soltabex.lib.model.Geocode;
import com.soltabex.lib.model.GetReferredDetails;
import com.soltabex.lib.model.GoogleImgModal;
import com.soltabex.lib.model.HijeckNumberParser;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.InitRechargeModel;
import com.soltabex.lib.model.InstreamPlanModel;
import com.soltabex.lib.model.MNPRequest;
import com.soltabex.lib.model.MerchantHashModel;
import com.soltabex.lib.model.OrderHistoryBean;
import com.soltabex.lib.model.OrderSummaryBean;
import com.soltabex.lib.model.PlanDetailModel;
import com.soltabex.lib.model.PromoCodeModel1;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RecentRechargeServer;
import com.soltabex.lib.model.RechargeFeasibilityModel;
import com.soltabex.lib.model.ReferralActivityDetails;
import com.soltabex.lib.model.ReferralEvents;
import com.soltabex.lib.model.ReferrerBranchDetails;
import com.soltabex.lib.model.ReferrerEarnings;
import com.soltabex.lib.model.RegisteredContactListmodel;
import com.soltabex.lib.model.SaveMerchantHashModel;
import com.soltabex.lib.model.SpandCircle;
import com.soltabex.lib.model.USSDResponseModel;
import com.soltabex.lib.model.UserDetailFromServer;
import com.soltabex.lib.model.VServTransactionModel;
import com.soltabex.lib.model.WSModel;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

public interface ApiServices {

    //region lib related api call

    /*
  This Interface Activation Number API
  @param parameter
  @param proxyCallback returns the activation response
  * */
    @GET("/activate/mobile")
    void activateMobile(@QueryMap Map<String, String> parameter,
                        Callback<ProxyLoginUser> proxyCallback);

    /**
     * The reply is parsed directly into the nested SoResponseEntity rather than a full
     * ProxyLoginUser.
     */
    @GET("/ActivateMobileNo")
    void activateMobileNumber(@QueryMap Map<String, String> parameter,
                              Callback<ProxyLoginUser.SoResponseEntity> proxyCallback);

    /**
     * The reply is parsed into the nested AddMobileApiEntity type.
     */
    @GET("/AddMobileNo")
    void addMobileNumber(@QueryMap Map<String, String> parameter,
                         Callback<ProxyLoginUser.AddMobileApiEntity> proxyCallback);

    /**
     * This Interface is used to complete Signup
     *
     * @param parameter
     * @param proxyCallback returns the signup response
     */
    @GET("/signup")
    void completeRegisterationProxy(@QueryMap Map<String, String> parameter,
                                    Callback<ProxyLoginUser> proxyCallback);

    /**
     * The whole reply is converted to a String, so the caller parses any structure itself.
     */
    @GET("/v.json")
    void appUpdateUrl(@Query("version") String version,
                    Callback<String> version_url);

    /**
     * This Interface for referral activity details
     *
     * @param referrer_id
     * @param referralLimit
     * @param referralActivityInterface FROM SERVER
     */
    @GET("/referral/getreferrals")
    void getReferralActivityDetails(@Query("referrerid") String referrer_id,
                                    @Query("start") Integer referralLimit,
                                    @Query("limit") Integer onScroll,
                                    Callback<ReferralActivityDetails> referralActivityInterface);

    /**
     * This Interface for referral Details for logout referrar
     *
     * @param referralEarningsInterface FROM SERVER
     */
    @GET("/referral/getreferrerearnings")
    void getLogoutReferrerEarnings(
            Callback<ReferrerEarnings> referralEarningsInterface);

    /**
     * This Interface for referral Details.
     *
     * @param referrer_id
     * @param referralEarningsInterface FROM SERVER
     */
    @GET("/referral/getreferrerearnings")
    void getReferrerEarnings(@Query("referrerid") String referrer_id,
                             Callback<ReferrerEarnings> referralEarningsInterface);

    /**
     * This Interface Referral Log
     *
     * @param referrer_id
     * @param onScroll

     * @param referralEventsInterface FROM SERVER
     */
    @GET("/referral/getreferralevents")
    void getReferralActivityLog(@Query("referrerid") String referrer_id,
                                @Query("start") Integer referralLimit,
                                @Query("limit") Integer onScroll,
                                Callback<ReferralEvents> referralEventsInterface);

    /**
     * This Interface is given Gcode to ProxyServer
     *
     * @param body
     * @param referredDetailsInterface SERVER RESPONSE
     */
    @FormUrlEncoded
    @POST("/referral/getReferred")
    void getReferred(@Field("data") String body,
                     Callback<GetReferredDetails> referredDetailsInterface);

    /**
     * This Interface Update Or Generate Referral CODE
     *
     * @param ssoId
     * @param deviceId
     * @param fbEmail
     * @param fbImgUrl

     * @param generateReferralCodeInterface SERVER RESPONSE
     */
    @GET("/referral/generateReferralCode")
    void generateReferralCode(@Query("ssoId") String ssoId,
                              @Query("deviceId") String deviceId,
                              @Query("fName") String fbEmail,
                              @Query("imgUrl") String fbImgUrl,
                              Callback<GenerateReferralCode> generateReferralCodeInterface);

    /**
     * This Interface is for Referrer branch Details
     *
     * @param ssoId
     * @param referrerBranchDetailsInterface SERVER RESPONSE
     */
    @GET("/referral/getReferrerBranchDetails")
    void getReferrerBranchDetails(@Query("inviteeSsoId") String ssoId,
                                  Callback<ReferrerBranchDetails> referrerBranchDetailsInterface);

    /**
     * This Interface validates a gift coupon / promo code
     * @param gcrequest order amount

     * @param promoCodeInterface  SERVER RESPONSE
     */
    @GET("/gc/validate")
    void verifyPromocode(@Query("userId") String userId,@Query("gcId") String codeId,
                         @Query("orderAmount") String gcrequest,@Query("merchant") String merchantcode,
                         @Query("product") String product,@Query("orderTime") String time,
                         @Query("subAmount") String subAmount,@Query("catalog") String catalog,
                         @Query("category") String category,@Query("altId") String altId,
                         @Query("deviceId") String deviceId,@Query("doGCValidation") boolean isGCValidation,
                         @Query("csHash") String csHash,Callback<PromoCodeModel1> promoCodeInterface);


    /**
     * latlng carries the coordinate pair as one string in the "lat,lng" form the Geocoding API
     * takes, and the API key is passed with each call.
     */
    @GET("/maps/api/geocode/json")
    void getAddressComponentsFromLatLong(@Query("latlng")String mLatLng, @Query("key") String key, Callback<Geocode> geocode);

   // endregion


    @POST("/insertBulkData")
    @FormUrlEncoded
    void sendBulkData(@Field("jsonData") String data,@Field("jsonDataType")int litsType,@Field("deviceId") String deviceId, retrofit.Callback<HashMap<String,Object>> callback);

    /**
     * This is form-encoded like sendBulkData but has no deviceId field. The int type is sent as
     * decimal text. The reply lands in a generic map, where Gson's default mapping turns JSON
     * numbers into Double.
     */
    @POST("/insertDailyData")
    @FormUrlEncoded
    void sendDailyData(@Field("jsonData") String data,@Field("jsonDataType")int litsType, retrofit.Callback<HashMap<String,Object>> callback);

    /**
     * The body is the raw TypedInput and the reply is read as a String.
     */
    @POST("/utm/save")
    void utmEvents(@Body TypedInput data, Callback<String> callback);

    /**
     * The token goes in the query string, so it is part of the request URL.
     */
    @GET("/me")
    void getGplusPicUrl(@Query("access_token") String accessToken, Callback<GoogleImgModal> callback);

    @GET("/user/get")
    void getUserDetails(@Query("keyword") String keyword,@Query("field") String field,  Callback<UserDetailFromServer> callback);

    /**
     * Callback<Response> receives the raw retrofit.client.Response, so no converter runs and the
     * caller reads status and body itself.
     */
    @GET("/get-latest-date-and-count")
    void getPreviousAggregatedData(@QueryMap Map<String,String> param,Callback<Response> apiResponse);

    /**
     * Like getPreviousAggregatedData, this hands back the raw Response unconverted.
     */
    @GET("/email/sendWelcomeEmail")
    void sendWelcomeEmail(@QueryMap Map<String,String> param,Callback<Response> apiResponse);

    /**
     * The whole order travels as one serialised form field named order. The reply is the same
     * InitRechargeModel type that InitWalletResponseCallback delivers.
     */
    @FormUrlEncoded
    @POST("/recharge/initRecharge")
    void postInitRecharge(@Field("order") String body, Callback<InitRechargeModel> initRechargeModelCallback);

    /**
     * Same order form as postInitRecharge, for an order paid in full by wallet or coupon: no
     * payment gateway step follows, the reply is the placed order.
     */
    @FormUrlEncoded
    @POST("/recharge/quickRecharge")
    void quickRecharge(@Field("order") String body, Callback<OrderSummaryBean> orderSummaryCallback);

    /**
     * The reply type is shared with quickRecharge and vServeOfferConfirmation, so one model serves
     * both placing and checking an order.
     */
    @GET("/order/getOrdStatus")
    void getOrderSummary(@QueryMap Map<String, String> userQueryMap, Callback<OrderSummaryBean> callback);

    @GET("/order/getOrderHistory")
    void getOrderHistory(@QueryMap Map<String, String> userQueryMap, Callback<OrderHistoryBean> callback);

    /**
     * This is the GET counterpart of postComboAPIDetails; both parse into ComboPlan.
     */
    @GET("/recommend/combo/plans")
    void getComboAPIDetails(@QueryMap Map<String, String> parameter, Callback<ComboPlan> callback);

    /**
     * The delete and list card calls both reply with MerchantHashModel, keyed by ssoId.
     */
    @GET("/user/deleteUserSavedCard")
    void deleteMerchantHashTokens(@Query("ssoId")String ssoId,@Query("cardToken")String cardToken,Callback<MerchantHashModel> callback);

    /**
     * All four values go out as query parameters, and the reply uses its own
     * SaveMerchantHashModel.
     */
    @GET("/user/saveUserCard")
    void saveMerchantHashTokens(@Query("ssoId")String ssoId, @Query("pgSlug")String pgSlug,@Query("cardToken")String cardToken,@Query("merchantHash")String merchantHash,Callback<SaveMerchantHashModel> callback);

    @GET("/user/getUserSavedCardList")
    void getMerchantHashTokens(@Query("ssoId")String ssoId,Callback<MerchantHashModel> callback);

    /**
     * The query map is sent unchanged, and the reply is parsed into WSModel.
     */
    @GET("/recharge/getPayUWSHash")
    void getWsHash(@QueryMap Map<String, String> parameter, Callback<WSModel> callback);

    @POST("/rechargepartner/initOrderRequest")
    void getVServOrderId(@Body Map<String, String> map, Callback<VServTransactionModel> orderDetailCallback);

    /**
     * Map<String, Object> allows non-string or nested values in the body. The reply is an
     * OrderSummaryBean, like the other order calls.
     */
    @POST("/rechargepartner/initOrderConfirmation")
    void vServeOfferConfirmation(@Body Map<String, Object> map, Callback<OrderSummaryBean> orderDetailInterface);

    /**
     * The reply is taken as a plain String for the caller to parse.
     */
    @GET("/plan/prepaidmobile/getcircles")
    void getCircle(@QueryMap Map<String, String> circleIdMap, Callback<String> circleOBJ);

    /**
     * The trailing slash is part of the path that is sent. This is the form POST counterpart of
     * getInstreamPlansDetails; both parse into InstreamPlanModel.
     */
    @FormUrlEncoded
    @POST("/recommend/device/instream/plans/")
    void postInstreamPlansDetails(@FieldMap Map<String, String> pNoMap, Callback<InstreamPlanModel> instreamCallback);

    /**
     * Each FieldMap entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("/recommend/device/combo/plans")
    void postComboAPIDetails(@FieldMap Map<String, String> pNoMap, Callback<ComboPlan> comboCallbackMsg);

    /**
     * This is the form POST twin of getRecommendedPlanAPIDetails; both parse into
     * HomeAllInstreamModel.
     */
    @FormUrlEncoded
    @POST("/recommend/device/all/plans")
    void postRecommendedPlanAPIDetails(@FieldMap Map<String, String> parameter, Callback<HomeAllInstreamModel> landingModelCallback);

    @GET("/recommend/all/plans")
    void getRecommendedPlanAPIDetails(@QueryMap Map<String, String> parameter, Callback<HomeAllInstreamModel> landingModelCallback);

    /**
     * This shares PlanDetailModel with getPlanAPIDetails.
     */
    @GET("/plan/getplanid")
    void getPlanIdFromAmount(@QueryMap Map<String, String> parameter, Callback<PlanDetailModel> planDetailResponse);

    @GET("/recommend/instream/plans")
    void getInstreamPlansDetails(@QueryMap Map<String, String> parameter, Callback<InstreamPlanModel> landingModelCallback);
    /**
     * It differs from getInstreamPlansDetails only in path, with the same parameters and reply
     * type.
     */
    @GET("/recommend/instream/filtered-plans")
    void getSTDPlansDetails(@QueryMap Map<String, String> parameter, Callback<InstreamPlanModel> landingModelCallback);

    @GET("/plan/getplandetails")
    void getPlanAPIDetails(@QueryMap Map<String, String> parameter, Callback<PlanDetailModel> landingModelCallback);

    /**
     * The int vFlag is sent as its decimal text next to series.
     */
    @GET("/sp/getSpAndCirVServe")
    void fetchCircleOperator(@Query("series") String series, @Query("vFlag") int vFlag, Callback<SpandCircle> spandCircleCallback);

    /**
     * All numbers travel in a single query value, so the caller joins them into one string first.
     */
    @GET("/user/isPhoneNumberPresent")
    void getRegisteredContactList(@Query("phoneNumbers") String phoneNumbers, Callback<RegisteredContactListmodel> callback);


    /**
     * The argument goes out as the ssoId query parameter.
     */
    @GET("/user/isPhoneNumberHijacked")
    void checknumberHijecked(@Query("ssoId") String phoneNumbers, Callback<HijeckNumberParser> callback);

    /**
     * The MNPRequest object is converted into the request body.
     */
    @POST("/sp/mnpstatus")
    void getMNPCircleOperatorForNumber(@Body MNPRequest mnpRequest, Callback<CallClassificationMNP> callClassification);

    @GET("/locationServices/checkForLocationChange")
    void shouldRunWifiService(@QueryMap Map<String,String> param,Callback<CheckLocServiceResponse> callback);

    /**
     * Five form fields are sent, and the reply is read as a String.
     */
    @FormUrlEncoded
    @POST("/email/sendFeedback")
    void sendFeedBacK(@Field("feedback") String feedback,@Field("ssoId") String ssoId,@Field("deviceId") String deviceId,@Field("email") String email,@Field("phoneNo") String phoneNo, Callback<String> callback);
    /**
     * Profile fields are sent as one form body, and the reply is parsed into BackendUserParser.
     */
    @FormUrlEncoded
    @POST("/user/update")
    void updateUserInSmartAppdb(@Field("fName")String fName, @Field("lName")String lName, @Field("phNo")String phoneNumbers,@Field("ssoId")String ssoId,@Field("email")String email,@Field("imgUrl")String imgUrl, Callback<BackendUserParser> callback);

    /**
     * Each of the four preferences is sent as an int query value next to ssoId.
     */
    @GET("/user/saveUserPreferences")
    void saveUserPreferences(@Query("ssoId")String ssoId,@Query("pushTransPref")int pushTransPref,@Query("pushPromotionalPref")int pushPromotionalPref,@Query("emailPref")int emailPref,@Query("smsPref")int smsPref,Callback<GenericResponseParser> callback);

    /**
     * The whole registration payload is one form field, and the reply is parsed into the nested
     * CompleteRegistrationResponseEntity.
     */
    @FormUrlEncoded
    @POST("/user/completeregistration")
    void userRegistrationOnSmartAPP(@Field("completeregistration") String completeRegistration, Callback<ProxyLoginUser.CompleteRegistrationResponseEntity> completeRegistrationSmartApp);

    /**
     * The query map is sent unchanged, and the reply is parsed into GenericParserSSO.
     */
    @GET("/UpdateIntegraUserProfile")
    void userRequestUpdateProfile(@QueryMap Map<String, String> userRequestParams, Callback<GenericParserSSO> userRequestUpdate);
    @POST("/sms/sendSMS")
    void sendSMS(@Body HashMap<String,String> payload,Callback<String> sendsmsback);


    /**
     * The int operatorId is sent as decimal text.
     */
    @GET("/qh/get_qhd")
    void getQuickHelpData(@Query("operatorId") int operatorId , Callback<USSDResponseModel> callback);

    /**
     * Several combo amounts travel in the single comboAmtsStr string, and the int ids are sent as
     * decimal text.
     */
    @GET("/recharge/getRechargeFeasibilityCombo")
    void getRechargeFeasibility(
            @Query("rechargeTo") String rechargeTo,
            @Query("serviceProviderId") int serviceProviderId,
            @Query("comboAmtsStr") String comboAmtsStr,
            @Query("circleId") int circleId,
            @Query("serviceType") int serviceType,
            Callback<RechargeFeasibilityModel> rechargeFeasibilityModelCallback);

    /**
     * The query map is sent unchanged, and the reply is parsed into RecentRechargeServer.
     */
    @GET("/order/getRecentRecharges")
    void getRecentRecharge(
            @QueryMap Map<String, String> queryParams,
            Callback<RecentRechargeServer> rechargeFeasibilityModelCallback);

}
