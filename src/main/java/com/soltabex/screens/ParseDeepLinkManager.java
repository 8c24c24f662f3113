/*
 * Routes an incoming deep link from the splash screen to the screen it names. isHavingDeepLink
 * hands links whose data string holds the app's open or smartapp scheme to branchHandling, which
 * starts a Branch session and, when the referring parameters carry a cta, builds an intent and
 * starts it one second later from the callback. Other links are matched on their URI path in a
 * switch that builds an intent, starts it and finishes the splash in the same call. Before that
 * path switch, doThisTaskBeforHomeIntent normalises the stored plan type and may ask the server
 * for plan recommendations. getInstance holds one static manager and replaces it when a different
 * splash is passed, and the mOnBoardingIntent and comboKey fields carry state between the callback
 * and the helpers.
 */
package com.soltabex.screens;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrolor.mobihelp.Mobihelp;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.constants.BundleConstants;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.managers.HomeScreenConnectionManagerNew;
import com.soltabex.sharedPreference.PushNotificationPrefManager;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CardRealmUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the deep links coming from push notifications and Branch links.
 * The manager takes the deep link from the Activity and navigates to the screen the link points to.
 */

public class ParseDeepLinkManager {

    /**
     * TAG Variable
     * Only used to debug the conditions
     */
    private static final String TAG = "ParseDeepLinkActivity";
    /**
     * For standard calling deeplink
     */
    private static final String STD_CALLING_DEEP_LINK = "/stdcalling";


    /**
     * WIFI USAGE DEEP LINK
     */
    private static final String WIFI_USAGE_DEEP_LINK = "/wifiusage";

    /**
     * DATA USAGE DEEP LINK
     */
    private static final String DATA_USAGE_DEEP_LINK = "/dataUsage";

    /**
     * CALLING USAGE DEEP LINK
     */
    private static final String CALLING_USAGE_DEEP_LINK = "/callingUsage";

    /**
     * RECHARGE DEEP LINK
     */
    private static final String RECHARGE_DEEP_LINK = "/recharge";

    /**
     * WALLET DEEP LINK
     */
    private static final String WALLET_DEEP_LINK = "/wallet";

    /**
     * QUICK HELP DEEP LINK
     */
    private static final String QUICK_HELP_DEEP_LINK = "/quickhelp";
    /**
     * HOT SPOT DEEP LINK
     */
    private static final String WIFI_HOTSPOT_DEEP_LINK = "/hotspot";
    /**
     * SMARTCOMBO_DEEP_LINK
     */

    private static final String SMARTCOMBO_DEEP_LINK = "/smartcombo";


    /**
     * Path that opens browse plans for the stored onboarding number. The switch compares whole
     * strings, so '/instream_data' and '/instream_special' do not land here but in their own
     * shared case.
     */
    private static final String INSTREAM_BROWSEPLANS_DEEP_LINK = "/instream";

    /**
     * INSTREAM DATA PLANS
     */
    private static final String INSTREAM_DATA_BROWSEPLANS_DEEP_LINK = "/instream_data";

    /**
     * INSTREAM SPECIAL PLANS
     */
    private static final String INSTREAM_SPECIAL_BROWSEPLANS_DEEP_LINK = "/instream_special";


    /**
     * REFERRAL DEEP LINK
     */
    private static final String REFERRAL_DEEP_LINK = "/referral";


    /**
     * GETREFERRED DEEP LINK
     */
    private static final String GETREFERRED_DEEP_LINK = "/getreferred";

    /**
     * VSERV DEEP LINK
     */
    private static final String VSERV_DEEPLINK = "/vservplans";

    /**
     * ManageCards DEEP LINK
     */
    private static final String MANAGE_CARDS_DEEP_LINK = "/managecards";

    /**
     * Wallet Statement DEEP LINK
     */
    private static final String WALLET_STATEMENT_DEEP_LINK = "/walletstatement";

    /**
     * SETTINGS DEEP LINK
     */
    private static final String SETTINGS_DEEP_LINK = "/settings";


    /**
     * Order summary DEEP LINK
     */
    private static final String TRANSACTIONAL_DEEP_LINK = "/ordersummary";

    /**
     * Contact us DEEP LINK
     */
    private static final String CONTACT_US_DEEP_LINK = "/contactus";

    /**
     * Message Inbox DEEP LINK
     */
    private static final String MESSAGE_INBOX_DEEP_LINK = "/messageinbox";


    /**
     * Recent Contacts DEEP LINK
     */
    private static final String RECENT_CONTACTS_DEEP_LINK = "/recentContacts";
    /**
     * Holds the activity context to navigate from one activity to another and other context specific process
     */
    private SplashActivity mContext;

    /**
     * Key of the card that holds the recommended combo
     */
    private String comboKey;

    /**
     * Intent started after a Branch link has been handled
     */
    private Intent mOnBoardingIntent;
    /**
     * Preference store built once in the constructor from the splash. Path routing reads
     * onboarding numbers, SIM types, operator, provider and circle from it; the Branch callback
     * and the plan type rewrite write to it.
     */
    private SharedPrefManager mSharedPreferences;
    /**
     * Static object of this Class to maintain a single instance of the same Class in the whole App life cycle.
     * This object will be used again and again when ever some deep link event will come
     */
    private static ParseDeepLinkManager parseDeepLinkManager;

    /**
     * Constructor of the class that will be used to initialise things
     *
     * @param context
     */
    private ParseDeepLinkManager(SplashActivity context) {
        // The splash is kept as the source for every startActivity call and as the activity that
        // finish() closes, so a manager must not outlive the splash it was built with; getInstance
        // rebuilds it when the splash changes.
        mContext = context;
        mSharedPreferences = new SharedPrefManager(mContext);
    }

    /**
     * Runs before path routing. It rewrites a stored LTE plan type to the 4G string, then, when
     * APP_STARTED_FIRST_TIME is false and the device is online, derives a combo type, looks for a
     * recommended combo card and requests plan details. Within three days of onboarding the
     * request is a post; after that it is a get when DateUtil.sixHourBefore holds for the last
     * recommendation timestamp or when fetch_fresh_recommendation is 1, and otherwise no request
     * is made.
     */
    private void doThisTaskBeforHomeIntent() {
        // planType is dereferenced without a null check; if the store returns null for this key,
        // the exception is thrown outside this method's try and reaches isHavingDeepLink's catch,
        // which returns false before any screen is started.
        String planType = mSharedPreferences.getStringValue("onboarding_preferred_type");
        // The LTE value is replaced both in preferences and in the local copy, so the combo type
        // test further down compares against the 4G form and a later run skips this rewrite.
        if (planType.equalsIgnoreCase(mContext.getString(R.string.lte))) {
            mSharedPreferences.setStringValue("onboarding_preferred_type", mContext.getString(R.string.fourg));
            planType = mContext.getString(R.string.fourg);
        }
        // Both conditions must hold for the network work; on a first start or without a connection
        // the method only performs the LTE rewrite above.
        if (!mSharedPreferences.getBooleanValue("APP_STARTED_FIRST_TIME") && AppUtils.isConnectingToInternet(mContext)) {
            try {
                String calledFrom = "";
                // comboType starts at 1. For example '3G', '4G/LTE' or the 4G string give 2, '2G'
                // keeps 1, and any other plan type, such as an empty value, also keeps 1.
                String comboType = "1";


                if (planType.equalsIgnoreCase("2G")) {
                    comboType = "1";
                } else if (planType.equalsIgnoreCase("3G") || planType.equalsIgnoreCase(mContext.getString(R.string.fourg)) || planType.equalsIgnoreCase("4G/LTE")) {
                    comboType = "2";
                }

                //check if recommended card is present or not

                parseCardsJson(CardRealmUtils.getCardRankings(mContext));

                // comboKey is a field that parseCardsJson only assigns, so a key found on an
                // earlier call of this manager stays set. When it is present, calledFrom becomes
                // '0,' plus comboType, for example '0,2' for a 3G plan.
                if (!AppUtils.isStringNullEmpty(comboKey)) {
                    calledFrom = "0," + comboType;
                }

                // While DateUtil reports that three days have not passed since onboarding, plan
                // details are posted to the server on each run of this method.
                if (!DateUtil.nDaysGoneSinceOnBoard(mContext, 3)) {
                    HomeScreenConnectionManagerNew.getInstance(mContext).postPlanApiDetailsWebService(mContext);

                } else {
                    // After three days, the stored last_reco_call_timestamp is checked first; if
                    // sixHourBefore does not hold for it, the fetch_fresh_recommendation flag of 1
                    // is the second way to trigger the same get request.
                    if (DateUtil.sixHourBefore(mSharedPreferences.getLongValue("last_reco_call_timestamp"))) {
                        HomeScreenConnectionManagerNew.getInstance(mContext).getPlanApiDetailsWebService(mContext);
                    } else {
                        if (mSharedPreferences.getIntValue("fetch_fresh_recommendation") == 1) {
                            HomeScreenConnectionManagerNew.getInstance(mContext).getPlanApiDetailsWebService(mContext);
                        }
                    }
                }
            } catch (Exception e) {
                // Failures from card parsing, the date checks or the request calls are printed and
                // not rethrown, so the routing switch in isHavingDeepLink still runs after this
                // method.
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the path of the intent's data URI
     *
     * @param intent the intent holding the deep link
     * @return the path, or null if the intent has no data
     */
    private String getDeepLink(Intent intent) {

        // Checking both the intent and its data lets a launch without a URI yield null instead of
        // throwing.
        return intent != null && intent.getData() != null ?
                intent.getData().getPath() : null;
    }

    /**
     * Returns the value of a query parameter of the deep link the activity was started with
     *
     * @param key to get the value by that specific key
     * @return the value, or null if the intent has no data
     */
    private String getDeepLinkQueryParameter(String key) {
        // Reads the splash's own launch intent rather than a passed one, so the result reflects
        // the link the current mContext was started with, or null when it has no data.
        Intent intent = mContext.getIntent();

        return intent != null && intent.getData() != null ?
                intent.getData().getQueryParameter(key) : null;
    }

    /**
     * Method to call this class Object from Any other class This will return the object of the same class
     *
     * @param context the splash activity from where it is called
     * @return
     */
    public static ParseDeepLinkManager getInstance(SplashActivity context) {

        // A new splash (a later link in the same process) gets a manager bound to it, so the
        // screen it opens is started from, and closes, that splash.
        if (parseDeepLinkManager == null || parseDeepLinkManager.mContext != context) {
            // The previous instance, with its mOnBoardingIntent and comboKey, is dropped together
            // with the old splash; state from one launch does not carry into a manager bound to a
            // new splash.
            parseDeepLinkManager = new ParseDeepLinkManager(context);
        }

        return parseDeepLinkManager;
    }

    /**
     * Scans a JSON object whose values are arrays and records in comboKey the last key whose first
     * element equals recommend_combo, ignoring case. For example
     * {"a":["news"],"b":["recommend_combo"]} sets comboKey to "b". With several matches, the
     * winner depends on the order the object's key iterator yields them.
     */
    private void parseCardsJson(String response) {
        try {
            // Malformed JSON, or a value that is not an array, raises JSONException; it is printed
            // below and stops the scan, leaving comboKey as it was for keys not yet reached.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray;
            Iterator iterator = jsonObject.keys();
            String key;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                if (jsonObject.has(key)) {
                    jsonArray = jsonObject.getJSONArray(key);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Only index 0 of each array is examined. A first element that is not a
                        // string throws ClassCastException, which is not caught here and goes up
                        // to the catch in doThisTaskBeforHomeIntent.
                        String cardValueProperty = (String) jsonArray.get(0);
                        if (cardValueProperty.equalsIgnoreCase("recommend_combo")) {
                            comboKey = key;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a Branch session for the intent's URI and does the routing inside the asynchronous
     * onInitFinished callback, so the splash stays up until that callback runs. A null intent does
     * nothing. In the callback, a completed onboarding prepares a home intent, a referral payload
     * is saved while no referrer is stored yet, and a cta payload builds the intent that gets
     * started.
     */
    public void branchHandling(Intent intent) {

        if (intent != null) {
            // Branch is obtained with the application context, while initSession receives the
            // splash as its activity argument together with the link's URI.
            Branch branch = Branch.getInstance(mContext.getApplicationContext());

            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    BranchPrefManager branchPrefManager = BranchPrefManager.getInstance(mContext.getApplicationContext());
                    // For a user whose onboarding_successfully value is 1, a home intent on
                    // position 0 is prepared and check_hijack is recorded as YES, whether or not
                    // the payload later selects a screen.
                    if (mSharedPreferences.getIntValue("onboarding_successfully") == 1) {

                        // setFlags replaces whatever flags were present with CLEAR_TOP, then
                        // addFlags adds NEW_TASK, so both flags end up set.
                        mOnBoardingIntent = new Intent(mContext, HomeActivity.class);
                        mOnBoardingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mOnBoardingIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        );

                        mOnBoardingIntent.putExtra("selected_pos", 0);
                        new SharedPrefManager(mContext).setStringValue("check_hijack", "YES");


                    }


                    // A Branch error skips both referral storage and cta routing; the welcome
                    // message flag is cleared and nothing is started.
                    if (error == null) {
                        try {
                            // Referral data is stored only while no referrer identity is saved, so
                            // a later referral link does not overwrite the first referrer.
                            if (referringParams.has("current_branch_user_name") && TextUtils.isEmpty(branchPrefManager.getReferralBranchUserIdentity())) {

                                //GETTING THE DETAILS FOR THE REFERRAL USER FROM WHO I HAVE COME TO THE APP
                                branchPrefManager.setReferralBranchUserName(referringParams.getString("current_branch_user_name"));
                                // getString throws JSONException when a key is missing. Values
                                // written before that key stay saved, the referred user flags
                                // below are not set, and the catch clears the welcome message
                                // flag.
                                branchPrefManager.setReferralBranchUserIdentity(referringParams.getString("current_branch_user_identity"));
                                branchPrefManager.setReferralUserImageURL(referringParams.getString("current_user_image_url"));
                                branchPrefManager.setReferralDeviceID(referringParams.getString("current_device_id"));
                                branchPrefManager.setReferralChannel(referringParams.getString("current_user_channel"));

                                //STORE MY DEVICE ID
                                branchPrefManager.setCurrentDeviceID(AppUtils.getDeviceIDForSSO(mContext));


                                // These flags are reached only after all five referrer fields have
                                // been read and saved, so a partial payload never marks the user
                                // as referred.
                                branchPrefManager.setIsReferredUser(Boolean.TRUE);
                                branchPrefManager.setShowWelcomeMessage(Boolean.TRUE);

                                // Attribution source and medium are recorded as the Branch and
                                // referral strings from resources.
                                mSharedPreferences.setStringValue("utm_source", mContext.getString(R.string.UTM_BRANCH));
                                mSharedPreferences.setStringValue("utm_medium", mContext.getString(R.string.UTM_REFERRAL));

                                BranchAndParseUtils.subscribeAndEventTrackForUA(mContext.getApplicationContext(),
                                        "user_getreferred");


                                // The referrer's details are requested after the local referral
                                // state is saved.
                                HomeScreenConnectionManagerNew.getInstance(mContext).getReferralDetails(mContext);
                            }

                            // A cta value selects the target screen. Without it, this callback
                            // starts nothing, even when the onboarding intent above was prepared.
                            if (referringParams.has("cta")) {
                                // A fresh intent replaces any home intent prepared above, so flags
                                // and extras start over: home class, CLEAR_TOP and NEW_TASK,
                                // position 0 and from set to the splash class name.
                                mOnBoardingIntent = new Intent();
                                mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                mOnBoardingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mOnBoardingIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                );

                                mOnBoardingIntent.putExtra("selected_pos", 0);
                                mOnBoardingIntent.putExtra("from", SplashActivity.class.getName());

                                // intentId stays -1 for an unrecognised cta, so the second switch
                                // matches no case and the plain home intent built above is what
                                // gets started.
                                int intentId = -1;

                                String cta = referringParams.getString("cta");

                                // Maps the cta text to an id, for example 'browseplansdata' to 5
                                // and 'signup' to 0. String switches compare with equals, so
                                // 'Recharge' with a capital letter counts as unrecognised.
                                switch (cta) {
                                    case "recharge":
                                        intentId = 1;
                                        break;
                                    case "referral":
                                        intentId = 2;
                                        break;
                                    case "smartwallet":
                                        intentId = 3;
                                        break;
                                    case "signup":
                                        intentId = 0;
                                        break;
                                    case "datausage":
                                        intentId = 8;
                                        break;
                                    case "browseplansspecial":
                                        intentId = 6;
                                        break;
                                    case "browseplansdata":
                                        intentId = 5;
                                        break;
                                    case "smartcombo":
                                        intentId = 4;
                                        break;
                                    case "callingusage":
                                        intentId = 7;
                                        break;

                                }

                                // Each id rewrites the target and extras of the intent built
                                // above: 1, 2, 3, 7 and 8 keep the home class and add tab extras,
                                // 0 goes to sign-up, 4 to the combo screen when a combo is stored,
                                // and 5 and 6 to browse plans when an onboarding number exists.
                                switch (intentId) {
                                    case 0:
                                        // Flags are reset to the same CLEAR_TOP and NEW_TASK pair,
                                        // while the selected_pos and from extras put above still
                                        // travel to the sign-up screen.
                                        mOnBoardingIntent.setClass(mContext, LoginSignUpMainActivity.class);
                                        mOnBoardingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mOnBoardingIntent.addFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        );
                                        break;

                                    case 1:
                                        mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                        mOnBoardingIntent.putExtra("selected_tab",1);
                                        // The timestamp action makes this intent unequal, under
                                        // Intent.filterEquals, to any earlier one built the same
                                        // way. The same pattern recurs in the cases below.
                                        mOnBoardingIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                        // Cards are refreshed before the recharge tab opens, as
                                        // the /recharge path also does.
                                        AppUtils.updateCards(mContext);
                                        break;

                                    case 2:
                                        mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                        mOnBoardingIntent.putExtra("selected_tab", 2);
                                        // Tab 2 with sub tab 3 is the same destination the
                                        // /referral and /getreferred paths use.
                                        mOnBoardingIntent.putExtra("sub_tab", 3);
                                        mOnBoardingIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                        break;

                                    case 3:
                                        mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                        mOnBoardingIntent.putExtra("selected_tab", 2);
                                        // Tab 2, sub tab 2 matches the /wallet path, but no
                                        // statement extra is added here.
                                        mOnBoardingIntent.putExtra("sub_tab", 2);

                                        mOnBoardingIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                        break;

                                    case 4:
                                        // A stored combo is used when it is non-null, non-empty
                                        // and does not contain the no-combo message. For example,
                                        // an empty string or that message falls back to home,
                                        // where putExtra overwrites selected_pos from 0 to 1.
                                        String comboPrice = mSharedPreferences.getStringValue(BundleConstants.SMARTCOMBOPUSH);
                                        if (comboPrice != null && !comboPrice.equals("") && !comboPrice.contains("We could not find a combo to cover your usage")) {
                                            // setClass only uses the context for its package name,
                                            // so passing the application context gives the same
                                            // component the splash would. The NEW_TASK flag set
                                            // above stays on the intent.
                                            mOnBoardingIntent.setClass(mContext.getApplicationContext(), ComboRecommendation.class);
                                            mOnBoardingIntent.putExtra(BundleConstants.COMBOPLAN, comboPrice);
                                            AppUtils.updateCards(mContext.getApplicationContext());

                                        } else {
                                            mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                            mOnBoardingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            mOnBoardingIntent.addFlags(
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            );

                                            mOnBoardingIntent.putExtra("selected_pos", 1);

                                            AppUtils.updateCards(mContext.getApplicationContext());
                                        }

                                        break;

                                    case 5:
                                        // With no stored number on either SIM, the user lands on
                                        // home tab 0, sub tab 1 instead of browse plans.
                                        final String dataNumber = mSharedPreferences.getStringValue("onboarding_number");
                                        final String dataNumber2 = mSharedPreferences.getStringValue("onboarding_number_2");

                                        if (TextUtils.isEmpty(dataNumber) && TextUtils.isEmpty(dataNumber2)) {
                                            mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                            mOnBoardingIntent.putExtra("selected_tab", 0);
                                            mOnBoardingIntent.putExtra("sub_tab",1);
                                            mOnBoardingIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                        } else {
                                            String mobileNumber;
                                            String provider;
                                            int providerId;
                                            int circleId;
                                            int typeId = 1;


                                            // The first SIM is preferred; the second SIM's number,
                                            // operator, provider and circle are used only when the
                                            // first number is empty.
                                            if (TextUtils.isEmpty(dataNumber)) {

                                                String simType = mSharedPreferences.getStringValue("onboarding_sim_type_2");
                                                providerId = mSharedPreferences.getIntValue("onboarding_provider_id_2");
                                                provider = mSharedPreferences.getStringValue("onboarding_operator_name_2");
                                                circleId = mSharedPreferences.getIntValue("onboarding_circle_id_2");

                                                // Only a SIM type of Postpaid, in any letter case,
                                                // gives typeId 2; any other value, including an
                                                // empty string, gives 1.
                                                if (simType.equalsIgnoreCase("Postpaid")) {
                                                    typeId = 2;
                                                } else {
                                                    typeId = 1;
                                                }

                                                mobileNumber = dataNumber2;

                                            } else {

                                                String simType = mSharedPreferences.getStringValue("onboarding_sim_type");
                                                providerId = mSharedPreferences.getIntValue("onboarding_provider_id");
                                                provider = mSharedPreferences.getStringValue("onboarding_operator_name");
                                                circleId = mSharedPreferences.getIntValue("onboarding_circle_id");


                                                if (simType.equalsIgnoreCase("Postpaid")) {
                                                    typeId = 2;
                                                } else {
                                                    typeId = 1;
                                                }

                                                mobileNumber = dataNumber;

                                            }

                                            // Browse plans receives the chosen number, provider,
                                            // circle and type, lands on the TOO_MUCH_DATA section
                                            // and uses category 4. The from extra is overwritten
                                            // with the home class name, replacing the splash name
                                            // put above.
                                            mOnBoardingIntent.setClass(mContext.getApplicationContext(), BrowsePlan_New.class);


                                            mOnBoardingIntent.putExtra("recharge_number", mobileNumber);
                                            mOnBoardingIntent.putExtra(Constants.PROVIDER_NAME, provider);
                                            mOnBoardingIntent.putExtra(BundleConstants.PROVIDER_ID, providerId);
                                            mOnBoardingIntent.putExtra(BundleConstants.CIRCLE_ID, circleId);
                                            mOnBoardingIntent.putExtra("from", HomeActivity.class.getName());
                                            // putExtra replaces the earlier selected_pos of 0 with
                                            // 1 on this intent.
                                            mOnBoardingIntent.putExtra("selected_pos", 1);

                                            mOnBoardingIntent.putExtra(BundleConstants.TYPEID, typeId);
                                            mOnBoardingIntent.putExtra(BundleConstants.LANDING, BundleConstants.TOO_MUCH_DATA);
                                            mOnBoardingIntent.putExtra("categoryId", 4);

                                            AppUtils.updateCards(mContext.getApplicationContext());
                                        }

                                        break;
                                    // Follows case 5 step for step, but with no number it falls
                                    // back to home sub tab 0, and browse plans lands on
                                    // SLASH_N_DASH instead of TOO_MUCH_DATA.
                                    case 6:
                                        final String specialNumber = mSharedPreferences.getStringValue("onboarding_number");
                                        final String specialNumber2 = mSharedPreferences.getStringValue("onboarding_number_2");

                                        if (TextUtils.isEmpty(specialNumber) && TextUtils.isEmpty(specialNumber2)) {
                                            mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                            mOnBoardingIntent.putExtra("selected_tab", 0);
                                            mOnBoardingIntent.putExtra("sub_tab", 0);
                                            mOnBoardingIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                        } else {
                                            String mobileNumber;
                                            String provider;
                                            int providerId;
                                            int circleId;
                                            int typeId = 1;


                                            if (TextUtils.isEmpty(specialNumber)) {

                                                String simType = mSharedPreferences.getStringValue("onboarding_sim_type_2");
                                                providerId = mSharedPreferences.getIntValue("onboarding_provider_id_2");
                                                provider = mSharedPreferences.getStringValue("onboarding_operator_name_2");
                                                circleId = mSharedPreferences.getIntValue("onboarding_circle_id_2");


                                                if (simType.equalsIgnoreCase("Postpaid")) {
                                                    typeId = 2;
                                                } else {
                                                    typeId = 1;
                                                }

                                                mobileNumber = specialNumber2;

                                            } else {

                                                String simType = mSharedPreferences.getStringValue("onboarding_sim_type");
                                                providerId = mSharedPreferences.getIntValue("onboarding_provider_id");
                                                provider = mSharedPreferences.getStringValue("onboarding_operator_name");
                                                circleId = mSharedPreferences.getIntValue("onboarding_circle_id");


                                                if (simType.equalsIgnoreCase("Postpaid")) {
                                                    typeId = 2;
                                                } else {
                                                    typeId = 1;
                                                }

                                                mobileNumber = specialNumber;

                                            }
                                            mOnBoardingIntent.setClass(mContext.getApplicationContext(), BrowsePlan_New.class);


                                            mOnBoardingIntent.putExtra("recharge_number", mobileNumber);
                                            mOnBoardingIntent.putExtra(Constants.PROVIDER_NAME, provider);
                                            mOnBoardingIntent.putExtra(BundleConstants.PROVIDER_ID, providerId);
                                            mOnBoardingIntent.putExtra(BundleConstants.CIRCLE_ID, circleId);
                                            mOnBoardingIntent.putExtra("from", HomeActivity.class.getName());
                                            mOnBoardingIntent.putExtra("selected_pos", 1);

                                            mOnBoardingIntent.putExtra(BundleConstants.TYPEID, typeId);
                                            mOnBoardingIntent.putExtra(BundleConstants.LANDING, BundleConstants.SLASH_N_DASH);
                                            mOnBoardingIntent.putExtra("categoryId", 4);

                                            AppUtils.updateCards(mContext.getApplicationContext());
                                        }
                                        break;
                                    case 7:
                                        // The callingusage cta and the /callingUsage path both
                                        // open home tab 0, sub tab 0.
                                        mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                        mOnBoardingIntent.putExtra("selected_tab", 0);
                                        mOnBoardingIntent.putExtra("sub_tab", 0);
                                        mOnBoardingIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                                        break;
                                    // The datausage cta and the /dataUsage path both open home tab
                                    // 0, sub tab 1.
                                    case 8:
                                        mOnBoardingIntent.setClass(mContext, HomeActivity.class);
                                        mOnBoardingIntent.putExtra("selected_tab", 0);
                                        mOnBoardingIntent.putExtra("sub_tab", 1);
                                        mOnBoardingIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                                        break;

                                }

                                // new Handler() binds to the looper of the thread running this
                                // callback, so that thread must have one. The start runs 1000 ms
                                // later.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // mOnBoardingIntent is read when the runnable runs, not
                                        // when it is posted, so a callback that reassigns the
                                        // field within that second changes which intent is
                                        // started.
                                        mContext.startActivity(mOnBoardingIntent);
                                        // The splash is finished right after the start, and
                                        // AppUtils.startActivity then receives the finishing
                                        // splash.
                                        mContext.finish();
                                        AppUtils.startActivity(mContext);
                                    }
                                }, 1000);
                            }

                        } catch (JSONException e) {
                            // A missing referral key ends here. The cta routing after it in the
                            // same try is skipped, so no screen is started, and referral fields
                            // already saved are not rolled back.
                            branchPrefManager.setShowWelcomeMessage(Boolean.FALSE);
                        }
                    } else {
                        // Reached on any Branch error; the welcome message flag is cleared so
                        // nothing shows it for this session.
                        branchPrefManager.setShowWelcomeMessage(Boolean.FALSE);

                    }

                }
            }, intent.getData(), mContext);
        }
    }

    /**
     * Returns whether this manager took over the link. Scheme links for open or smartapp go to
     * branchHandling and return true before Branch has answered. Other links are routed by exact
     * path. A null intent or URI, an empty path, an unknown path or an exception while routing
     * returns false.
     */
    public boolean isHavingDeepLink(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        String deeplinkPath = intent.getData().getPath();
        String dataString = intent.getDataString();
        if (!TextUtils.isEmpty(dataString) && (dataString.contains("com.soltabex://open") || dataString.contains("com.soltabex://smartapp"))) {
            branchHandling(intent);
        } else {
            // An empty path, for example a URI with only a scheme and host, is not treated as a
            // deep link.
            if (TextUtils.isEmpty(deeplinkPath)) {
                return false;
            }
            Intent intentNotification = new Intent();
            try {
                // The push is marked as a deep link push before routing, and the mark stays even
                // when the path turns out unknown and false is returned.
                PushNotificationPrefManager pushNotificationPrefManager = PushNotificationPrefManager.getInstance(mContext);
                pushNotificationPrefManager.setIsDeeplinkPush(Boolean.TRUE);

                // Runs before the switch, so unknown paths also trigger the plan type rewrite and
                // the possible recommendation request. Its own failures are swallowed inside it.
                doThisTaskBeforHomeIntent();

                // Matching is exact and case-sensitive, so '/DataUsage' or a path with a trailing
                // slash reaches the default case.
                switch (deeplinkPath) {

                    // Home tab 0 with sub tab 2; the data usage path uses sub tab 1 and the
                    // calling paths use sub tab 0 on the same tab.
                    case WIFI_USAGE_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 0);
                        intentNotification.putExtra("sub_tab", 2);

                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    // /stdcalling, /callingUsage and /recentContacts all open home tab 0, sub tab
                    // 0; only /recentContacts adds the recent extra.
                    case STD_CALLING_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 0);
                        intentNotification.putExtra("sub_tab", 0);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;
                    case DATA_USAGE_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 0);
                        intentNotification.putExtra("sub_tab", 1);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    case CALLING_USAGE_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 0);
                        intentNotification.putExtra("sub_tab", 0);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;
                    // Cards are refreshed before the recharge tab opens, matching the recharge cta
                    // in the Branch callback.
                    case RECHARGE_DEEP_LINK:
                        AppUtils.updateCards(mContext);
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 1);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    // The source is recorded twice: in the persistent vservdeeplink preference and
                    // in the vserv extra on this intent only.
                    case VSERV_DEEPLINK:
                        mSharedPreferences.setBooleanValue("vservdeeplink", Boolean.TRUE);
                        AppUtils.updateCards(mContext);
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 1);
                        intentNotification.putExtra("vserv", 1);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;
                    // /wallet and /walletstatement open the same tab 2, sub tab 2 and differ only
                    // in the statement extra, 0 here and 1 for the statement path.
                    case WALLET_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 2);
                        intentNotification.putExtra("sub_tab", 2);
                        intentNotification.putExtra("statement", 0);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    case WALLET_STATEMENT_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 2);
                        intentNotification.putExtra("sub_tab", 2);
                        intentNotification.putExtra("statement", 1);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    case QUICK_HELP_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 2);
                        intentNotification.putExtra("sub_tab", 5);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the list screen out of the back
                    // stack and recents. SINGLE_TOP with CLEAR_TOP reuses an existing instance
                    // instead of stacking another, and NEW_TASK is set along with them.
                    case WIFI_HOTSPOT_DEEP_LINK:
                        intentNotification.setClass(mContext, ShowWifiList.class);
                        intentNotification.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    case SMARTCOMBO_DEEP_LINK:
                        // Uses the same stored combo test as the smartcombo cta. Without a usable
                        // combo the splash is started again with a timestamp action and the path
                        // is logged; the case then breaks normally, so the method returns true.
                        String comboPrice = mSharedPreferences.getStringValue(BundleConstants.SMARTCOMBOPUSH);
                        if (comboPrice != null && !comboPrice.equals("") && !comboPrice.contains("We could not find a combo to cover your usage")) {
                            intentNotification.setClass(mContext, ComboRecommendation.class);
                            intentNotification.putExtra(BundleConstants.COMBOPLAN, comboPrice);
                            mContext.startActivity(intentNotification);
                        } else {
                            SmartLog.e(TAG, "Unknown deep link: " + deeplinkPath + ". Falling back to main activity.");
                            intentNotification.setClass(mContext, SplashActivity.class);
                            intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                            mContext.startActivity(intentNotification);
                        }
                        // The current splash is finished on both branches, after either the combo
                        // screen or the new splash has been started.
                        mContext.finish();
                        break;
                    case REFERRAL_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 2);
                        intentNotification.putExtra("sub_tab", 3);

                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    // The order id is taken from the push preferences rather than from the link's
                    // query, so it reflects whatever the push handling stored last.
                    case TRANSACTIONAL_DEEP_LINK:
                        intentNotification.setClass(mContext, StatusActivity.class);
                        intentNotification.putExtra("from", "PushNotification");
                        intentNotification.putExtra("transId", pushNotificationPrefManager.getOrderIDfromPush());
                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;
                    case SETTINGS_DEEP_LINK:

                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 2);
                        intentNotification.putExtra("sub_tab", 7);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    // Unlike /referral, this path also requests the referrer's details before
                    // opening the same tab 2, sub tab 3.
                    case GETREFERRED_DEEP_LINK:

                        HomeScreenConnectionManagerNew.getInstance(mContext).getReferralDetails(mContext);

                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 2);
                        intentNotification.putExtra("sub_tab", 3);

                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;


                    // No intent is built here. The help conversation view is opened from the
                    // splash after its custom data is cleared, and the splash is finished.
                    case CONTACT_US_DEEP_LINK:
                        Mobihelp.clearCustomData(mContext);
                        Mobihelp.showConversations(mContext);
                        mContext.finish();
                        break;

                    case MESSAGE_INBOX_DEEP_LINK:
                        // The message inbox is home tab 2, sub tab 4.
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 2);
                        intentNotification.putExtra("sub_tab", 4);

                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    case RECENT_CONTACTS_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 0);
                        intentNotification.putExtra("sub_tab", 0);
                        intentNotification.putExtra("recent", Boolean.TRUE);

                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    // With no number on either SIM, this link opens home tab 0, sub tab 0;
                    // otherwise it opens browse plans for the first SIM, falling back to the
                    // second SIM.
                    case INSTREAM_BROWSEPLANS_DEEP_LINK:
                        final String number = mSharedPreferences.getStringValue("onboarding_number");
                        final String number2 = mSharedPreferences.getStringValue("onboarding_number_2");

                        if (TextUtils.isEmpty(number) && TextUtils.isEmpty(number2)) {
                            intentNotification.setClass(mContext, HomeActivity.class);
                            intentNotification.putExtra("selected_tab", 0);
                            intentNotification.putExtra("sub_tab", 0);
                            intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                        } else {
                            String mobileNumber;
                            String provider;
                            int providerId;
                            int circleId;
                            // typeId starts at 2 and drops to 1 for any SIM type other than
                            // Postpaid, which gives the same mapping as the if/else used in the
                            // other cases.
                            int typeId = 2;

                            if (TextUtils.isEmpty(number)) {

                                String simType = mSharedPreferences.getStringValue("onboarding_sim_type_2");
                                providerId = mSharedPreferences.getIntValue("onboarding_provider_id_2");
                                provider = mSharedPreferences.getStringValue("onboarding_operator_name_2");
                                circleId = mSharedPreferences.getIntValue("onboarding_circle_id_2");

                                if (!simType.equalsIgnoreCase("Postpaid")) {
                                    typeId = 1;
                                }

                                mobileNumber = number2;

                            } else {

                                String simType = mSharedPreferences.getStringValue("onboarding_sim_type");
                                providerId = mSharedPreferences.getIntValue("onboarding_provider_id");
                                provider = mSharedPreferences.getStringValue("onboarding_operator_name");
                                circleId = mSharedPreferences.getIntValue("onboarding_circle_id");

                                if (!simType.equalsIgnoreCase("Postpaid")) {
                                    typeId = 1;
                                }

                                mobileNumber = number;
                            }

                            // Unlike the cta route, no selected_pos extra is added and cards are
                            // not refreshed before this start.
                            intentNotification.setClass(mContext, BrowsePlan_New.class);

                            intentNotification.putExtra("recharge_number", mobileNumber);
                            intentNotification.putExtra(Constants.PROVIDER_NAME, provider);
                            intentNotification.putExtra(BundleConstants.PROVIDER_ID, providerId);
                            intentNotification.putExtra(BundleConstants.CIRCLE_ID, circleId);
                            intentNotification.putExtra("from", HomeActivity.class.getName());
                            intentNotification.putExtra(BundleConstants.TYPEID, typeId);

                            // the plain instream link always lands on the special plans
                            if ("data".equals("special")) {
                                intentNotification.putExtra(BundleConstants.LANDING, BundleConstants.TOO_MUCH_DATA);
                            } else if ("special".equals("special")) {
                                intentNotification.putExtra(BundleConstants.LANDING, BundleConstants.SLASH_N_DASH);
                            }
                            intentNotification.putExtra("categoryId", 4);
                        }
                        // The start runs on both branches, so with no number the home intent set
                        // above is opened.
                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    case INSTREAM_DATA_BROWSEPLANS_DEEP_LINK:
                    case INSTREAM_SPECIAL_BROWSEPLANS_DEEP_LINK:

                        // Splitting '/instream_data' on the underscore gives ['/instream',
                        // 'data'], so index 1 is 'data' or 'special' and picks both the fallback
                        // tab and the landing section below.
                        final String pathSuffix = deeplinkPath.split("_")[1];

                        final String firstSimNumber = mSharedPreferences.getStringValue("onboarding_number");
                        final String secondSimNumber = mSharedPreferences.getStringValue("onboarding_number_2");

                        // With no stored number, the data suffix opens home sub tab 1 and the
                        // special suffix opens sub tab 0.
                        if (TextUtils.isEmpty(firstSimNumber) && TextUtils.isEmpty(secondSimNumber)) {
                            if ("data".equals(pathSuffix)) {
                                intentNotification.setClass(mContext, HomeActivity.class);
                                intentNotification.putExtra("selected_tab", 0);
                                intentNotification.putExtra("sub_tab", 1);
                                intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                            } else if ("special".equals(pathSuffix)) {
                                intentNotification.setClass(mContext, HomeActivity.class);
                                intentNotification.putExtra("selected_tab", 0);
                                intentNotification.putExtra("sub_tab", 0);
                                intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                            }
                        } else {


                            String mobileNumber;

                            String provider;
                            int providerId;
                            int circleId;
                            int typeId = 1;

                            if (TextUtils.isEmpty(firstSimNumber)) {

                                String simType = mSharedPreferences.getStringValue("onboarding_sim_type_2");
                                providerId = mSharedPreferences.getIntValue("onboarding_provider_id_2");
                                provider = mSharedPreferences.getStringValue("onboarding_operator_name_2");
                                circleId = mSharedPreferences.getIntValue("onboarding_circle_id_2");


                                if (simType.equalsIgnoreCase("Postpaid")) {
                                    typeId = 2;
                                } else {
                                    typeId = 1;
                                }

                                mobileNumber = secondSimNumber;

                            } else {

                                String simType = mSharedPreferences.getStringValue("onboarding_sim_type");
                                providerId = mSharedPreferences.getIntValue("onboarding_provider_id");
                                provider = mSharedPreferences.getStringValue("onboarding_operator_name");
                                circleId = mSharedPreferences.getIntValue("onboarding_circle_id");


                                // Both Postpaid and other SIM types use the first number; only
                                // typeId differs, 2 for Postpaid and 1 otherwise.
                                if (simType.equalsIgnoreCase("Postpaid")) {
                                    mobileNumber = firstSimNumber;
                                    typeId = 2;
                                } else {
                                    typeId = 1;
                                    mobileNumber = firstSimNumber;
                                }
                            }

                            intentNotification.setClass(mContext, BrowsePlan_New.class);

                            intentNotification.putExtra("recharge_number", mobileNumber);
                            intentNotification.putExtra(Constants.PROVIDER_NAME, provider);
                            intentNotification.putExtra(BundleConstants.PROVIDER_ID, providerId);
                            intentNotification.putExtra(BundleConstants.CIRCLE_ID, circleId);
                            intentNotification.putExtra("from", HomeActivity.class.getName());
                            intentNotification.putExtra(BundleConstants.TYPEID, typeId);

                            // The landing extra mirrors the cta ids: data lands on TOO_MUCH_DATA
                            // as cta 5 does, and special on SLASH_N_DASH as cta 6 does.
                            if ("data".equals(pathSuffix)) {
                                intentNotification.putExtra(BundleConstants.LANDING, BundleConstants.TOO_MUCH_DATA);
                            } else if ("special".equals(pathSuffix)) {
                                intentNotification.putExtra(BundleConstants.LANDING, BundleConstants.SLASH_N_DASH);
                            }
                            intentNotification.putExtra("categoryId", 4);
                        }
                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    // Manage cards is home tab 2, sub tab 1.
                    case MANAGE_CARDS_DEEP_LINK:
                        intentNotification.setClass(mContext, HomeActivity.class);
                        intentNotification.putExtra("selected_tab", 2);
                        intentNotification.putExtra("sub_tab", 1);
                        intentNotification.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

                        mContext.startActivity(intentNotification);
                        mContext.finish();
                        break;

                    default:
                        // An unknown path only logs and returns false; nothing is started and the
                        // splash is not finished here.
                        SmartLog.e(TAG, "Unknown deep link: " + deeplinkPath + ". Falling back to main activity.");
                        return false;
                }

            } catch (Exception e) {
                // If the exception comes after a startActivity call, that screen still opens even
                // though false is returned.
                SmartLog.e(TAG, "Unknown deep link: " + deeplinkPath + ". Falling back to main activity.");
                return false;
            }
        }
        // Reached after a routed case or after the Branch hand-off; in the Branch case true only
        // means the session was started, not that a screen was chosen.
        return true;
    }

    /**
     * This no-argument overload returns false without reading any intent; routing happens only in
     * the Intent overload.
     */
    public boolean isHavingDeepLink() {
        return false;
    }
}
