/*
 * Runs the home screen's mobile recharge card. It binds the card's views and reacts as the user
 * types, picks a contact or taps an onboarded number. Operator and circle are filled from a local
 * Realm lookup, from the onboarding prefs or from a server call, and a validated recharge is
 * handed to RechargeUtil, which answers through the RechargeUtilCallback methods that open the
 * payment screen. loadView must run before anything else, because every other method reads the
 * views, arrays and SIM numbers it sets up. Shared fields such as providerId, circle_id, sTypeId,
 * sprecharge and the savings values are written by many handlers and read when recharge items are
 * built. When the server reports partner plans, browse plans first offers a web page whose
 * JavaScript bridge can confirm an offer and send it either to payment or straight to the status
 * screen.
 */
package com.soltabex.homeCards;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.bottomsheet.MenuListView;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.interfaces.MaterialKeyBackListener;
import com.soltabex.interfaces.RecentRechargeListener;
import com.soltabex.interfaces.RechargeUtilCallback;
import com.soltabex.lib.database.SdkAppDatabaseHelper;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.RealmRechargerDbManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.OrderSummaryBean;
import com.soltabex.lib.model.PlanDetailModel;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RecPlansEntity;
import com.soltabex.lib.model.RecentRechargeItem;
import com.soltabex.lib.model.RecentRechargeServer;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.lib.model.SpandCircle;
import com.soltabex.lib.model.VServTransactionModel;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.materialEditText.MaterialEditText;
import com.soltabex.screens.BrowsePlan_New;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.screens.PayUPaymentActivity;
import com.soltabex.screens.StatusActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.RechargeUtil;
import com.soltabex.util.SProvider;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ussd.data.model.MessageTemplate;
import ussd.data.model.UssdSessionInfo;

public class HomeRechargeCard implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, View.OnTouchListener, MaterialKeyBackListener, RecentRechargeListener, RechargeUtilCallback {
    /**
     * The hosting activity. Besides serving as the Context, it controls the bottom bar and
     * scrolling and holds the pending recharge number and data that loadView consumes.
     */
    private HomeActivity mContext;
    private View view;
    private MaterialEditText etphonenumber, etAmount, etCircle, etProvider;
    private RadioButton rbPrepaid, rbPostpaid;
    private TextView specialRechargeCb, topUpCb;
    private TextView recharge_now_button, browsePlanText;
    /**
     * numProgressDialog covers the number lookup. checkProgressDialog covers the partner order-id
     * request until the plans web view opens. webViewProgressDialog is created on demand per page
     * load and set back to null when a page finishes.
     */
    private CustomProgressDialog numProgressDialog, checkProgressDialog, webViewProgressDialog;
    /**
     * Guard against repeated taps on the recharge button. It is set when a tap is accepted and
     * cleared on each rejected path, on the login redirect and in the success and failure
     * callbacks; while it stays true, later taps are ignored.
     */
    private boolean isPayNowClicked = false;
    /**
     * isCbVisible records whether the top-up/special choice applies to the current provider, so
     * setPrepaid can restore it after postpaid hid it. isBrowsePlanVisible records that the
     * watcher saw a ten-digit prepaid number.
     */
    private boolean isCbVisible = false, isBrowsePlanVisible;
    /**
     * 1 when the special recharge option is selected, 0 for top-up. It is passed as the
     * special-recharge flag in every recharge request built here.
     */
    private int sprecharge = 0;
    /**
     * Connection type: 1 for prepaid, 2 for postpaid, as set by setPrepaid and setPostpaid. It
     * decides whether the circle is required, which amount limits apply and which RechargeUtil
     * path is taken.
     */
    private Integer sTypeId = 1;
    /**
     * While true, both phone-number watchers skip all work. Code that sets the number itself first
     * resets this to false, so the lookups still run for that number.
     */
    private boolean stopTextChange = false;
    private ProxyLoginUser.SoResponseEntity ssouser = null;
    private Dialog dialog;
    private ImageView special_cb_img, topup_cb_img;
    private View center_view, mOnboardNoBarLayout1, mOnboardNoBarLayout2;
    private TextView mRecentTextView;
    // set when the server reports vserv plans for the entered number
    private Boolean isVservPlanAvailable = false;
    /**
     * Ids of the chosen operator and circle. They can come from the local lookup, the server
     * reply, the onboarding prefs, a bottom-sheet pick or a recent recharge, and whichever ran
     * last wins.
     */
    private int providerId, circle_id;
    private TextView mOnboardNoBarNumber, mOnboardNoBarNumber_2;
    private ImageView mOnboardNoBarOperatorImg, mOnboardNoBarOperatorImg_2;
    private RelativeLayout mOnboardNoBarLayout;
    private LinearLayout cbLayout;
    /**
     * Menu rows for the operator and circle bottom sheets, built once in loadView. The sheet
     * methods rewrite each row's icon flag in place to mark the current selection.
     */
    private JSONArray operatorArray = new JSONArray();
    private JSONArray circleArray = new JSONArray();
    private DataLayer mDataLayer;
    /**
     * Order id returned by the partner order-id request. It is reused as orderRefNumber when the
     * web page confirms an offer, so it is set before the plans page can call the bridge.
     */
    private String backendTransactionID;
    private Snackbar mSnackBar;
    private String mOperatorName, mCircleName;
    private SharedPrefManager mSharedPref;
    /**
     * Up to three recent recharges for the recent dialog. makeSimpleAdapter rebuilds it from
     * scratch on each successful fetch, and the dialog's click position indexes into it.
     */
    private List<RecentRechargeItem> rrlist;
    /**
     * Onboarded numbers read from prefs by setOnBoardNoBarValues during loadView. The phone
     * watchers compare typed input against sim1.
     */
    private String sim1, sim2;
    /**
     * Savings and plan-selection details passed on to the payment screen. They are set from a
     * browse-plans result and reset to zero and "manually_entered" whenever the amount text
     * changes.
     */
    private double mSavingsAmount;
    private double mSavingsPercent;
    private String mPlansSelectionMethod;
    private boolean mIsRecommended;


    /**
     * Fetches only non-view dependencies. Views are bound later by loadView, and ssouser stays
     * null here when nobody is logged in.
     */
    public HomeRechargeCard(HomeActivity context) {

        mContext = context;
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
        mSharedPref = new SharedPrefManager(context);
        ssouser = AppUtils.getLoggedInSSODetails(mContext);
    }

    /**
     * Selects the special recharge option and writes 1 to sprecharge. If the option is already
     * selected, only the flag is written and the UI is left as it is.
     */
    private void checkSpecialRechargeCb() {
        sprecharge = 1;
        if (!special_cb_img.isSelected()) {
            special_cb_img.setSelected(true);
            topup_cb_img.setSelected(false);
            AppUtils.setFonts(mContext, specialRechargeCb, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(mContext, topUpCb, AppUtils.FontFamily.BARIOL_REGULAR);
        }
    }

    /**
     * Counterpart of checkSpecialRechargeCb: writes 0 to sprecharge and selects top-up, touching
     * the UI only when top-up was not already selected.
     */
    private void checkTopupCb() {
        sprecharge = 0;
        if (!topup_cb_img.isSelected()) {
            topup_cb_img.setSelected(true);
            special_cb_img.setSelected(false);
            AppUtils.setFonts(mContext, specialRechargeCb, AppUtils.FontFamily.BARIOL_REGULAR);
            AppUtils.setFonts(mContext, topUpCb, AppUtils.FontFamily.BARIOL_BOLD);
        }
    }

    private void dismissDialog() {
    }

    /**
     * Checks the number, then the circle, then the operator, and shows a snackbar for the first
     * problem found. It returns true only when all checks pass. The circle is required only for
     * prepaid, since setPostpaid hides that field.
     */
    private boolean doValidation() {
        boolean flag = false;
        String phoneNumber = etphonenumber.getText().toString();
        // The text must be exactly ten digits, so spaces or a country prefix fail the match.
        Boolean regExNumber = AppUtils.RegExChecker("^\\d{10}$", etphonenumber.getText().toString());
        Boolean circleBool = !TextUtils.isEmpty(etCircle.getText().toString());
        Boolean operatorBool = !TextUtils.isEmpty(etProvider.getText().toString());


        // The first digit must be 7, 8 or 9, because '6' itself fails the strict greater-than
        // test. Example: 9876543210 passes, while 6123456789 shows the invalid-number message.
        // charAt is reached only after the regex check guarantees ten characters.
        if (regExNumber && phoneNumber.charAt(0) > '6' && phoneNumber.charAt(0) <= '9') {
            if (sTypeId == 1 && !circleBool) {
                String md = mContext.getString(R.string.valid_circle);
                mSnackBar = Snackbar.make(view, md, Snackbar.LENGTH_SHORT);
                mSnackBar.show();
            } else if (!operatorBool) {
                String md = mContext.getString(R.string.valid_operator);
                mSnackBar = Snackbar.make(view, md, Snackbar.LENGTH_SHORT);
                mSnackBar.show();
            } else {
                flag = true;
            }
        } else {
            String md = mContext.getString(R.string.valid_number);
            mSnackBar = Snackbar.make(view, md, Snackbar.LENGTH_SHORT);
            mSnackBar.show();
        }
        return flag;
    }

    /**
     * Asks the server for the number's operator and circle. The reply is applied by
     * updateProviderCircleValues, which also dismisses the progress started here. With no
     * connection it returns before showing progress, and the fields keep what the local lookup
     * set.
     */
    private void fetchSpAndCircleFromServer(final String phoneNumber) {

        if (!AppUtils.isConnectingToInternet(mContext)) {
            return;
        }
        numProgressDialog.showProgress();
        RestClient rc = new RestClient("https://api.example/recharger-api-1.4", null, mContext);
        // The request always sends connection type 1. The type in the reply is what
        // updateProviderCircleValues applies.
        int conType = 1;
        rc.getApiService().fetchCircleOperator(phoneNumber, conType,
                new Callback<SpandCircle>() {
                    @Override
                    public void success(final SpandCircle fetchInfo, Response response) {
                        // If applying the reply throws, the dialog is dismissed here so the
                        // spinner does not stay up. A null response also only dismisses it.
                        if (response != null) {

                            SmartLog.e("circle&op", response.toString());
                            try {
                                updateProviderCircleValues(fetchInfo);
                            } catch (Exception e) {

                                numProgressDialog.dismissProgressDialog();
                            }
                        } else {
                            numProgressDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error != null) {
                            if (error.getCause() != null) {
                                SmartLog.e("retrofit failed", error.getCause().toString());
                            }
                        }
                        numProgressDialog.dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * Fills operator and circle without the network. For sim1, the onboarding prefs are used; any
     * other number is looked up by its first five digits in the local Realm database. Callers
     * reach this with at least five characters, as substring(0, 5) needs. The Realm instance is
     * closed on both return paths.
     */
    private void fillCircleAndOperator() {
        String etNumber = etphonenumber.getText().toString();
        Realm realm = RealmRechargerDbManager.getInstance(mContext).getRealm();
        if (AppUtils.isStringNullEmpty(etNumber)) {
            realm.close();
            return;
        }
        // onboarded number: take the values from the cache
        if (sim1.equals(etNumber)) {
            // The onboarding prefs were stored for this exact number, so they are used instead of
            // the prefix table.
            updateProviderCircleValuesFromCache();


        } else {

            // Prefix key: for example, 9876543210 is looked up as 98765.
            String circleNumber = etNumber.substring(0, 5);
            RealmList<RealmObject> operatorCircleResults = SdkAppDatabaseHelper.getCircleAndOperator(realm,
                    circleNumber);

            if (operatorCircleResults != null && operatorCircleResults.size() > 0) {
                // The helper's list holds the circle row at index 0 and the operator row at index
                // 1, so a non-empty result is read as carrying both.
                MessageTemplate details = (MessageTemplate) operatorCircleResults.get(0);
                UssdSessionInfo operatorDetails = (UssdSessionInfo) operatorCircleResults.get(1);
                String circleName = details.getName();
                String operatorName = operatorDetails.getName();

                circle_id = details.getId();
                providerId = operatorDetails.getId();
                etCircle.setText(circleName);
                etProvider.setText(operatorName);
                AppUtils.setRechargeCardCircle(circleName);
                AppUtils.setRechargeCardProvider(operatorName);
                mOperatorName = operatorName;
                mCircleName = circleName;
                // Passing false only refreshes the selection marks in both menus; neither sheet
                // opens.
                showOperatorSheet(MenuListView.MenuType.LIST, operatorArray, false);
                showCircleSheet(MenuListView.MenuType.LIST, circleArray, false);

                // The top-up/special choice is shown only for these provider ids and only on
                // prepaid. The same test appears in updateProviderCircleValues,
                // updateProviderCircleValuesFromCache and the operator sheet, so changing the list
                // means changing all four.
                if ((providerId == 3 || providerId == 7
                        || providerId == 11 || providerId == 9 || providerId == 16 || providerId == 23) && sTypeId == 1) {

                    isCbVisible = true;
                    setCBLayoutVisiblity(true);
                } else {
                    isCbVisible = false;
                    setCBLayoutVisiblity(false);
                }
            }
        }
        realm.close();
    }

    /**
     * Reads visibility from the top-up label, which setCBLayoutVisiblity switches together with
     * the layout.
     */
    private boolean getCBLayoutVisiblity() {
        boolean isVisible = false;
        isVisible = topUpCb.getVisibility() == View.VISIBLE;
        return isVisible;
    }

    // Requests the order id used to open the vserv plans page
    private void getVServTransactionID(String strSSOId) {
        // This spinner is dismissed either here on a non-success status or by showVservPlanWebView
        // just before the page loads, so it spans the whole hand-off.
        checkProgressDialog.showProgress();
        String STR_VSERV_PROVIDER = "vserv";
        Map<String, String> headers = new HashMap<>();
        headers.put("ssoId", strSSOId);
        headers.put("partnerName", STR_VSERV_PROVIDER);
        RestClient rc = new RestClient("https://api.example/recharger-api-1.4", null, mContext);

        rc.getApiService().getVServOrderId(headers, new Callback<VServTransactionModel>() {
            @Override
            public void success(VServTransactionModel vservPlanModel, Response response) {
                // Status "1" carries the order id and opens the plans page. Status "0" shows the
                // first error message, but only when an errors object is present. Any other status
                // just drops the spinner.
                switch (vservPlanModel.getHeader().getStatus()) {
                    case "1":
                        backendTransactionID = vservPlanModel.getBody().getOrderId();
                        showVservPlanWebView(backendTransactionID);
                        break;
                    case "0":
                        if (checkProgressDialog.isProgressShowing()) {
                            checkProgressDialog.dismissProgressDialog();
                        }

                        if (vservPlanModel.getHeader().getErrors() != null) {
                            //Analytics event fired when the error occurs
                            mDataLayer.push(DataLayer.mapOf(
                                    "event", "GAEvent",
                                    "eventAct", "Plan Prompt",
                                    "eventCat", "Affiliate",
                                    "eventLbl", "Error",
                                    "eventVal", 1
                            ));
                            Apsalar.event("VSERV_ViewPlan", "eventAct", "Plan Prompt",
                                    "eventCat", "Affiliate", "eventLbl", "Error", "eventVal", 1);

                            Snackbar.make(view, vservPlanModel.getHeader()
                                    .getErrors().getErrorList().get(0)
                                    .getMessage(), Snackbar.LENGTH_LONG).show();
                            if (checkProgressDialog.isProgressShowing()) {
                                checkProgressDialog.dismissProgressDialog();
                            }
                        }
                        break;
                    default:
                        if (checkProgressDialog.isProgressShowing()) {
                            checkProgressDialog.dismissProgressDialog();
                        }
                        break;

                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (checkProgressDialog.isProgressShowing()) {
                    checkProgressDialog.dismissProgressDialog();
                }
                //Analytics event fired when the error occurs
                mDataLayer.push(DataLayer.mapOf(
                        "event", "GAEvent",
                        "eventAct", "Plan Prompt",
                        "eventCat", "Affiliate",
                        "eventLbl", "Error",
                        "eventVal", 1
                ));
                Apsalar.event("VSERV_ViewPlan", "eventAct", "Plan Prompt",
                        "eventCat", "Affiliate", "eventLbl", "Error", "eventVal", 1);

                Snackbar.make(view, mContext.getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Binds every view of the card and wires its listeners; loadView calls it first. The phone
     * field's own text watcher and the recharge button listener are attached by loadView after
     * this returns.
     */
    private void init(View view) {
        this.view = view;
        // Separate dialogs let the number lookup and the partner order-id request show and dismiss
        // their spinners independently.
        numProgressDialog = new CustomProgressDialog(mContext);
        checkProgressDialog = new CustomProgressDialog(mContext);
        recharge_now_button = (TextView) view
                .findViewById(R.id.bRechargeCard_Button);

        etphonenumber = (MaterialEditText) view.findViewById(R.id.et_phone);
        etphonenumber.setHideUnderline(false);
        etphonenumber.setOnClickListener(this);
        etphonenumber.setMaterialKeyBackListener(this);

        mOnboardNoBarLayout = (RelativeLayout) view.findViewById(R.id.onboardno_bar);
        mOnboardNoBarNumber = (TextView) view.findViewById(R.id.onboard_number);
        mOnboardNoBarOperatorImg = (ImageView) view.findViewById(R.id.onboard_no_op);
        mOnboardNoBarLayout1 = view.findViewById(R.id.on_board_no_layout1);
        mOnboardNoBarLayout1.setOnClickListener(this);

        mOnboardNoBarNumber_2 = (TextView) view.findViewById(R.id.onboard_number_2);
        mOnboardNoBarOperatorImg_2 = (ImageView) view.findViewById(R.id.onboard_no_op_2);
        mOnboardNoBarLayout2 = view.findViewById(R.id.on_board_no_layout2);
        mOnboardNoBarLayout2.setOnClickListener(this);

        etCircle = (MaterialEditText) view.findViewById(R.id.et_circle);
        etCircle.setFloatingLabel(2);
        etProvider = (MaterialEditText) view.findViewById(R.id.et_operator);
        center_view = view.findViewById(R.id.center_view);
        etProvider.setFloatingLabelTextColor(Color.WHITE);

        rbPrepaid = (RadioButton) view.findViewById(R.id.prepaid_radio_button);
        rbPostpaid = (RadioButton) view
                .findViewById(R.id.postpaid_radio_button);
        rbPrepaid.setSelected(true);
        rbPostpaid.setSelected(false);

        etAmount = (MaterialEditText) view.findViewById(R.id.et_amount);
        browsePlanText = (TextView) view.findViewById(R.id.browse_plan_txt);
        specialRechargeCb = (TextView) view.findViewById(R.id.special_cb);
        special_cb_img = (ImageView) view.findViewById(R.id.special_cb_img);
        topUpCb = (TextView) view.findViewById(R.id.topup_cb);
        topup_cb_img = (ImageView) view.findViewById(R.id.topup_cb_img);

        mRecentTextView = (TextView) view.findViewById(R.id.recent_text);

        // Handle clicks
        specialRechargeCb.setOnClickListener(this);
        special_cb_img.setOnClickListener(this);
        topUpCb.setOnClickListener(this);
        topup_cb_img.setOnClickListener(this);
        browsePlanText.setOnClickListener(this);

        etCircle.setOnClickListener(this);
        etProvider.setOnClickListener(this);
        etphonenumber.setOnTouchListener(this);
        etphonenumber.setOnFocusChangeListener(this);
        rbPrepaid.setOnClickListener(this);
        rbPostpaid.setOnClickListener(this);
        mRecentTextView.setOnClickListener(this);

        cbLayout = (LinearLayout) view.findViewById(R.id.cb_layout);
        etAmount.addTextChangedListener(textWatcher);
        // Hides the activity's bottom bar while the amount field has focus and shows it again when
        // focus leaves. clearEditAmountFocus relies on this to bring the bar back.
        etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mContext.hideBottombar();
                } else {
                    mContext.showBottomBar();
                }
            }
        });
        // the "next" action on the phone field moves focus to the amount
        etphonenumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the next action is consumed. It dismisses any visible validation snackbar
                // and moves to the amount field; other actions return false so default handling
                // runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (mSnackBar != null) {
                        mSnackBar.dismiss();
                    }
                    etAmount.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Logs a prepaid or postpaid analytics event, chosen by comparing the button label with the
     * recharge_now and pay_now strings. A label matching neither logs nothing, and the recharge
     * proceeds either way.
     */
    private void initiateRechargeClick(View v) {
        TextView rechargeBtn = (TextView) v;
        if (rechargeBtn.getText().toString().equals(mContext.getString(R.string.recharge_now))) {
            mDataLayer.push(DataLayer.mapOf(
                    "event", "GAEvent",
                    "eventAct", "Prepaid",
                    "eventCat", "Recharge",
                    "eventLbl", mContext.getString(R.string.recharge_now),
                    "eventVal", 1
            ));
            Apsalar.event("Prepaid_RechargeNow", "eventAct", "Prepaid", "eventCat",
                    "Recharge", "eventLbl", mContext.getString(R.string.recharge_now), "eventVal", 1);

        } else if (rechargeBtn.getText().toString().equals(mContext.getString(R.string.pay_now))) {
            mDataLayer.push(DataLayer.mapOf(
                    "event", "GAEvent",
                    "eventAct", "Postpaid",
                    "eventCat", "Recharge",
                    "eventLbl", mContext.getString(R.string.pay_now),
                    "eventVal", 1
            ));
            Apsalar.event("Postpaid_PayNow", "eventAct", "Postpaid", "eventCat",
                    "Recharge", "eventLbl", mContext.getString(R.string.pay_now), "eventVal", 1);
        }
        // A tap on the recharge button clears the onboarded-dropdown flag before the recharge
        // runs.
        mSharedPref.setBooleanValue("onboarded_dropdown_clicked", false);
        performRechargeClick();
    }

    /**
     * Recent recharges are fetched only for a logged-in user. Otherwise the banner is hidden and
     * the cached SSO user is cleared, so later recharge code reads the login state again.
     */
    private void loadRecentRecharge() {
        if (AppUtils.isLoggedIn(mContext)) {
            makeListOffRecentRecharge();
        } else {
            //Disabled the recent recharge banner, if user is not logged in
            mRecentTextView.setVisibility(View.GONE);
            ssouser = null;
        }
    }

    /**
     * Builds circleArray for the circle sheet: a fixed first entry with id "1", then one row per
     * database circle with icon "0". As a side effect, circle_id is set when a row's name matches
     * the circle text, ignoring case.
     */
    private void makeCircleArray() throws JSONException {
        Realm realm = RealmRechargerDbManager.getInstance(mContext).getRealm();
        RealmResults<MessageTemplate> circleList = SdkAppDatabaseHelper.getAllCircle(realm);
        JSONObject items;

        JSONObject items1 = new JSONObject();
        items1.put("id", "1");
        items1.put("title", "Andhra Pradesh and Telengana");
        circleArray.put(items1);
        if (circleList.size() > 0) {
            for (MessageTemplate circle : circleList) {
                String circleName = circle.getName();
                int circleId = circle.getId();

                if (circleName.equalsIgnoreCase(etCircle.getText().toString())) {
                    circle_id = circleId;
                }
                // A row with this trimmed name triggers updateCircle. The array is then discarded
                // and rebuilt from scratch by a recursive call, fixed first entry included, and
                // the loop stops so no row is added twice.
                if (circleName.trim().equalsIgnoreCase("Bihar and Jharkand")) {
                    SdkAppDatabaseHelper.updateCircle(mContext);
                    circleArray = null;
                    circleArray = new JSONArray();
                    makeCircleArray();
                    break;
                } else {
                    items = new JSONObject();
                    items.put("id", circleId);
                    items.put("title", circleName);
                    items.put("icon", "0");
                    circleArray.put(items);
                }
            }
        }
        realm.close();
    }

    /**
     * Loads the user's recent recharges using SSO id and token headers parsed from the stored
     * login JSON. When offline or without a stored login it does nothing, and the banner stays as
     * it was.
     */
    private void makeListOffRecentRecharge() {
        if (AppUtils.isConnectingToInternet(mContext)) {
            String tempUser = AppUtils.getLoggedInUser(mContext);

            if (tempUser != null && !TextUtils.isEmpty(tempUser)) {
                ProxyLoginUser.SoResponseEntity entity = new Gson().fromJson(tempUser, ProxyLoginUser.SoResponseEntity.class);
                if (entity != null) {
                    String strSSOId = entity.getUserId();
                    String ssoToken = entity.getTicketId();
                    Map<String, String> headers = new HashMap<>();
                    headers.put("ssoId", strSSOId);
                    headers.put("ssoToken", ssoToken);
                    RestClient recentRC = new RestClient("https://api.example/recharger-api-1.4", null, mContext);
                    recentRC.getApiService().getRecentRecharge(headers,
                            new Callback<RecentRechargeServer>() {
                                @Override
                                public void success(RecentRechargeServer recentRecharge,
                                                    Response response) {
                                    // A null reply leaves the banner unchanged. Otherwise the
                                    // banner shows only when at least one item was collected.
                                    if (null != recentRecharge) {
                                        makeSimpleAdapter(recentRecharge);
                                        if (null != rrlist && !rrlist.isEmpty()) {
                                            mRecentTextView.setVisibility(View.VISIBLE);
                                        } else {
                                            mRecentTextView.setVisibility(View.GONE);
                                        }
                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    mRecentTextView.setVisibility(View.GONE);
                                }
                            });

                }
            }

        }
    }

    /**
     * Builds operatorArray the same way as makeCircleArray: a fixed first entry with id 1, then
     * one row per provider. providerId is set when a name matches the operator text. No row here
     * triggers a rebuild.
     */
    private void makeOperatorArray() throws JSONException {
        Realm realm = RealmRechargerDbManager.getInstance(mContext).getRealm();
        RealmResults<UssdSessionInfo> serviceProviderList = SdkAppDatabaseHelper.getServiceProviderList(realm);
        JSONObject items;
        int opertorId = 1;
        JSONObject opertorItems1 = new JSONObject();
        opertorItems1.put("id", opertorId);
        opertorItems1.put("title", "Airtel");
        operatorArray.put(opertorItems1);
        if (serviceProviderList.size() > 0) {
            for (UssdSessionInfo operator : serviceProviderList) {
                String opertorName = operator.getName();
                opertorId = operator.getId();

                if (opertorName.equalsIgnoreCase(etProvider.getText().toString())) {
                    providerId = opertorId;
                }

                items = new JSONObject();
                items.put("id", opertorId);
                items.put("title", opertorName);
                items.put("icon", "0");
                operatorArray.put(items);

            }
        }
        realm.close();
    }

    /**
     * Flattens the first three orders into recent items. An order with several items adds them all
     * without a duplicate check, while a single-item order is added only if no equal item is
     * already present. The list is cut to three at the end.
     */
    private void makeSimpleAdapter(RecentRechargeServer recentRecharge) {

        rrlist = new ArrayList<>();
        RecentRechargeItem rcItem;
        if (null != recentRecharge.getBody()) {
            int limitCount;
            int recentRechargeCount = recentRecharge.getBody().size();
            // limitCount is the smaller of the order count and 3; for example, 5 orders give 3.
            if (recentRechargeCount > 3)
                limitCount = 3;
            else
                limitCount = recentRecharge.getBody().size();
            for (int i = 0; i < limitCount; i++) {

                List<RecentRechargeServer.BodyEntity.OrderItemStatusListEntity> recentRechargeList = recentRecharge
                        .getBody().get(i).getOrderItemStatusList();

                // Trace: orders holding 2, 1 and 1 distinct items bring the list to sizes 2, 3 and
                // then 4, and the trimming loop below cuts it back to 3.
                if (recentRechargeList.size() > 1) {
                    for (RecentRechargeServer.BodyEntity.OrderItemStatusListEntity entity : recentRechargeList) {

                        rcItem = new RecentRechargeItem(entity.getSpName(),
                                entity.getRechargeTo(), entity.getAmount(),
                                entity.getSTypeId(), entity.getCategoryId(),
                                entity.getSpId());
                        rrlist.add(rcItem);
                    }

                } else {
                    rcItem = new RecentRechargeItem(recentRechargeList.get(0)
                            .getSpName(), recentRechargeList.get(0)
                            .getRechargeTo(), recentRechargeList.get(0)
                            .getAmount(), recentRechargeList.get(0)
                            .getSTypeId(), recentRechargeList.get(0)
                            .getCategoryId(), recentRechargeList.get(0)
                            .getSpId());

                    // add the item only if it is not already in the list
                    if (rrlist.size() > 0) {
                        // Duplicates are decided by RecentRechargeItem.equals, so what counts as
                        // the same recharge is defined in that class.
                        int counter = 0;
                        for (int j = 0; j < rrlist.size(); j++) {
                            if (rrlist.get(j).equals(rcItem)) {
                                counter++;
                            }
                        }
                        if (counter < 1) {
                            rrlist.add(rcItem);
                        }
                    } else {
                        rrlist.add(rcItem);
                    }

                }

            }
            // Removes from the end, so the items from the earliest orders survive.
            while (rrlist.size() > 3) {
                rrlist.remove(rrlist.size() - 1);
            }


        } else {
            mRecentTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Runs when the partner offer is declined. It logs the dismissal and a browse-plans event,
     * saves the number, provider and circle to prefs, then opens the regular plans screen. That
     * screen is started with startActivity, so unlike the browse_plan_txt path, no request-code-3
     * result comes back to onActivityResult.
     */
    private void notInterestedClick() {
        //Analytics event fired when the vserv prompt is dismissed
        mDataLayer.push(DataLayer.mapOf(
                "event", "GAEvent",
                "eventAct", "Plan Prompt",
                "eventCat", "Affiliate",
                "eventLbl", "Dismiss",
                "eventVal", 1
        ));
        Apsalar.event("VSERV_ViewPlan", "eventAct", "Plan Prompt",
                "eventCat", "Affiliate", "eventLbl", "Dismiss", "eventVal", 1);
        //Analytics event when the user select the browse plan
        mDataLayer.push(DataLayer.mapOf(
                "event", "GAEvent",
                "eventAct", "Browse Plans",
                "eventCat", "Recharge",
                "eventLbl", "",
                "eventVal", 1
        ));
        Apsalar.event("Recharge_BrowsePlans", "eventAct", "Browse Plans",
                "eventCat", "Recharge", "eventLbl", "Browse Plans", "eventVal", 1);

        mSharedPref.setStringValue("recharge_number", etphonenumber.getText().toString());
        mSharedPref.setStringValue(Constants.PROVIDER_ID, String.valueOf(providerId));
        mSharedPref.setStringValue(Constants.PROVIDER_NAME, etProvider.getText().toString());
        mSharedPref.setStringValue(Constants.CIRCLE_ID, String.valueOf(circle_id));

        Intent browsePlans = new Intent(mContext, BrowsePlan_New.class);
        browsePlans.putExtra("recharge_number",
                etphonenumber.getText().toString());
        browsePlans.putExtra(Constants.PROVIDER_NAME, etProvider.getText().toString());
        browsePlans.putExtra(BundleConstants.PROVIDER_ID, providerId);
        browsePlans.putExtra(BundleConstants.CIRCLE_ID, circle_id);
        browsePlans.putExtra("from", "HomeScreen");
        browsePlans.putExtra(BundleConstants.TYPEID, sTypeId);
        mContext.startActivity(browsePlans);
        AppUtils.startActivity(mContext);
    }

    /**
     * Prefills the card from a recent recharge picked in the dialog. The number is set before the
     * amount because setting the number fires onTextChanged from position 0, which clears
     * provider, circle and amount; the amount written afterwards survives.
     */
    private void onRecentItemClick(int pos) {
        RecentRechargeItem str = rrlist.get(pos);
        Integer typeId = str.getStype();
        stopTextChange = false;
        etphonenumber.setText(str.getNumber());
        etphonenumber.setSelection(etphonenumber.getText().length());
        etAmount.setText("" + str.getRecamount());
        AppUtils.setRechargeCardAmount("" + str.getRecamount());

        //Analytics event fired when the user select the recent
        mDataLayer.push(DataLayer.mapOf(
                "event", "GAEvent",
                "eventAct", "Pay",
                "eventCat", "Recharge",
                "eventLbl", "Recent Recharges",
                "eventVal", str.getRecamount()
        ));
        Apsalar.event("RecentRecharge_Pay", "eventAct", "Pay",
                "eventCat", "Recharge", "eventLbl", "Recent Recharges", "eventVal",
                str.getRecamount());


        Integer catId = str.getCatId();
        // providerId is taken from the item. The ten-digit number just set may also start a server
        // lookup, and its reply overwrites providerId, circle and connection type when it arrives.
        providerId = str.getSpId();
        // For the listed providers, category 4 or 5 selects top-up and any other category selects
        // special recharge. Other providers keep the current choice.
        if (providerId == 3 || providerId == 7
                || providerId == 11 || providerId == 9 || providerId == 16 || providerId == 23) {
            if (catId == 4 || catId == 5) {
                checkTopupCb();
            } else
                checkSpecialRechargeCb();
        }
        // Type 1 means prepaid; any other value is treated as postpaid.
        if (typeId == 1) {
            setPrepaid();
        } else {
            setPostpaid();
        }

    }

    /**
     * Validates the form and amount, then either checks feasibility for the logged-in user or
     * opens login with request code 1, whose result resumes the recharge in onActivityResult. Each
     * rejected path clears isPayNowClicked so the button works again.
     */
    private void performRechargeClick() {
        boolean isValidationSuccess = doValidation();
        if (isValidationSuccess) {
            if (!AppUtils.isStringNullEmpty(etAmount.getText().toString())) {
                final double entAmount = Double.parseDouble(etAmount.getText().toString());
                double amountLimit = AppUtils.getAmountLimit(mContext, getProvider());
                // The limits are checked as one chain. Above 9999 is rejected first. For postpaid
                // with a non-zero provider limit, only that minimum applies; otherwise the minimum
                // is 10. Examples: postpaid with limit 50 and amount 30 is rejected showing 50;
                // prepaid amount 8 is rejected showing 10; postpaid with limit 0 and amount 8
                // falls through to the 10 check.
                if (entAmount > 9999) {
                    isPayNowClicked = false;
                    Snackbar.make(view, "You have reached maximum allowed transaction amount. Please transact with a lower amount.", Snackbar.LENGTH_SHORT).show();
                    return;
                } else if (amountLimit != 0.0 && sTypeId == 2) {
                    if (entAmount < amountLimit) {
                        isPayNowClicked = false;
                        // The cast truncates the limit for display, so 49.5 would show as 49.
                        String str = "Minimum allowed amount for transaction is " + mContext.getString(R.string.rs) + (int) amountLimit + ". Please enter a higher amount.";
                        Snackbar.make(view, str, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                } else if (entAmount < 10) {
                    isPayNowClicked = false;
                    String str = "Minimum allowed amount for transaction is " + mContext.getString(R.string.rs) + "10. Please enter a higher amount.";
                    Snackbar.make(view, str, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The login state is read again here, so a login made since construction is picked
                // up.
                ssouser = AppUtils.getLoggedInSSODetails(mContext);
                dismissDialog();
                if (ssouser != null) {
                    rechargeNow(ssouser);
                } else {
                    isPayNowClicked = false;
                    Intent loginIntent = new Intent(mContext, LoginSignUpMainActivity.class);
                    loginIntent.putExtra("from",
                            "CardRechargeFragment");
                    mContext.startActivityForResult(
                            loginIntent, 1);
                    AppUtils.startActivity(mContext);
                }
            } else {
                isPayNowClicked = false;
                String md = mContext.getString(R.string.valid_amount);
                Snackbar.make(view, md, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            isPayNowClicked = false;
        }
    }

    /**
     * Normalises a number picked from contacts, writes it to the phone field and returns false
     * when it cannot. Ten digits not starting with 0 are used as they are; longer input loses a
     * +91 prefix or one leading 0. Examples: +919876543210 and 09876543210 both become 9876543210,
     * while 0987654321 (ten characters with a leading 0) is rejected.
     */
    private boolean phoneCheck(String phoneNum) {
        boolean value = true;
        if (phoneNum.length() == 10 && !phoneNum.startsWith("0") && phoneNum.matches("\\d+")) {
            // Reset before setText so the watchers run the operator and circle lookups for the
            // picked number.
            stopTextChange = false;
            etphonenumber.setText(phoneNum);
        } else if (phoneNum.length() > 10) {
            // Only the prefix is removed. The rest is not checked here and is left to the watchers
            // and later validation.
            if (phoneNum.startsWith("+91")) {
                String finalphone = phoneNum.substring(3);
                stopTextChange = false;
                etphonenumber.setText(finalphone);
            } else if (phoneNum.matches("\\d+")) {
                // After the 0 is dropped, the number must start with 7, 8 or 9, close to the
                // first-digit rule in doValidation.
                if (phoneNum.startsWith("0")) {
                    String finalphone = phoneNum.substring(1);
                    if (finalphone.startsWith("7") || finalphone.startsWith("8")
                            || finalphone.startsWith("9")) {
                        stopTextChange = false;
                        etphonenumber.setText(finalphone);
                    } else {
                        Snackbar.make(view, mContext.getString(R.string.valid_number), Snackbar.LENGTH_SHORT).show();
                        value = false;
                    }
                } else {
                    // An all-digit number longer than ten that does not start with 0, such as
                    // 919876543210, returns false without any message.
                    value = false;
                }
            } else {
                Snackbar.make(view, mContext.getString(R.string.valid_number), Snackbar.LENGTH_SHORT).show();
                value = false;
            }
        } else {
            Snackbar.make(view, mContext.getString(R.string.valid_number), Snackbar.LENGTH_SHORT).show();
            value = false;
        }
        return value;
    }

    /**
     * Starts the feasibility check with the typed amount and number. RechargeUtil reports back
     * through onRechargeFeasibiltyProceed on this object, which builds the recharge items.
     */
    private void rechargeNow(ProxyLoginUser.SoResponseEntity loginDetails) {
        RechargeUtil.getRechargeFeasiblity(loginDetails, etAmount.getText().toString(), etphonenumber.getText().toString(), providerId, circle_id, sTypeId, this, mContext);
    }

    /**
     * Marks the amount as manually entered. The amount watcher calls this on every edit, so
     * browse-plans results must be stored after the amount text is set.
     */
    private void resetSavingsValues() {
        mSavingsAmount = 0.0;
        mSavingsPercent = 0.0;
        mPlansSelectionMethod = "manually_entered";
        mIsRecommended = false;
    }

    private void setCBLayoutVisiblity(boolean isVisible) {
        if (isVisible) {
            cbLayout.setVisibility(View.VISIBLE);
            topUpCb.setVisibility(View.VISIBLE);
            specialRechargeCb.setVisibility(View.VISIBLE);

        } else {
            cbLayout.setVisibility(View.GONE);
            topUpCb.setVisibility(View.GONE);
            specialRechargeCb.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a row for each stored onboarding number with its operator icon and hides rows with no
     * number. It returns true only when both numbers are empty, which showOnBoardedNO uses to keep
     * the bar hidden.
     */
    private boolean setOnBoardNoBarValues() {
        boolean noValues = false;
        sim1 = mSharedPref.getStringValue("onboarding_number");
        sim2 = mSharedPref.getStringValue("onboarding_number_2");
        String operatorName = mSharedPref.getStringValue("onboarding_operator_name");
        String operatorName_2 = mSharedPref.getStringValue("onboarding_operator_name_2");
        SProvider sProvider = new SProvider();
        if (!TextUtils.isEmpty(sim1) && sim1.length() > 0) {

            mOnboardNoBarNumber.setText(sim1);
            mOnboardNoBarOperatorImg.setImageResource(sProvider.getOperatorImgRes(operatorName));
            mOnboardNoBarLayout1.setVisibility(View.VISIBLE);

        } else {
            mOnboardNoBarLayout1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sim2) && sim2.length() > 0) {
            mOnboardNoBarNumber_2.setText(sim2);
            mOnboardNoBarOperatorImg_2.setImageResource(sProvider.getOperatorImgRes(operatorName_2));
            mOnboardNoBarLayout2.setVisibility(View.VISIBLE);

        } else {
            mOnboardNoBarLayout2.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(sim1) && TextUtils.isEmpty(sim2)) {
            noValues = true;
        }
        return noValues;
    }

    /**
     * Puts the tapped onboarding number into the phone field, which runs the text watchers and
     * their lookups. It then logs which SIM row was used, moves the cursor to the end and hides
     * the bar.
     */
    private void setOnBoardedNo(int id) {
        if (id == R.id.on_board_no_layout1) {
            etphonenumber.setText(sim1);
            mDataLayer.push(DataLayer.mapOf(
                    "event", "GAEvent",
                    "eventAct", "Onboarded Number",
                    "eventCat", "Recharge",
                    "eventLbl", "SIM 1",
                    "eventVal", 1
            ));
            Apsalar.event("Onboarder_SIM1", "eventAct", "Onboarded Number",
                    "eventCat", "Recharge", "eventLbl", "SIM 1", "eventVal", 1);

        } else if (id == R.id.on_board_no_layout2) {
            etphonenumber.setText(sim2);
            mDataLayer.push(DataLayer.mapOf(
                    "event", "GAEvent",
                    "eventAct", "Onboarded Number",
                    "eventCat", "Recharge",
                    "eventLbl", "SIM 2",
                    "eventVal", 1
            ));
            Apsalar.event("Onboarder_SIM2", "eventAct", "Onboarded Number",
                    "eventCat", "Recharge", "eventLbl", "SIM 2", "eventVal", 1);
        }
        etphonenumber.setSelection(etphonenumber.getText().length());
        hideOnboardedNo();
    }

    /**
     * Switches the card to postpaid: circle, browse plans and the top-up/special choice are
     * hidden, and the amount and button labels change to bill payment. isCbVisible is left as it
     * is, so switching back to prepaid can restore the choice.
     */
    private void setPostpaid() {
        sTypeId = 2;
        rbPrepaid.setSelected(false);
        rbPostpaid.setSelected(true);
        browsePlanText.setVisibility(View.GONE);
        etCircle.setVisibility(View.GONE);
        if (null != center_view) {
            center_view.setVisibility(View.GONE);
        }
        etAmount.setFloatingLabelText(mContext.getString(R.string.bill_amount));
        if (getCBLayoutVisiblity()) {
            setCBLayoutVisiblity(false);
        }
        recharge_now_button.setText(mContext.getString(R.string.pay_now).toUpperCase());
        etAmount.setHint(mContext.getString(R.string.bill_amount));
    }

    /**
     * Switches the card to prepaid and restores the circle field, the browse-plans link and, if
     * the provider qualifies, the top-up/special choice.
     */
    private void setPrepaid() {
        sTypeId = 1;
        rbPrepaid.setSelected(true);
        rbPostpaid.setSelected(false);
        etAmount.setFloatingLabelText(mContext.getString(R.string.enter_amount_to_recharge));
        etCircle.setVisibility(View.VISIBLE);
        if (null != center_view) {
            center_view.setVisibility(View.VISIBLE);
        }
        // Browse plans shows when the watcher has already seen a ten-digit number, or when the
        // field holds exactly ten characters now.
        if (!isBrowsePlanVisible) {
            if (etphonenumber.getText().toString().length() == 10) {
                browsePlanText.setVisibility(View.VISIBLE);
            } else {
                browsePlanText.setVisibility(View.GONE);
            }
        } else {
            browsePlanText.setVisibility(View.VISIBLE);
        }

        if (isCbVisible) {
            setCBLayoutVisiblity(true);
        }
        recharge_now_button.setText(mContext.getString(R.string.recharge_now).toUpperCase());
        etAmount.setHint(mContext.getString(R.string.enter_amount_to_recharge));
    }

    /**
     * Refreshes or opens the circle bottom sheet, returning at once if a sheet is already showing.
     * Each row's icon becomes "1" when its title equals mCircleName and "0" otherwise, which
     * changes the shared circleArray in place. With showMenuItems false the menu is only inflated,
     * not shown. Any exception is swallowed.
     */
    private void showCircleSheet(MenuListView.MenuType menuType, JSONArray menuItems, boolean showMenuItems) {
        try {
            final BottomSheetLayout customLayout;
            customLayout = HomeActivity.getInstance().getRechargeBottomSheet();

            if (customLayout != null) {
                if (customLayout.isSheetShowing()) {
                    return;
                }
            }
            try {
                for (int i = 0; i < menuItems.length(); i++) {
                    JSONObject item = menuItems.getJSONObject(i);
                    if (item.get("title").equals(mCircleName)) {
                        item.put("icon", "1");
                    } else {
                        item.put("icon", "0");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            MenuListView menuView = new MenuListView(mContext,
                    menuType, "Circle", new MenuListView.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(JSONObject jsonObject, int pos) {
                    try {

                        mCircleName = jsonObject.getString("title");
                        etCircle.setText(jsonObject.getString("title"));
                        AppUtils.setRechargeCardCircle(mCircleName);
                        // An id of 0 keeps the previous circle_id. A pick also clears the amount,
                        // both on screen and in AppUtils.
                        if (jsonObject.getInt("id") != 0) {
                            circle_id = jsonObject.getInt("id");
                        }
                        etAmount.setText("");
                        AppUtils.setRechargeCardAmount("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (customLayout != null) {
                        if (customLayout.isSheetShowing()) {
                            customLayout.dismissSheet();
                        }
                    }
                    return false;
                }
            });
            if (customLayout != null) {
                menuView.inflateMenu(-1, menuItems);
                if (showMenuItems) {
                    customLayout.showWithSheetView(menuView, 1.0F);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the onboarding bar only when at least one number is stored. The rows are refreshed
     * from prefs on each call.
     */
    private void showOnBoardedNO() {
        if (null != mOnboardNoBarLayout) {
            if (!setOnBoardNoBarValues()) {
                if (mOnboardNoBarLayout.getVisibility() == View.GONE) {
                    mOnboardNoBarLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Same flow as showCircleSheet, for operators. A pick also decides again, for the new
     * providerId and current type, whether the top-up/special choice is shown.
     */
    private void showOperatorSheet(final MenuListView.MenuType menuType, JSONArray menuItems, boolean showMenuItems) {
        try {
            final BottomSheetLayout customLayout;
            customLayout = HomeActivity.getInstance().getRechargeBottomSheet();
            if (customLayout != null) {
                if (customLayout.isSheetShowing()) {
                    return;
                }
            }
            try {
                for (int i = 0; i < menuItems.length(); i++) {
                    JSONObject item = menuItems.getJSONObject(i);
                    if (item.get("title").equals(mOperatorName)) {
                        item.put("icon", "1");
                    } else {
                        item.put("icon", "0");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MenuListView menuView = new MenuListView(mContext,
                    menuType, "Operators",
                    new MenuListView.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(JSONObject jsonObject, int pos) {
                            try {


                                mOperatorName = jsonObject.getString("title");
                                etProvider.setText(jsonObject.getString("title"));
                                AppUtils.setRechargeCardProvider(mOperatorName);
                                etAmount.setText("");
                                AppUtils.setRechargeCardAmount("");
                                if (jsonObject.getInt("id") != 0) {
                                    providerId = jsonObject.getInt("id");
                                }
                                if ((providerId == 3 || providerId == 7
                                        || providerId == 11 || providerId == 9 || providerId == 16 || providerId == 23) && sTypeId == 1) {

                                    isCbVisible = true;
                                    setCBLayoutVisiblity(true);
                                } else {
                                    isCbVisible = false;
                                    setCBLayoutVisiblity(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (customLayout != null) {
                                if (customLayout.isSheetShowing()) {
                                    customLayout.dismissSheet();
                                }
                            }
                            return false;
                        }
                    });
            if (customLayout != null) {
                menuView.inflateMenu(-1, menuItems);
                if (showMenuItems) {
                    customLayout.showWithSheetView(menuView, 1.0F);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the recent list. A click comes back through onRecentRechargeItemClick with a position
     * into rrlist.
     */
    private void showRecentDialog() {
        CustomDialogUtil.showRecentRechargeDialog(mContext, this, rrlist).show();

    }

    /**
     * Opens the partner plans page in a dialog and exposes a bridge named vservwallet that the
     * page calls to pay for an offer. The not-interested button dismisses the dialog and opens the
     * regular plans screen.
     */
    private void showVservPlanWebView(String orderId) {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vserv_plan_layout);
        // Back or an outside tap also closes the dialog, but only the not-interested button goes
        // on to the regular plans.
        dialog.setCanceledOnTouchOutside(Boolean.TRUE);
        dialog.setCancelable(Boolean.TRUE);
        final WebView vservWebView = (WebView) dialog.findViewById(R.id.vserv_webview);
        TextView notInterested = (TextView) dialog.findViewById(R.id.notInterestedBtn);
        notInterested.setEnabled(Boolean.TRUE);
        notInterested.setSelected(Boolean.TRUE);
        notInterested.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                notInterestedClick();
            }
        });
        // JavaScript must be enabled for the page to reach the bridge added below.
        vservWebView.getSettings().setJavaScriptEnabled(true);
        final Activity activity = mContext;
        vservWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                activity.setProgress(progress * 1000);
            }

            // Returning true marks console messages as handled, so the default handler does not
            // log them.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return true;
            }

        });
        vservWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress dialog is created on demand and reused while it is showing, so
                // pages that start in quick succession share one spinner.
                if (null == webViewProgressDialog)
                    webViewProgressDialog = new CustomProgressDialog(mContext);
                if (!webViewProgressDialog.isProgressShowing())
                    webViewProgressDialog.showProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s2) {
                //Analytics event fired when the error occurs
                mDataLayer.push(DataLayer.mapOf(
                        "event", "GAEvent",
                        "eventAct", "Plan Prompt",
                        "eventCat", "Affiliate",
                        "eventLbl", "Error",
                        "eventVal", 1
                ));
                Apsalar.event("VSERV_ViewPlan", "eventAct", "Plan Prompt",
                        "eventCat", "Affiliate", "eventLbl", "Error", "eventVal", 1);

                Toast.makeText(activity, "Oh no! " + s, Toast.LENGTH_SHORT).show();
            }

            // Links on the same scheme and host as the saved plans url stay in the web view.
            // Anything else goes to an external app through ACTION_VIEW, and if no app can open it
            // the link is dropped. Returning true means the web view never loads a link on its
            // own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (isVservPlansUrl(s)) {
                    webView.loadUrl(s);
                } else {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view,
                                       String url) {
                try {

                    // The dialog is set back to null after dismissal, so the next page start
                    // creates a fresh one. If it is already null, the exception is caught.
                    if (webViewProgressDialog.isProgressShowing()) {
                        webViewProgressDialog.dismissProgressDialog();
                        webViewProgressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }
        });
        vservWebView.addJavascriptInterface(new VservWalletBridge(), "vservwallet");
        // The order-id spinner from getVServTransactionID is dismissed here, just before the page
        // starts loading.
        if (checkProgressDialog.isProgressShowing()) {
            checkProgressDialog.dismissProgressDialog();
        }
        // The order id is joined with an ampersand, so the saved url must already carry a query
        // string for the id to arrive as a parameter.
        vservWebView.loadUrl(mSharedPref.getStringValue("vserv_plans_url") + "&client_txn_id=" + orderId);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.setFonts(mContext, dialog.findViewById(R.id.header), AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(mContext, dialog.findViewById(R.id.notInterestedBtn), AppUtils.FontFamily.BARIOL_REGULAR);
    }

    private boolean isVservPlansUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri plansUri = Uri.parse(mSharedPref.getStringValue("vserv_plans_url"));
        Uri target = Uri.parse(url);
        return plansUri.getHost() != null && plansUri.getHost().equalsIgnoreCase(target.getHost())
                && plansUri.getScheme() != null && plansUri.getScheme().equalsIgnoreCase(target.getScheme());
    }

    /**
     * Applies the server's operator and circle reply. It fills the fields and ids, switches to
     * prepaid or postpaid by the reply's connection type, records whether partner plans exist,
     * saves their url, and then refreshes both menus and the top-up/special choice. The choice is
     * decided after the type switch, so a postpaid reply hides it.
     */
    private void updateProviderCircleValues(SpandCircle fetchInfo) {
        // Without a body, the fields keep their earlier values; only the progress and the
        // top-up/special choice are cleared.
        if (fetchInfo == null || fetchInfo.getBody() == null) {
            if (numProgressDialog.isProgressShowing()) {
                numProgressDialog.dismissProgressDialog();
            }
            isCbVisible = false;
            setCBLayoutVisiblity(false);
            return;
        }
        SpandCircle.BodyEntity bodyDetails = fetchInfo.getBody();

        etCircle.setText(bodyDetails.getCircle());
        AppUtils.setRechargeCardCircle(bodyDetails.getCircle());
        circle_id = bodyDetails.getCircleId();
        etProvider.setText(bodyDetails.getSpName());
        AppUtils.setRechargeCardProvider(bodyDetails.getSpName());
        providerId = bodyDetails.getSpId();

        // connection type: 2 postpaid, 1 prepaid
        if (bodyDetails.getConType() == 2) {
            // Connection type values other than 1 and 2 leave the current type unchanged.
            setPostpaid();
        } else if (bodyDetails.getConType() == 1) {
            setPrepaid();
        }

        mOperatorName = bodyDetails.getSpName();
        mCircleName = bodyDetails.getCircle();
        // Partner plans count as available only when a non-empty segmented url is present. The url
        // is saved to prefs for showVservPlanWebView and isVservPlansUrl to read.
        if (bodyDetails.getVserv() != null && bodyDetails.getVserv().getSegmented() != null && !bodyDetails.getVserv().getSegmented().isEmpty()) {
            AppUtils.hide_keyboard(mContext);
            (isVservPlanAvailable) = Boolean.valueOf(true);
            mSharedPref.setStringValue("vserv_plans_url", bodyDetails.getVserv().getSegmented());
        } else {
            (isVservPlanAvailable) = Boolean.valueOf(false);
        }
        if (numProgressDialog.isProgressShowing()) {
            numProgressDialog.dismissProgressDialog();
        }
        showOperatorSheet(MenuListView.MenuType.LIST, operatorArray, false);
        showCircleSheet(MenuListView.MenuType.LIST, circleArray, false);

        if ((providerId == 3 || providerId == 7
                || providerId == 11 || providerId == 9 || providerId == 16 || providerId == 23) && sTypeId == 1) {

            isCbVisible = true;
            setCBLayoutVisiblity(true);
        } else {
            isCbVisible = false;
            setCBLayoutVisiblity(false);
        }
    }

    /**
     * Fills the card from the onboarding prefs for sim1. The current number and ids are saved to
     * the plans prefs first, and then the onboarding ids replace providerId and circle_id.
     */
    private void updateProviderCircleValuesFromCache() {
        mSharedPref.setStringValue("recharge_number", etphonenumber.getText().toString());
        mSharedPref.setStringValue(Constants.PROVIDER_ID, String.valueOf(providerId));
        mSharedPref.setStringValue(Constants.PROVIDER_NAME, etProvider.getText().toString());
        mSharedPref.setStringValue(Constants.CIRCLE_ID, String.valueOf(circle_id));

        //get the values from prefs and set it to ui
        String circleName = mSharedPref.getStringValue("onboarding_circle");
        String operatorName = mSharedPref.getStringValue("onboarding_operator_name");
        etCircle.setText(circleName);
        etProvider.setText(operatorName);
        AppUtils.setRechargeCardNumber(sim1);
        AppUtils.setRechargeCardCircle(circleName);
        AppUtils.setRechargeCardProvider(operatorName);
        circle_id = mSharedPref.getIntValue("onboarding_circle_id");
        providerId = mSharedPref.getIntValue("onboarding_provider_id");
        mOperatorName = operatorName;
        mCircleName = circleName;
        showOperatorSheet(MenuListView.MenuType.LIST, operatorArray, false);
        showCircleSheet(MenuListView.MenuType.LIST, circleArray, false);

        if ((providerId == 3 || providerId == 7
                || providerId == 11 || providerId == 9 || providerId == 16 || providerId == 23) && sTypeId == 1) {

            isCbVisible = true;
            setCBLayoutVisiblity(true);
        } else {
            isCbVisible = false;
            setCBLayoutVisiblity(false);
        }
    }

    /**
     * Phone-field watcher. At ten characters on prepaid it shows browse plans, and runs the local
     * lookup only when operator and circle are both still empty. Under ten characters, or on
     * postpaid, it hides browse plans and the top-up/special choice. More than ten characters on
     * prepaid changes nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!stopTextChange) {
            String number = s.toString().trim();
            int length = number.length();
            if (length == 10 && sTypeId == 1) {
                isBrowsePlanVisible = true;
                browsePlanText.setVisibility(View.VISIBLE);
                if (etCircle.getText().length() == 0
                        && etProvider.getText().length() == 0) {
                    fillCircleAndOperator();
                }
            } else if (length < 10 || sTypeId == 2) {
                isBrowsePlanVisible = false;
                browsePlanText.setVisibility(View.GONE);
                setCBLayoutVisiblity(false);
            }
        }
    }
    /**
     * Amount-field watcher. Every change resets the savings fields, so any typed amount counts as
     * manually entered.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // For provider 3, an amount of two or more characters picks top-up when it is a
            // multiple of 10 and special recharge otherwise. Example: 50 gives top-up, 55 gives
            // special; a single digit changes nothing.
            if (charSequence.length() > 1 && providerId == 3) {
                int finalAmount = Integer.parseInt(charSequence.toString());
                if (finalAmount % 10 == 0)
                    checkTopupCb();
                else {
                    checkSpecialRechargeCb();
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            resetSavingsValues();
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Moves focus to the recharge button. That takes focus off the amount field, so the amount
     * field's focus listener brings the bottom bar back.
     */
    public void clearEditAmountFocus() {
        if (null != recharge_now_button) {
            recharge_now_button.requestFocus();
        }
    }

    /**
     * performRechargeClick passes this operator text to AppUtils.getAmountLimit.
     */
    public String getProvider() {
        return etProvider.getText().toString();
    }

    public void hideOnboardedNo() {
        if (null != mOnboardNoBarLayout) {
            if (mOnboardNoBarLayout.getVisibility() == View.VISIBLE)
                mOnboardNoBarLayout.setVisibility(View.GONE);
        }
    }

    public boolean isEditAmountFocused() {
        return (null != etAmount && etAmount.isFocused());
    }

    /**
     * Applies a plan handed over through the activity. The amount text is set first because its
     * watcher resets the savings fields; the savings values are read afterwards so they are kept.
     * Category 4 or 5 selects top-up, and any other category selects special recharge.
     */
    void loadRechargeData(Intent data) {
        Serializable seri = data.getSerializableExtra("RECHARGE_OBJECT");

        if (seri instanceof RecPlansEntity.PlanDetailEntity) {
            RecPlansEntity.PlanDetailEntity plansEntity = (RecPlansEntity.PlanDetailEntity) seri;
            etAmount.setText("" + plansEntity.getAmount());
            if (plansEntity.getCategoryId() == 5  || plansEntity.getCategoryId() == 4) {
                checkTopupCb();
            } else {
                checkSpecialRechargeCb();
            }
        } else {
            if (seri instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                PlanDetailModel.BodyEntity.PlanListEntity plansEntity = (PlanDetailModel.BodyEntity.PlanListEntity) seri;
                etAmount.setText("" + plansEntity.getAmount());
                if (plansEntity.getCategoryId() == 5  || plansEntity.getCategoryId() == 4) {
                    checkTopupCb();
                } else {
                    checkSpecialRechargeCb();
                }
            }

        }

        // Missing extras default to 0.0 and false, while a missing selection method leaves the
        // field null.
        mSavingsAmount = data.getDoubleExtra("savings_amt_recharge_card", 0.0);
        mSavingsPercent = data.getDoubleExtra("savings_per_recharge_card", 0.0);
        mPlansSelectionMethod = data.getStringExtra("plan_selection_method");
        mIsRecommended = data.getBooleanExtra("is_selected_plan_recommended", false);
        SmartLog.d("Alex", "savings amount and percent from set text : " + mSavingsAmount);
    }

    /**
     * Entry point for the host. It binds the views, attaches the phone watcher and button
     * listener, loads onboarding rows, recent recharges and both menu arrays, and resets the
     * choice to top-up. A pending deep link or pending recharge data is applied last, once
     * everything it touches exists.
     */
    public void loadView(View view) {
        init(view);
        etphonenumber.addTextChangedListener(this);
        recharge_now_button.setOnClickListener(this);

        Drawable recentDrawable = mContext.getResources().getDrawable(R.drawable.recent_selector);
        mRecentTextView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_4));
        mRecentTextView.setCompoundDrawablesWithIntrinsicBounds(recentDrawable, null, null, null);

        // This call also loads sim1 and sim2, which the phone watchers read, so it runs before any
        // number text is set.
        setOnBoardNoBarValues();
        // If makeCircleArray throws JSONException, makeOperatorArray is skipped, because both sit
        // in this one try.
        try {
            loadRecentRecharge();
            makeCircleArray();
            makeOperatorArray();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Top-up starts selected with sprecharge 0, matching the field defaults.
        sprecharge = 0;
        AppUtils.setFonts(mContext, view, AppUtils.FontFamily.BARIOL_REGULAR);
        topup_cb_img.setSelected(true);
        special_cb_img.setSelected(false);
        AppUtils.setFonts(mContext, specialRechargeCb, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(mContext, topUpCb, AppUtils.FontFamily.BARIOL_BOLD);
        // a vserv plan deeplink selects the sim, opens the plans once and clears its flags
        Boolean vservplan_from_deeplink = mSharedPref.getBooleanValue("vservdeeplink", Boolean.FALSE);
        Boolean bIsVserPlanAvailBol = mSharedPref.getBooleanValue("is_vserv_plan", Boolean.FALSE);


        // Runs only when both prefs flags are set. Clicking the saved SIM row fills the number
        // through the watchers, and isVservPlanAvailable is forced true so the browse-plans click
        // offers the partner plans. The three prefs are cleared afterwards so the deep link acts
        // once.
        if ((vservplan_from_deeplink) && (bIsVserPlanAvailBol)) {

            String vservPlanSim = mSharedPref.getStringValue("vserv_plan_sim");
            switch (vservPlanSim) {
                case "SIM_1":
                    mOnboardNoBarLayout1.callOnClick();
                    break;
                case "SIM_2":
                    mOnboardNoBarLayout2.callOnClick();
                    break;
                default:
                    break;
            }
            isVservPlanAvailable = Boolean.valueOf(true);
            browsePlanText.callOnClick();
            mSharedPref.setBooleanValue("vservdeeplink", Boolean.FALSE);
            mSharedPref.setStringValue("vserv_plan_sim", "");
            mSharedPref.setBooleanValue("is_vserv_plan", Boolean.FALSE);


        }

        // The number is written before the plan data so the phone watcher does not clear the
        // amount set by loadRechargeData. Both are cleared on the activity so they apply only
        // once.
        if (null != mContext.getRechargeData()) {
            String rechargeNumber = mContext.getRechargeNumber();
            if (!TextUtils.isEmpty(rechargeNumber)) {
                etphonenumber.setText(rechargeNumber);
                mContext.setRechargeNumber("");
            }
            loadRechargeData(mContext.getRechargeData());
            mContext.setRechargeData(null);


        }

    }

    /**
     * Handles the results of the activities this card starts; each case acts only on RESULT_OK.
     * The request codes match their callers: 1234 from onTouch, 3 from browse plans, 1 from
     * performRechargeClick and 12 from the partner-plans login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SmartLog.e("FULLTALKTIME", "HomeRechargeCard requestCode: " + requestCode + " , resultCode: " + resultCode);

        switch (requestCode) {
            case 1234: // contact picker
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the first row of the picked contact; an empty result shows the
                    // enter-number message. The cursor is closed whether or not a row was found.
                    Uri contactData = data.getData();
                    Cursor cursor = mContext.getContentResolver().query(contactData,
                            null, null, null, null);
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        int numberIndex = cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        // Dashes and spaces are stripped before phoneCheck. For example, +91
                        // 98765-43210 becomes +919876543210, which phoneCheck turns into
                        // 9876543210.
                        String number = cursor.getString(numberIndex)
                                .replaceAll("-", "").replaceAll(" ", "");
                        phoneCheck(number);
                    } else {
                        mSnackBar = Snackbar.make(view, mContext.getString(R.string.enter_a_mobile_number), Snackbar.LENGTH_SHORT);
                        mSnackBar.show();
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case 3: // browse plans

                if (resultCode == Activity.RESULT_OK) {
                    Serializable seri = data.getSerializableExtra("RECHARGE_OBJECT");
                    if (seri instanceof RecPlansEntity.PlanDetailEntity) {
                        RecPlansEntity.PlanDetailEntity rpe = (RecPlansEntity.PlanDetailEntity) seri;
                        // Same order as loadRechargeData: amount first, savings after, so the
                        // amount watcher's reset does not wipe the returned savings.
                        etAmount.setText("" + rpe.getAmount());
                        if (rpe.getCategoryId() == 5 || rpe.getCategoryId() == 4) {
                            checkTopupCb();
                        } else {
                            checkSpecialRechargeCb();
                        }
                    } else {
                        if (seri instanceof PlanDetailModel.BodyEntity.PlanListEntity) {
                            PlanDetailModel.BodyEntity.PlanListEntity plan = (PlanDetailModel.BodyEntity.PlanListEntity) seri;
                            etAmount.setText("" + plan.getAmount());
                            if (plan.getCategoryId() == 5 || plan.getCategoryId() == 4) {
                                checkTopupCb();
                            } else {
                                checkSpecialRechargeCb();
                            }
                        }

                    }
                    mSavingsAmount = data.getDoubleExtra("savings_amt_recharge_card", 0.0);
                    mSavingsPercent = data.getDoubleExtra("savings_per_recharge_card", 0.0);
                    mPlansSelectionMethod = data.getStringExtra("plan_selection_method");
                    mIsRecommended = data.getBooleanExtra("is_selected_plan_recommended", false);
                    SmartLog.d("Alex", "savings amount and percent from set text : " + mSavingsAmount);

                }
                break;
            // After a successful login, the recharge resumes directly with the typed amount and
            // number, without running validation again.
            case 1: // login before recharge
                if (resultCode == Activity.RESULT_OK) {
                    ssouser = AppUtils.getLoggedInSSODetails(mContext);
                    if (ssouser != null) {
                        rechargeNow(ssouser);

                    }
                }
                break;
            // After login, the partner order id is requested, which leads on to the plans page.
            case 12: // login before vserv plans
                if (resultCode == Activity.RESULT_OK) {
                    ssouser = AppUtils.getLoggedInSSODetails(mContext);
                    if (ssouser != null) {
                        getVServTransactionID(ssouser.getUserId());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackKeyPress() {
        hideOnboardedNo();
    }


    /**
     * Dispatches clicks by view id. Several branches also write onboarded_dropdown_clicked: true
     * after an onboarding row is tapped, and false after the type, operator, circle or recharge
     * button is used.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();

        switch (id) {
            case R.id.prepaid_radio_button:
                setPrepaid();
                mSharedPref.setBooleanValue("onboarded_dropdown_clicked", false);
                break;

            // Scrolls the activity to the card's top when the phone field is tapped.
            case R.id.et_phone:
                etphonenumber.requestFocus();
                if (mContext != null) {
                    mContext.scrollTo(view.getTop());
                }
                break;
            case R.id.on_board_no_layout1:
            case R.id.on_board_no_layout2:
                setOnBoardedNo(v.getId());
                mSharedPref.setBooleanValue("onboarded_dropdown_clicked", true);
                break;

            case R.id.postpaid_radio_button:
                setPostpaid();
                mSharedPref.setBooleanValue("onboarded_dropdown_clicked", false);
                break;

            case R.id.recent_text:
                if (AppUtils.isConnectingToInternet(mContext)) {
                    mDataLayer.push(DataLayer.mapOf(
                            "event", "GAEvent",
                            "eventAct", "Recents",
                            "eventCat", "Recharge",
                            "eventLbl", "Recent Recharge",
                            "eventVal", 1
                    ));
                    showRecentDialog();
                } else {
                    CustomDialogUtil.showInternetLostDialog(mContext, null);

                }
                break;


            // Opening either sheet first hides the keyboard and the onboarding bar. The true
            // argument makes the sheet actually appear.
            case R.id.et_operator:
                AppUtils.hide_keyboard(mContext);
                hideOnboardedNo();
                showOperatorSheet(MenuListView.MenuType.LIST, operatorArray, true);
                mSharedPref.setBooleanValue("onboarded_dropdown_clicked", false);
                break;
            case R.id.et_circle:
                AppUtils.hide_keyboard(mContext);
                hideOnboardedNo();
                showCircleSheet(MenuListView.MenuType.LIST, circleArray, true);
                mSharedPref.setBooleanValue("onboarded_dropdown_clicked", false);
                break;
            // The current number is handed to the activity before validation, whatever the
            // validation result.
            case R.id.browse_plan_txt:
                AppUtils.hide_keyboard(mContext);
                hideOnboardedNo();
                mContext.setRechargeNumber(etphonenumber.getText().toString());
                if (doValidation()) {
                    // With partner plans available, a confirmation dialog decides. Yes requests an
                    // order id, or opens login with request code 12 when logged out; no behaves
                    // like not interested. Without partner plans, the regular plans screen opens
                    // for request code 3, whose result onActivityResult handles.
                    if (isVservPlanAvailable) {

                        BranchPrefManager branchPrefManager = BranchPrefManager.getInstance(mContext);
                        // Greets the user by the stored branch user name, falling back to "there"
                        // when that name is null or empty.
                        String userName = null != branchPrefManager.getCurrentBranchUserName() && !branchPrefManager.getCurrentBranchUserName().isEmpty() ? branchPrefManager.getCurrentBranchUserName() : "there";

                        CustomDialogUtil.showVservPlanConfirmationDialog(mContext, "Hey " + userName + ", " + "we've got special plans exclusively for you!", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (view.getId() == R.id.vserv_yes_btn) {
                                    mDataLayer.push(DataLayer.mapOf(
                                            "event", "GAEvent",
                                            "eventAct", "Plan Prompt",
                                            "eventCat", "Affiliate",
                                            "eventLbl", "View Plans",
                                            "eventVal", 1
                                    ));
                                    Apsalar.event("VSERV_ViewPlan", "eventAct", "Plan Prompt",
                                            "eventCat", "Affiliate", "eventLbl", "View Plans", "eventVal", 1);

                                    AppUtils.hide_keyboard(mContext);
                                    if (AppUtils.isConnectingToInternet(mContext)) {
                                        ssouser = AppUtils.getLoggedInSSODetails(mContext);
                                        if (ssouser != null) {

                                            getVServTransactionID(ssouser.getUserId());
                                        } else {
                                            Intent loginIntent = new Intent(mContext, LoginSignUpMainActivity.class);
                                            loginIntent.putExtra("from",
                                                    "CardRechargeFragment_VSERV");
                                            mContext.startActivityForResult(
                                                    loginIntent, 12);
                                            AppUtils.startActivity(mContext);
                                        }
                                    } else {
                                        // The offline dialog's buttons do nothing here; the user
                                        // has to tap browse plans again.
                                        CustomDialogUtil.showInternetLostDialog(mContext, new InternetConnectionListener() {
                                            @Override
                                            public void onRetryClick() {

                                            }

                                            @Override
                                            public void onGoToSettingsClick() {

                                            }
                                        });
                                    }
                                } else if (view.getId() == R.id.vserv_no_btn) {
                                    notInterestedClick();

                                }

                            }
                        });


                    } else {
                        //Analytics event when the user select the browse plan
                        mDataLayer.push(DataLayer.mapOf(
                                "event", "GAEvent",
                                "eventAct", "Browse Plans",
                                "eventCat", "Recharge",
                                "eventLbl", "",
                                "eventVal", 1
                        ));
                        Apsalar.event("Recharge_BrowsePlans", "eventAct", "Browse Plans",
                                "eventCat", "Recharge", "eventLbl", "Browse Plans", "eventVal", 1);

                        // Number, provider and circle are stored in prefs and also passed as
                        // extras to the plans screen.
                        mSharedPref.setStringValue("recharge_number", etphonenumber.getText().toString());
                        mSharedPref.setStringValue(Constants.PROVIDER_ID, String.valueOf(providerId));
                        mSharedPref.setStringValue(Constants.PROVIDER_NAME, etProvider.getText().toString());
                        mSharedPref.setStringValue(Constants.CIRCLE_ID, String.valueOf(circle_id));
                        Intent browsePlans = new Intent(mContext, BrowsePlan_New.class);
                        browsePlans.putExtra("recharge_number", etphonenumber.getText().toString());
                        browsePlans.putExtra(Constants.PROVIDER_NAME, etProvider.getText().toString());
                        browsePlans.putExtra(BundleConstants.PROVIDER_ID, providerId);
                        browsePlans.putExtra(BundleConstants.CIRCLE_ID, circle_id);
                        browsePlans.putExtra("from", "HomeScreen");
                        browsePlans.putExtra(BundleConstants.TYPEID, sTypeId);
                        mContext.startActivityForResult(browsePlans, 3);
                        AppUtils.startActivity(mContext);
                    }
                }
                break;
            // A tap on either top-up control toggles the pair. If top-up is selected, special
            // becomes selected and sprecharge 1; otherwise top-up is selected again and sprecharge
            // 0. Either way, exactly one image ends up selected.
            case R.id.topup_cb_img:
            case R.id.topup_cb:
                if (topup_cb_img.isSelected()) {
                    sprecharge = 1;
                    special_cb_img.setSelected(Boolean.TRUE);
                    topup_cb_img.setSelected(false);
                    AppUtils.setFonts(mContext, specialRechargeCb, AppUtils.FontFamily.BARIOL_BOLD);
                    AppUtils.setFonts(mContext, topUpCb, AppUtils.FontFamily.BARIOL_REGULAR);
                } else {
                    sprecharge = 0;
                    special_cb_img.setSelected(false);
                    topup_cb_img.setSelected(true);
                    AppUtils.setFonts(mContext, specialRechargeCb, AppUtils.FontFamily.BARIOL_REGULAR);
                    AppUtils.setFonts(mContext, topUpCb, AppUtils.FontFamily.BARIOL_BOLD);
                }
                break;
            // Mirror of the top-up case, keyed on whether the special image is selected.
            case R.id.special_cb_img:
            case R.id.special_cb:
                if (special_cb_img.isSelected()) {
                    sprecharge = 0;
                    special_cb_img.setSelected(false);
                    topup_cb_img.setSelected(Boolean.TRUE);
                    AppUtils.setFonts(mContext, specialRechargeCb, AppUtils.FontFamily.BARIOL_REGULAR);
                    AppUtils.setFonts(mContext, topUpCb, AppUtils.FontFamily.BARIOL_BOLD);
                } else {
                    sprecharge = 1;
                    special_cb_img.setSelected(Boolean.TRUE);
                    topup_cb_img.setSelected(false);
                    AppUtils.setFonts(mContext, specialRechargeCb, AppUtils.FontFamily.BARIOL_BOLD);
                    AppUtils.setFonts(mContext, topUpCb, AppUtils.FontFamily.BARIOL_REGULAR);
                }
                break;

            case R.id.bRechargeCard_Button:
                // The flag is set before any work, so a second tap during validation or the
                // network calls is ignored.
                if (!isPayNowClicked) {
                    isPayNowClicked = true;
                    AppUtils.hide_keyboard(mContext);
                    hideOnboardedNo();
                    if (AppUtils.isConnectingToInternet(mContext)) {
                        initiateRechargeClick(v);
                    } else {
                        // Retry clears the flag and reruns the whole click, analytics included.
                        // Going to settings only clears the flag.
                        CustomDialogUtil.showInternetLostDialog(mContext, new InternetConnectionListener() {
                            @Override
                            public void onRetryClick() {
                                isPayNowClicked = false;
                                initiateRechargeClick(v);
                            }

                            @Override
                            public void onGoToSettingsClick() {
                                isPayNowClicked = false;
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Leaving the phone field hides the onboarding bar and the keyboard; entering it scrolls the
     * card into view.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_phone:
                if (!hasFocus) {
                    hideOnboardedNo();
                    AppUtils.hide_keyboard(mContext);
                } else {
                    if (mContext != null) {
                        mContext.scrollTo(view.getTop());
                    }
                }
                break;

            default:
                break;
        }

    }


    /**
     * The position comes from the recent dialog and indexes the rrlist that was passed to it.
     */
    @Override
    public void onRecentRechargeItemClick(int pos) {
        onRecentItemClick(pos);
    }


    /**
     * Second step after getRechargeFeasiblity, with this object passed on as the callback.
     * Postpaid goes straight to rechargeMobile with the typed amount. Prepaid first resolves a
     * plan id from the amount, parsed as a double, or 0 when empty.
     */
    @Override
    public void onRechargeFeasibiltyProceed(ProxyLoginUser.SoResponseEntity ssoUser) {
        if (sTypeId == 2) {
            RechargeUtil.rechargeMobile(4, ssoUser, null, providerId, circle_id, etAmount.getText().toString(), sTypeId, etphonenumber.getText().toString(), sprecharge, this);
        } else {

            String redeemedString = etAmount.getText().toString();
            double redeemedPoints = !TextUtils.isEmpty(redeemedString) ? Double.parseDouble(redeemedString) : 0;
            RechargeUtil.getPlanIdFromFromAmount(mContext, redeemedPoints, ssoUser, providerId, circle_id, etAmount.getText().toString(), sTypeId, etphonenumber.getText().toString(), sprecharge, this);

        }
    }

    /**
     * Clears the tap guard so the user can retry, and shows the message only when it is non-empty.
     */
    @Override
    public void onSetRechargeItemsFailure(String message) {
        dismissDialog();
        isPayNowClicked = false;
        if (!TextUtils.isEmpty(message)) {
            Snackbar.make(view,
                    message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the payment screen for request code 100 with the built items, the user and a bundle of
     * plan-selection and savings details. isRecommended is sent as the string "true" or "false".
     */
    @Override
    public void onSetRechargeItemsSuccess(ArrayList<RechargeDetails> RItemsList, ProxyLoginUser.SoResponseEntity ssouser) {
        isPayNowClicked = false;
        Intent intentMain = new Intent(mContext, PayUPaymentActivity.class);
        intentMain.putExtra("rechargeItems", RItemsList);
        intentMain.putExtra("user_details", ssouser);
        Bundle b = new Bundle();
        b.putString("plansSelectionMethod", mPlansSelectionMethod);
        b.putString("isRecommended", mIsRecommended + "");
        b.putString("isPartOfComboRecommendation", "false");
        b.putDouble("savingsAmount", mSavingsAmount);
        b.putDouble("savingsPercent", mSavingsPercent);
        intentMain.putExtra("ExtraParamsForRecharge", b);

        dismissDialog();
        mContext.startActivityForResult(intentMain, 100);
        AppUtils.startActivity(mContext);
    }

    /**
     * Phone-field change handler, idle while stopTextChange is true. An edit starting in the first
     * four positions clears provider, circle and amount on screen and in AppUtils. Replacing the
     * whole text starts at position 0, so it clears them too.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!stopTextChange) {
            String inputText = s.toString();
            AppUtils.setRechargeCardNumber(inputText);
            if (start < 4) {
                sprecharge = 0;
                setCBLayoutVisiblity(false);
                etProvider.setText("");
                etCircle.setText("");
                etAmount.setText("");
                AppUtils.setRechargeCardProvider("");
                AppUtils.setRechargeCardCircle("");
                AppUtils.setRechargeCardAmount("");
            }

            // Pattern.quote makes the typed text a literal prefix. For example, 98 matches a sim1
            // of 9876543210, and the onboarding bar stays shown until all ten digits are typed.
            if (sim1.matches(Pattern.quote(inputText) + "(.*)")) {
                if (inputText.length() == 10) {
                    hideOnboardedNo();
                } else {

                    showOnBoardedNO();
                }
            } else {
                hideOnboardedNo();
            }

            // At five trimmed digits, the first digit must be 7, 8 or 9 before the local prefix
            // lookup runs. For example, 98765 triggers it and 61234 does not.
            if (inputText.trim().length() == 5) {
                String stPhone = inputText;
                if (stPhone.matches("\\d+")) {
                    if (stPhone.charAt(0) > '6' && stPhone.charAt(0) <= '9')
                        fillCircleAndOperator();
                }

            } else if (inputText.length() == 10) {

                // At ten characters the keyboard closes. An onboarded sim1 is filled from the
                // cache with its stored sim type. A valid first digit also starts the server
                // lookup, whose reply can overwrite the cached values.
                AppUtils.hide_keyboard(mContext);
                if (sim1.equals(inputText)) {
                    updateProviderCircleValuesFromCache();
                    if (mSharedPref.getStringValue("onboarding_sim_type").equalsIgnoreCase("Prepaid")) {
                        setPrepaid();
                    } else {
                        setPostpaid();
                    }
                }
                if (inputText.charAt(0) > '6' && inputText.charAt(0) <= '9') {
                    fetchSpAndCircleFromServer(inputText);
                }


            }
        }
    }

    /**
     * Opens the contact picker when a finger lifts over the right-hand compound drawable. It
     * compares the raw x with the field's right edge minus that drawable's width; index 2 of
     * getCompoundDrawables is the right drawable, so the field must have one. Other touches return
     * false so the field still handles them, and a touch on an empty field shows the onboarding
     * bar.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        stopTextChange = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // tap on the right drawable opens the contact picker
            if (event.getRawX() >= (etphonenumber.getRight()
                    - etphonenumber.getCompoundDrawables()[2].getBounds()
                    .width())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    mContext.startActivityForResult(intent, 1234);
                    AppUtils.startActivity(mContext);
                    // True is returned in both outcomes to consume the touch, even when no picker
                    // app exists.
                    return true;

                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    return true;
                }
            } else {
                if (etphonenumber.getText().length() == 0) {
                    showOnBoardedNO();
                }
            }

        }
        return false;

    }

    /**
     * Entry point used by the wallet bridge; it forwards to startPaymentProcessSeamLess with the
     * arguments reordered.
     */
    public void rechargeMobilePayUSeamLess(Context context, ArrayList<RechargeDetails> payments, ProxyLoginUser.SoResponseEntity ssoDetails) {
        startPaymentProcessSeamLess(context, ssoDetails, payments);
    }

    /**
     * Same hand-off as onSetRechargeItemsSuccess, but through the given context. That context must
     * be an Activity, since it is cast to one to start the payment screen for request code 100.
     */
    public void startPaymentProcessSeamLess(Context context, ProxyLoginUser.SoResponseEntity ssoDetails, ArrayList<RechargeDetails> payments) {
        isPayNowClicked = false;
        Intent intentMain = new Intent(context, PayUPaymentActivity.class);
        intentMain.putExtra("rechargeItems", payments);
        intentMain.putExtra("user_details", ssoDetails);
        Bundle b = new Bundle();
        b.putString("plansSelectionMethod", mPlansSelectionMethod);
        b.putString("isRecommended", mIsRecommended + "");
        b.putString("isPartOfComboRecommendation", "false");
        b.putDouble("savingsAmount", mSavingsAmount);
        b.putDouble("savingsPercent", mSavingsPercent);
        intentMain.putExtra("ExtraParamsForRecharge", b);

        dismissDialog();
        ((Activity) context).startActivityForResult(intentMain, 100);
        AppUtils.startActivity((Activity) context);

    }

    // Called from the vserv plans page when the user pays for an offer
    private class VservWalletBridge {
        /**
         * Called by the plans page with a JSON string describing the chosen offer. It copies the
         * offer fields into a request map, rejects non-positive prices and otherwise sends the
         * confirmation. A missing key makes getString or getInt throw JSONException out of this
         * method.
         */
        @JavascriptInterface
        public void walletpayment(String serverData) throws JSONException {
            final JSONObject jsonObject = new JSONObject(serverData);
            final Map<String, Object> vServplanDetailMap = new HashMap();
            final Map<String, Object> RechRequestMap = new HashMap();
            final Map<String, Object> responseMap = new HashMap<>();
            final Map<String, Object> itemsMap = new HashMap<String, Object>();
            final List<Map<String, Object>> rechargeItemList = new ArrayList<Map<String, Object>>();
            final CustomProgressDialog progressDialog = new CustomProgressDialog(mContext);
            progressDialog.showProgress();
            int worth = jsonObject.getInt("price");


            vServplanDetailMap.put("price", worth);
            vServplanDetailMap.put("partnerName", "vserv");
            vServplanDetailMap.put("partnerOrderId", jsonObject.getString("orderid").trim());
            vServplanDetailMap.put("provisioningUrl", jsonObject.getString("provisioning_url").trim());
            vServplanDetailMap.put("packId", jsonObject.getString("packId").trim());
            // The key read is "offerfor" in lowercase, because toLowerCase is applied to the key
            // itself; the map stores the value under offerFor.
            vServplanDetailMap.put("offerFor", jsonObject.getString(("offerFor").toLowerCase()).trim());
            vServplanDetailMap.put("msisdn", jsonObject.getString("msisdn").trim());
            vServplanDetailMap.put("trackingNumber", jsonObject.getString("vserv").trim());
            // orderRefNumber is the id from getVServTransactionID, which opened this page.
            vServplanDetailMap.put("orderRefNumber", backendTransactionID);

            // A price of zero or less closes the plans dialog and shows a not-supported message
            // without contacting the server.
            if (worth <= 0) {
                dialog.dismiss();
                if (progressDialog.isProgressShowing()) {
                    progressDialog.dismissProgressDialog();
                }
                final Snackbar snack = Snackbar.make(view, "Functionality not supported!!", Snackbar.LENGTH_LONG);
                snack.show();

            } else {
                mDataLayer.push(DataLayer.mapOf(
                        "event", "GAEvent",
                        "eventAct", "vserv-pay by wallet",
                        "eventCat", "Affiliate",
                        "eventLbl", "Initiate",
                        "eventVal", 1
                ));
                Apsalar.event("VSERV_ByWallet", "eventAct", "vserv-pay by wallet",
                        "eventCat", "Affiliate", "eventLbl", "Initiate", "eventVal", 1);

                RestClient rc = new RestClient("https://api.example/recharger-api-1.4", null, mContext);
                rc.getApiService().vServeOfferConfirmation(vServplanDetailMap, new Callback<OrderSummaryBean>() {
                    @Override
                    public void success(OrderSummaryBean rReqBean, Response response) {
                        String status = rReqBean.getHeader().getStatus();
                        // Status "1" with no body means the offer still needs payment: one
                        // recharge item is built from the offer price and the card's ids and sent
                        // to the payment screen. Status "1" with a body means the order already
                        // went through, so the status screen opens and the activity finishes.
                        if (status.equalsIgnoreCase("1")) {
                            try {
                                if (rReqBean.getBody() == null) {
                                    Double rechargeAMount = Double.parseDouble(vServplanDetailMap.get("price").toString());
                                    ArrayList<RechargeDetails> RItemsList = new ArrayList();
                                    RechargeDetails items = new RechargeDetails();
                                    items.setSeqId(0);
                                    items.setPlanId(0);
                                    items.setPartnerPlanId(0);
                                    items.setOperator(providerId);
                                    items.setCircle(circle_id);
                                    items.setItemAmount(rechargeAMount);
                                    items.setSType(sTypeId);
                                    items.setQty(1);
                                    // Plan ids are zero and the category is fixed at 9 for these
                                    // items. The payable amount equals the price, with no
                                    // discount.
                                    items.setCategoryId(9);
                                    items.setRechargeToNo(etphonenumber.getText().toString());
                                    items.setIsSpecialRecharge(sprecharge);
                                    items.setItemDiscount(0.0);
                                    items.setItemPayableAmount(rechargeAMount);
                                    items.setRechargePartner(vServplanDetailMap.get("partnerName").toString());
                                    items.setOrderRefNumber(backendTransactionID);
                                    // partnerOrderId must be numeric. A non-numeric value throws
                                    // NumberFormatException, which the catch below turns into the
                                    // server-error path.
                                    items.setPartnerOrderId(Integer.parseInt(vServplanDetailMap.get("partnerOrderId").toString()));
                                    items.setProvisioningURL(vServplanDetailMap.get("provisioningUrl").toString());
                                    items.setRechargeType("single");
                                    RItemsList.add(items);

                                    dialog.dismiss();
                                    if (progressDialog.isProgressShowing()) {
                                        progressDialog.dismissProgressDialog();
                                    }
                                    // ssouser here is the card's value, read when the order-id
                                    // request was made.
                                    rechargeMobilePayUSeamLess(mContext, RItemsList, ssouser);
                                } else {

                                    // The whole reply is serialised to JSON and passed to
                                    // StatusActivity as STATUS.
                                    final String json = new Gson().toJson(rReqBean);
                                    final OrderSummaryBean.BodyEntity body = rReqBean.getBody();
                                    if (body != null) {
                                        mDataLayer.push(DataLayer.mapOf(
                                                "event", "GAEvent",
                                                "eventAct", "vserv-pay by balance",
                                                "eventCat", "Affiliate",
                                                "eventLbl", body.getOrderStatus(),
                                                "eventVal", 1
                                        ));
                                        Apsalar.event("VSERV_ByBalance", "eventAct", "vserv-pay by balance",
                                                "eventCat", "Affiliate", "eventLbl", body.getOrderStatus(), "eventVal", 1);

                                        // Clears the card values kept in AppUtils, since this
                                        // order is finished.
                                        AppUtils.setRechargeCardNumber("");
                                        AppUtils.setRechargeCardAmount("");
                                        AppUtils.setRechargeCardCircle("");
                                        AppUtils.setRechargeCardProvider("");

                                        final Intent callIntent = new Intent(mContext, StatusActivity.class);
                                        callIntent.putExtra("STATUS", json);
                                        callIntent.putExtra("from", "vserv");
                                        callIntent.putExtra("transId", "" + body.getOrderId());
                                        mContext.startActivity(callIntent);
                                        if (progressDialog.isProgressShowing()) {
                                            progressDialog.dismissProgressDialog();
                                        }
                                        // The host activity finishes after the status screen is
                                        // started.
                                        mContext.finish();
                                        AppUtils.startActivity(mContext);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while building the items or opening the next
                                // screen drops the spinner, logs the error event and shows the
                                // generic server error.
                                if (progressDialog.isProgressShowing()) {
                                    progressDialog.dismissProgressDialog();
                                }
                                //Analytics event fired when the error occurs
                                mDataLayer.push(DataLayer.mapOf(
                                        "event", "GAEvent",
                                        "eventAct", "Plan Prompt",
                                        "eventCat", "Affiliate",
                                        "eventLbl", "Error",
                                        "eventVal", 1
                                ));
                                Apsalar.event("VSERV_ViewPlan", "eventAct", "Plan Prompt",
                                        "eventCat", "Affiliate", "eventLbl", "Error", "eventVal", 1);

                                e.printStackTrace();

                                Snackbar.make(view, mContext.getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
                                return;
                            }

                        } else if (status.equalsIgnoreCase("0")) {
                            // Status "0" shows a retry dialog over the plans page. Both buttons
                            // force-dismiss all three progress dialogs. Only the close button also
                            // marks partner plans unavailable and dismisses the plans dialog, so
                            // the next browse-plans tap goes to the regular plans screen.
                            if (progressDialog.isProgressShowing()) {
                                progressDialog.dismissProgressDialog();
                            }
                            //Analytics event fired when the error occurs
                            mDataLayer.push(DataLayer.mapOf(
                                    "event", "GAEvent",
                                    "eventAct", "Plan Prompt",
                                    "eventCat", "Affiliate",
                                    "eventLbl", "Error",
                                    "eventVal", 1
                            ));
                            Apsalar.event("VSERV_ViewPlan", "eventAct", "Plan Prompt",
                                    "eventCat", "Affiliate", "eventLbl", "Error", "eventVal", 1);


                            try {

                                SpannableString TextMessage = new SpannableString("Failed to process your request for special plans. You can check out regular plans or try again.");
                                CustomDialogUtil.showVservRetryDialog(mContext, "Unable to Process", TextMessage, new DialogOkClickListner() {
                                    @Override
                                    public void onOKClick(String intentAction) {
                                        try {

                                            numProgressDialog.dismissDialogForcibly();
                                            checkProgressDialog.dismissDialogForcibly();
                                            progressDialog.dismissDialogForcibly();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new DialogOkClickListner() {
                                    @Override
                                    public void onOKClick(String intentAction) {
                                        try {

                                            numProgressDialog.dismissDialogForcibly();
                                            checkProgressDialog.dismissDialogForcibly();
                                            progressDialog.dismissDialogForcibly();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        isVservPlanAvailable = Boolean.valueOf(false);
                                        dialog.dismiss();

                                    }
                                }, "RETRY", "CLOSE");

                            } catch (Exception e) {
                                if (progressDialog.isProgressShowing()) {
                                    progressDialog.dismissProgressDialog();
                                }
                                e.printStackTrace();

                            }
                            // The spinner is dismissed right after the retry dialog is shown,
                            // whether or not showing it threw.
                            if (progressDialog.isProgressShowing()) {
                                progressDialog.dismissProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network failure the spinner is dismissed without a visibility
                        // check, followed by the error event and the generic message.
                        progressDialog.dismissProgressDialog();
                        //Analytics event fired when the error occurs
                        mDataLayer.push(DataLayer.mapOf(
                                "event", "GAEvent",
                                "eventAct", "Plan Prompt",
                                "eventCat", "Affiliate",
                                "eventLbl", "Error",
                                "eventVal", 1
                        ));
                        Apsalar.event("VSERV_ViewPlan", "eventAct", "Plan Prompt",
                                "eventCat", "Affiliate", "eventLbl", "Error", "eventVal", 1);

                        Snackbar.make(view, mContext.getString(R.string.server_error), Snackbar.LENGTH_LONG).show();

                    }
                });
            }
        }
    }
}
