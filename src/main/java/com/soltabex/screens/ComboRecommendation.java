/*
 * Shows a recommended combination of recharge plans for one SIM, charts the usage the
 * recommendation was built for against what the ticked plans cover, and carries the chosen
 * combination into payment. onCreate parses the recommendation from the intent, calculateChartData
 * fills the usage lists and plan tiles, and setChartData draws both series; each tile tap
 * recomputes the matching subset through getSelectedComboSet and redraws. The Customize dialog
 * moves four sliders on an exponential scale, rescales them by validity, and sends the changed
 * targets through ApiUtility; OnSuccess feeds the new plan back into the same chart path through
 * handleResponserOfComboPlan. Paying runs onClick, proceedPayment, initiateRecharge or login, then
 * the RechargeUtil callbacks, which end by starting PayUPaymentActivity. Shared preferences hold
 * the SIM numbers, the coach-mark flag and the last requested validity position under
 * custom_reco_view.
 */
package com.soltabex.screens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.RechargeUtilCallback;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ComboPlan;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.managers.HomeScreenConnectionManagerNew;
import com.soltabex.util.ApiUtility;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.RechargeUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements three callback interfaces so that this activity can be passed as the listener
 * everywhere: View.OnClickListener for the pay and Customize buttons, RechargeUtilCallback for
 * recharge item and feasibility results, and ApiUtility.ApiCallback for the custom combo request.
 */
public class ComboRecommendation extends BaseActivity implements View.OnClickListener, RechargeUtilCallback, ApiUtility.ApiCallback {
    private static final String SCREEN_NAME = "Combo Recommendation";
    /**
     * Savings percentage, savings value and total cost are copied from the matched subset's combo
     * cost in getSelectedComboSet, only when a subset matches, and go into the payment extras.
     */
    private double mSavingsPercent;
    private LinearLayout mComboRecommendationLayout;
    private BarChart mChart;
    /**
     * Category labels for the chart's four bar groups, in the same slot order as the usage lists.
     * setData rewrites index 2 to DATA-GB or DATA-MB on every draw, so this array is shared
     * mutable state rather than a constant.
     */
    private String[] mXAxis = {"LOCAL-MIN", "STD-MIN", "DATA-GB", "SMS-MSG"};
    /**
     * Coverage of the currently matched subset in four slots: local minutes, STD minutes, data as
     * megabytes divided by 2.5, and SMS. getSelectedComboSet rebuilds it on every selection change
     * and fills it with zeros when no subset matches.
     */
    private ArrayList<Double> mSelectedComboData = new ArrayList<>();
    /**
     * The usage the recommendation was computed for, in the same slot order and units as
     * mSelectedComboData; it is drawn as the white series and seeds the customizer after a custom
     * response.
     */
    private ArrayList<Double> mActualUsageComboData = new ArrayList<>();
    /**
     * Baseline usage keyed by validity in days (14, 21, 28), each value a four-slot list in chart
     * units. Only updateUnchangedMap writes it, from the intent's recommendation; the customizer
     * reads it to reset the sliders and to decide which labels count as changed.
     */
    private Map<Integer, ArrayList<Double>> mUnchangedUsageComboData = new HashMap<>();
    /**
     * This is a variable for setting the max height of the chart axis.
     */
    private double mChartHeight;
    /**
     * This variable adds a little height to the chart so it doesn't
     * reach the top
     */
    private int mHeightCoefficient = 0;
    /**
     * Variable to animate the Graph only initially
     */
    private boolean mAnimateGraph = true;

    private Button mPayAmountButton;
    private RelativeLayout mMainLayoutRelativeLayout;
    private double mComboSavings;
    private TextView mNumberOfPlansTextView;
    /**
     * Set to 1 when the stored onboarding SIM type is Prepaid and 2 for any other value, then
     * passed to RechargeUtil.rechargeMobile.
     */
    private int mOnBoardedMobileNumberSIMType;
    Dialog dialog;
    private DataLayer mDataLayer;
    private TextView mRightItemOnToolBar;
    private EditText mMobileNumberEdit;
    private Dialog mNumberDialog;
    private SharedPrefManager sharedPrefManager;
    /**
     * Plans the user currently has ticked, in tile order. It starts as every plan of the first
     * combo set, is replaced by getSelectedPlanIdList on each tile tap, and is read by
     * proceedPayment and rechargeMobile.
     */
    private List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> mSelectedComboPlanList = null;
    /**
     * True when every tile is still ticked at payment time; it is sent as a string in the payment
     * extras.
     */
    private boolean mIsRecommended;
    private int mTotalAmount;
    private CustomProgressDialog mProgressDialog;
    /**
     * Snapped position of the validity slider: 33, 66 or 100. getUpdatedProgress uses it as the
     * old value when rescaling, the customizer footer converts it with getValidity for numDays,
     * and OnSuccess saves it to custom_reco_view.
     */
    private int lastValidityProgressState = 100;
    /**
     * Days for the last position given to getValidity, which overwrites it on every call;
     * handleResponserOfComboPlan stores it as number_of_days.
     */
    private int mNumber_of_Days;
    private String recommendationText;
    /**
     * Each usage flag is set when its customizer field differs from the baseline. The footer sends
     * only the flagged fields, and handleResponserOfComboPlan saves the day count only when no
     * usage flag is set.
     */
    private Boolean validityChanged = false, localChanged = false, stdChanged = false, dataChanged = false, smsChanged = false;
    /**
     * 1 after the data came from the intent, which makes showCustomizer seed the sliders from the
     * baseline map. 2 after a custom response, which makes it seed from mActualUsageComboData and
     * compare that with the baseline.
     */
    private int mapToUse;
    private Animation myFadeInAnimation1;
    private Animation myFadeInAnimation2;
    private String recommendationNumber;
    SeekBar sbDataUsage;
    SeekBar sbLocalCalling;
    SeekBar sbMessageCount;
    SeekBar sbSTDCalling;
    /**
     * Blocks repeat taps on the pay button while a payment is in progress. It is cleared on every
     * path that completes or abandons the payment, and in onResume.
     */
    boolean isPayBtnClicked = false;
    /**
     * Items returned by RechargeUtil, kept so that onRechargeFeasibiltyProceed can pass them to
     * the payment screen.
     */
    ArrayList<RechargeDetails> finalRechargeItem;

    /**
     * Fills the chart lists from a custom combo response and rebuilds the plan tiles. It mirrors
     * the intent-based overload below, but sets mapToUse to 2 and leaves mUnchangedUsageComboData
     * untouched, so the customizer's baseline stays the one from the first recommendation. Only
     * the first combo set is read, so the response is expected to carry at least one.
     */
    private void calculateChartData(ComboPlan combopackPlan) {
        // Local, SMS and STD are parsed from their string form, so any numeric type the model
        // returns can be used. Data is already a number and is treated as gigabytes by the
        // conversion below.
        double localData = Double.parseDouble("" + combopackPlan.getBody().getUsage().getLocal());
        double data = combopackPlan.getBody().getUsage().getData();
        double smsData = Double.parseDouble("" + combopackPlan.getBody().getUsage().getSms());
        double stdData = Double.parseDouble("" + combopackPlan.getBody().getUsage().getStd());

        mActualUsageComboData.clear();
        mActualUsageComboData.add(localData);
        mActualUsageComboData.add(stdData);
        // Converts data to chart units: gigabytes to megabytes, then divided by 2.5. For example,
        // 1.5 GB becomes 1536 / 2.5 = 614.4. setData and the customizer multiply by 2.5 to get
        // megabytes back.
        mActualUsageComboData.add((data * 1024) / 2.5);
        mActualUsageComboData.add(smsData);

        mapToUse = 2;

        // The raw list is cast element by element to the same combo set type that the other
        // overload uses directly, so the subset and tile code can be shared.
        List comboSetsEntityList = combopackPlan.getBody().getComboSets();
        mSelectedComboPlanList = ((HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity) comboSetsEntityList.get(0)).getPlans();
        List<Integer> planIdsList = new ArrayList<>();

        for (int i = 0; i < mSelectedComboPlanList.size(); i++) {
            planIdsList.add(mSelectedComboPlanList.get(i).getPlanId());
        }

        // Called with every plan id, so the subset picked is the one equal to the whole
        // recommendation. It sets the button text, the amount and the savings before any tile is
        // tapped.
        getSelectedComboSet(((HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity) comboSetsEntityList.get(0)).getComboSubsets(), planIdsList);
        // Chooses the plural or singular plans label by count and appends recommendationText,
        // which initView set to the SIM's number or circle label.
        if (((HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity) comboSetsEntityList.get(0)).getPlans().size() > 1) {
            mNumberOfPlansTextView.setText(((HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity) comboSetsEntityList.get(0)).getPlans().size() + " " + getString(R.string.recharge_plans) + " " + recommendationText);
        } else {
            mNumberOfPlansTextView.setText(((HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity) comboSetsEntityList.get(0)).getPlans().size() + " " + getString(R.string.recharge_plan) + " " + recommendationText);
        }
        // Rebuilds the tiles for the same first combo set and passes its subsets on, so that later
        // tile taps can look up the matching combo.
        setRechargePlansData(mSelectedComboPlanList, ((HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity) combopackPlan.getBody().getComboSets().get(0)).getComboSubsets());
    }

    /**
     * Fills the chart lists from the recommendation passed in the intent. This is the only caller
     * of updateUnchangedMap, so the baseline reflects this first recommendation, scaled to all
     * three validities from the position saved in custom_reco_view.
     */
    private void calculateChartData(HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity combopackPlan) {
        double localData = Double.parseDouble("" + combopackPlan.getUsage().getLocal());
        double data = combopackPlan.getUsage().getData();
        double smsData = Double.parseDouble("" + combopackPlan.getUsage().getSms());
        double stdData = Double.parseDouble("" + combopackPlan.getUsage().getStd());

        mActualUsageComboData.clear();
        mActualUsageComboData.add(localData);
        mActualUsageComboData.add(stdData);
        mActualUsageComboData.add((data * 1024) / 2.5);
        mActualUsageComboData.add(smsData);

        // Makes showCustomizer seed its sliders from mUnchangedUsageComboData.
        mapToUse = 1;

        // The data argument is already in chart units, so baseline slot 2 shares the MB / 2.5
        // scale of the two chart lists.
        updateUnchangedMap(sharedPrefManager.getIntValue("custom_reco_view"), localData, stdData, (data * 1024) / 2.5, smsData);

        List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity> comboSetsEntityList = combopackPlan.getComboSets();
        mSelectedComboPlanList = comboSetsEntityList.get(0).getPlans();
        List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> planEntities = comboSetsEntityList.get(0).getPlans();
        List<Integer> planIdsList = new ArrayList<>();

        for (int i = 0; i < planEntities.size(); i++) {
            planIdsList.add(planEntities.get(i).getPlanId());
        }
        getSelectedComboSet(comboSetsEntityList.get(0).getComboSubsets(), planIdsList);

        if (comboSetsEntityList.get(0).getPlans().size() > 1) {
            mNumberOfPlansTextView.setText(comboSetsEntityList.get(0).getPlans().size() + " " + getString(R.string.recharge_plans) + " " + recommendationText);
        } else {
            mNumberOfPlansTextView.setText(comboSetsEntityList.get(0).getPlans().size() + " " + getString(R.string.recharge_plan) + " " + recommendationText);
        }
        setRechargePlansData(planEntities, combopackPlan.getComboSets().get(0).getComboSubsets());
    }

    /**
     * Sends the changed targets to the custom combo service, with this activity receiving the
     * result in OnSuccess or OnFailure. The request is a POST until DateUtil reports three days
     * since onboarding and a GET after that; both use the same params map. If starting the request
     * throws, the progress indicator is closed here and the stack trace printed. With no
     * connection, only the connection-lost dialog is shown.
     */
    private void callCustomSmartComboPlanCard(HashMap<String, Object> params) {
        if (AppUtils.isConnectingToInternet(this)) {
            mProgressDialog.showProgress();
            ApiUtility apiUtility = new ApiUtility();
            try {
                if (!DateUtil.nDaysGoneSinceOnBoard(this, 3)) {
                    apiUtility.postCustomComboApiWebService(this, 1, params);
                } else {
                    apiUtility.getCustomComboApiWebService(this, 1, params);
                }
            } catch (Exception e) {
                mProgressDialog.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            CustomDialogUtil.showInternetLostDialog(this, null);
        }
    }

    /**
     * Hides the coach overlay and cancels both fade animations. Setting them to null also makes
     * the delayed Runnable in loadAnimation skip the second fade if it has not run yet.
     */
    private void dismissCoach() {
        findViewById(R.id.mainLayout_inner).setClickable(true);
        findViewById(R.id.coach_marks_layout).setVisibility(View.GONE);

        if (myFadeInAnimation1 != null) {
            myFadeInAnimation1.cancel();
            myFadeInAnimation1 = null;
        }
        if (myFadeInAnimation2 != null) {
            myFadeInAnimation2.cancel();
            myFadeInAnimation2 = null;
        }
    }

    private void dismissNumberDialog() {
        AppUtils.hide_keyboard(ComboRecommendation.this);
        mNumberDialog.dismiss();
    }

    /**
     * Series for the actual usage: white bars with black value text. Its label never appears
     * because setChartData turns the legend off.
     */
    private BarDataSet getBarDataSet1(ArrayList<BarEntry> valueSet1) {
        BarDataSet barDataSet1;
        barDataSet1 = new BarDataSet(valueSet1, "Company A");
        barDataSet1.setColor(Color.WHITE);
        barDataSet1.setValueTextColor(Color.BLACK);
        barDataSet1.a(mHeightCoefficient);
        barDataSet1.setValueTextSize(12.0f);
        return barDataSet1;
    }

    /**
     * Series for the selected combo, drawn in the primary colour with white value text. setData
     * pairs it with getBarDataSet1 inside one BarData.
     */
    private BarDataSet getBarDataSet2(ArrayList<BarEntry> valueSet2) {
        BarDataSet barDataSet2;
        barDataSet2 = new BarDataSet(valueSet2, "Company B");
        barDataSet2.setValueTextSize(12.0f);
        barDataSet2.setValueTextColor(Color.WHITE);
        barDataSet2.setColor(getResources().getColor(R.color.combo_recommendation_primary));
        barDataSet2.a(mHeightCoefficient);
        return barDataSet2;
    }

    /**
     * Converts megabytes to gigabytes by dividing by 1024; for example, 1536 gives 1.5. Zero
     * returns 0 directly.
     */
    private double getDataGB(int progress) {

        if (progress == 0) {
            return 0;
        } else {
            return (progress / 1024.0);
        }
    }

    /**
     * Ratio of the day counts of two validity positions. For example, getFactor(33, 100) = 14 / 28
     * = 0.5 and getFactor(100, 66) = 28 / 21 ≈ 1.33. Because getValidity writes mNumber_of_Days,
     * that field holds the denominator's day count after this call.
     */
    private double getFactor(int numerator, int denominator) {
        return (getValidity(numerator) * 1.0) / (getValidity(denominator) * 1.0);
    }

    /**
     * Uses a megabyte label up to 900 and gigabytes with two decimals in the default locale above
     * that: 900 gives "900 MB", 1536 gives "1.50 GB". The customizer footer parses this label
     * back, which is why it turns a comma decimal into a dot.
     */
    private String getFormattedDataUsage(int dataUsage) {
        if (dataUsage <= 900)
            return dataUsage + " MB";
        return (String.format(Locale.getDefault(), "%.2f", getDataGB(dataUsage)) + " GB");
    }

    /**
     * Maps a slider position to a value on an exponential scale, round(j^(i/j)), computed as
     * exp(ln j * i / j). With j = 10000, position 5000 gives 100 and 7500 gives 1000. Position 0
     * gives 1 and position j gives j, which is why the listeners show 0 explicitly for position 0.
     */
    private int getSeekBarProgressCalculates(double i, double j) {
        return Double.valueOf(Math.rint(Double.valueOf(Math.exp((Math.log(j) * i) / j)))).intValue();
    }

    /**
     * Inverse of getSeekBarProgressCalculates: round(j * ln i / ln j). A value of 100 with j =
     * 10000 gives position 5000, and a value of 1 gives 0. A value of 0 makes the logarithm
     * negative infinity, which narrows to Integer.MIN_VALUE before it reaches setProgress.
     */
    private int getSeekBarProgressReadable(double i, double j) {
        return Double.valueOf(Math.rint(Double.valueOf((Math.log(i) * j) / Math.log(j)))).intValue();
    }

    /**
     * Finds the first subset whose plan ids contain every selected id and have the same count;
     * selected [3, 7] matches [7, 3] but not [3, 7, 9]. A match shows the button and sets its
     * text, the amount and the savings fields. With a single subset the button reads PICK THIS
     * PLAN, otherwise it shows the combo cost. No match hides the button and leaves the amount and
     * savings as they were. Either way mSelectedComboData is rebuilt, with zeros when nothing
     * matched.
     */
    private HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.ComboSubsetsEntity getSelectedComboSet(List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.ComboSubsetsEntity> comboSubSets, List<Integer> selectedList) {
        HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.ComboSubsetsEntity comboSubsetsEntity = null;
        for (int i = 0; i < comboSubSets.size(); i++) {
            HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.ComboSubsetsEntity candidateSubset = comboSubSets.get(i);
            List<Integer> list = candidateSubset.getPlanIds();
            if (list.containsAll(selectedList) && list.size() == selectedList.size()) {
                comboSubsetsEntity = comboSubSets.get(i);
                break;
            }
        }
        double local = 0;
        double data = 0;
        double sms = 0;
        double std = 0;

        if (comboSubsetsEntity != null) {
            local = Double.parseDouble("" + comboSubsetsEntity.getEquivalentUsage().getLocal());
            data = comboSubsetsEntity.getEquivalentUsage().getData();
            sms = Double.parseDouble("" + comboSubsetsEntity.getEquivalentUsage().getSms());
            std = Double.parseDouble("" + comboSubsetsEntity.getEquivalentUsage().getStd());
            if (comboSubSets.size() == 1)
                mPayAmountButton.setText("PICK THIS PLAN");
            else
                mPayAmountButton.setText(getString(R.string.pick_this_combo_for) + comboSubsetsEntity.getComboCost().getComboCost());
            mTotalAmount = comboSubsetsEntity.getComboCost().getComboCost();
            mComboSavings = comboSubsetsEntity.getComboCost().getSavingsValue();
            mSavingsPercent = comboSubsetsEntity.getComboCost().getSaving();
            mPayAmountButton.setVisibility(View.VISIBLE);
        } else {
            mPayAmountButton.setVisibility(View.GONE);
        }
        mSelectedComboData.clear();
        mSelectedComboData.add(local);
        mSelectedComboData.add(std);
        // Uses the same chart-unit conversion as the usage list, so both series share one scale.
        mSelectedComboData.add((data * 1024) / 2.5);
        mSelectedComboData.add(sms);
        return comboSubsetsEntity;
    }

    /**
     * Reads the tick state straight from the views. It expects each child of parent to be a
     * RelativeLayout whose first child is the check image tagged 1 or 0, and child i to belong to
     * allPlans entry i. That holds because setRechargePlansData adds the tiles in list order.
     */
    private List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> getSelectedPlanFromCombo(LinearLayout parent, List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> allPlans) {
        List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> selectedPlan = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            RelativeLayout planTile = (RelativeLayout) parent.getChildAt(i);
            ImageView checkImage = (ImageView) planTile.getChildAt(0);
            if ((Integer) checkImage.getTag() == 1) {
                selectedPlan.add(allPlans.get(i));
            }
        }

        return selectedPlan;
    }

    /**
     * As a side effect, replaces mSelectedComboPlanList with the ticked plans, then returns their
     * ids in tile order for the subset lookup.
     */
    private List<Integer> getSelectedPlanIdList(LinearLayout parent, List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> allPlans) {
        mSelectedComboPlanList = getSelectedPlanFromCombo(parent, allPlans);
        List<Integer> planIdsList = new ArrayList<>();

        for (int i = 0; i < mSelectedComboPlanList.size(); i++) {
            planIdsList.add(mSelectedComboPlanList.get(i).getPlanId());
        }
        return planIdsList;
    }

    /**
     * Rescales the four usage sliders when the validity position changes. Key 1 is 1 for a change
     * and 0 otherwise; keys 2 to 5 hold the scaled local, STD, data-in-MB and SMS values truncated
     * to int, and keys 6 to 9 the slider positions for them. Example: local at position 5000 (100
     * minutes) moving from 100 to 33 uses factor 0.5, so key 2 is 50 and key 6 is round(10000 * ln
     * 50 / ln 10000) = 4247. The state is updated on both branches, so a repeat call with the same
     * position reports no change.
     */
    private Map<Integer, Integer> getUpdatedProgress(int lposition, int stdpos, int datapos, int sposition, int validity) {
        Map<Integer, Integer> progressMap = new HashMap<>();

        if (validity != lastValidityProgressState) {
            double factor = getFactor(validity, lastValidityProgressState);
            progressMap.put(1, 1);
            progressMap.put(2, Double.valueOf(getSeekBarProgressCalculates(lposition * 1.0, 10000) * factor).intValue());
            progressMap.put(3, Double.valueOf(getSeekBarProgressCalculates(stdpos * 1.0, 10000) * factor).intValue());
            progressMap.put(4, Double.valueOf(getSeekBarProgressCalculates(datapos * 1.0, 50000) * factor).intValue());
            progressMap.put(5, Double.valueOf(getSeekBarProgressCalculates(sposition * 1.0, 10000) * factor).intValue());
            progressMap.put(6, getSeekBarProgressReadable(getSeekBarProgressCalculates(lposition * 1.0, 10000) * factor, 10000));
            progressMap.put(7, getSeekBarProgressReadable(getSeekBarProgressCalculates(stdpos * 1.0, 10000) * factor, 10000));
            progressMap.put(8, getSeekBarProgressReadable(getSeekBarProgressCalculates(datapos * 1.0, 50000) * factor, 50000));
            progressMap.put(9, getSeekBarProgressReadable(getSeekBarProgressCalculates(sposition * 1.0, 10000) * factor, 10000));
        } else {
            progressMap.put(1, 0);
        }

        lastValidityProgressState = validity;
        return progressMap;
    }

    /**
     * Buckets a validity slider position into days: above 0 up to 33 gives 14, above 33 up to 66
     * gives 21, and everything else gives 28, including 0 and anything above 66. Each call also
     * writes the result to mNumber_of_Days.
     */
    private int getValidity(int validityProgress) {
        if (validityProgress > 33 && validityProgress <= 66) {
            mNumber_of_Days = 21;
            return 21;
        } else if (validityProgress > 0 && validityProgress <= 33) {
            mNumber_of_Days = 14;
            return 14;
        } else {
            mNumber_of_Days = 28;
            return 28;
        }
    }

    /**
     * Reads the label and SIM type, and binds the views that calculateChartData writes to, so
     * onCreate must call it first. The label is the stored number for the SIM the recommendation
     * targets, or that SIM's circle name with a SIM suffix when no number is stored.
     */
    private void initView() {
        sharedPrefManager = new SharedPrefManager(this);
        boolean isSim1 = HomeScreenConnectionManagerNew.getInstance(this).isRecommendationCalledForSim1();
        if (isSim1) {
            recommendationText = sharedPrefManager.getStringValue("onboarding_number");
            if (TextUtils.isEmpty(recommendationText))
                recommendationText = (sharedPrefManager.getStringValue("circle_name_1") + " - SIM 1");
        } else {
            recommendationText = sharedPrefManager.getStringValue("onboarding_number_2");
            if (TextUtils.isEmpty(recommendationText))
                recommendationText = (sharedPrefManager.getStringValue("circle_name_2") + " - SIM 2");
        }

        if (sharedPrefManager.getStringValue("onboarding_sim_type").equalsIgnoreCase("Prepaid")) {
            mOnBoardedMobileNumberSIMType = 1; // Prepaid Sim
        } else {
            mOnBoardedMobileNumberSIMType = 2; // PostPaid Sim
        }
        mChart = (BarChart) findViewById(R.id.chart1);
        mNumberOfPlansTextView = (TextView) findViewById(R.id.number_of_recharge_plans);
        mComboRecommendationLayout = (LinearLayout) findViewById(R.id.comboRecommendationLayout);
        mMainLayoutRelativeLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        mPayAmountButton = (Button) findViewById(R.id.pay_button);
        mPayAmountButton.setOnClickListener(this);
    }

    /**
     * Continues payment with the stored logged-in user, parsed from JSON by Gson, or opens login
     * when none is stored; login returns through onActivityResult with request code 1. With no
     * connection the pay guard is cleared so that the button works again once the dialog is
     * closed.
     */
    private void initiateRecharge() {
        if (AppUtils.isConnectingToInternet(this)) {
            String userInfo = AppUtils.getLoggedInUser(this);
            if (userInfo != null) {
                Gson gson = new Gson();
                ProxyLoginUser.SoResponseEntity ssoJsonResponse = gson.fromJson(userInfo, ProxyLoginUser.SoResponseEntity.class);
                rechargeMobile(ssoJsonResponse);
            } else {
                takeToLogin();
            }
        } else {
            isPayBtnClicked = false;
            CustomDialogUtil.showInternetLostDialog(this, null);
        }
    }

    /**
     * Sets the pay guard, records whether all tiles are still ticked, and checks the combo cost.
     * Amounts from 10 to 9999 inclusive proceed; anything outside shows an error and clears the
     * guard. mTotalAmount is the cost of the last matched subset.
     */
    private void proceedPayment() {
        //logic to decide whether recommended or not
        isPayBtnClicked = true;
        mIsRecommended = (mSelectedComboPlanList.size() == mComboRecommendationLayout.getChildCount()) ? true : false;
        String title, message;
        if (mTotalAmount > 9999) {
            isPayBtnClicked = false;
            title = getString(R.string.error);
            message = getString(R.string.max_transaction_amount);
            CustomDialogUtil.showAlertDialog(ComboRecommendation.this, title, message, null);
        } else if (mTotalAmount < 10) {
            isPayBtnClicked = false;
            title = getString(R.string.error);
            message = getString(R.string.min_transaction_amount);
            CustomDialogUtil.showAlertDialog(ComboRecommendation.this, title, message, null);
        } else {
            initiateRecharge();
        }
    }

    /**
     * Sends analytics, tagging the pick Full when every tile is ticked and Partial when fewer are,
     * records the transaction in preferences, and hands the ticked plans, SIM type and number to
     * RechargeUtil. A new non-cancelable progress indicator replaces mProgressDialog; the
     * RechargeUtilCallback methods below close it.
     */
    private void rechargeMobile(ProxyLoginUser.SoResponseEntity response) {

        Apsalar.event("Combo_PickCombo", "eventAct", "Pick Combo", "eventCat", "Combo Recommendations", "eventLbl", "Full/Partial", "eventVal", 1);
        if (mComboRecommendationLayout.getChildCount() == mSelectedComboPlanList.size()) {
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pick Combo", "eventCat", "Combo Recommendations", "eventLbl", "Full", "eventVal", 1));
        } else if (mComboRecommendationLayout.getChildCount() > mSelectedComboPlanList.size()) {
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pick Combo", "eventCat", "Combo Recommendations", "eventLbl", "Partial", "eventVal", 1));
        }

        sharedPrefManager.setStringValue("planSuggestion", "user_transacted_smartcombo");

        mProgressDialog = new CustomProgressDialog(this, false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.showProgress();
        RechargeUtil.rechargeMobile(response, mSelectedComboPlanList, mOnBoardedMobileNumberSIMType, recommendationNumber, this);
    }

    /**
     * Styles the chart as a static display with touch, zoom, drag and highlight all off, sets the
     * axes from mChartHeight and mHeightCoefficient, and draws the four categories. The later
     * setDrawValueAboveBar(true) overrides the earlier false. The height must already be computed,
     * as onCreate and handleResponserOfComboPlan do, because the axis setup reads it.
     */
    private void setChartData() {

        // apply styling
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(false);
        mChart.setDescription("");
        mChart.setBackgroundColor(getResources().getColor(R.color.combo_recommendation_chart_background));
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setDragDecelerationEnabled(false);
        mChart.setHighlightEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setHardwareAccelerationEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.getLegend().setEnabled(false); // To remove color legend at the bottom
        mChart.setDrawBorders(false);
        setXAxis();
        setYRightAxis();
        setYLeftAxis();

        mChart.getAxisRight().setEnabled(false);
        // set data
        setData(4);
    }

    /**
     * Shows the coach overlay once. When coach_1 is 0, it fades the overlay in, copies the
     * toolbar's right label and the first plan's texts into the mock tile, and sets coach_1 to 1;
     * otherwise it hides the overlay. It reads mRightItemOnToolBar, so setCustomToolBar must run
     * before the first calculateChartData. Any touch on the overlay dismisses it without consuming
     * the touch, and loadAnimation runs on both paths.
     */
    private void setCoachViewPlan(final HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity planEntity) {
        //# For Combo coach mark integration
        if (sharedPrefManager.getIntValue("coach_1") == 0) {
            final RelativeLayout coachLayout = (RelativeLayout) findViewById(R.id.coach_marks_layout);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            fadeInAnimation.setDuration(1000);
            coachLayout.startAnimation(fadeInAnimation);

            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility is switched on when the fade starts, so the overlay does not show
                    // before its animation begins.
                    coachLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            String comboTitle = mRightItemOnToolBar.getText().toString();
            ((TextView) findViewById(R.id.right_action_bar_coach)).setText(comboTitle);
            sharedPrefManager.setIntValue("coach_1", 1);
            View planView = findViewById(R.id.layout_single_smartplans_coach);
            ImageView imageView = (ImageView) planView.findViewById(R.id.plan_selected_image);
            TextView titleTextView = (TextView) planView.findViewById(R.id.plan_title);
            TextView subTitleTextView = (TextView) planView.findViewById(R.id.plan_subtitle);
            TextView amountTextView = (TextView) planView.findViewById(R.id.plan_amount);

            titleTextView.setText(planEntity.getDescription());
            subTitleTextView.setText(planEntity.getValidity());
            amountTextView.setText(getString(R.string.rs) + planEntity.getAmount());


        } else {
            dismissCoach();
        }

        findViewById(R.id.coach_marks_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissCoach();
                return false;
            }
        });
        loadAnimation();
    }

    /**
     * This method sets the data of the custom smart combo plans chart
     *
     * @param count
     */
    private void setData(int count) {

        ArrayList<String> allAxis = new ArrayList<>();
        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        ArrayList<BarEntry> valueSet2 = new ArrayList<>();

        // The data category switches to gigabyte labelling once the selected combo's data exceeds
        // 1000 MB. Slot 2 is stored as MB / 2.5, so 614.4 * 2.5 = 1536 selects DATA-GB, while 300
        // * 2.5 = 750 keeps DATA-MB. The same flag is handed to both series.
        boolean dataInGb = false;
        for (int i = 0; i < count; i++) {
            if (i == 2) {
                if (mSelectedComboData.get(i).floatValue() * 2.5f > 1000.0f) {
                    dataInGb = true;
                    mXAxis[i] = "DATA-GB";
                } else {
                    mXAxis[i] = "DATA-MB";
                }
            }
            allAxis.add(mXAxis[i]);
        }
        // Each BarEntry takes the value and its x index, so index i lines up with allAxis entry i
        // in both series.
        for (int i = 0; i < count; i++) {
            valueSet1.add(new BarEntry(mActualUsageComboData.get(i).floatValue(), i));
        }
        for (int i = 0; i < count; i++) {
            valueSet2.add(new BarEntry(mSelectedComboData.get(i).floatValue(), i));
        }

        BarDataSet barDataSet1 = getBarDataSet1(valueSet1);
        barDataSet1.a(dataInGb);
        BarDataSet barDataSet2 = getBarDataSet2(valueSet2);
        barDataSet2.a(dataInGb);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        BarData data = new BarData(allAxis, dataSets);
        data.setGroupSpace(40.0f);
        mChart.setData(data);

        if (mAnimateGraph) {
            mChart.animateY(1000);
            mAnimateGraph = false;
        }

        mChart.invalidate();
    }

    /**
     * Replaces all tiles with one per plan, each starting ticked with tag 1. A tap flips the tick
     * image and its tag, logs analytics (unticking also pushes a GA event), rereads the ticked ids
     * from the layout, finds the matching subset and redraws the chart. Tiles are added in list
     * order, which getSelectedPlanFromCombo relies on.
     */
    private void setRechargePlansData(final List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> planEntities, final List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.ComboSubsetsEntity> comboSubsets) {
        mComboRecommendationLayout.removeAllViews();
        // The coach mark uses the first plan, so it runs only when at least one plan exists.
        if (planEntities != null && planEntities.size() > 0) {
            //$ Coach View logic ===================
            setCoachViewPlan(planEntities.get(0));
            //$ Coach View logic ends ==============
        }
        for (int i = 0; i < planEntities.size(); i++) {
            View singleTileView = getLayoutInflater().inflate(
                    R.layout.layout_single_smartplans, null);
            final ImageView imageView = (ImageView) singleTileView.findViewById(R.id.plan_selected_image);
            imageView.setTag(1);
            TextView titleTextView = (TextView) singleTileView.findViewById(R.id.plan_title);
            TextView subTitleTextView = (TextView) singleTileView.findViewById(R.id.plan_subtitle);
            TextView amountTextView = (TextView) singleTileView.findViewById(R.id.plan_amount);

            titleTextView.setText(planEntities.get(i).getDescription());
            subTitleTextView.setText(planEntities.get(i).getValidity());
            amountTextView.setText(getString(R.string.rs) + planEntities.get(i).getAmount());
            // category can be null; it gates only the Apsalar event, and the GA push passes it as
            // it is.
            final String category = planEntities.get(i).getCategory();
            singleTileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (category != null) {
                        Apsalar.event("PlanReco_PickPlan", "eventAct", category, "eventCat", "Plan Recommendation Card", "eventLbl", "Pick Plan", "eventVal", 1);
                    }
                    if ((Integer) imageView.getTag() == 1) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Uncheck Plan", "eventCat", "Combo Recommendations", "eventLbl", category, "eventVal", 1));
                        imageView.setImageResource(R.drawable.uncheck);
                        imageView.setTag(0);
                    } else {
                        imageView.setImageResource(R.drawable.check_selected);
                        imageView.setTag(1);
                    }
                    List<Integer> selectedPlanFromCombo = getSelectedPlanIdList(mComboRecommendationLayout, planEntities);
                    SmartLog.w("planIdsList", selectedPlanFromCombo.toString());
                    getSelectedComboSet(comboSubsets, selectedPlanFromCombo);
                    // Redraws with the new selection but keeps the axis bounds from the last
                    // height calculation, so a smaller selection is drawn against the same scale.
                    setData(4);
                }
            });
            mComboRecommendationLayout.addView(singleTileView);

        }
    }

    /**
     * Setting the X-axis content on chart
     */
    private void setXAxis() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setTextSize(10.0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Setting up the left Y-axis of the chart
     */
    private void setYLeftAxis() {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        // Bounds run from -mHeightCoefficient to the rounded height plus the coefficient; height
        // 500 with coefficient 70 gives -70 to 570, leaving a margin above the tallest bar and
        // below zero. setStartAtZero(false) lets the negative minimum apply.
        leftAxis.setAxisMaximum((int) mChartHeight + mHeightCoefficient);
        leftAxis.setAxisMinimum((float) -mHeightCoefficient);
        leftAxis.setStartAtZero(false);
    }

    /**
     * Setting up the right Y-axis of the chart
     */
    private void setYRightAxis() {
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        // Mirrors the left maximum; setChartData turns this axis off after configuring it.
        rightAxis.setAxisMaximum((int) mChartHeight + mHeightCoefficient);
    }

    /**
     * Builds a new customizer dialog on every call, with four usage sliders on an exponential
     * scale and a three-stop validity slider. The slider listeners keep each label in sync and
     * mark fields changed on user moves, the validity listener rescales all four by the day ratio,
     * the reset header restores the baseline, and the footer sends the changed fields and closes.
     * Initial values come from the baseline map when mapToUse is 1 and from the last response's
     * usage when it is 2.
     */
    private void showCustomizer() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customize_combo_layout);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setCancelable(true);
        final TextView headerResetUsage = (TextView) dialog.findViewById(R.id.header_reset_usage);
        final TextView localCallingText = (TextView) dialog.findViewById(R.id.tv_local_calling);
        final TextView stdCallingText = (TextView) dialog.findViewById(R.id.tv_std_calling);
        final TextView dataUsageText = (TextView) dialog.findViewById(R.id.tv_data_usage);
        final TextView smsCountText = (TextView) dialog.findViewById(R.id.tv_sms_count);
        final TextView validityText = (TextView) dialog.findViewById(R.id.tv_validity);
        sbLocalCalling = (SeekBar) dialog.findViewById(R.id.sb_local_calling);
        sbSTDCalling = (SeekBar) dialog.findViewById(R.id.sb_std_calling);
        sbDataUsage = (SeekBar) dialog.findViewById(R.id.sb_data_usage);
        sbMessageCount = (SeekBar) dialog.findViewById(R.id.sb_sms_count);
        final SeekBar validitySeekBar = (SeekBar) dialog.findViewById(R.id.sb_validity);
        RelativeLayout customizerFooter = (RelativeLayout) dialog.findViewById(R.id.customizer_footer);

        headerResetUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerResetUsage.setVisibility(View.GONE);
                localCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                stdCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                dataUsageText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                smsCountText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));

                // the saved value is a validity seek bar position (0, 33, 66 or 100)
                switch (sharedPrefManager.getIntValue("custom_reco_view")) {
                    case 0:
                    case 100:
                        validitySeekBar.setProgress(100);
                        validityText.setText("28 DAYS");
                        break;

                    case 66:
                        validitySeekBar.setProgress(66);
                        validityText.setText("21 DAYS");
                        break;

                    case 33:
                        validitySeekBar.setProgress(33);
                        validityText.setText("14 DAYS");
                        break;
                }

                // getValidity turns the restored position into the map key 14, 21 or 28.
                // updateUnchangedMap fills all three keys for saved positions 0, 33, 66 and 100.
                int validity = getValidity(validitySeekBar.getProgress());
                sbLocalCalling.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(validity).get(0), 10000));
                localCallingText.setText(mUnchangedUsageComboData.get(validity).get(0).intValue() + " MINUTES");
                localCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                localChanged = false;

                sbSTDCalling.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(validity).get(1), 10000));
                stdCallingText.setText(mUnchangedUsageComboData.get(validity).get(1).intValue() + " MINUTES");
                stdCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                stdChanged = false;

                // Baseline data is in chart units, so it is multiplied by 2.5 to get megabytes
                // before the position (max 50000) and the label are derived; 614.4 gives 1536 MB
                // and the label "1.50 GB".
                sbDataUsage.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(validity).get(2).floatValue() * 2.5f, 50000));
                dataUsageText.setText(getFormattedDataUsage(Double.valueOf(mUnchangedUsageComboData.get(validity).get(2).floatValue() * 2.5f).intValue()));
                dataUsageText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                dataChanged = false;

                sbMessageCount.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(validity).get(3), 10000));
                smsCountText.setText(mUnchangedUsageComboData.get(validity).get(3).intValue() + " SMS");
                smsCountText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                smsChanged = false;

                // The flags are cleared after all the slider updates, so no listener that fired
                // while the sliders moved can leave a field marked as changed.
                validityChanged = false;
            }
        });

        customizerFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses each label back to a number from the text before its first space, so
                // every label format set here must keep the number first.
                String localCall = localCallingText.getText().toString();
                String stdCall = stdCallingText.getText().toString();
                String dataUsage = dataUsageText.getText().toString();
                String smsCount = smsCountText.getText().toString();

                int local = Integer.parseInt(localCall.substring(0, localCall.indexOf(" ")));
                int std = Integer.parseInt(stdCall.substring(0, stdCall.indexOf(" ")));
                double data;
                // GB labels are parsed as gigabytes, with a comma decimal from the default locale
                // turned into a dot. MB labels go through getDataGB, so targetUsageData is in
                // gigabytes either way: "1.50 GB" gives 1.5 and "512 MB" gives 0.5.
                if (dataUsage.contains("GB"))
                    data = Double.parseDouble(dataUsage.substring(0, dataUsage.indexOf(" ")).replace(',', '.'));
                else
                    data = getDataGB(Integer.parseInt(dataUsage.substring(0, dataUsage.indexOf(" "))));
                int sms = Integer.parseInt(smsCount.substring(0, smsCount.indexOf(" ")));

                HashMap<String, Object> updatedUsageMap = new HashMap<>();

                // Only flagged fields are sent, and each one adds numDays from the current
                // validity position if it is not yet in the map. A validity change alone sends
                // just numDays. An empty map sends nothing and the dialog simply closes.
                if (localChanged) {
                    updatedUsageMap.put("targetUsageLocalCalls", local);
                    if (!updatedUsageMap.containsKey("numDays"))
                        updatedUsageMap.put("numDays", getValidity(lastValidityProgressState));
                }

                if (stdChanged) {
                    updatedUsageMap.put("targetUsageStdCalls", std);
                    if (!updatedUsageMap.containsKey("numDays"))
                        updatedUsageMap.put("numDays", getValidity(lastValidityProgressState));
                }

                if (dataChanged) {
                    updatedUsageMap.put("targetUsageData", data);
                    if (!updatedUsageMap.containsKey("numDays"))
                        updatedUsageMap.put("numDays", getValidity(lastValidityProgressState));
                }

                if (smsChanged) {
                    updatedUsageMap.put("targetUsageSms", sms);
                    if (!updatedUsageMap.containsKey("numDays"))
                        updatedUsageMap.put("numDays", getValidity(lastValidityProgressState));
                }

                if (validityChanged) {
                    updatedUsageMap.put("numDays", getValidity(lastValidityProgressState));
                }

                if (!updatedUsageMap.isEmpty()) {
                    callCustomSmartComboPlanCard(updatedUsageMap);
                }
                dialog.dismiss();
            }
        });

        // Ranges of the exponential scale: at full travel, up to 10000 minutes or SMS and 50000 MB
        // of data.
        sbLocalCalling.setMax(10000);
        sbSTDCalling.setMax(10000);
        sbDataUsage.setMax(50000);
        sbMessageCount.setMax(10000);

        // below is the listener method to get the value while sliding the seekbar
        sbLocalCalling.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 0 shows 0 although the exponential map would give 1. Only user moves
                // mark the field changed and show the reset header; programmatic setProgress calls
                // from rescaling, reset or seeding update only the label.
                if (progress != 0) {
                    if (fromUser) {
                        localChanged = true;
                        headerResetUsage.setVisibility(View.VISIBLE);
                        localCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    }
                    localCallingText.setText(String.valueOf(getSeekBarProgressCalculates(progress, 10000) + " MINUTES"));
                } else {
                    if (fromUser) {
                        localChanged = true;
                        headerResetUsage.setVisibility(View.VISIBLE);
                        localCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    }
                    localCallingText.setText("0 MINUTES");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbSTDCalling.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress != 0) {
                    if (fromUser) {
                        stdChanged = true;
                        headerResetUsage.setVisibility(View.VISIBLE);
                        stdCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    }
                    stdCallingText.setText(String.valueOf(getSeekBarProgressCalculates(progress, 10000) + " MINUTES"));
                } else {
                    if (fromUser) {
                        stdChanged = true;
                        headerResetUsage.setVisibility(View.VISIBLE);
                        stdCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    }
                    stdCallingText.setText("0 MINUTES");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbDataUsage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress != 0) {
                    if (fromUser) {
                        dataChanged = true;
                        headerResetUsage.setVisibility(View.VISIBLE);
                        dataUsageText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    }
                    // Data uses the 50000 range, so position 25000 gives round(50000^0.5) = 224
                    // and shows "224 MB".
                    dataUsageText.setText(getFormattedDataUsage(getSeekBarProgressCalculates(progress, 50000)));
                } else {
                    if (fromUser) {
                        dataChanged = true;
                        headerResetUsage.setVisibility(View.VISIBLE);
                        dataUsageText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    }
                    dataUsageText.setText("0 MB");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbMessageCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress != 0) {
                    if (fromUser) {
                        smsChanged = true;
                        headerResetUsage.setVisibility(View.VISIBLE);
                        smsCountText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    }
                    smsCountText.setText(String.valueOf(getSeekBarProgressCalculates(progress, 10000) + " SMS"));
                } else {
                    if (fromUser) {
                        smsChanged = true;
                        headerResetUsage.setVisibility(View.VISIBLE);
                        smsCountText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    }
                    smsCountText.setText("0 SMS");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        validitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Map<Integer, Integer> updatedUsageMap = new HashMap<>();

                // Programmatic setProgress calls, including the snapping below, reach this
                // listener with fromUser false and do not mark validity as changed.
                if (fromUser)
                    validityChanged = true;

                // Snaps any position to 33, 66 or 100. Setting the bar here can re-enter this
                // listener with the snapped value. getUpdatedProgress compares against
                // lastValidityProgressState, so the rescale runs once per new snapped position and
                // later calls report no change.
                if (progress <= 33) {
                    validitySeekBar.setProgress(33);
                    validityText.setText("14 DAYS");
                    mNumber_of_Days = 14;
                    updatedUsageMap = getUpdatedProgress(sbLocalCalling.getProgress(), sbSTDCalling.getProgress(), sbDataUsage.getProgress(), sbMessageCount.getProgress(), 33);
                    if ((updatedUsageMap.get(1) == 1)) {
                        localCallingText.setText(updatedUsageMap.get(2) + " MINUTES");
                        stdCallingText.setText(updatedUsageMap.get(3) + " MINUTES");
                        dataUsageText.setText(getFormattedDataUsage(updatedUsageMap.get(4)));
                        smsCountText.setText(updatedUsageMap.get(5) + " SMS");

                        // Moving the usage sliders fires their listeners with fromUser false.
                        // Those listeners rewrite the labels from the new positions; 50 minutes at
                        // position 4247 maps back to 50, and the changed flags are left alone.
                        sbLocalCalling.setProgress(updatedUsageMap.get(6));
                        sbSTDCalling.setProgress(updatedUsageMap.get(7));
                        sbDataUsage.setProgress(updatedUsageMap.get(8));
                        sbMessageCount.setProgress(updatedUsageMap.get(9));
                    }
                } else if (progress > 33 && progress <= 66) {
                    validitySeekBar.setProgress(66);
                    validityText.setText("21 DAYS");
                    mNumber_of_Days = 21;
                    updatedUsageMap = getUpdatedProgress(sbLocalCalling.getProgress(), sbSTDCalling.getProgress(), sbDataUsage.getProgress(), sbMessageCount.getProgress(), 66);
                    if ((updatedUsageMap.get(1) == 1)) {
                        localCallingText.setText(updatedUsageMap.get(2) + " MINUTES");
                        stdCallingText.setText(updatedUsageMap.get(3) + " MINUTES");
                        dataUsageText.setText(getFormattedDataUsage(updatedUsageMap.get(4)));
                        smsCountText.setText(updatedUsageMap.get(5) + " SMS");

                        sbLocalCalling.setProgress(updatedUsageMap.get(6));
                        sbSTDCalling.setProgress(updatedUsageMap.get(7));
                        sbDataUsage.setProgress(updatedUsageMap.get(8));
                        sbMessageCount.setProgress(updatedUsageMap.get(9));
                    }
                } else {
                    validityText.setText("28 DAYS");
                    validitySeekBar.setProgress(100);
                    mNumber_of_Days = 28;
                    updatedUsageMap = getUpdatedProgress(sbLocalCalling.getProgress(), sbSTDCalling.getProgress(), sbDataUsage.getProgress(), sbMessageCount.getProgress(), 100);
                    if ((updatedUsageMap.get(1) == 1)) {
                        localCallingText.setText(updatedUsageMap.get(2) + " MINUTES");
                        stdCallingText.setText(updatedUsageMap.get(3) + " MINUTES");
                        dataUsageText.setText(getFormattedDataUsage(updatedUsageMap.get(4)));
                        smsCountText.setText(updatedUsageMap.get(5) + " SMS");

                        sbLocalCalling.setProgress(updatedUsageMap.get(6));
                        sbSTDCalling.setProgress(updatedUsageMap.get(7));
                        sbDataUsage.setProgress(updatedUsageMap.get(8));
                        sbMessageCount.setProgress(updatedUsageMap.get(9));
                    }
                }


                // After a rescale, each field is compared with the baseline for the new validity.
                // Local, STD and SMS count as changed when they differ by more than 1, data when
                // its megabytes differ by more than 5. Changed fields turn the primary colour, and
                // the reset header shows while any field is changed.
                if ((updatedUsageMap.get(1) == 1)) {
                    if (updatedUsageMap.get(2) != Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(0)) &&
                            (updatedUsageMap.get(2) - Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(0)) > 1 ||
                                    updatedUsageMap.get(2) - Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(0)) < -1)) {
                        localChanged = true;
                        localCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    } else {
                        localChanged = false;
                        localCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                    }

                    if (updatedUsageMap.get(3) != Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(1)) &&
                            (updatedUsageMap.get(3) - Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(1)) > 1 ||
                                    updatedUsageMap.get(3) - Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(1)) < -1)) {
                        stdChanged = true;
                        stdCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    } else {
                        stdChanged = false;
                        stdCallingText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                    }

                    if (updatedUsageMap.get(4) != Double.valueOf(Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(2) * 2.5)).intValue() &&
                            (updatedUsageMap.get(4) - Double.valueOf(Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(2) * 2.5)).intValue() > 5 ||
                                    updatedUsageMap.get(4) - Double.valueOf(Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(2) * 2.5)).intValue() < -5)) {
                        dataChanged = true;
                        dataUsageText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));

                    } else {
                        dataChanged = false;
                        dataUsageText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                    }

                    if (updatedUsageMap.get(5) != Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(3)) &&
                            (updatedUsageMap.get(5) - Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(3)) > 1 ||
                                    updatedUsageMap.get(5) - Math.rint(mUnchangedUsageComboData.get(getValidity(validitySeekBar.getProgress())).get(3)) < -1)) {
                        smsChanged = true;
                        smsCountText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.combo_recommendation_primary));
                    } else {
                        smsChanged = false;
                        smsCountText.setTextColor(ContextCompat.getColor(ComboRecommendation.this, R.color.dark_gray));
                    }

                    if (localChanged || stdChanged || dataChanged || smsChanged)
                        headerResetUsage.setVisibility(View.VISIBLE);
                    else
                        headerResetUsage.setVisibility(View.GONE);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // With mapToUse 1, the sliders are seeded from the baseline for the saved validity.
        // lastValidityProgressState is set before the validity bar moves, so its listener sees no
        // change and does not rescale. A saved value other than 0, 33, 66 or 100 opens the dialog
        // without seeding.
        switch (mapToUse) {
            case 1:
                switch (sharedPrefManager.getIntValue("custom_reco_view")) {
                    case 0:
                    case 100:
                        lastValidityProgressState = 100;
                        validitySeekBar.setProgress(100);
                        validityText.setText("28 DAYS");
                        sbLocalCalling.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(28).get(0), 10000));
                        localCallingText.setText(mUnchangedUsageComboData.get(28).get(0).intValue() + " MINUTES");
                        sbSTDCalling.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(28).get(1), 10000));
                        stdCallingText.setText(mUnchangedUsageComboData.get(28).get(1).intValue() + " MINUTES");
                        sbDataUsage.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(28).get(2).floatValue() * 2.5f, 50000));
                        dataUsageText.setText(getFormattedDataUsage(Double.valueOf(mUnchangedUsageComboData.get(28).get(2).floatValue() * 2.5f).intValue()));
                        sbMessageCount.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(28).get(3), 10000));
                        smsCountText.setText(mUnchangedUsageComboData.get(28).get(3).intValue() + " SMS");
                        dialog.show();
                        return;

                    case 66:
                        lastValidityProgressState = 66;
                        validitySeekBar.setProgress(66);
                        validityText.setText("21 DAYS");
                        sbLocalCalling.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(21).get(0), 10000));
                        localCallingText.setText(mUnchangedUsageComboData.get(21).get(0).intValue() + " MINUTES");
                        sbSTDCalling.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(21).get(1), 10000));
                        stdCallingText.setText(mUnchangedUsageComboData.get(21).get(1).intValue() + " MINUTES");
                        sbDataUsage.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(21).get(2).floatValue() * 2.5f, 50000));
                        dataUsageText.setText(getFormattedDataUsage(Double.valueOf(mUnchangedUsageComboData.get(21).get(2).floatValue() * 2.5f).intValue()));
                        sbMessageCount.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(21).get(3), 10000));
                        smsCountText.setText(mUnchangedUsageComboData.get(21).get(3).intValue() + " SMS");
                        dialog.show();
                        return;

                    case 33:
                        lastValidityProgressState = 33;
                        validitySeekBar.setProgress(33);
                        validityText.setText("14 DAYS");
                        sbLocalCalling.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(14).get(0), 10000));
                        localCallingText.setText(mUnchangedUsageComboData.get(14).get(0).intValue() + " MINUTES");
                        sbSTDCalling.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(14).get(1), 10000));
                        stdCallingText.setText(mUnchangedUsageComboData.get(14).get(1).intValue() + " MINUTES");
                        sbDataUsage.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(14).get(2).floatValue() * 2.5f, 50000));
                        dataUsageText.setText(getFormattedDataUsage(Double.valueOf(mUnchangedUsageComboData.get(14).get(2).floatValue() * 2.5f).intValue()));
                        sbMessageCount.setProgress(getSeekBarProgressReadable(mUnchangedUsageComboData.get(14).get(3), 10000));
                        smsCountText.setText(mUnchangedUsageComboData.get(14).get(3).intValue() + " SMS");
                        dialog.show();
                        return;

                    default:
                        dialog.show();
                        return;
                }

            // After a custom response, the sliders show that response's usage, and the comparison
            // below colours each label against the baseline for the saved validity.
            case 2:
                switch (sharedPrefManager.getIntValue("custom_reco_view")) {
                    case 0:
                    case 100:
                        lastValidityProgressState = 100;
                        validitySeekBar.setProgress(100);
                        validityText.setText("28 DAYS");
                        break;

                    case 66:
                        lastValidityProgressState = 66;
                        validitySeekBar.setProgress(66);
                        validityText.setText("21 DAYS");
                        break;

                    case 33:
                        lastValidityProgressState = 33;
                        validitySeekBar.setProgress(33);
                        validityText.setText("14 DAYS");
                        break;
                }

                // Exact comparison against the rounded baseline; data, which is fractional in the
                // chart unit (MB / 2.5), is rounded on both sides, so no conversion is needed. Any
                // difference reveals the reset header.
                if ((mActualUsageComboData.get(0).doubleValue() == Math.rint(mUnchangedUsageComboData.get(getValidity(lastValidityProgressState)).get(0))))
                    localCallingText.setTextColor(ContextCompat.getColor(this, R.color.dark_gray));
                else {
                    localCallingText.setTextColor(ContextCompat.getColor(this, R.color.combo_recommendation_primary));
                    headerResetUsage.setVisibility(View.VISIBLE);
                }

                if ((mActualUsageComboData.get(1).doubleValue() == Math.rint(mUnchangedUsageComboData.get(getValidity(lastValidityProgressState)).get(1))))
                    stdCallingText.setTextColor(ContextCompat.getColor(this, R.color.dark_gray));
                else {
                    stdCallingText.setTextColor(ContextCompat.getColor(this, R.color.combo_recommendation_primary));
                    headerResetUsage.setVisibility(View.VISIBLE);
                }

                if ((Math.rint(mActualUsageComboData.get(2).doubleValue()) == Math.rint(mUnchangedUsageComboData.get(getValidity(lastValidityProgressState)).get(2))))
                    dataUsageText.setTextColor(ContextCompat.getColor(this, R.color.dark_gray));
                else {
                    dataUsageText.setTextColor(ContextCompat.getColor(this, R.color.combo_recommendation_primary));
                    headerResetUsage.setVisibility(View.VISIBLE);
                }

                if ((mActualUsageComboData.get(3).doubleValue() == Math.rint(mUnchangedUsageComboData.get(getValidity(lastValidityProgressState)).get(3))))
                    smsCountText.setTextColor(ContextCompat.getColor(this, R.color.dark_gray));
                else {
                    smsCountText.setTextColor(ContextCompat.getColor(this, R.color.combo_recommendation_primary));
                    headerResetUsage.setVisibility(View.VISIBLE);
                }

                // Seeding with setProgress fires the usage listeners with fromUser false, so these
                // values do not mark fields changed. The explicit label text that follows replaces
                // whatever the listener wrote.
                sbLocalCalling.setProgress(getSeekBarProgressReadable(mActualUsageComboData.get(0), 10000));
                localCallingText.setText(mActualUsageComboData.get(0).intValue() + " MINUTES");

                sbSTDCalling.setProgress(getSeekBarProgressReadable(mActualUsageComboData.get(1), 10000));
                stdCallingText.setText(mActualUsageComboData.get(1).intValue() + " MINUTES");

                sbDataUsage.setProgress(getSeekBarProgressReadable(mActualUsageComboData.get(2).floatValue() * 2.5f, 50000));
                dataUsageText.setText(getFormattedDataUsage(Double.valueOf(mActualUsageComboData.get(2).floatValue() * 2.5f).intValue()));

                sbMessageCount.setProgress(getSeekBarProgressReadable(mActualUsageComboData.get(3), 10000));
                smsCountText.setText(mActualUsageComboData.get(3).intValue() + " SMS");
                break;

            default:
                break;
        }
        // Reached from case 2 or an unknown mapToUse; every branch of case 1 shows the dialog and
        // returns on its own.
        dialog.show();
    }

    /**
     * This method is used if sim mobile number is not found and it will take
     * the sim mobile number as input. *
     */

    private void showNumberDialog(final boolean isSims1) {
        // Asks for the SIM's 10-digit number when none is stored. A valid entry is saved under
        // that SIM's key, so later taps skip this dialog; it also becomes recommendationNumber,
        // and payment continues through proceedPayment before the dialog closes. A length other
        // than 10, or a number AppUtils rejects, shows a toast and keeps the dialog open.
        mNumberDialog = new Dialog(this, R.style.PromoCustomDialog);
        mNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mNumberDialog.setContentView(R.layout.promo_dialog);
        final RelativeLayout promoUpperLayout = (RelativeLayout) mNumberDialog.findViewById(R.id.promo_upper_layout);
        (new BounceAnimation(this)).loadAnimation(promoUpperLayout);
        TextView title = (TextView) mNumberDialog.findViewById(R.id.title);
        title.setText((getString(R.string.enter_mobile)));
        AppUtils.setFonts(this, promoUpperLayout, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(this, mNumberDialog.findViewById(R.id.btn_layout), AppUtils.FontFamily.BARIOL_BOLD);
        mNumberDialog.setCanceledOnTouchOutside(false);

        mMobileNumberEdit = (EditText) mNumberDialog.findViewById(R.id.promo_edit);
        mMobileNumberEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)});
        mMobileNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mMobileNumberEdit.setEnabled(true);
        mMobileNumberEdit.setPressed(true);
        mMobileNumberEdit.setHint(getString(R.string.enter_mobile_number));
        TextView descTextView = (TextView) mNumberDialog.findViewById(R.id.apply_txt);
        if (isSims1)
            descTextView.setText(getString(R.string.type_mobile_number_sim_one));
        else
            descTextView.setText(getString(R.string.type_mobile_number_sim_two));

        Button cancelBtn = (Button) mNumberDialog.findViewById(R.id.cancel_button);
        Button applyBtn = (Button) mNumberDialog.findViewById(R.id.apply_button);
        applyBtn.setText(getString(R.string.confirm_cap));
        applyBtn.setSelected(true);

        mMobileNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the Done action so that the keyboard's default handling does not run;
                // other actions pass through.
                return (actionId == EditorInfo.IME_ACTION_DONE);
            }
        });
        mMobileNumberEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissNumberDialog();
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobileNumberStr = mMobileNumberEdit.getText().toString();
                if (mobileNumberStr.trim().length() == 10) {
                    if (AppUtils.checkNumberValidity(ComboRecommendation.this, mobileNumberStr)) {
                        recommendationNumber = mobileNumberStr;
                        if (isSims1) {
                            sharedPrefManager.setStringValue("onboarding_number", mobileNumberStr);
                            BranchAndParseUtils.subscribeAndEventTrackForUA(ComboRecommendation.this, "user_onboarded_number_SIM1");
                        } else {
                            sharedPrefManager.setStringValue("onboarding_number_2", mobileNumberStr);
                            BranchAndParseUtils.subscribeAndEventTrackForUA(ComboRecommendation.this, "user_onboarded_number_SIM2");
                        }

                        proceedPayment();
                        dismissNumberDialog();
                    } else {
                        Toast.makeText(ComboRecommendation.this, "Enter valid 10-digit mobile number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ComboRecommendation.this, "" + getString(R.string.enter_your_number_here), Toast.LENGTH_SHORT).show();
                }

            }
        });
        mMobileNumberEdit.setSelection(mMobileNumberEdit.getText().length());
        mNumberDialog.show();
        AppUtils.showKeyboardAfterDelay(ComboRecommendation.this, 200L);
    }

    /**
     * Request code 1 is the one onActivityResult checks to resume the recharge after a successful
     * login.
     */
    private void takeToLogin() {
        Intent intent = new Intent(this, LoginSignUpMainActivity.class);
        intent.putExtra("from", ComboRecommendation.class.getName());
        startActivityForResult(intent, 1);
        AppUtils.startActivity(ComboRecommendation.this);
    }

    /**
     * Builds the baseline for all three validities from one usage reading, treating the inputs as
     * belonging to the saved validity position. With local 300, saved 100 stores 300 at 28, 150 at
     * 14 (factor 0.5) and 225 at 21 (factor 0.75); saved 66 stores 300 at 21, 200 at 14 and 400 at
     * 28. A saved value outside 0, 33, 66 and 100 leaves the map as it was.
     */
    private void updateUnchangedMap(int sharedValidity, double local, double std, double data, double sms) {
        ArrayList<Double> nd14 = new ArrayList<>();
        ArrayList<Double> nd21 = new ArrayList<>();
        ArrayList<Double> nd28 = new ArrayList<>();

        switch (sharedValidity) {
            case 0:
            case 100:
                mUnchangedUsageComboData.clear();
                nd28.add(local);
                nd28.add(std);
                nd28.add(data);
                nd28.add(sms);
                mUnchangedUsageComboData.put(28, nd28);

                double factor = getFactor(33, 100);
                nd14.add(local * factor);
                nd14.add(std * factor);
                nd14.add(data * factor);
                nd14.add(sms * factor);
                mUnchangedUsageComboData.put(14, nd14);

                factor = getFactor(66, 100);
                nd21.add(local * factor);
                nd21.add(std * factor);
                nd21.add(data * factor);
                nd21.add(sms * factor);
                mUnchangedUsageComboData.put(21, nd21);
                break;

            case 66:
                mUnchangedUsageComboData.clear();
                nd21.add(local);
                nd21.add(std);
                nd21.add(data);
                nd21.add(sms);
                mUnchangedUsageComboData.put(21, nd21);

                factor = getFactor(33, 66);
                nd14.add(local * factor);
                nd14.add(std * factor);
                nd14.add(data * factor);
                nd14.add(sms * factor);
                mUnchangedUsageComboData.put(14, nd14);

                factor = getFactor(100, 66);
                nd28.add(local * factor);
                nd28.add(std * factor);
                nd28.add(data * factor);
                nd28.add(sms * factor);
                mUnchangedUsageComboData.put(28, nd28);
                break;

            case 33:
                mUnchangedUsageComboData.clear();
                nd14.add(local);
                nd14.add(std);
                nd14.add(data);
                nd14.add(sms);
                mUnchangedUsageComboData.put(14, nd14);

                factor = getFactor(66, 33);
                nd21.add(local * factor);
                nd21.add(std * factor);
                nd21.add(data * factor);
                nd21.add(sms * factor);
                mUnchangedUsageComboData.put(21, nd21);

                factor = getFactor(100, 33);
                nd28.add(local * factor);
                nd28.add(std * factor);
                nd28.add(data * factor);
                nd28.add(sms * factor);
                mUnchangedUsageComboData.put(28, nd28);
                break;
        }
    }

    /**
     * Closes the progress indicator if it is showing and shows a server error; an exception thrown
     * while doing so is ignored.
     */
    @Override
    public void OnFailure(RetrofitError error) {
        try {
            if (mProgressDialog.isProgressShowing())
                mProgressDialog.dismissProgressDialog();
            Snackbar.make(mMainLayoutRelativeLayout, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            //no need to handle this exception
        }
    }

    /**
     * Status "1" redraws with the new combo and then saves the current validity position to
     * custom_reco_view, so the next customizer and the next baseline start from it. Status "0"
     * with errors shows the first error message. Other objects or statuses change nothing. The
     * progress indicator is closed afterwards if still showing, whatever the outcome, including
     * after a caught exception.
     */
    @Override
    public void OnSuccess(Object object, Response response) {
        try {
            if (object != null && object instanceof ComboPlan) {
                ComboPlan result = (ComboPlan) object;
                if (result.getHeader().getStatus().equalsIgnoreCase("1")) {
                    handleResponserOfComboPlan(result);
                    sharedPrefManager.setIntValue("custom_reco_view", lastValidityProgressState);
                } else if (result.getHeader().getStatus().equalsIgnoreCase("0") && result.getHeader().getErrors() != null) {
                    String message = ((ComboPlan.HeaderEntity.ErrorsEntity.ErrorListEntity) result.getHeader().getErrors().getErrorList().get(0)).getMessage();
                    Snackbar.make(mMainLayoutRelativeLayout, message, Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mProgressDialog.isProgressShowing())
            mProgressDialog.dismissProgressDialog();
    }

    /**
     * Applies a custom combo response. For status 1 it stores the day count only when no usage
     * field was changed, copies the response through a Gson round trip, refills the chart lists
     * and tiles, and recomputes the axis height as onCreate does. Status 0 shows the first error
     * in a snackbar allowing four lines, and a null response shows a bad-response message.
     */
    public void handleResponserOfComboPlan(ComboPlan responseData) {
        if (responseData != null) {
            switch (Integer.parseInt(responseData.getHeader().getStatus())) {
                case 1:
                    if (!localChanged && !stdChanged && !dataChanged && !smsChanged)
                        sharedPrefManager.setIntValue("number_of_days", mNumber_of_Days);

                    Gson gson = new Gson();
                    String json = gson.toJson(responseData);
                    ComboPlan combopackPlan = gson.fromJson(json, ComboPlan.class);

                    calculateChartData(combopackPlan);
                    double actualMaxVal = Collections.max(mActualUsageComboData);
                    double selectedMaxVal = Collections.max(mSelectedComboData);
                    mChartHeight = (actualMaxVal > selectedMaxVal) ? actualMaxVal : selectedMaxVal;
                    // Rounds up to the next multiple of 100; a height already on a multiple gains
                    // a full 100, so 437 becomes 500 and 400 also becomes 500. The margin is a
                    // tenth of that plus 20, so 500 gives 70.
                    mChartHeight += (100 - (mChartHeight % 100));
                    mHeightCoefficient = (int) (mChartHeight / 10) + 20;
                    setChartData();
                    break;

                case 0:
                    Snackbar snackbar = Snackbar.make(mMainLayoutRelativeLayout, ((ComboPlan.HeaderEntity.ErrorsEntity.ErrorListEntity) responseData.getHeader().getErrors().getErrorList().get(0)).getMessage(), Snackbar.LENGTH_LONG);
                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(4);
                    snackbar.show();
                    break;

                default:
                    break;
            }
        } else {
            Snackbar.make(mMainLayoutRelativeLayout, getString(R.string.bad_response), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Fades in the first bubble at once and, after 500 ms, the combo coach and the mock plan tile
     * together, using a second shared animation. Both layouts are hidden first so they cannot
     * appear before their fade. The delayed step checks myFadeInAnimation2, which dismissCoach
     * sets to null, so dismissing within the delay skips the second fade.
     */
    public void loadAnimation() {
        RelativeLayout coach1 = (RelativeLayout) findViewById(R.id.bubble_1_layout);
        final RelativeLayout comboCoachMain = (RelativeLayout) findViewById(R.id.comborecommendation_coach_main);
        final RelativeLayout planCoach = (RelativeLayout) findViewById(R.id.layout_single_smartplans_coach);
        comboCoachMain.setVisibility(View.INVISIBLE);
        planCoach.setVisibility(View.INVISIBLE);


        //# fade in animation
        myFadeInAnimation1 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        myFadeInAnimation1.setDuration(1000);
        coach1.startAnimation(myFadeInAnimation1);

        myFadeInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        myFadeInAnimation2.setDuration(1000);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                if (myFadeInAnimation2 != null) {
                    if (comboCoachMain != null) {
                        comboCoachMain.setVisibility(View.VISIBLE);
                        comboCoachMain.startAnimation(myFadeInAnimation2);
                    }
                    if (planCoach != null) {
                        planCoach.setVisibility(View.VISIBLE);
                        planCoach.startAnimation(myFadeInAnimation2);
                    }
                }
            }
        }, 500);
    }

    /**
     * Only a successful login, request code 1, resumes the recharge, using
     * AppUtils.getLoggedInSSODetails. The payment screen's request code 100 is not matched here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // check if the request code is same as what is passed, here it is 1
        if (requestCode == 1 && resultCode == RESULT_OK) {
            rechargeMobile(AppUtils.getLoggedInSSODetails(this));
        }
    }

    /**
     * Pushes the GA event after the default back handling; mDataLayer is set in onStart.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Back Press", "eventCat", "Combo Recommendations", "eventLbl", "Back", "eventVal", 1));
    }

    /**
     * The pay button does nothing while a payment is in progress. Otherwise it reloads the stored
     * number for the SIM the recommendation targets, then asks for the number if it is empty or
     * proceeds if not. The Customize label opens a new customizer only when none is showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_button:
                if (!isPayBtnClicked) {
                    boolean isSim1 = HomeScreenConnectionManagerNew.getInstance(this).isRecommendationCalledForSim1();
                    if (isSim1) {
                        recommendationNumber = sharedPrefManager.getStringValue("onboarding_number");
                        if (TextUtils.isEmpty(recommendationNumber))
                            showNumberDialog(isSim1);
                        else
                            proceedPayment();
                    } else {
                        recommendationNumber = sharedPrefManager.getStringValue("onboarding_number_2");
                        if (TextUtils.isEmpty(recommendationNumber))
                            showNumberDialog(isSim1);
                        else
                            proceedPayment();
                    }
                }
                break;

            case R.id.right_action_bar:
                if (dialog == null) {
                    showCustomizer();
                } else if (!dialog.isShowing())
                    showCustomizer();
                break;
        }
    }


    /**
     * Order matters here: initView and setCustomToolBar bind the views that calculateChartData and
     * setCoachViewPlan write to, and the chart height must be computed before setChartData reads
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_recommendation);
        mProgressDialog = new CustomProgressDialog(this);
        initView();
        setCustomToolBar();

        // The recommendation arrives as JSON in the intent and is parsed by Gson into the
        // home-screen model type, which feeds the intent-based calculateChartData overload.
        String jsonString = getIntent().getStringExtra(BundleConstants.COMBOPLAN);

        Gson gson = new Gson();
        HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity combopackPlan = gson.fromJson(jsonString, HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.class);
        calculateChartData(combopackPlan);
        double actualMaxVal = Collections.max(mActualUsageComboData);
        double selectedMaxVal = Collections.max(mSelectedComboData);
        mChartHeight = (actualMaxVal > selectedMaxVal) ? actualMaxVal : selectedMaxVal;
        // Same height rounding and margin as in handleResponserOfComboPlan; a tallest value of 437
        // gives 500 and a margin of 70.
        mChartHeight += (100 - (mChartHeight % 100));
        mHeightCoefficient = (int) (mChartHeight / 10) + 20;
        setChartData();
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Entry point from RechargeUtilCallback, also called directly by onSetRechargeItemsSuccess
     * when there are no items. It closes the progress indicator, clears the pay guard, and starts
     * the payment screen. The screen receives the stored items, the user, and extras marking the
     * combo origin, whether all plans were kept, and the savings from the last matched subset.
     */
    @Override
    public void onRechargeFeasibiltyProceed(final ProxyLoginUser.SoResponseEntity soResponse) {
        // Close progress dialog
        if (mProgressDialog != null) {
            mProgressDialog.dismissProgressDialog();
        }
        isPayBtnClicked = false;
        Intent rechargeIntent = new Intent(this, PayUPaymentActivity.class);
        rechargeIntent.putExtra("rechargeItems", finalRechargeItem);
        rechargeIntent.putExtra("user_details", soResponse);
        // Setting some flags values used for Intent Parameters
        Bundle basicParams = new Bundle();
        basicParams.putString("plansSelectionMethod",
                "combo_recommendation");
        basicParams.putString("isRecommended",
                "" + mIsRecommended);
        basicParams.putString("isPartOfComboRecommendation", "true");
        basicParams.putDouble("savingsAmount", mComboSavings);
        basicParams.putDouble("savingsPercent", mSavingsPercent);
        rechargeIntent.putExtra("ExtraParamsForRecharge", basicParams);
        startActivityForResult(rechargeIntent, 100);
        AppUtils.startActivity(ComboRecommendation.this);
    }

    @Override
    protected void onResume() {
        // Clearing the guard on resume re-enables the pay button after returning from login or
        // payment.
        super.onResume();
        isPayBtnClicked = false;
    }

    @Override
    public void onSetRechargeItemsFailure(String popupMessage) {
        // Clears the pay guard and closes the progress indicator; the message is shown only when
        // it is not empty.
        isPayBtnClicked = false;
        if (mProgressDialog != null) {
            mProgressDialog.dismissProgressDialog();
        }

        if (!TextUtils.isEmpty(popupMessage)) {
            Snackbar.make(mPayAmountButton, popupMessage, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSetRechargeItemsSuccess(ArrayList<RechargeDetails> rechargeItems, ProxyLoginUser.SoResponseEntity soResponse) {
        // Keeps the items for the payment screen, then asks RechargeUtil whether the recharge is
        // feasible, passing this activity as both context and callback. Amounts are joined with
        // commas in item order, so 149.0 and 49.0 give "149.0,49.0". The number, operator, circle
        // and type come from the first item only. A null or empty list skips the check and goes
        // straight to payment.
        finalRechargeItem = rechargeItems;
        if (rechargeItems != null && rechargeItems.size() > 0) {
            StringBuilder finalAmount = new StringBuilder();

            for (int i = 0; i < rechargeItems.size(); i++) {
                double amount = rechargeItems.get(i).getItemAmount();
                if (i > 0)
                    finalAmount.append(",").append(String.valueOf(amount));
                else
                    finalAmount.append(String.valueOf(amount));
            }

            String senderNumber = rechargeItems.get(0)
                    .getRechargeToNo();
            int operatorCode = (int) rechargeItems.get(0)
                    .getOperator();
            int circleCode = (int) rechargeItems.get(0).getCircle();
            int stypeCode = rechargeItems.get(0).getSType();

            // call api to check recharge feasibility for these recharge items
            RechargeUtil.getRechargeFeasiblity(soResponse, finalAmount.toString(),
                    senderNumber, operatorCode, circleCode, stypeCode, this, this);
        } else {
            onRechargeFeasibiltyProceed(soResponse);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets mDataLayer before the handlers that push to it can run, then logs the screen open
        // to both analytics libraries.
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
    }

    /**
     * Sets the toolbar title and a Customize item with an icon. The back item finishes the
     * activity through AppUtils, and the Customize item routes to onClick on this activity.
     */
    public void setCustomToolBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView titleOnToolBar = (TextView) findViewById(R.id.action_bar_title);
        ImageView leftItemOnToolbar = (ImageView) findViewById(R.id.left_action_bar);
        mRightItemOnToolBar = (TextView) findViewById(R.id.right_action_bar);
        mRightItemOnToolBar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customize, 0, 0, 0);
        titleOnToolBar.setText(getString(R.string.smartcombo_title));
        titleOnToolBar.setVisibility(View.VISIBLE);
        mRightItemOnToolBar.setVisibility(View.VISIBLE);
        mRightItemOnToolBar.setText("CUSTOMIZE");

        leftItemOnToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.finishActivity(ComboRecommendation.this);
            }
        });
        mRightItemOnToolBar.setOnClickListener(this);
    }
}
