/*
 * Drives first-run setup of one or two SIM slots: the user picks prepaid or postpaid, an operator
 * and a circle for slot 1, and on dual-SIM devices repeats this for slot 2 before onboarding
 * continues. The operator and circle lists come from the Realm database plus one fixed entry each.
 * loadOperatorAndCircleValues shows the chosen values from per-slot preference keys, and sheet
 * picks write those keys back at once. The slot and type selectors run through startTranslateAnim,
 * which marks the target selected only when its slide ends and then reloads the shown values.
 * Continue validates the four choices, saves them under slot-specific keys, and after the last
 * slot starts a sync thread, the quick-help downloads and the progress screen. If no SIM is found
 * on resume, a dialog that back and outside taps cannot close leads to the home screen.
 */
package com.soltabex.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.bottomsheet.MenuListView;
import com.soltabex.customViews.dialogs.CustomDialog;
import com.soltabex.lib.database.SdkAppDatabaseHelper;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmRechargerDbManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.Operator;
import com.soltabex.lib.model.USSDDetailModel;
import com.soltabex.lib.model.USSDResponseModel;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.ApiConstants;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ussd.data.model.MessageTemplate;
import ussd.data.model.UssdSessionInfo;

/**
 * Use this activity for first time user onboarding
 * <p>
 * Default SIM slot is SIM1 and type is Prepaid.
 * <p>
 * if (DualSIM) {
 * there are 2 tabs for SIM1 and SIM2}
 * <p>
 * There are 2 types of SIM Prepaid/Postpaid. Default
 * prepaid.
 * <p>
 * Operator and Circle lists are fetched from SDK database.
 * Saved operator and circle values are shown as selected,
 * else placeholders are shown. User can change
 * any of these values
 * <p>
 * Check for no sim detected scenario
 */
public class WelcomeScreenActivity extends Activity implements View.OnClickListener {

    /**
     * Screen name sent with the openScreen event to both the tag manager data layer and Apsalar in
     * initializeViews.
     */
    private static final String SCREEN_NAME = "OnBoarding - Circle_Operator";
    private BottomSheetLayout mBottomSheetLayout;
    /**
     * Selection state lives in the views' selected flags: at rest one of sim1/sim2 and one of
     * prepaidBtn/postpaidBtn is selected, while simDrawable and prepaidPostpaidDrawable are the
     * sliding highlights made visible only during startTranslateAnim.
     */
    private View postpaidBtn, prepaidBtn, sim1, sim2, prepaidPostpaidDrawable, simDrawable, operatorLayout;
    private SharedPrefManager mSharedPrefManager;
    private Animation slideInFromBottom, fadeIn, slideInFromTop;
    /**
     * Time of the last accepted click, compared in onClick to drop taps that arrive within 300 ms
     * of it.
     */
    private long mViewClickedTime;
    private TextView mCircleType, mOperatorType;
    /**
     * Numeric ids of the shown operator and circle; -1 means no id is known, which
     * getSelectedOperatorName and getSelectedCircleName treat as no valid choice.
     */
    private int mOperatorId, mCircleId;
    /**
     * Both lists hold Operator entries (id plus display value), filled once in onCreate and used
     * for the pick sheet and for name-to-id lookups.
     */
    private ArrayList<Operator> mOperatorBeanArrayList, mCircleBeanArrayList;
    private DataLayer mDataLayer;
    /**
     * Kept so showNoSimDetectedDialog can tell whether a dialog is already on screen.
     */
    private CustomDialog noSimDetectedDialog;
    /**
     * String copies of the current slot's choices, set by loadOperatorAndCircleValues or by a
     * sheet pick; the continue step passes them to updateSIMInfo and uses the names as push tags.
     */
    String operatorName = "", circleName = "", operatorId = "", circleId = "";

    @Override
    public void onBackPressed() {
        // Back first closes an open pick sheet; only when no sheet is showing does it fall through
        // to the default behaviour.
        if (mBottomSheetLayout != null && mBottomSheetLayout.isSheetShowing()) {
            mBottomSheetLayout.dismissSheet();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Single click handler for the continue, prepaid, postpaid, operator, circle and no-SIM dialog
     * buttons, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        // Math.abs keeps the gap positive even if the clock moves backwards, and only accepted
        // clicks update mViewClickedTime; with taps at 0, 100 and 400 ms, the 0 and 400 ms taps
        // pass.
        if (Math.abs(System.currentTimeMillis() - mViewClickedTime) > 300) {
            // Ignore if clicked already in last 300 ms

            mViewClickedTime = System.currentTimeMillis();

            switch (v.getId()) {
                // Continue checks slot, sim type, operator and circle in that order; a missing
                // slot does nothing, and each later gap shows its own toast and stops there.
                case R.id.continue_sim_setup:
                    if (!TextUtils.isEmpty(getSimSlotSelected())) {
                        if (!TextUtils.isEmpty(getPrepaidPostpaidTypeSelected())) {
                            if (!TextUtils.isEmpty(getSelectedOperatorName())) {
                                if (!TextUtils.isEmpty(getSelectedCircleName())) {

                                    // Slot 1 choices go to unsuffixed preference keys, while the
                                    // slot 2 branch below uses keys ending in _2.
                                    if (sim1.isSelected()) {
                                        mSharedPrefManager.setStringValue("onboarding_sim_type",
                                                getPrepaidPostpaidTypeSelected());
                                        mSharedPrefManager.setStringValue("onboarding_operator_name",
                                                mOperatorType.getText().toString());
                                        // Falls back to a name lookup in the operator list when no
                                        // id is known; getOperatorIdWithOperatorName returns -1 if
                                        // the shown text matches no entry.
                                        if (mOperatorId == -1) {
                                            mOperatorId = getOperatorIdWithOperatorName(mOperatorType.getText()
                                                    .toString());
                                        }
                                        mSharedPrefManager.setIntValue("onboarding_provider_id",
                                                mOperatorId);
                                        mSharedPrefManager.setStringValue("onboarding_circle",
                                                mCircleType.getText().toString());
                                        // Same fallback for the circle, through
                                        // getCircleIdWithCircleName.
                                        if (mCircleId == -1) {
                                            mCircleId = getCircleIdWithCircleName(mCircleType.getText().toString());
                                        }
                                        mSharedPrefManager.setIntValue("onboarding_circle_id", mCircleId);

                                        // Passes the string fields last filled by
                                        // loadOperatorAndCircleValues or a pick from the sheet.
                                        // The last argument is the slot number.
                                        new RealmSIMManager().updateSIMInfo(this, operatorName, operatorId, circleName,
                                                circleId, 1);

                                        // Each slot subscribes to push tags named after its
                                        // operator and circle, plus "user_prepaid" or
                                        // "user_postpaid" built from the sim type stored just
                                        // above.
                                        BranchAndParseUtils.subscribeToPushTag(this, operatorName);
                                        BranchAndParseUtils.subscribeToPushTag(this, circleName);
                                        BranchAndParseUtils
                                                .subscribeToPushTag(this, "user_"
                                                        + mSharedPrefManager.getStringValue("onboarding_sim_type")
                                                        .toLowerCase());

                                        // Logs the stored identifiers for slot 1 at error level
                                        // through SmartLog.
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Name - " + operatorName);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Id - " + operatorId);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 1: Circle Name - " + circleName);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 1: Circle Id - " + circleId);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Name - " + operatorName);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 1: IMEI  - " + mSharedPrefManager.getStringValue("imei_1"));
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 1: Serial   - " + mSharedPrefManager.getStringValue("serial_1"));
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 1: Unique Hash   - " + mSharedPrefManager.getStringValue("connection_id_1"));

                                    } else if (sim2.isSelected()) {
                                        // Same steps as slot 1, but every key carries the _2
                                        // suffix and the SIM record is written for slot 2.
                                        mSharedPrefManager.setStringValue("onboarding_sim_type_2",
                                                getPrepaidPostpaidTypeSelected());
                                        mSharedPrefManager.setStringValue("onboarding_operator_name_2",
                                                mOperatorType.getText().toString());
                                        if (mOperatorId == -1) {
                                            mOperatorId = getOperatorIdWithOperatorName(mOperatorType.getText()
                                                    .toString());
                                        }
                                        mSharedPrefManager.setIntValue("onboarding_provider_id_2",
                                                mOperatorId);
                                        mSharedPrefManager.setStringValue("onboarding_circle_2",
                                                mCircleType.getText().toString());
                                        if (mCircleId == -1) {
                                            mCircleId = getCircleIdWithCircleName(mCircleType.getText().toString());
                                        }
                                        mSharedPrefManager.setIntValue("onboarding_circle_id_2", mCircleId);

                                        //Update Sim Info for sim2
                                        new RealmSIMManager().updateSIMInfo(this, operatorName, operatorId, circleName,
                                                circleId, 2);

                                        BranchAndParseUtils.subscribeToPushTag(this, operatorName);
                                        BranchAndParseUtils.subscribeToPushTag(this, circleName);
                                        BranchAndParseUtils
                                                .subscribeToPushTag(this, "user_"
                                                        + mSharedPrefManager.getStringValue("onboarding_sim_type_2")
                                                        .toLowerCase());

                                        SmartLog.e("SIMMANAGER", "SIM SLOT 2: Operator Name - " + operatorName);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 2: Operator Id - " + operatorId);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 2: Circle Name - " + circleName);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 2: Circle Id - " + circleId);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 2: Operator Name - " + operatorName);
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 2: IMEI  - " + mSharedPrefManager.getStringValue("imei_2"));
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 2: Serial   - " + mSharedPrefManager.getStringValue("serial_2"));
                                        SmartLog.e("SIMMANAGER", "SIM SLOT 2: Unique Hash   - " + mSharedPrefManager.getStringValue("connection_id_2"));
                                    }

                                    // After saving, a dual-SIM device moves from slot 1 to slot 2
                                    // instead of leaving; only saving slot 2, or slot 1 on a
                                    // single-SIM device, ends onboarding.
                                    if (DualSimManager.isDualSim(this)) {
                                        if (sim1.isSelected()) {
                                            // Switch to SIM2
                                            startTranslateAnim(sim1, sim2, simDrawable, 300);
                                            // The slot slide takes 300 ms, the same as the two 150
                                            // ms halves of the operator dip, so the fields fade
                                            // while loadOperatorAndCircleValues swaps in slot 2
                                            // values at the slide's end.
                                            startOperatorAnimation();
                                            // Slot 2 starts from prepaid again; if postpaid was
                                            // chosen for slot 1 this slides back, and that slide's
                                            // end also reloads the shown values.
                                            resetToPrepaidSelected();
                                        } else if (sim2.isSelected()) {
                                            // Progress to next activity
                                            mSharedPrefManager.setIntValue("onboarding_successfully", 1);
                                            // continueToOnboardingProgress finishes this activity,
                                            // so nothing after it in this branch may rely on the
                                            // views.
                                            continueToOnboardingProgress();
                                        }
                                    } else {
                                        if (sim1.isSelected()) {
                                            // Progress to next activity
                                            mSharedPrefManager.setIntValue("onboarding_successfully", 1);
                                            continueToOnboardingProgress();
                                        }
                                    }

                                } else {
                                    Toast.makeText(this, getString(R.string.select_valid_circle), Toast.LENGTH_LONG)
                                            .show();
                                }
                            } else {
                                Toast.makeText(this, getString(R.string.select_valid_operator), Toast.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.select_sim_type), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

                case R.id.prepaid_btn:
                    // Taps on the type already selected are ignored; otherwise the highlight
                    // slides over 200 ms and the new type is selected only when the slide ends, so
                    // until then getPrepaidPostpaidTypeSelected returns an empty string.
                    if (!prepaidBtn.isSelected()) {
                        startTranslateAnim(postpaidBtn, prepaidBtn, prepaidPostpaidDrawable, 200);
                    }

                    break;

                case R.id.postpaid_btn:
                    if (!postpaidBtn.isSelected()) {
                        startTranslateAnim(prepaidBtn, postpaidBtn, prepaidPostpaidDrawable, 200);
                    }
                    break;

                case R.id.operator_type:
                    // The sheet opens only when none is showing; the current operator name is
                    // passed so its row is marked, and target 0 routes the pick to the operator
                    // fields.
                    if (!mBottomSheetLayout.isSheetShowing()) {
                        showMenuSheet(MenuListView.MenuType.LIST, mOperatorBeanArrayList, getSelectedOperatorName(), 0);
                    }
                    break;

                case R.id.operator_circle:
                    if (!mBottomSheetLayout.isSheetShowing()) {
                        // Target 1 routes the pick to the circle fields.
                        showMenuSheet(MenuListView.MenuType.LIST, mCircleBeanArrayList, getSelectedCircleName(), 1);
                    }
                    break;

                case R.id.continue_anyway_btn:
                    // Reached from the button in the no-SIM dialog, whose listener is this
                    // activity; it records the event and goes to the home screen without saving
                    // any SIM choice.
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "No SIM", "eventCat", "Onboarding", "eventLbl", "Continue", "eventVal", 1));
                    launchHome();
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome_screen);

        mSharedPrefManager = new SharedPrefManager(this);
        // Clears any number stored under onboarding_number each time this screen is created.
        mSharedPrefManager.setStringValue("onboarding_number", "");
        operatorLayout = findViewById(R.id.operator_layout_animate);
        // The data layer must exist before initializeViews and loadOperatorAndCircleValues, which
        // both push events to it.
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        // setStatusBarColor exists only from API 21, hence the version check; the added flag lets
        // the window draw the bar background that the colour applies to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(WelcomeScreenActivity.this,
                    R.color.black_alfa_50));
        }

        AppUtils.setFonts(this, findViewById(R.id.layout), AppUtils.FontFamily.BARIOL_REGULAR);
        //loading Operator and Circle list from DB
        initializeDataObjects();
        // Order matters: the lists must exist before any sheet or name lookup, initializeViews
        // creates the views and initial selection that loadOperatorAndCircleValues reads, and the
        // animations must be loaded before onResume starts them.
        initializeViews();
        loadAnimations();
        loadOperatorAndCircleValues();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // On any destruction, including the finish() after onboarding, a single-SIM device points
        // the data usage key at slot 1's connection id and marks only slot 1 as used, while a
        // dual-SIM device clears the key.
        if (DualSimManager.isDualSim(this)) {
            mSharedPrefManager.setStringValue("get_sim_details_for_data_usage", "");
        } else {
            mSharedPrefManager.setStringValue("get_sim_details_for_data_usage",
                mSharedPrefManager.getStringValue("connection_id_1"));
            mSharedPrefManager.setBooleanValue("data_used_sim_1", true);
            mSharedPrefManager.setBooleanValue("data_used_sim_2", false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity returns to the foreground, so the entry animation replays
        // and the SIM check can show the dialog again on a later resume.
        startEnterAnimations();
        checkSimState();
    }

    /**
     * Reads the saved operator and circle for the selected slot into the string fields and text
     * views, and reports how much was detected. It runs in onCreate and at the end of every
     * selector slide, including prepaid and postpaid slides, so each of those pushes a detection
     * event again.
     */
    private void loadOperatorAndCircleValues() {
        if (DualSimManager.isDualSim(this)) {

            // The keys read here are the same ones a sheet pick writes, so a manual choice
            // survives a switch to the other slot and back.
            if (sim1.isSelected()) {
                operatorName = mSharedPrefManager.getStringValue("operator_name_1");
                circleName = mSharedPrefManager.getStringValue("circle_name_1");
                operatorId = mSharedPrefManager.getStringValue("operator_id_1");
                circleId = mSharedPrefManager.getStringValue("circle_id_1");
            } else if (sim2.isSelected()) {
                operatorName = mSharedPrefManager.getStringValue("operator_name_2");
                circleName = mSharedPrefManager.getStringValue("circle_name_2");
                operatorId = mSharedPrefManager.getStringValue("operator_id_2");
                circleId = mSharedPrefManager.getStringValue("circle_id_2");
            }

            // Detection is judged on the operator ids of both slots, whichever is selected: both
            // present is Full Detect, both empty is No Detect, and one of the two is Partial
            // Detect.
            if (!TextUtils.isEmpty(mSharedPrefManager.getStringValue("operator_id_1"))
                    && !TextUtils.isEmpty(mSharedPrefManager.getStringValue("operator_id_2"))) {

                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Dual SIM", "eventCat", "Onboarding", "eventLbl", "Full Detect", "eventVal", 1));

            } else if (TextUtils.isEmpty(mSharedPrefManager.getStringValue("operator_id_1"))
                    && TextUtils.isEmpty(mSharedPrefManager.getStringValue("operator_id_2"))) {

                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Dual SIM", "eventCat", "Onboarding", "eventLbl", "No Detect", "eventVal", 1));

            } else {
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Dual SIM", "eventCat", "Onboarding", "eventLbl", "Partial Detect", "eventVal", 1));
            }

        } else {
            operatorName = mSharedPrefManager.getStringValue("operator_name_1");
            circleName = mSharedPrefManager.getStringValue("circle_name_1");
            operatorId = mSharedPrefManager.getStringValue("operator_id_1");
            circleId = mSharedPrefManager.getStringValue("circle_id_1");


            // A single SIM counts as fully detected only when both the operator id and the circle
            // id were saved.
            if (!TextUtils.isEmpty(operatorId) && !TextUtils.isEmpty(circleId)) {
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Single SIM", "eventCat", "Onboarding", "eventLbl", "Full Detect", "eventVal", 1));
            } else {
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Single SIM", "eventCat", "Onboarding", "eventLbl", "No Detect", "eventVal", 1));
            }
        }

        if (!TextUtils.isEmpty(operatorName)) {
            mOperatorType.setText(operatorName);
            // A saved id "12" gives 12, while "" or "-3" fails the checks and gives -1, which
            // makes the choice invalid on continue even though a name is shown; a digit string
            // beyond int range such as "99999999999" passes isDigitsOnly and makes parseInt throw
            // NumberFormatException.
            mOperatorId = (!TextUtils.isEmpty(operatorId) && TextUtils.isDigitsOnly(operatorId)) ? Integer
                    .parseInt(operatorId) : -1;
        } else {
            // The placeholder is the same word getSelectedOperatorName rejects, so an unset
            // operator cannot pass validation.
            mOperatorType.setText("Operator");
            mOperatorId = -1;
        }
        if (!TextUtils.isEmpty(circleName)) {
            mCircleType.setText(circleName);
            mCircleId = (!TextUtils.isEmpty(circleId) && TextUtils.isDigitsOnly(circleId)) ? Integer
                    .parseInt(circleId) : -1;
        } else {
            // Likewise "Circle" is rejected by getSelectedCircleName, but there the comparison is
            // exact, with no trimming and no case folding.
            mCircleType.setText("Circle");
            mCircleId = -1;
        }
    }

    /**
     * Binds the views, reports the screen opening, shows the second slot only on dual-SIM devices,
     * and sets the default state of SIM1 and Prepaid selected.
     */
    private void initializeViews() {
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
        simDrawable = findViewById(R.id.sim_view_animate);
        sim1 = findViewById(R.id.sim1);
        sim2 = findViewById(R.id.sim2);

        if (DualSimManager.isDualSim(this)) {
            sim2.setVisibility(View.VISIBLE);
            BranchAndParseUtils.subscribeAndEventTrackForUA(this, "DualSIM");
        } else {
            sim2.setVisibility(View.GONE);
            BranchAndParseUtils.subscribeAndEventTrackForUA(this, "SingleSIM");
        }

        // The casts below require both slot views to be TextViews in the layout.
        sim1.setSelected(true);
        sim2.setSelected(false);
        ((TextView) sim1).setText("1");
        ((TextView) sim2).setText("2");

        prepaidBtn = findViewById(R.id.prepaid_btn);
        postpaidBtn = findViewById(R.id.postpaid_btn);
        prepaidPostpaidDrawable = findViewById(R.id.sim_type_animate);
        prepaidBtn.setSelected(true);
        postpaidBtn.setSelected(false);

        initializeSimTypeSelectors();

        findViewById(R.id.continue_sim_setup).setOnClickListener(this);

        mBottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        mOperatorType = (TextView) findViewById(R.id.operator_type);
        mCircleType = (TextView) findViewById(R.id.operator_circle);
        // These texts show slot 1's saved names only until loadOperatorAndCircleValues, called
        // right after in onCreate, replaces them or puts in placeholders.
        mOperatorType.setText(mSharedPrefManager.getStringValue("operator_name_1"));
        mCircleType.setText(mSharedPrefManager.getStringValue("circle_name_1"));

        mOperatorType.setOnClickListener(this);
        mCircleType.setOnClickListener(this);
    }

    private void loadAnimations() {

        slideInFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        // Only the top slide gets its own decelerate interpolator here; the bottom slide and the
        // fade get theirs from the set in startEnterAnimations.
        slideInFromTop.setInterpolator(new DecelerateInterpolator());

        slideInFromBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
    }

    /**
     * The same slideInFromTop instance drives both triangles, so they move in step, and
     * AnimationSet(true) makes the set's interpolator apply to both the slide and the fade on the
     * scroll view.
     */
    private void startEnterAnimations() {
        findViewById(R.id.left_triangle).setAnimation(slideInFromTop);
        findViewById(R.id.right_triangle).setAnimation(slideInFromTop);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slideInFromBottom);
        animationSet.addAnimation(fadeIn);
        animationSet.setInterpolator(new DecelerateInterpolator());
        findViewById(R.id.welcome_screen_scrollview).setAnimation(animationSet);
        slideInFromTop.start();
        animationSet.start();
    }

    /**
     * Makes the operator block dip and return over 300 ms: for the first 150 ms it moves 30 px
     * down and fades out, then after a 150 ms delay it moves back and fades in. Both y values come
     * from getY() at call time, so the block ends where it stood when the call was made.
     */
    private void startOperatorAnimation() {

        AnimatorSet animRotation = new AnimatorSet();

        ObjectAnimator animY = ObjectAnimator.ofFloat(operatorLayout, "y", operatorLayout.getY(), operatorLayout.getY() + 30);
        animY.setDuration(150);
        ObjectAnimator animA = ObjectAnimator.ofFloat(operatorLayout, "alpha", 1.0f, 0.0f);
        animA.setDuration(150);

        ObjectAnimator animY2 = ObjectAnimator.ofFloat(operatorLayout, "y", operatorLayout.getY() + 30, operatorLayout.getY());
        animY2.setDuration(150);
        animY2.setStartDelay(150);
        ObjectAnimator animA2 = ObjectAnimator.ofFloat(operatorLayout, "alpha", 0.0f, 1.0f);
        animA2.setDuration(150);
        animA2.setStartDelay(150);


        // Setting the interpolator on the set applies it to all four child animators.
        animRotation.setInterpolator(new DecelerateInterpolator());
        animRotation.playTogether(animY, animA, animY2, animA2);
        animRotation.start();

    }

    /**
     * Slides the highlight view from one selector to another and moves the selection with it. from
     * loses its selected state at once but to gains it only in onAnimationEnd, so during the slide
     * neither is selected and the getters return empty strings. The end handler also hides the
     * highlight and reloads the operator and circle for whichever slot is now selected.
     */
    private void startTranslateAnim(final View from, final View to, final View drawable, long duration) {
        // The highlight is placed on from before it is made visible, so its first frame starts
        // there.
        drawable.setX(from.getX());
        from.setSelected(false);
        drawable.setVisibility(View.VISIBLE);
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(drawable, "x", from.getX(), to.getX());
        translateAnim.setDuration(duration);
        translateAnim.setInterpolator(new DecelerateInterpolator());
        translateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                from.setSelected(false);
                to.setSelected(true);
                drawable.setVisibility(View.GONE);
                loadOperatorAndCircleValues();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translateAnim.start();
    }

    private void initializeSimTypeSelectors() {
        prepaidBtn.setOnClickListener(this);
        postpaidBtn.setOnClickListener(this);
    }

    /**
     * No slide when prepaid is already selected; otherwise it slides from postpaid to prepaid,
     * which also triggers a reload at its end.
     */
    private void resetToPrepaidSelected() {
        if (!prepaidBtn.isSelected()) {
            startTranslateAnim(postpaidBtn, prepaidBtn, prepaidPostpaidDrawable, 200);
        }
    }

    /**
     * Returns "SIM1" or "SIM2" for the selected slot, or "" while a slot slide is running;
     * continue does nothing on "".
     */
    private String getSimSlotSelected() {
        return sim1.isSelected() ? "SIM1" : (sim2.isSelected()) ? "SIM2" : "";
    }

    /**
     * Same shape for the type: "Prepaid", "Postpaid", or "" mid-slide; the word is stored as the
     * sim type and lowercased into a push tag.
     */
    private String getPrepaidPostpaidTypeSelected() {
        return prepaidBtn.isSelected() ? "Prepaid" : (postpaidBtn.isSelected()) ? "Postpaid" : "";
    }

    /**
     * An operator counts as chosen only when the text is non-empty, is not the placeholder
     * "Operator" (trimmed, any case) and a numeric id is known; otherwise "" is returned, which
     * also leaves no row marked in the sheet.
     */
    private String getSelectedOperatorName() {
        String operatorName = mOperatorType.getText().toString();
        return (!TextUtils.isEmpty(operatorName) && !operatorName.trim().equalsIgnoreCase("Operator") && mOperatorId != -1) ? operatorName : "";
    }

    /**
     * The circle check compares the placeholder exactly, without trimming or ignoring case, and
     * also requires a known id.
     */
    private String getSelectedCircleName() {
        String circleName = mCircleType.getText().toString();
        return (!TextUtils.isEmpty(circleName) && !circleName.equals("Circle") && mCircleId != -1) ? circleName : "";
    }

    /**
     * Linear scan of the operator list comparing trimmed names case-insensitively; the first match
     * wins, so " abc " finds an entry valued "ABC", and -1 comes back when nothing matches or the
     * list is empty.
     */
    private int getOperatorIdWithOperatorName(String operatorName) {
        int id = -1;
        for (Operator operatorBean : mOperatorBeanArrayList) {
            if (operatorBean.getValue().trim().equalsIgnoreCase(operatorName.trim())) {
                id = operatorBean.getId();
                break;
            }
        }

        return id;
    }

    /**
     * Same lookup as getOperatorIdWithOperatorName, over the circle list.
     */
    private int getCircleIdWithCircleName(String circleName) {
        int id = -1;
        for (Operator circleBean : mCircleBeanArrayList) {
            if (circleBean.getValue().trim().equalsIgnoreCase(circleName.trim())) {
                id = circleBean.getId();
                break;
            }
        }

        return id;
    }


    /**
     * Turns the list into JSON rows of title, icon and id and shows them in the bottom sheet. icon
     * is "1" only for rows whose value equals title exactly, so an empty title marks nothing. A
     * pick writes the id and name into the view, the string fields and the selected slot's
     * preference keys, then closes the sheet; target 0 means operator and any other value means
     * circle.
     */
    private void showMenuSheet(MenuListView.MenuType type, ArrayList<Operator> operatorIdBeenValues, String title, int target) {
        JSONArray menuList = new JSONArray();
        try {
            for (int i = 0; i < operatorIdBeenValues.size(); i++) {
                if (operatorIdBeenValues.get(i).getValue().equals(title)) {
                    menuList.put(new JSONObject().put("title", operatorIdBeenValues.get(i).getValue()).put("icon", "1").put("id", operatorIdBeenValues.get(i).getId()));
                } else {
                    menuList.put(new JSONObject().put("title", operatorIdBeenValues.get(i).getValue()).put("icon", "0").put("id", operatorIdBeenValues.get(i).getId()));
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, so the sheet shows only the rows added before it.
            e.printStackTrace();
        }

        final int finalTarget = target;
        MenuListView menuView = new MenuListView(this, type, "", new MenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(JSONObject item, int position) {
                try {
                    if (finalTarget == 0) {
                        String title = item.getString("title");
                        // The id was put into the row as a number; getString returns its text
                        // form, which is parsed back to an int here.
                        mOperatorId = Integer.parseInt(item.getString("id"));
                        mOperatorType.setText(title);
                        operatorName = title;
                        operatorId = mOperatorId + "";

                        // Writing the selected slot's keys right away means
                        // loadOperatorAndCircleValues finds this pick when the slot is shown
                        // again.
                        if (sim1.isSelected()) {
                            mSharedPrefManager.setStringValue("operator_name_1", title);
                            mSharedPrefManager.setStringValue("operator_id_1", mOperatorId + "");
                        }
                        if (sim2.isSelected()) {
                            mSharedPrefManager.setStringValue("operator_name_2", title);
                            mSharedPrefManager.setStringValue("operator_id_2", mOperatorId + "");
                        }
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Manual", "eventCat", "Onboarding", "eventLbl", "Operator Change", "eventVal", 1));
                        Apsalar.event("Onboarding_Operator", "eventAct", "Operator", "eventCat", "Onboarding", "eventLbl", title, "eventVal", 1);

                    } else {
                        mCircleId = Integer.parseInt(item.getString("id"));
                        String title = item.getString("title");
                        mCircleType.setText(title);
                        circleName = title;
                        circleId = mCircleId + "";

                        if (sim1.isSelected()) {
                            mSharedPrefManager.setStringValue("circle_name_1", title);
                            mSharedPrefManager.setStringValue("circle_id_1", mCircleId + "");
                        }
                        if (sim2.isSelected()) {
                            mSharedPrefManager.setStringValue("circle_name_2", title);
                            mSharedPrefManager.setStringValue("circle_id_2", mCircleId + "");
                        }

                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Manual", "eventCat", "Onboarding", "eventLbl", "Circle Change", "eventVal", 1));
                        Apsalar.event("Onboarding_Circle", "eventAct", "Circle", "eventCat", "Onboarding", "eventLbl", title, "eventVal", 1);
                    }
                } catch (Exception e) {
                    // Any parse or JSON failure is only printed; the sheet is still dismissed, and
                    // fields set before the failure keep their new values.
                    e.printStackTrace();
                }
                if (mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.dismissSheet();
                }
                return false;
            }
        });
        menuView.inflateMenu(-1, menuList);
        mBottomSheetLayout.showWithSheetView(menuView, 1f);
    }

    /**
     * Starts the call and SMS resync on a background thread and requests quick-help data for slot
     * 1's operator. On a dual-SIM device whose two operators differ, it also requests data for
     * slot 2's operator. It then opens the progress screen and finishes. The requests are
     * asynchronous, so their callbacks run after this activity has finished, and they only write
     * the database and preferences.
     */
    private void continueToOnboardingProgress() {

        // Onboarding is complete: the stored calls are classified again with the onboarded SIM.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RealmCallSMSManager.getInstance(getApplicationContext()).synCallSMSDB(getApplicationContext());
            }
        }).start();

        // The slot 1 flag stays false until the success callback has stored the rows; a failed
        // request leaves it false.
        mSharedPrefManager.setBooleanValue("is_quickhelp_fetched_1", false);

        RestClient restClient = new RestClient("https://api.example/recharger-api-1.4", null, this);
        // The operator id sent here comes from DualSimManager, not from the fields on this screen.
        restClient.getApiService().getQuickHelpData(DualSimManager.getSIM1_OperatorId(this), new Callback() {
            @Override
            public void success(Object o, Response response) {
                saveSlot1QuickHelp((USSDResponseModel) o, response);
            }

            @Override
            public void failure(RetrofitError error) {

            }

            public void saveSlot1QuickHelp(USSDResponseModel ussdResponseModel, Response response) {
                List<USSDDetailModel> ussdDetailModels = new LinkedList<>();

                // Each returned entry becomes a slot 1 row; a slug in QUICK_HELP_USSD_KEYS gives
                // type 1, one in QUICK_HELP_SERVICE_KEYS gives type 2, and any other leaves the
                // type at the model's default.
                for (USSDResponseModel.BodyEntity.QuickHelpDetailsEntity quickHelpDetailsEntity : ussdResponseModel.getBody().getQuickHelpDetails()) {
                    USSDDetailModel ussdDetailModel = new USSDDetailModel();

                    ussdDetailModel.setSlotNum(1);
                    ussdDetailModel.setTitle(quickHelpDetailsEntity.getTitle());
                    ussdDetailModel.setDescription(quickHelpDetailsEntity.getDescription());
                    if (ApiConstants.QUICK_HELP_USSD_KEYS.contains(quickHelpDetailsEntity.getQhRequestSlug())) {
                        ussdDetailModel.setType(1);
                    } else if (ApiConstants.QUICK_HELP_SERVICE_KEYS.contains(quickHelpDetailsEntity.getQhRequestSlug())) {
                        ussdDetailModel.setType(2);
                    }
                    // Default and updated dial and SMS codes both start from the same server
                    // value, so each pair is equal when stored.
                    ussdDetailModel.setDefaultDialCode(quickHelpDetailsEntity.getDialCode());
                    ussdDetailModel.setUpdatedDialCode(quickHelpDetailsEntity.getDialCode());
                    ussdDetailModel.setDialInstruction(quickHelpDetailsEntity.getDialInstr());
                    ussdDetailModel.setDefaultSMSCode(quickHelpDetailsEntity.getSmsCode());
                    ussdDetailModel.setUpdatedSMSCode(quickHelpDetailsEntity.getSmsCode());
                    ussdDetailModel.setSmsMessage(quickHelpDetailsEntity.getSmsMsg());
                    ussdDetailModel.setSmsInstruction(quickHelpDetailsEntity.getSmsInstr());

                    ussdDetailModels.add(ussdDetailModel);
                }
                // All rows are inserted in one call after the loop, and only then is the flag set
                // to true.
                AppUtils.insertUSSDDetail(WelcomeScreenActivity.this, ussdDetailModels);

                mSharedPrefManager.setBooleanValue("is_quickhelp_fetched_1", true);
            }

        });

        // When both slots report the same operator id, no second request is made, no slot 2 rows
        // are stored, and the slot 2 flag is left as it was.
        if (DualSimManager.isDualSim(this) && (DualSimManager.getSIM1_OperatorId(this) != DualSimManager.getSIM2_OperatorId(this))) {
            mSharedPrefManager.setBooleanValue("is_quickhelp_fetched_2", false);
            restClient.getApiService().getQuickHelpData(DualSimManager.getSIM2_OperatorId(this), new Callback() {
                @Override
                public void success(Object o, Response response) {
                    saveSlot2QuickHelp((USSDResponseModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {

                }

                public void saveSlot2QuickHelp(USSDResponseModel ussdResponseModel, Response response) {
                    List<USSDDetailModel> ussdDetailModels = new LinkedList<>();

                    for (USSDResponseModel.BodyEntity.QuickHelpDetailsEntity quickHelpDetailsEntity : ussdResponseModel.getBody().getQuickHelpDetails()) {
                        USSDDetailModel ussdDetailModel = new USSDDetailModel();

                        // Identical to the slot 1 conversion, except every row is tagged with slot
                        // 2.
                        ussdDetailModel.setSlotNum(2);
                        ussdDetailModel.setTitle(quickHelpDetailsEntity.getTitle());
                        ussdDetailModel.setDescription(quickHelpDetailsEntity.getDescription());
                        if (ApiConstants.QUICK_HELP_USSD_KEYS.contains(quickHelpDetailsEntity.getQhRequestSlug())) {
                            ussdDetailModel.setType(1);
                        } else if (ApiConstants.QUICK_HELP_SERVICE_KEYS.contains(quickHelpDetailsEntity.getQhRequestSlug())) {
                            ussdDetailModel.setType(2);
                        }
                        ussdDetailModel.setDefaultDialCode(quickHelpDetailsEntity.getDialCode());
                        ussdDetailModel.setUpdatedDialCode(quickHelpDetailsEntity.getDialCode());
                        ussdDetailModel.setDialInstruction(quickHelpDetailsEntity.getDialInstr());
                        ussdDetailModel.setDefaultSMSCode(quickHelpDetailsEntity.getSmsCode());
                        ussdDetailModel.setUpdatedSMSCode(quickHelpDetailsEntity.getSmsCode());
                        ussdDetailModel.setSmsMessage(quickHelpDetailsEntity.getSmsMsg());
                        ussdDetailModel.setSmsInstruction(quickHelpDetailsEntity.getSmsInstr());

                        ussdDetailModels.add(ussdDetailModel);
                    }
                    AppUtils.insertUSSDDetail(WelcomeScreenActivity.this, ussdDetailModels);

                    mSharedPrefManager.setBooleanValue("is_quickhelp_fetched_2", true);
                }
            });
        }

        // Navigation happens right after the requests are queued, without waiting for them.
        startActivity(new Intent(this, OnboardingProgressActivity.class));
        finish();
    }

    private void launchHome() {
        // Opens the home screen with selected_pos 0 and a refresh request, then closes this
        // activity.
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.putExtra("selected_pos", 0);
        homeIntent.putExtra("refreshHomeScreen", true);
        startActivity(homeIntent);
        finish();
        AppUtils.startActivity(WelcomeScreenActivity.this);
    }

    private void initializeDataObjects() {
        // Both lists are built synchronously from the database on the main thread during onCreate.
        prepareOperatorDataList();
        prepareCircleDataList();
    }

    /**
     * Builds the operator list: one fixed entry with id 1 always comes first, followed by every
     * service provider row in query order. Only the id and name are copied into new Operator
     * objects, which is why the Realm can be closed at the end while the list stays usable.
     */
    private void prepareOperatorDataList() {
        Realm realmRealm = RealmRechargerDbManager.getInstance(this).getRealm();
        RealmResults<UssdSessionInfo> serviceProviderListRealmResults = SdkAppDatabaseHelper.getServiceProviderList(realmRealm);
        mOperatorBeanArrayList = new ArrayList<>();

        int id;
        String name;

        mOperatorBeanArrayList.add(new Operator(1, "Airtel"));

        // With no rows, the list holds just the fixed entry.
        if (serviceProviderListRealmResults.size() > 0) {
            for (UssdSessionInfo ussdSessionInfo : serviceProviderListRealmResults) {
                name = ussdSessionInfo.getName();
                id = ussdSessionInfo.getId();
                mOperatorBeanArrayList.add(new Operator(id, name));
            }
        }
        realmRealm.close();

    }

    /**
     * Same pattern for circles, with a fixed first entry of id 5 followed by every circle row from
     * the database.
     */
    private void prepareCircleDataList() {

        Realm realmRealm = RealmRechargerDbManager.getInstance(this).getRealm();
        RealmResults<MessageTemplate> circleRealmResults = SdkAppDatabaseHelper.getAllCircle(realmRealm);
        mCircleBeanArrayList = new ArrayList<>();
        int id;
        String name;

        mCircleBeanArrayList.add(new Operator(5, "New Delhi"));

        if (circleRealmResults.size() > 0) {
            for (MessageTemplate messageTemplate : circleRealmResults) {
                name = messageTemplate.getName();
                id = messageTemplate.getId();
                mCircleBeanArrayList.add(new Operator(id, name));

            }
        }
        realmRealm.close();
    }

    /**
     * Builds a new dialog only when none exists or the previous one is not showing, so repeated
     * resumes do not stack dialogs. Back and outside taps cannot close it; its continue button is
     * wired to onClick, which leaves for the home screen.
     */
    private void showNoSimDetectedDialog() {
        if (noSimDetectedDialog == null || !noSimDetectedDialog.isShowing()) {
            View dialogView = View.inflate(this, R.layout.no_sim_detected_dialog_layout, null);
            noSimDetectedDialog = new CustomDialog(this, R.style.PromoCustomDialog, dialogView);
            noSimDetectedDialog.setCancelable(false);
            noSimDetectedDialog.setCanceledOnTouchOutside(false);
            AppUtils.setFonts(this, dialogView.findViewById(R.id.continue_anyway_btn), AppUtils.FontFamily.BARIOL_BOLD);
            dialogView.findViewById(R.id.continue_anyway_btn).setOnClickListener(this);
            noSimDetectedDialog.show();
        }
    }

    private void checkSimState() {
        // Called from onResume, so the absence check repeats on every return to the screen.
        if (SDKUtils.isSimAbsent(this)) {
            showNoSimDetectedDialog();
        }
    }
}
