/*
 * Runs the setup screen shown when a new SIM is detected, where the user confirms its prepaid or
 * postpaid type, operator and circle before the app moves to its home screen. onCreate builds the
 * shared-preference manager and then calls initiliazeView, which loads the operator and circle
 * lists from Realm, picks the SIM slot from preference flags, binds the views and fills in the
 * saved operator and circle for that slot. The Continue button drives a two-step flow. From the
 * verify-connection layout, a dual-SIM device moves to the data-type layout, while any other
 * device saves slot 1 and goes home. From the data-type layout, the current slot is saved through
 * RealmSIMManager and its flags are cleared, then either the screen is rebuilt for the other SIM
 * or home is launched. Picks made in the bottom sheet update both the in-memory fields and the
 * slot's preference keys.
 */
package com.soltabex.activity;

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
import android.widget.ToggleButton;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.bottomsheet.MenuListView;
import com.soltabex.circularReveal.animation.ViewAnimationUtils;
import com.soltabex.lib.database.SdkAppDatabaseHelper;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.RealmRechargerDbManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.Operator;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ussd.data.model.MessageTemplate;
import ussd.data.model.UssdSessionInfo;

public class NewSimInsertedActivity extends Activity implements View.OnClickListener {
    /**
     * Global Variables
     */

    private SharedPrefManager mSharedPrefManager;
    /**
     * Hosts the operator and circle pickers; onBackPressed and the picker clicks check whether a
     * sheet is already showing.
     */
    private BottomSheetLayout mBottomSheetLayout;
    /**
     * Text shown here is what Continue validates and what the picker highlights, so it must stay
     * in step with operatorName and circleName.
     */
    private TextView mOperatorType, mCircleType;
    /**
     * Picker entries for operators: one fixed entry first, then one per stored service provider.
     */
    private ArrayList<Operator> mOperatorBeanArrayList;
    /**
     * Picker entries for circles: one fixed entry first, then one per stored circle template.
     */
    private ArrayList<Operator> mCircleBeanArrayList;
    /**
     * Time of the last accepted click, used by onClick to ignore taps that come too quickly after
     * it.
     */
    private long mViewClickedTime;
    /**
     * Numeric operator id, or -1 when the saved id string is empty or not all digits.
     */
    private int mOperatorId;
    /**
     * Numeric circle id, following the same -1 rule as mOperatorId.
     */
    private int mCircleId;
    /**
     * SIM slot being set up, either 1 or 2 as returned by getSimInsertedSlot.
     */
    private int simSlot;

    /**
     * Loaded in loadAnimations during onCreate, so they are ready when onResume plays them.
     */
    private Animation fadeIn;
    private Animation slideInFromBottom;
    private Animation slideInFromTop;

    /**
     * UI Variables
     */

    private View verifyConnectionLayout;
    /**
     * Second step of the flow; it starts INVISIBLE and is only shown on dual-SIM devices.
     */
    private View selectDataTypeLayout;

    /**
     * The selected state of these two buttons is the SIM type that Continue reads.
     */
    private View prepaidBtn;
    private View postpaidBtn;
    /**
     * One of these three network-type buttons is selected at a time; the radio cases in onClick
     * depend on that to choose the start point of the animation.
     */
    private View threeGRadioBtn;
    private View fourGRadioBtn;
    private View twoGRadioBtn;

    /**
     * Indicator view that slides between the network-type buttons.
     */
    private View radioBtnDrawable;
    private View prepaidPostpaidDrawable;

    /**
     * String forms of the current choices. They are filled from preferences or from picker clicks
     * and passed as-is to updateSIMInfo.
     */
    private String operatorName = "";
    private String circleName = "";
    private String operatorId = "";
    private String circleId = "";

    /**
     * Initialize Data Objects
     */

    private void initializeDataObjects() {
        // Each list builder opens and closes its own Realm instance and copies the rows into plain
        // Operator objects.
        prepareOperatorDataList();
        prepareCircleDataList();
    }

    /**
     * Functions related to initialize NewSimInsertedActivity
     */

    private void initializeDataTypeLayout() {
        // Runs only when a dual-SIM device leaves the first step, so listeners and the default
        // selection are set at each such move.
        selectDataTypeLayout.findViewById(R.id.toggle_layout).setOnClickListener(this);

        twoGRadioBtn = selectDataTypeLayout.findViewById(R.id.twog_radio_btn);
        threeGRadioBtn = selectDataTypeLayout.findViewById(R.id.threeg_radio_btn);
        fourGRadioBtn = selectDataTypeLayout.findViewById(R.id.fourg_radio_btn);
        radioBtnDrawable = selectDataTypeLayout.findViewById(R.id.radio_btn_image);

        // 3G is the default network type.
        threeGRadioBtn.setSelected(true);

        twoGRadioBtn.setSelected(false);

        fourGRadioBtn.setSelected(false);

        twoGRadioBtn.setOnClickListener(this);
        threeGRadioBtn.setOnClickListener(this);
        fourGRadioBtn.setOnClickListener(this);
    }

    private void initializeSimTypeSelectors() {
        // Both buttons route through onClick, which animates the indicator only when the tapped
        // button is not already selected.
        prepaidBtn.setOnClickListener(this);
        postpaidBtn.setOnClickListener(this);
    }

    private void initializeViews() {

        ((TextView) findViewById(R.id.new_sim_center)).setText(simSlot + "");

        // Making the first step visible here means that a rebuild for the second SIM restarts at
        // the verify-connection step.
        verifyConnectionLayout = findViewById(R.id.verify_connection_layout);
        selectDataTypeLayout = findViewById(R.id.select_data_type_layout);

        verifyConnectionLayout.setVisibility(View.VISIBLE);
        selectDataTypeLayout.setVisibility(View.INVISIBLE);

        prepaidBtn = findViewById(R.id.prepaid_btn);
        postpaidBtn = findViewById(R.id.postpaid_btn);
        prepaidPostpaidDrawable = findViewById(R.id.sim_type_animate);

        // Prepaid is preselected, so Continue passes the SIM-type check unless the selection is
        // changed.
        prepaidBtn.setSelected(true);
        postpaidBtn.setSelected(false);

        initializeSimTypeSelectors();

        findViewById(R.id.continue_sim_setup).setOnClickListener(this);

        mBottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        mOperatorType = (TextView) findViewById(R.id.operator_type);
        mCircleType = (TextView) findViewById(R.id.operator_circle);

        // Slot-1 values shown here are replaced by loadOperatorAndCircleValues, which runs after
        // this method in initiliazeView.
        mOperatorType.setText(mSharedPrefManager.getStringValue("operator_name_1"));
        mCircleType.setText(mSharedPrefManager.getStringValue("circle_name_1"));

        mOperatorType.setOnClickListener(this);
        mCircleType.setOnClickListener(this);
    }

    /**
     * Order matters: simSlot must be set before initializeViews shows it, and the views must exist
     * before loadOperatorAndCircleValues writes into them. onClick also calls this method again to
     * set up the second SIM.
     */
    private void initiliazeView() {
        initializeDataObjects();

        simSlot = getSimInsertedSlot();

        initializeViews();
        loadAnimations();
        loadOperatorAndCircleValues();

    }

    /**
     * Launch Home Activity
     */

    private void launchHomeActivity() {
        // Extras tell the home screen to open at position 0 and refresh; finish removes this
        // screen from the back stack.
        Intent homeActivityIntent = new Intent(this, HomeActivity.class);
        homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeActivityIntent.putExtra("selected_pos", 0);
        homeActivityIntent.putExtra("refreshHomeScreen", true);
        startActivity(homeActivityIntent);

        finish();
    }

    /**
     * ANIMATION ACTIONS
     */

    private void loadAnimations() {
        // Decelerating, so the triangles slow as they settle.
        slideInFromTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        slideInFromTop.setInterpolator(new DecelerateInterpolator());

        slideInFromBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
    }

    /**
     * Load Operator and Circle Values
     */

    private void loadOperatorAndCircleValues() {
        // The slot picks the preference key suffix: _1 or _2. The fields keep their previous
        // values if the slot is neither.
        if (simSlot == 1) {
            operatorName = mSharedPrefManager.getStringValue("operator_name_1");
            circleName = mSharedPrefManager.getStringValue("circle_name_1");
            operatorId = mSharedPrefManager.getStringValue("operator_id_1");
            circleId = mSharedPrefManager.getStringValue("circle_id_1");
        } else if (simSlot == 2) {
            operatorName = mSharedPrefManager.getStringValue("operator_name_2");
            circleName = mSharedPrefManager.getStringValue("circle_name_2");
            operatorId = mSharedPrefManager.getStringValue("operator_id_2");
            circleId = mSharedPrefManager.getStringValue("circle_id_2");
        }

        mOperatorType.setText(operatorName);
        mCircleType.setText(circleName);

        // Examples: "12" gives 12, while "" or "12a" gives -1.
        if (!TextUtils.isEmpty(operatorId) && TextUtils.isDigitsOnly(operatorId)) {
            mOperatorId = Integer.parseInt(operatorId);
        } else {
            mOperatorId = -1;
        }

        if (!TextUtils.isEmpty(circleId) && TextUtils.isDigitsOnly(circleId)) {
            mCircleId = Integer.parseInt(circleId);
        } else {
            mCircleId = -1;
        }
    }

    /**
     * Prepare circle data list
     */

    private void prepareCircleDataList() {
        // The fixed first entry has id 5; each stored template then adds its id and name.
        Realm realm = RealmRechargerDbManager.getInstance(this).getRealm();
        RealmResults<MessageTemplate> realmCircleList = SdkAppDatabaseHelper.getAllCircle(realm);
        mCircleBeanArrayList = new ArrayList<Operator>();

        mCircleBeanArrayList.add(new Operator(5, "New Delhi"));
        if (realmCircleList.size() > 0) {
            Iterator<MessageTemplate> it = realmCircleList.iterator();
            while (it.hasNext()) {
                MessageTemplate realmObj = it.next();
                String categoryId = realmObj.getName();
                int categoryName = realmObj.getId();
                mCircleBeanArrayList.add(new Operator(categoryName, categoryId));
            }
        }

        // Closing is safe for the list because only primitive ids and strings were copied out of
        // the Realm rows.
        realm.close();
    }

    /**
     * Prepare operator beans
     */

    private void prepareOperatorDataList() {
        // The fixed first entry has id 1; each stored service provider then adds its id and name.
        Realm realm = RealmRechargerDbManager.getInstance(this).getRealm();
        RealmResults<UssdSessionInfo> realmUssdSessionInfos = SdkAppDatabaseHelper.getServiceProviderList(realm);
        mOperatorBeanArrayList = new ArrayList<Operator>();

        // hardcoded Airtel entry
        mOperatorBeanArrayList.add(new Operator(1, "Airtel"));
        if (realmUssdSessionInfos.size() > 0) {
            Iterator<UssdSessionInfo> it = realmUssdSessionInfos.iterator();
            while (it.hasNext()) {
                UssdSessionInfo realmObj = it.next();
                String categoryId = realmObj.getName();
                int categoryName = realmObj.getId();
                mOperatorBeanArrayList.add(new Operator(categoryName, categoryId));
            }
        }

        realm.close();
    }

    /**
     * Setup SIM detail
     */

    private void setUpSingleSimDetails() {
        // Used only on single-SIM devices. Slot 1 is written only when simSlot is 1, but the
        // data-usage key below is always set from slot 1's connection id.
        if (simSlot == 1) {

            RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();

            SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Name - " + operatorName);
            SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Id - " + operatorId);
            SmartLog.e("SIMMANAGER", "SIM SLOT 1: Circle Name - " + circleName);
            SmartLog.e("SIMMANAGER", "SIM SLOT 1: Circle Id - " + circleId);
            SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Name - " + operatorName);
            SmartLog.e("SIMMANAGER", "SIM SLOT 1: IMEI  - " + mSharedPrefManager.getStringValue("imei_1"));
            SmartLog.e("SIMMANAGER", "SIM SLOT 1: Serial   - " + mSharedPrefManager.getStringValue("serial_1"));
            SmartLog.e("SIMMANAGER", "SIM SLOT 1: Unique Hash   - " + mSharedPrefManager.getStringValue("connection_id_1"));

            // Persists the current choices for slot 1, and then clears sim1_updated.
            realmSIMManager.updateSIMInfo(this, operatorName, operatorId, circleName, circleId, 1);
            mSharedPrefManager.setBooleanValue("sim1_updated", false);
        }

        // Points data usage at slot 1's connection id.
        mSharedPrefManager.setStringValue("get_sim_details_for_data_usage", mSharedPrefManager.getStringValue("connection_id_1"));
    }

    /**
     * Show bottom sheet to pick an operator or a circle
     */
    private void showMenuSheet(MenuListView.MenuType type, final ArrayList<Operator> menuArraylist, final String selectedString,
                              final int menuType /*0-OPERATOR TYPE, 1-CIRCLE TYPE*/) {

        // Builds one JSON row per entry. icon is "1" for the row whose value equals the currently
        // displayed text and "0" otherwise, so the current choice appears marked.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < menuArraylist.size(); i++) {
                if (menuArraylist.get(i).getValue().equals(selectedString)) {
                    jsonArray.put(new JSONObject().put("title", menuArraylist.get(i).getValue())
                            .put("icon", "1")
                            .put("id", menuArraylist.get(i).getId()));
                } else {
                    jsonArray.put(new JSONObject().put("title", menuArraylist.get(i).getValue())
                            .put("icon", "0")
                            .put("id", menuArraylist.get(i).getId()));
                }
            }
        } catch (JSONException e) {
            // If a put fails, the rows built so far are still shown.
            e.printStackTrace();
        }
        // The click handler's menuType parameter chooses the branch: 0 updates the operator and
        // any other value updates the circle.
        MenuListView view = new MenuListView(NewSimInsertedActivity.this, type, "", new MenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(JSONObject clickItem, int mRadioGroupPos) {
                try {
                    if (menuType == 0) {
                        operatorName = clickItem.getString("title");
                        // The id is read back as a string and parsed. If parsing fails, the catch
                        // below leaves the earlier fields updated and the later ones unchanged.
                        mOperatorId = Integer.parseInt(clickItem.getString("id"));
                        operatorId = String.valueOf(mOperatorId);
                        mOperatorType.setText(operatorName);

                        // Saving under the slot's keys lets loadOperatorAndCircleValues show this
                        // choice the next time the screen is built.
                        if (simSlot == 1) {
                            mSharedPrefManager.setStringValue("operator_name_1", operatorName);
                            mSharedPrefManager.setStringValue("operator_id_1", mOperatorId + "");
                        }
                        if (simSlot == 2) {
                            mSharedPrefManager.setStringValue("operator_name_2", operatorName);
                            mSharedPrefManager.setStringValue("operator_id_2", mOperatorId + "");
                        }

                        // Records the chosen operator as an analytics event.
                        Apsalar.event("Onboarding_Operator", "eventAct", "Operator",
                                "eventCat", "Onboarding",
                                "eventLbl", operatorName, "eventVal", 1);
                    } else {
                        mCircleId = Integer.parseInt(clickItem.getString("id"));
                        circleId = String.valueOf(mCircleId);
                        circleName = clickItem.getString("title");
                        mCircleType.setText(circleName);

                        if (simSlot == 1) {
                            mSharedPrefManager.setStringValue("circle_name_1", circleName);
                            mSharedPrefManager.setStringValue("circle_id_1", mCircleId + "");
                        }

                        if (simSlot == 2) {
                            mSharedPrefManager.setStringValue("circle_name_2", circleName);
                            mSharedPrefManager.setStringValue("circle_id_2", mCircleId + "");
                        }

                        Apsalar.event("Onboarding_Circle", "eventAct", "Circle",
                                "eventCat", "Onboarding",
                                "eventLbl", circleName, "eventVal", 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The sheet closes whether or not the update above succeeded.
                if (mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.dismissSheet();

                }
                return false;
            }
        });
        view.inflateMenu(-1, jsonArray);

        mBottomSheetLayout.showWithSheetView(view, 1.0f);
    }

    /**
     * SIM OPERATIONS
     */

    public int getSimInsertedSlot() {
        // Returns 2 only when slot 1 is not pending onboarding and slot 2 is flagged as updated.
        // Example: sim1_onboarded false and sim2_updated true gives 2, while sim1_onboarded true
        // gives 1 whatever sim2_updated holds.
        if (!mSharedPrefManager.getBooleanValue("sim1_onboarded", false)
                && mSharedPrefManager.getBooleanValue("sim2_updated", false)) {
            return 2;
        }
        return 1;
    }

    /**
     * SIM TYPE OPERATIONS
     */

    private String getPrepaidPostpaidTypeSelected() {
        // Returns empty when neither button is selected, which Continue reports with a toast.
        String simType = "";

        if (prepaidBtn.isSelected()) {
            simType = "Prepaid";
        } else if (postpaidBtn.isSelected()) {
            simType = "Postpaid";
        }

        return simType;
    }

    /**
     * Reads the displayed text rather than operatorName, so validation follows what the user sees.
     */
    private String getSelectedOperatorName() {
        return mOperatorType.getText().toString();
    }

    private String getSelectedCircleName() {
        return mCircleType.getText().toString();
    }

    /**
     * OVERRIDDEN METHODS
     */
    @Override
    public void onBackPressed() {
        // Back closes an open picker first and only leaves the screen when no sheet is showing.
        if (mBottomSheetLayout != null && mBottomSheetLayout.isSheetShowing()) {
            mBottomSheetLayout.dismissSheet();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce: a click is handled only if more than 200 ms have passed since the last handled
        // one. Example: clicks at 1000, 1150 and 1250 ms handle the first and third. abs keeps a
        // clock moved backwards from blocking clicks.
        if ((Math.abs(System.currentTimeMillis() - mViewClickedTime) > 200L)) {
            mViewClickedTime = System.currentTimeMillis();

            switch (v.getId()) {
                case R.id.continue_sim_setup:
                    // Checks run in order (SIM type, operator, circle), and only the first missing
                    // value is reported.
                    if (TextUtils.isEmpty(getPrepaidPostpaidTypeSelected())) {
                        Toast.makeText(this, getString(R.string.select_sim_type), Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(getSelectedOperatorName())) {
                        Toast.makeText(this, getString(R.string.select_valid_operator), Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(getSelectedCircleName())) {
                        Toast.makeText(this, getString(R.string.select_valid_circle), Toast.LENGTH_LONG).show();
                    } else {
                        // The visible layout decides which step this Continue press completes.
                        if (verifyConnectionLayout.getVisibility() == View.VISIBLE) {
                            // Single-SIM devices skip the data-type step and finish right away.
                            boolean isDualSim = DualSimManager.isDualSim(this);

                            if (isDualSim) {
                                initializeDataTypeLayout();
                                ViewAnimationUtils.hideShowViewWithAnimation(verifyConnectionLayout, selectDataTypeLayout, false);
                            } else {
                                setUpSingleSimDetails();
                                launchHomeActivity();
                            }

                        } else if (selectDataTypeLayout.getVisibility() == View.VISIBLE) {

                            // Saving slot 1 clears both sim1_updated and sim1_onboarded, so
                            // getSimInsertedSlot will next return 2 if sim2_updated is set.
                            if (simSlot == 1) {
                                RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
                                SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Name - " + operatorName);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Id - " + operatorId);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 1: Circle Name - " + circleName);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 1: Circle Id - " + circleId);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 1: Operator Name - " + operatorName);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 1: IMEI  - " + mSharedPrefManager.getStringValue("imei_1"));
                                SmartLog.e("SIMMANAGER", "SIM SLOT 1: Serial   - " + mSharedPrefManager.getStringValue("serial_1"));
                                SmartLog.e("SIMMANAGER", "SIM SLOT 1: Unique Hash   - " + mSharedPrefManager.getStringValue("connection_id_1"));

                                realmSIMManager.updateSIMInfo(this, operatorName, operatorId, circleName, circleId, 1);
                                mSharedPrefManager.setBooleanValue("sim1_updated", false);
                                mSharedPrefManager.setBooleanValue("sim1_onboarded", false);

                                mSharedPrefManager.setStringValue("get_sim_details_for_data_usage", mSharedPrefManager.getStringValue("connection_id_1"));
                            }

                            // Saving slot 2 clears sim2_updated and points data usage at slot 2's
                            // connection id.
                            if (simSlot == 2) {
                                RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();

                                SmartLog.e("SIMMANAGER", "SIM SLOT 2: Operator Name - " + operatorName);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 2: Operator Id - " + operatorId);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 2: Circle Name - " + circleName);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 2: Circle Id - " + circleId);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 2: Operator Name - " + operatorName);
                                SmartLog.e("SIMMANAGER", "SIM SLOT 2: IMEI  - " + mSharedPrefManager.getStringValue("imei_2"));
                                SmartLog.e("SIMMANAGER", "SIM SLOT 2: Serial   - " + mSharedPrefManager.getStringValue("serial_2"));
                                SmartLog.e("SIMMANAGER", "SIM SLOT 2: Unique Hash   - " + mSharedPrefManager.getStringValue("connection_id_2"));

                                realmSIMManager.updateSIMInfo(this, operatorName, operatorId, circleName, circleId, 2);

                                mSharedPrefManager.setBooleanValue("sim2_updated", false);

                                mSharedPrefManager.setStringValue("get_sim_details_for_data_usage", mSharedPrefManager.getStringValue("connection_id_2"));
                            }

                            // Trace: starting with sim1_onboarded and sim2_updated both true, slot
                            // 1 is saved, sim2_updated is still true, and the screen is rebuilt
                            // for slot 2. After slot 2 is saved, both flags are false and home is
                            // launched.
                            if (simUpdateAvailable()) {
                                // Rebuilding reloads the lists, reselects the slot and returns to
                                // the first step.
                                initiliazeView();
                            } else {
                                launchHomeActivity();
                            }
                        }
                    }

                    break;

                case R.id.prepaid_btn:
                    if (!prepaidBtn.isSelected()) {
                        // Slides the shared indicator from postpaid to prepaid over 200 ms.
                        com.soltabex.util.AnimationUtils.startTranslateAnim(postpaidBtn, prepaidBtn, prepaidPostpaidDrawable, 200L);
                    }
                    break;

                case R.id.postpaid_btn:
                    if (!postpaidBtn.isSelected()) {
                        // Slides the indicator from prepaid to postpaid over 200 ms.
                        com.soltabex.util.AnimationUtils.startTranslateAnim(prepaidBtn, postpaidBtn, prepaidPostpaidDrawable, 200L);
                    }
                    break;

                // Ignored while a sheet is open, so two pickers can't stack.
                case R.id.operator_type: {
                    if (!mBottomSheetLayout.isSheetShowing())
                        showMenuSheet(MenuListView.MenuType.LIST, mOperatorBeanArrayList, getSelectedOperatorName(), 0);
                }
                break;
                case R.id.operator_circle: {
                    if (!mBottomSheetLayout.isSheetShowing())
                        showMenuSheet(MenuListView.MenuType.LIST, mCircleBeanArrayList, getSelectedCircleName(), 1);
                }
                break;

                case R.id.toggle_layout:
                    // Flips the toggle by hand and expands or collapses the data section over 300
                    // ms to match.
                    ToggleButton dataToggleButton = (ToggleButton) v.findViewById(R.id.data_switch_pref);

                    if (dataToggleButton.isChecked()) {
                        dataToggleButton.setChecked(false);

                        View arrowView = selectDataTypeLayout.findViewById(R.id.new_sim_data_bottom);
                        AppUtils.collapse(arrowView, 300L);

                    } else {
                        dataToggleButton.setChecked(true);

                        View arrowView = selectDataTypeLayout.findViewById(R.id.new_sim_data_bottom);
                        AppUtils.expand(arrowView, 300L);
                    }
                    break;
                // The animation starts from whichever other button is selected; if none is
                // selected, nothing moves.
                case R.id.threeg_radio_btn:
                    if (!threeGRadioBtn.isSelected()) {
                        if (twoGRadioBtn.isSelected()) {
                            com.soltabex.util.AnimationUtils.startTranslateAnim(twoGRadioBtn, threeGRadioBtn, radioBtnDrawable, 200L);
                        } else if (fourGRadioBtn.isSelected()) {
                            com.soltabex.util.AnimationUtils.startTranslateAnim(fourGRadioBtn, threeGRadioBtn, radioBtnDrawable, 200L);
                        }
                    }
                    break;
                // Same pattern as the 3G case, moving the indicator to 2G.
                case R.id.twog_radio_btn:
                    if (!twoGRadioBtn.isSelected()) {
                        if (threeGRadioBtn.isSelected()) {
                            com.soltabex.util.AnimationUtils.startTranslateAnim(threeGRadioBtn, twoGRadioBtn, radioBtnDrawable, 200L);
                        } else if (fourGRadioBtn.isSelected()) {
                            com.soltabex.util.AnimationUtils.startTranslateAnim(fourGRadioBtn, twoGRadioBtn, radioBtnDrawable, 200L);
                        }
                    }
                    break;
                // Same pattern as the 3G case, moving the indicator to 4G.
                case R.id.fourg_radio_btn:
                    if (!fourGRadioBtn.isSelected()) {
                        if (threeGRadioBtn.isSelected()) {
                            com.soltabex.util.AnimationUtils.startTranslateAnim(threeGRadioBtn, fourGRadioBtn, radioBtnDrawable, 200L);
                        } else if (twoGRadioBtn.isSelected()) {
                            com.soltabex.util.AnimationUtils.startTranslateAnim(twoGRadioBtn, fourGRadioBtn, radioBtnDrawable, 200L);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_sim_inserted);

        // Status bar colouring needs API 21 or later, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(NewSimInsertedActivity.this, R.color.black_alfa_50));
        }

        // Applies the app font to the views under R.id.layout.
        AppUtils.setFonts(this, findViewById(R.id.layout), AppUtils.FontFamily.BARIOL_REGULAR);

        // Must exist before initiliazeView, because slot selection and view setup both read
        // preferences.
        mSharedPrefManager = new SharedPrefManager(this);

        initiliazeView();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Plays at each resume, including a return from the background.
        startEnterAnimations();
    }

    /**
     * The two triangles share one slide-from-top animation, while the main layout slides up and
     * fades in together under one decelerating set.
     */
    private void startEnterAnimations() {
        View leftTriangle = findViewById(R.id.left_triangle);
        leftTriangle.setAnimation(slideInFromTop);

        View rightTriangle = findViewById(R.id.right_triangle);
        rightTriangle.setAnimation(slideInFromTop);

        AnimationSet mainLayoutAnimation = new AnimationSet(true);
        mainLayoutAnimation.addAnimation(slideInFromBottom);
        mainLayoutAnimation.addAnimation(fadeIn);
        mainLayoutAnimation.setInterpolator(new DecelerateInterpolator());
        View mainLayout = findViewById(R.id.main_layout);
        mainLayout.setAnimation(mainLayoutAnimation);

        slideInFromTop.start();
        mainLayoutAnimation.start();
    }

    /**
     * True while slot 1 still awaits onboarding or slot 2 is flagged as updated; onClick uses this
     * to choose between another setup pass and home.
     */
    private boolean simUpdateAvailable() {
        if (mSharedPrefManager.getBooleanValue("sim1_onboarded", false)
                || (mSharedPrefManager.getBooleanValue("sim2_updated", false))) {
            return true;
        }

        return false;
    }
}
