/*
 * Builds and refreshes the pages of an insights pager. Each page shows USSD balance panels, call
 * minutes, mobile data split by 2G/3G/4G, or Wi-Fi data split by hotspot. getView inflates a page,
 * tags it with its pager position and fills it through one of four update methods. updateView
 * later reruns the same update on an existing page, but only while the fragment reports that
 * position as current. The page kinds shift by one when the activity reports no balance-tracking
 * page. One shared instance holds the last context, fragment and drag state, and it also handles
 * the clicks on date selectors and refresh buttons.
 */
package com.soltabex.newfragments.insights;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.customViews.piechart.FitChart;
import com.soltabex.customViews.piechart.FitChartValue;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.realmObjects.WifiHotSpot;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.liveapptracking.Utils;
import com.soltabex.newfragments.BaseInsightsFragment;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every date selector and refresh button it wires up, and onClick
 * tells them apart by view id.
 */
public class HomePagerViewUtil implements View.OnClickListener{

    /**
     * Created on the first getInstance call and then reused. Every getView or updateView call
     * overwrites the instance fields, so they describe the most recently handled page.
     */
    private static HomePagerViewUtil mHomePagerViewUtil;
    /**
     * Supplies the connection id and the current pager position, and receives date-selector
     * clicks. It is replaced on every getView and updateView call.
     */
    private BaseInsightsFragment mBaseInsightsFragment;
    private SharedPrefManager mSharedPrefManager;

    /**
     * Taken from the last inflater and cast to HomeActivity in several places, so it must be that
     * activity. updateView and the dialogs depend on a getView call having set it first.
     */
    private Context mContext;
    private View dateSelector;
    /**
     * Tag Manager data layer that receives the openScreen events pushed from getView.
     */
    private DataLayer mDataLayer;

    /**
     * Drag state shared by touchListener and animateAndRunUssd: the raw touch start X/Y, the
     * view's start X/Y, and the last Y the view was dragged to. The balance and data panels share
     * one listener, so they also share these values.
     */
    private float finalStoredY, initialTouchX, initialTouchY, initialXWithoutHeight, initialYWithoutHeight;

    /**
     * Returns the single shared instance, creating it lazily the first time this is called.
     */
    public static HomePagerViewUtil getInstance() {
        if (mHomePagerViewUtil == null)
            mHomePagerViewUtil = new HomePagerViewUtil();
        return mHomePagerViewUtil;
    }

    /**
     * Inflates one pager page and fills it. With balance tracking on, position 0 gets the USSD
     * layout. Every other page uses data_usage_layout with fonts set and a clickable date
     * selector. The returned root carries its position as an Integer tag, which updateView reads
     * back later.
     */
    public View getView(BaseInsightsFragment mBaseInsightsFragment, LayoutInflater inflater, ViewGroup container, int position) {
        // Everything below that uses mContext depends on this assignment, including the
        // HomeActivity casts.
        mContext = inflater.getContext();
        mSharedPrefManager = new SharedPrefManager(mContext);

        this.mBaseInsightsFragment = mBaseInsightsFragment;
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
        ViewGroup root = null;
        // This check decides whether a USSD balance page occupies position 0 of the pager.
        if (((HomeActivity) mContext).checkForBalanceTrackingFragment()) {
            if (position == 0) {
                // The USSD layout has no date selector, so no click listener is attached on this
                // branch.
                root = (ViewGroup) inflater.inflate(R.layout.ussd_balance_data_layout_main, container, false);
            } else {
                root = (ViewGroup) inflater.inflate(R.layout.data_usage_layout, container, false);
                AppUtils.setFonts(mContext, root, AppUtils.FontFamily.BARIOL_REGULAR);

                // dateSelector points at the selector of the most recently inflated
                // data_usage_layout. The update methods below change the one inside their own root.
                dateSelector = root.findViewById(R.id.date_range_selector_layout);
                // The listener is this object, and its onClick forwards the click to the
                // fragment's onDateSelector.
                dateSelector.setOnClickListener(this);
            }
        } else {
            root = (ViewGroup) inflater.inflate(R.layout.data_usage_layout, container, false);
            AppUtils.setFonts(mContext, root, AppUtils.FontFamily.BARIOL_REGULAR);

            // Without a balance page, every position uses the data layout, so the selector is
            // always wired here.
            dateSelector = root.findViewById(R.id.date_range_selector_layout);
            dateSelector.setOnClickListener(this);
        }

        // Set before the update runs because updateView unboxes this tag to decide which update to
        // repeat.
        root.setTag(position);
        SmartLog.e("Morgan", "Set tag1: " + position);
        // Converts the pager position into a page kind: 0 is USSD, 1 is calls, 2 is mobile data
        // and 3 is Wi-Fi. Without balance tracking the position is shifted up by one. Example:
        // with no balance page, position 2 becomes case 3 and shows Wi-Fi. A value outside 0 to 3
        // leaves the inflated layout unfilled.
        switch (!((HomeActivity) mContext).checkForBalanceTrackingFragment() ? (position + 1) : position) {
            case 0: {
                // The USSD page pushes the same screen name as the calls page, so analytics does
                // not tell the two apart.
                Map<String, Object> trackEventMap = DataLayer.mapOf("event", "openScreen", "screenName", "Insight - Calling");
                mDataLayer.push(trackEventMap);
                updateUSSDView(root);
                break;
            }
            case 1: {
                Map<String, Object> trackEventMap = DataLayer.mapOf("event", "openScreen", "screenName", "Insight - Calling");
                mDataLayer.push(trackEventMap);
                updateCallView(root);
                break;
            }
            case 2: {
                Map<String, Object> trackEventMap = DataLayer.mapOf("event", "openScreen", "screenName", "Insight - Data");
                mDataLayer.push(trackEventMap);
                updateMobileDataView(root);
                break;
            }
            case 3: {
                Map<String, Object> trackEventMap = DataLayer.mapOf("event", "openScreen", "screenName", "Insight - Wifi");
                mDataLayer.push(trackEventMap);
                updateWifiDataView(root);
                break;
            }
        }

        return root;
    }

    /**
     * These views belong to the most recently filled USSD page. The touch listener compares the
     * touched view against balanceLayout.
     */
    LinearLayout balanceLayout, dataLayout;
    TextView mainBalanceText, mainBalance, lastUpdateBalanceText, lastUpdateBalance, expiresOnBalanceText,
            expiresOnBalance, dataBalanceText, dataBalance, lastUpdateDataText, lastUpdateData, expiresOnDataText, expiresOnData;
    Button enableButton;

    /**
     * Chooses between two states based on whether the accessibility service check passes. If it
     * passes, the balance and data panels are shown and made draggable. If not, the enable layout
     * is shown, and its button opens the accessibility guide dialog.
     */
    private void updateUSSDView(View root) {
        View ussdEnableLayout = root.findViewById(R.id.ussdEnableLayout);
        View ussdbalanceDataLayout = root.findViewById(R.id.ussdbalanceDataLayout);
        if (Utils.isAccessibilitySettingsOn(mContext)) {
            ussdEnableLayout.setVisibility(View.GONE);
            ussdbalanceDataLayout.setVisibility(View.VISIBLE);

            balanceLayout = (LinearLayout) ussdbalanceDataLayout.findViewById(R.id.balanceLayout);
            dataLayout = (LinearLayout) ussdbalanceDataLayout.findViewById(R.id.dataLayout);
            // Both panels share one listener instance, so a drag on either one updates the same
            // drag-state fields.
            balanceLayout.setOnTouchListener(touchListener);
            dataLayout.setOnTouchListener(touchListener);

            mainBalanceText = (TextView) root.findViewById(R.id.mainBalanceText);
            mainBalance = (TextView) root.findViewById(R.id.mainBalance);
            lastUpdateBalanceText = (TextView) root.findViewById(R.id.lastUpdateBalanceText);
            lastUpdateBalance = (TextView) root.findViewById(R.id.lastUpdateBalance);
            expiresOnBalanceText = (TextView) root.findViewById(R.id.expiresOnBalanceText);
            expiresOnBalance = (TextView) root.findViewById(R.id.expiresOnBalance);

            dataBalanceText = (TextView) root.findViewById(R.id.dataBalanceText);
            dataBalance = (TextView) root.findViewById(R.id.dataBalance);
            lastUpdateDataText = (TextView) root.findViewById(R.id.lastUpdateDataText);
            lastUpdateData = (TextView) root.findViewById(R.id.lastUpdateData);
            expiresOnDataText = (TextView) root.findViewById(R.id.expiresOnDataText);
            expiresOnData = (TextView) root.findViewById(R.id.expiresOnData);

            // Fonts are applied here because getView does not call setFonts on the USSD layout.
            AppUtils.setFonts(mContext, balanceLayout, AppUtils.FontFamily.BARIOL_REGULAR);
            AppUtils.setFonts(mContext, dataLayout, AppUtils.FontFamily.BARIOL_REGULAR);
        } else {
            // Hides the balance panels until accessibility is enabled. After the user comes back
            // from settings, a later updateView call reruns this check.
            ussdEnableLayout.setVisibility(View.VISIBLE);
            ussdbalanceDataLayout.setVisibility(View.GONE);
            enableButton = (Button) ussdEnableLayout.findViewById(R.id.enableButton);
            enableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAccessibilityGuideDialog();
                }
            });
        }
    }

    /**
     * Implements a pull-down gesture. DOWN records the start positions. MOVE makes the view follow
     * a downward drag, up to 30% of its height. UP snaps the view back and starts
     * animateAndRunUssd when the pull went past 10% of the height.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Stops the parent, such as the pager, from taking over the touch stream while
                    // the panel is being dragged.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    initialXWithoutHeight = v.getX();
                    initialYWithoutHeight = v.getY();

                    initialTouchY = event.getRawY();
                    initialTouchX = event.getRawX();
                    finalStoredY = v.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    // Example: on a view 200 px high, a 25 px pull is more than 20 and triggers
                    // the animation. A 15 px pull only snaps the panel back.
                    float differenceInY = (event.getRawY() - initialTouchY);
                    // The view is reset to its start Y before the animation starts. The animation
                    // then draws the bounce from the stored drag offset.
                    v.setY(initialYWithoutHeight);
                    if (differenceInY > v.getHeight() * 0.1) {
                        if(v == balanceLayout) {
                        }
                        animateAndRunUssd(v);
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // The view follows the finger only when the finger is below its start point
                    // and has not moved left of the start by more than the downward distance.
                    // Example: from (100,100) to (70,140), the pull is 40 and the X limit is 60,
                    // so 70 follows. At (50,140) the else branch runs instead.
                    if (event.getRawY() > initialTouchY && event.getRawX() > initialTouchX - (event.getRawY() - initialTouchY)) {
                        // follow the finger downwards until 30% of the view height
                        if (!((event.getRawY() - initialTouchY) > v.getHeight() * 0.3)) {
                            v.setY(initialYWithoutHeight + (event.getRawY() - initialTouchY));
                            // Remembers the dragged Y so the bounce animation can start from it.
                            finalStoredY = initialYWithoutHeight + (event.getRawY() - initialTouchY);
                        }

                    } else {
                        // A leftward move snaps the panel back and hands touches back to the
                        // parent, so a horizontal pager swipe can proceed.
                        if (event.getRawX() < initialTouchX) {
                            v.setY(initialYWithoutHeight);
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    break;
                }
            }
            // Consuming every event keeps the MOVE and UP events arriving at this view after DOWN.
            return true;
        }
    };

    /**
     * Plays a 500 ms bounce and removes the touch listener during it, so no new drag can start.
     * The listener is reattached after 1000 ms. Zeroing the X value gives the animation no
     * horizontal movement. The stored absolute Y values are passed as the from and to deltas.
     */
    private void animateAndRunUssd(final View v) {
        initialXWithoutHeight = 0;
        v.setOnTouchListener(null);
        TranslateAnimation translateAnimation = new TranslateAnimation(initialXWithoutHeight, initialXWithoutHeight, finalStoredY, initialYWithoutHeight);
        translateAnimation.setInterpolator(new BounceInterpolator());
        translateAnimation.setDuration(500);
        // With fill-after off, the view is drawn at its laid-out position once the animation ends.
        translateAnimation.setFillAfter(false);
        v.startAnimation(translateAnimation);

        // The Handler is created on the thread running the touch callback, so the listener is
        // reattached on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setOnTouchListener(touchListener);
            }
        }, 1000);
    }

    /**
     * Shows a full-screen guide whose okay button opens the system accessibility settings with
     * request code 13 on HomeActivity. It then dismisses the guide and shows an overlay text popup
     * on top of the settings screen.
     */
    private void openAccessibilityGuideDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.accessibility_guide_layout);
        Button okayButton = (Button) dialog.findViewById(R.id.okayButton);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start accessibility screen for getting the settings.
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                ((HomeActivity) mContext).startActivityForResult(intent, 13);
                dialog.dismiss();

                // The popup is shown after the settings activity is started, so that its text
                // appears over the settings screen.
                Utils.getInstance().showPopupOverSettings(mContext, mContext.getString(R.string.accessibility_overlay_text));
            }
        });
        dialog.show();
    }

    /**
     * Shows a dialog with two choices: keep the current USSD code or enter a new one. Each choice
     * toggles the check images, the edit field's enabled state and colors, and the keyboard. Both
     * cancel and confirm hide the keyboard before dismissing.
     */
    private void openUssdErrorCodeDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.ussd_balance_n_data_error_layout);
        // Resize mode makes the dialog shrink when the keyboard opens. Always-hidden keeps the
        // keyboard closed when the dialog first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        LinearLayout sameCodeLayout = (LinearLayout) dialog.findViewById(R.id.sameCodeLayout);
        LinearLayout changeCodeLayout = (LinearLayout) dialog.findViewById(R.id.changeCodeLayout);
        final ImageView image1 = (ImageView) dialog.findViewById(R.id.ussdCodeSelectImage1);
        TextView noChangeText = (TextView) dialog.findViewById(R.id.noChangeText);
        final ImageView image2 = (ImageView) dialog.findViewById(R.id.ussdCodeSelectImage2);
        TextView changeText = (TextView) dialog.findViewById(R.id.changeText);
        final EditText changeCodeEdit = (EditText) dialog.findViewById(R.id.changeCodeEdit);
        final View divider = dialog.findViewById(R.id.ussdErrorDivider);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        Button confirmButton = (Button) dialog.findViewById(R.id.confirmButton);

        // The dialog opens with the "same code" choice selected and the edit field disabled in the
        // muted color.
        image1.setVisibility(View.VISIBLE);
        image2.setVisibility(View.GONE);
        AppUtils.setFonts(mContext, noChangeText, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(mContext, changeText, AppUtils.FontFamily.BARIOL_REGULAR);
        changeCodeEdit.setEnabled(false);
        changeCodeEdit.setHint("*000#");
        divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.change_code_edit_color));

        sameCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
                changeCodeEdit.setEnabled(false);
                // Switching back to the same code clears any half-typed code, so the edit field
                // holds no stale text.
                changeCodeEdit.setText("");
                changeCodeEdit.setHint("*000#");
                changeCodeEdit.setTextColor(ContextCompat.getColor(mContext, R.color.change_code_edit_color));
                divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.change_code_edit_color));
                // Uses the edit field's window token, because the hide request must name a window
                // that has focus.
                hideKeyboard(changeCodeEdit);
            }
        });

        changeCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
                changeCodeEdit.setEnabled(true);
                changeCodeEdit.setText("");
                changeCodeEdit.setHint("*000#");
                changeCodeEdit.setTextColor(ContextCompat.getColor(mContext, R.color.blue_btn_color));
                divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_btn_color));
                // showKeyboard toggles the keyboard open, but focus is not moved to the edit field
                // here.
                showKeyboard();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(changeCodeEdit);
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(changeCodeEdit);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fills the calls page. It reads the period setting, shows the total call count in the chart
     * center and incoming/outgoing minutes in the outer legend slots. It then draws a two-slice
     * chart of their percentage shares.
     */
    private void updateCallView(View root) {
        View pieChartLayout = root.findViewById(R.id.piechart_main_layout);
        // This local variable shadows the field, so the visibility change below affects only this
        // page's selector.
        View dateSelector = root.findViewById(R.id.date_range_selector_layout);
        int greenColor = mContext.getResources().getColor(R.color.pie_green);
        int blueColor = mContext.getResources().getColor(R.color.pie_blue);
        int yellowColor = mContext.getResources().getColor(R.color.pie_yellow);

        RealmCallSMSManager callSMSManager = RealmCallSMSManager.getInstance(mContext);
        FitChart chart = (FitChart) pieChartLayout.findViewById(R.id.data_usage_piechart);
        chart.setMinValue(0f);
        chart.setMaxValue(100f);

        TextView usageType = (TextView) pieChartLayout.findViewById(R.id.usage_type);
        TextView usageTypeValue = (TextView) pieChartLayout.findViewById(R.id.usage_type_value);

        dateSelector.setVisibility(View.VISIBLE);

        // Defaults to 30 days when the setting is unset. A value of 0 or -1 means a stored range,
        // read from the SP_CD start and end keys.
        int callUsage = mSharedPrefManager.getIntValue("calling_usage", 30);
        String connectionId = mBaseInsightsFragment.getConnection_id();
        long startDateTime = 0, endDateTime = 0;
        // Outside this branch the start and end stay 0, and setDateRange works out the label from
        // the day count itself.
        if(callUsage == 0||callUsage == -1){
            startDateTime = mSharedPrefManager.getLongValue("SP_CD_CUSTOM_DATE_START");
            endDateTime = mSharedPrefManager.getLongValue("SP_CD_CUSTOM_DATE_END");
            usageTypeValue.setText("" + callSMSManager.getTotalCallsCount(connectionId, startDateTime, endDateTime));
        }else{
            usageTypeValue.setText("" + callSMSManager.getTotalCallsCount(connectionId, callUsage));
        }

        usageType.setText(mContext.getString(R.string.total_calls));

        View dataLayout = root.findViewById(R.id.data_value_main_layout);
        TextView dataType1 = (TextView) dataLayout.findViewById(R.id.data_type1);
        TextView dataValue1 = (TextView) dataLayout.findViewById(R.id.data_value1);
        TextView dataType2 = (TextView) dataLayout.findViewById(R.id.data_type2);
        TextView dataValue2 = (TextView) dataLayout.findViewById(R.id.data_value2);
        TextView dataType3 = (TextView) dataLayout.findViewById(R.id.data_type3);
        TextView dataValue3 = (TextView) dataLayout.findViewById(R.id.data_value3);
        LinearLayout midLayout = (LinearLayout) dataLayout.findViewById(R.id.layout_wrapper_mid);

        dataValue1.setTextColor(greenColor);
        dataValue3.setTextColor(blueColor);

        dataType1.setText(mContext.getString(R.string.incoming));
        dataType3.setText(mContext.getString(R.string.outgoing));
        dataType2.setText("");


        TextView dateRange = (TextView) root.findViewById(R.id.date_range);
        // Passing true means the 7-day and 30-day labels are not moved forward to the first stored
        // internet record.
        setDateRange(mContext, dateRange, callUsage, startDateTime, endDateTime, true);

        int totalIncomingMins = 0;
        int totalOutgoingMins = 0;
        // Any value of 0 or less uses the stored range for minutes. The call-count branch above
        // only uses the range for exactly 0 or -1.
        if (callUsage > 0) {
            totalIncomingMins = callSMSManager.getTotalIncomingMins(callUsage, connectionId);
        } else {
            totalIncomingMins = callSMSManager.getTotalIncomingMins(connectionId, startDateTime, endDateTime);
        }
        if (callUsage > 0) {
            totalOutgoingMins = callSMSManager.getTotalOutgoingMins(callUsage, connectionId);
        } else {
            totalOutgoingMins = callSMSManager.getTotalOutgoingMins(connectionId, startDateTime, endDateTime);
        }
        dataValue1.setText((String.valueOf(totalIncomingMins) + " " + root.getResources().getString(R.string.minutes)));
        dataValue3.setText((String.valueOf(totalOutgoingMins) + " " + root.getResources().getString(R.string.minutes)));
        dataValue2.setText("");


        // Each slice is a percentage of all minutes. A total of zero gives both slices 0 rather
        // than dividing by zero. Example: 30 incoming and 10 outgoing minutes give 75% green and
        // 25% blue.
        int totalMins = totalIncomingMins + totalOutgoingMins;
        Collection<FitChartValue> fitChartValues = new ArrayList<>();
        fitChartValues.add(new FitChartValue(totalMins > 0 ? totalIncomingMins*100.0f / totalMins : 0f, greenColor));
        fitChartValues.add(new FitChartValue(totalMins > 0 ? totalOutgoingMins*100.0f / totalMins : 0f, blueColor));

        // Calls use only the outer two legend slots, so the middle slot is hidden and center_view
        // is shown.
        dataType2.setVisibility(View.INVISIBLE);
        dataValue2.setVisibility(View.INVISIBLE);
        midLayout.setVisibility(View.GONE);
        root.findViewById(R.id.center_view).setVisibility(View.VISIBLE);

        chart.setValues(fitChartValues, true);
    }

    /**
     * Fills the mobile-data page from the INTERNET_DB Realm, which is closed at the end of this
     * method. It shows the total bytes, a 2G/3G/4G legend and chart, and then either an
     * empty-state panel or the date selector.
     */
    private void updateMobileDataView(View root) {
        View pieChartLayout = root.findViewById(R.id.piechart_main_layout);
        View dateSelector = root.findViewById(R.id.date_range_selector_layout);
        // Defaults to 30 days. A value of 0 or -1 selects the range stored under the SP_MD start
        // and end keys.
        int dataUsage = mSharedPrefManager.getIntValue("data_usage", 30);
        Realm realm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.INTERNET_DB));
        int greenColor = mContext.getResources().getColor(R.color.pie_green);
        int blueColor = mContext.getResources().getColor(R.color.pie_blue);
        int yellowColor = mContext.getResources().getColor(R.color.pie_yellow);

        FitChart chart = (FitChart) pieChartLayout.findViewById(R.id.data_usage_piechart);
        chart.setMinValue(0f);
        chart.setMaxValue(100f);

        TextView usageType = (TextView) pieChartLayout.findViewById(R.id.usage_type);
        TextView usageTypeValue = (TextView) pieChartLayout.findViewById(R.id.usage_type_value);
        long totalUsage = 0;
        long startDate = 0, endDate = 0;
        boolean toShow = false;
        if(dataUsage == 0||dataUsage == -1){
            startDate = mSharedPrefManager.getLongValue("SP_MD_CUSTOM_DATE_START");
            endDate = mSharedPrefManager.getLongValue("SP_MD_CUSTOM_DATE_END");
            totalUsage = InternetDataUsageUtil.getTotalMobileData(realm, startDate, endDate);
            usageTypeValue.setText(InternetDataUsageUtil.humanReadableByteCount(totalUsage));
            // For a stored range, the empty-state panels are allowed only when the current time
            // falls inside that range. Example: a range that ended yesterday keeps toShow false,
            // so the date selector stays visible even when usage is 0.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if(currentTime >= startDate && currentTime <= endDate) {
                toShow = true;
            }
        } else {
            // A day-count period always ends now, so its empty state is always allowed.
            toShow = true;
            totalUsage = InternetDataUsageUtil.getTotalMobileData(realm, dataUsage);
            usageTypeValue.setText(InternetDataUsageUtil.humanReadableByteCount(totalUsage));
        }

        usageType.setText(mContext.getString(R.string.mobile_data));

        View dataLayout = root.findViewById(R.id.data_value_main_layout);
        TextView dataType1 = (TextView) dataLayout.findViewById(R.id.data_type1);
        TextView dataValue1 = (TextView) dataLayout.findViewById(R.id.data_value1);
        TextView dataType2 = (TextView) dataLayout.findViewById(R.id.data_type2);
        TextView dataValue2 = (TextView) dataLayout.findViewById(R.id.data_value2);
        TextView dataType3 = (TextView) dataLayout.findViewById(R.id.data_type3);
        TextView dataValue3 = (TextView) dataLayout.findViewById(R.id.data_value3);

        dataValue1.setTextColor(greenColor);
        dataValue2.setTextColor(blueColor);
        dataValue3.setTextColor(yellowColor);

        dataType1.setText(mContext.getString(R.string.two_g_data));
        dataType2.setText(mContext.getString(R.string.three_g_data));
        dataType3.setText(mContext.getString(R.string.four_g_data));

        long data_2g = 0, data_3g = 0, data_4g = 0;

        if(dataUsage == 0||dataUsage == -1){
            data_2g = InternetDataUsageUtil.getTotal2GData(realm, startDate, endDate);
            data_3g = InternetDataUsageUtil.getTotal3GData(realm, startDate, endDate);
            data_4g = InternetDataUsageUtil.getTotal4GData(realm, startDate, endDate);
        }else{
            data_2g = InternetDataUsageUtil.getTotal2GData(realm, dataUsage);
            data_3g = InternetDataUsageUtil.getTotal3GData(realm, dataUsage);
            data_4g = InternetDataUsageUtil.getTotal4GData(realm, dataUsage);
        }

        // A byte count of zero shows "--" instead of a formatted size.
        if (data_2g != 0) {
            dataValue1.setText(InternetDataUsageUtil.humanReadableByteCount(data_2g));
        } else {
            dataValue1.setText("--");
        }
        if (data_3g != 0) {
            dataValue2.setText(InternetDataUsageUtil.humanReadableByteCount(data_3g));
        } else {
            dataValue2.setText("--");
        }
        if (data_4g != 0) {
            dataValue3.setText(InternetDataUsageUtil.humanReadableByteCount(data_4g));
        } else {
            dataValue3.setText("--");
        }

        Collection<FitChartValue> fitChartValues = new ArrayList<>();
        // Each slice is that generation's share of the 2G+3G+4G sum, and the 100f factor makes the
        // division floating point. Example: 100, 300 and 600 bytes give 10%, 30% and 60%.
        fitChartValues.add(new FitChartValue(100f * data_2g / (data_2g + data_3g + data_4g), greenColor));
        fitChartValues.add(new FitChartValue(100f * data_3g / (data_2g + data_3g + data_4g), blueColor));
        fitChartValues.add(new FitChartValue(100f * data_4g / (data_4g + data_3g + data_2g), yellowColor));

        // All three legend slots are in use, so center_view is hidden.
        root.findViewById(R.id.center_view).setVisibility(View.GONE);

        TextView dateRange = (TextView) root.findViewById(R.id.date_range);
        // Passing false lets setDateRange move the 7-day and 30-day start forward to the first
        // stored record's date.
        setDateRange(mContext, dateRange, dataUsage, startDate, endDate, false);
        chart.setValues(fitChartValues, true);

        /** No internet connection layout and 0 data layout **/
        View noInternetGPRS = root.findViewById(R.id.no_internet_connection);
        ImageView image = (ImageView) noInternetGPRS.findViewById(R.id.image);
        image.setImageResource(R.drawable.no_internet);
        TextView noInternetMsg = (TextView) noInternetGPRS.findViewById(R.id.no_internet_msg);
        noInternetMsg.setText(mContext.getString(R.string.not_connected_on_data));

        View zeroDataLayout = root.findViewById(R.id.zero_data_layout);

        // Picks the empty state. When the period includes now and usage is 0, a connected mobile
        // network shows the zero-data panel with a refresh button, and otherwise the no-connection
        // panel appears. The date selector is hidden in both cases. In all other cases both panels
        // are hidden and the selector is shown.
        if(toShow) {
            if(totalUsage == 0) {
                if (SDKUtils.isMobileNetworkConnected(mContext)) {
                    noInternetGPRS.setVisibility(View.GONE);
                    zeroDataLayout.setVisibility(View.VISIBLE);
                    View btn = zeroDataLayout.findViewById(R.id.refresh_data_btn);
                    // The refresh click goes to this object's onClick, which sends the
                    // update_calls local broadcast.
                    btn.setOnClickListener(this);
                } else {
                    noInternetGPRS.setVisibility(View.VISIBLE);
                    zeroDataLayout.setVisibility(View.GONE);
                }
                dateSelector.setVisibility(View.GONE);
            } else {
                noInternetGPRS.setVisibility(View.GONE);
                zeroDataLayout.setVisibility(View.GONE);
                dateSelector.setVisibility(View.VISIBLE);
            }
        } else {
            noInternetGPRS.setVisibility(View.GONE);
            zeroDataLayout.setVisibility(View.GONE);
            dateSelector.setVisibility(View.VISIBLE);
        }

        realm.close();
    }

    /**
     * Refreshes a page that getView already built. It returns early on a null view or when the
     * page's position is not the fragment's current one. Unlike getView, it pushes no analytics
     * event.
     */
    public void updateView(final BaseInsightsFragment mBaseInsightsFragment, View mView){
        SmartLog.i("caseyqx", "updateView HomePagerViewUtil");
        if(mView == null) {
            return;
        }
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
        // The tag must be the Integer that getView set. A view without one fails on this unboxing.
        int position = (Integer) mView.getTag();
        SmartLog.i("caseyqx", "updateView HomePagerViewUtil position = " + position);

        this.mBaseInsightsFragment = mBaseInsightsFragment;
        // The raw pager position is compared before it is converted to a page kind, because the
        // fragment reports raw positions.
        if(this.mBaseInsightsFragment.getCurrentFragmentPosition() != position) {
            SmartLog.i("caseyqx", "updateView HomePagerViewUtil mBaseInsightsFragment.getCurrentFragmentPosition() != position = " + mBaseInsightsFragment.getCurrentFragmentPosition());
            return;
        }

        // Applies the same one-step shift as getView, so both methods choose the same update for
        // the same page.
        position = !((HomeActivity) mContext).checkForBalanceTrackingFragment() ? (position + 1) : position;
        SmartLog.i("caseyqx", "updateView HomePagerViewUtil after USSD check position = " + position);
        switch (position) {
            case 0: {
                updateUSSDView(mView);
                break;
            }
            case 1: {
                updateCallView(mView);
                break;
            }
            case 2: {
                updateMobileDataView(mView);
                break;
            }
            case 3: {
                updateWifiDataView(mView);
                break;
            }
        }
    }

    /**
     * Fills the Wi-Fi page from the INTERNET_DB Realm. It shows the total bytes and a per-hotspot
     * legend and chart, whose layout depends on how many hotspot entries come back. The
     * empty-state choice matches the mobile page, with Wi-Fi icons and text.
     */
    private void updateWifiDataView(View root) {
        View pieChartLayout = root.findViewById(R.id.piechart_main_layout);
        View dateSelector = root.findViewById(R.id.date_range_selector_layout);
        Realm realm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.INTERNET_DB));
        int greenColor = mContext.getResources().getColor(R.color.pie_green);
        int blueColor = mContext.getResources().getColor(R.color.pie_blue);
        int yellowColor = mContext.getResources().getColor(R.color.pie_yellow);

        FitChart chart = (FitChart) pieChartLayout.findViewById(R.id.data_usage_piechart);
        chart.setMinValue(0f);
        chart.setMaxValue(100f);

        // Defaults to 30 days. Any value of 0 or less reads the range stored under the SP_WD start
        // and end keys.
        int notificationOption = mSharedPrefManager.getIntValue("wifi_usage", 30);
        TextView usageType = (TextView) pieChartLayout.findViewById(R.id.usage_type);
        TextView usageTypeValue = (TextView) pieChartLayout.findViewById(R.id.usage_type_value);

        long totalUsage = 0, startDate = 0, endDate = 0;
        boolean toShow = false;
        if (notificationOption > 0) {
            totalUsage = InternetDataUsageUtil.getTotalWifiData(realm, notificationOption);
            toShow = true;
        } else {
            startDate = mSharedPrefManager.getLongValue("SP_WD_CUSTOM_DATE_START");
            endDate = mSharedPrefManager.getLongValue("SP_WD_CUSTOM_DATE_END");
            totalUsage = InternetDataUsageUtil.getTotalWifiData(realm, startDate, endDate);
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // As on the mobile page, the empty state is allowed for a stored range only while the
            // current time lies inside it.
            if(currentTime >= startDate && currentTime <= endDate) {
                toShow = true;
            }
        }
        usageTypeValue.setText(InternetDataUsageUtil.humanReadableByteCount(totalUsage));
        usageType.setText(mContext.getString(R.string.wifi_data));

        List<Map.Entry<WifiHotSpot, Long>> clubbedMaps = null;
        // The hotspot query uses the stored range only for exactly 0 or -1, and the day-count
        // query otherwise.
        if (notificationOption == 0 || notificationOption == -1) {
            clubbedMaps = InternetDataUsageUtil.getWifiHotSpotObjects(realm, startDate, endDate);
        } else {
            clubbedMaps = InternetDataUsageUtil.getWifiHotSpotObjects(realm, notificationOption);
        }

        View dataLayout = root.findViewById(R.id.data_value_main_layout);
        TextView dataType1 = (TextView) dataLayout.findViewById(R.id.data_type1);
        TextView dataValue1 = (TextView) dataLayout.findViewById(R.id.data_value1);
        TextView dataType2 = (TextView) dataLayout.findViewById(R.id.data_type2);
        TextView dataValue2 = (TextView) dataLayout.findViewById(R.id.data_value2);
        TextView dataType3 = (TextView) dataLayout.findViewById(R.id.data_type3);
        TextView dataValue3 = (TextView) dataLayout.findViewById(R.id.data_value3);
        LinearLayout midlayout = (LinearLayout) dataLayout.findViewById(R.id.layout_wrapper_mid);

        dataValue1.setTextColor(greenColor);
        dataValue2.setTextColor(blueColor);
        dataValue3.setTextColor(yellowColor);

        TextView dateRange = (TextView) root.findViewById(R.id.date_range);
        setDateRange(mContext, dateRange, notificationOption, startDate, endDate, false);
        Collection<FitChartValue> fitChartValues = new ArrayList<>();
        // Every legend value starts as "--" and is replaced only by a nonzero byte count below.
        dataValue1.setText("--");
        dataValue2.setText("--");
        dataValue3.setText("--");
        // With no hotspot entries, the side slots are hidden and no chart values are added, so the
        // chart is drawn with an empty value list.
        if (clubbedMaps.size() == 0) {
            dataType1.setVisibility(View.INVISIBLE);
            dataType3.setVisibility(View.INVISIBLE);

            dataValue1.setVisibility(View.INVISIBLE);
            dataValue3.setVisibility(View.INVISIBLE);

            midlayout.setVisibility(View.GONE);

        } else if (clubbedMaps.size() == 1) {
            dataType1.setVisibility(View.VISIBLE);
            dataType3.setVisibility(View.VISIBLE);

            dataValue1.setVisibility(View.VISIBLE);
            dataValue3.setVisibility(View.VISIBLE);

            midlayout.setVisibility(View.GONE);
            root.findViewById(R.id.center_view).setVisibility(View.VISIBLE);

            Map.Entry<WifiHotSpot, Long> entry1 = clubbedMaps.get(0);
            dataType1.setText(entry1.getKey().getWifi_ssid());
            long value1 = entry1.getValue();
            value1 = value1 > totalUsage ? totalUsage : value1;
            if (value1 != 0) {
                dataValue1.setText(InternetDataUsageUtil.humanReadableByteCount(value1));
            }

            dataType3.setText(mContext.getString(R.string.others));
            long value3 = totalUsage - value1;
            if (value3 != 0) {
                dataValue3.setText(InternetDataUsageUtil.humanReadableByteCount(value3));
            }

            // Math.max(1L, …) keeps the divisor at least 1, so if both values are zero the slices
            // come out as 0% instead of dividing by zero.
            float value3Per = (value3 * 100f) / Math.max(1L, value1 + value3);

            fitChartValues.add(new FitChartValue((value1 * 100f) / Math.max(1L, value1 + value3), greenColor));
            fitChartValues.add(new FitChartValue(value3Per, yellowColor));

        } else if (clubbedMaps.size() == 2) {
            dataType1.setVisibility(View.VISIBLE);
            dataType3.setVisibility(View.VISIBLE);

            dataValue1.setVisibility(View.VISIBLE);
            dataValue3.setVisibility(View.VISIBLE);

            midlayout.setVisibility(View.GONE);
            root.findViewById(R.id.center_view).setVisibility(View.VISIBLE);

            Map.Entry<WifiHotSpot, Long> entry1 = clubbedMaps.get(0);
            Map.Entry<WifiHotSpot, Long> entry2 = clubbedMaps.get(1);

            dataType1.setText(entry1.getKey().getWifi_ssid());
            dataType3.setText(entry2.getKey().getWifi_ssid());

            long value1 = entry1.getValue();
            long value3 = entry2.getValue();

            if (value1 != 0) {
                dataValue1.setText(InternetDataUsageUtil.humanReadableByteCount(value1));
            }
            if (value3 != 0) {
                dataValue3.setText(InternetDataUsageUtil.humanReadableByteCount(value3));
            }

            // Example: a total of 1000 with hotspots of 500 and 300 shows 300 in the middle and
            // 200 as "others". The middle layout is shown and center_view is hidden.
            if (totalUsage > (value1 + value3)) {
                dataType2.setText(entry2.getKey().getWifi_ssid());
                dataType3.setText(mContext.getString(R.string.others));

                if (value3 != 0) {
                    dataValue2.setText(InternetDataUsageUtil.humanReadableByteCount(value3));
                }
                if ((totalUsage - (value1 + value3)) != 0) {
                    dataValue3.setText(InternetDataUsageUtil.humanReadableByteCount(totalUsage - (value1 + value3)));
                }
                midlayout.setVisibility(View.VISIBLE);
                root.findViewById(R.id.center_view).setVisibility(View.GONE);
            }

            // The divisor is at least the hotspot sum, so the slices never add up to more than
            // 100%. Example: 1000, 500 and 300 give 50%, 30% and 20%. A total of 700 with the same
            // hotspots uses 800 instead, giving 62.5% green and 37.5% yellow.
            long chartTotal = Math.max(totalUsage, value1 + value3);
            float value2Per = (value3 * 100f) / chartTotal;

            fitChartValues.add(new FitChartValue((value1 * 100f) / chartTotal, greenColor));
            if (chartTotal > value1 + value3) {
                fitChartValues.add(new FitChartValue(value2Per, blueColor));
                fitChartValues.add(new FitChartValue((chartTotal - value1 - value3) * 100f / chartTotal, yellowColor));
            } else {
                fitChartValues.add(new FitChartValue(value2Per, yellowColor));
            }

        } else {
            dataType1.setVisibility(View.VISIBLE);
            dataType3.setVisibility(View.VISIBLE);
            midlayout.setVisibility(View.VISIBLE);

            Map.Entry<WifiHotSpot, Long> entry1 = clubbedMaps.get(0);
            Map.Entry<WifiHotSpot, Long> entry2 = clubbedMaps.get(1);

            root.findViewById(R.id.center_view).setVisibility(View.GONE);

            dataType1.setText(entry1.getKey().getWifi_ssid());
            dataType2.setText(entry2.getKey().getWifi_ssid());
            dataType3.setText(mContext.getString(R.string.others));

            dataValue1.setVisibility(View.VISIBLE);
            dataValue3.setVisibility(View.VISIBLE);

            long value1 = entry1.getValue();
            long value3 = entry2.getValue();
            // Example: a total of 1000 with hotspots of 400 and 350 gives "others" 250, drawn as
            // 40%, 35% and 25%.
            long value2 = Math.max(0L, (totalUsage) - value1 - value3);

            if (value1 != 0) {
                dataValue1.setText(InternetDataUsageUtil.humanReadableByteCount(value1));
            }
            if (value3 != 0) {
                dataValue2.setText(InternetDataUsageUtil.humanReadableByteCount(value3));
            }
            if (value2 != 0) {
                dataValue3.setText(InternetDataUsageUtil.humanReadableByteCount(value2));
            }

            // This divisor equals the larger of the total and the sum of the two hotspots, because
            // the remainder was clamped at zero.
            float value2Per = (value3 * 100f) / (value1 + value3 + value2);
            float value3Per = (value2 * 100f) / (value3 + value1 + value2);

            fitChartValues.add(new FitChartValue((value1 * 100f) / (value1 + value3 + value2), greenColor));
            fitChartValues.add(new FitChartValue(value2Per, blueColor));
            fitChartValues.add(new FitChartValue(value3Per, yellowColor));
        }

        chart.setValues(fitChartValues, true);

        /** No internet connection layout **/
        View noInternetWifi = root.findViewById(R.id.no_internet_connection);
        ImageView image = (ImageView) noInternetWifi.findViewById(R.id.image);
        image.setImageResource(R.drawable.no_wifi);
        TextView noInternetMsg = (TextView) noInternetWifi.findViewById(R.id.no_internet_msg);
        noInternetMsg.setText(mContext.getString(R.string.not_connected_to_wifi));

        View zeroDataLayout = root.findViewById(R.id.zero_data_layout);
        if(toShow) {
            if(totalUsage == 0) {
                // Wi-Fi connectivity, not mobile, decides between the zero-data panel and the
                // no-connection panel on this page.
                if (SDKUtils.isWifiNetworkConnected(mContext)) {
                    noInternetWifi.setVisibility(View.GONE);
                    zeroDataLayout.setVisibility(View.VISIBLE);
                    View btn = zeroDataLayout.findViewById(R.id.refresh_data_btn);
                    btn.setOnClickListener(this);
                } else {
                    noInternetWifi.setVisibility(View.VISIBLE);
                    zeroDataLayout.setVisibility(View.GONE);
                }
                dateSelector.setVisibility(View.GONE);
            } else {
                noInternetWifi.setVisibility(View.GONE);
                zeroDataLayout.setVisibility(View.GONE);
                dateSelector.setVisibility(View.VISIBLE);
            }
        } else {
            noInternetWifi.setVisibility(View.GONE);
            zeroDataLayout.setVisibility(View.GONE);
            dateSelector.setVisibility(View.VISIBLE);
        }
        // Closes the Realm instance opened at the start of this method.
        realm.close();
    }

    /**
     * Tints the selector's right-hand compound drawable white and sets the period label. It finds
     * the date of the first stored internet record from the last 30 days, which the 7-day and
     * 30-day cases use as a floor when showEndDate is false. The label is handled for 0 (stored
     * range), 1 (today), 30, 7 and -1 (billing period). Any other value leaves the text unchanged.
     */
    private void setDateRange(Context mContext, TextView dateRange, int dataUsage, long startDate, long endDate, boolean showEndDate) {Drawable d = DrawableCompat.wrap(dateRange.getCompoundDrawables()[2]);
        DrawableCompat.setTint(d, Color.WHITE);
        dateRange.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        Realm realm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.INTERNET_DB));
        // Opens its own Realm instance, separate from the caller's, and closes it at the end of
        // this method.
        RealmResults internetDataObjectsForBillingPeriod = InternetDataUsageUtil.getSortedInternetDataObjects(realm, 30);
        SmartLog.i("robin", "setDateRange internetDataObjects size = " + internetDataObjectsForBillingPeriod.size());
        long installTime = 0;

        // If there are no records, installTime stays 0, so the clamping below never moves the
        // start date.
        if(internetDataObjectsForBillingPeriod.size() > 0) {
            installTime = ((InternetDataObject) internetDataObjectsForBillingPeriod.first()).getDate_in_millis();
        }
        
        SmartLog.i("robin", "setDateRange numDays = " + dataUsage);
        SmartLog.i("robin", "setDateRange startTime = " + startDate);
        SmartLog.i("robin", "setDateRange endTime = " + endDate);
        SmartLog.i("robin", "setDateRange installTime = " + installTime);

        switch (dataUsage) {
            case 0: {
                // A range whose start equals its end shows a single "dd MMM yyyy" date. Any other
                // range is shown as "dd MMM - dd MMM yyyy".
                if(startDate == endDate) {
                    dateRange.setText(new StringBuilder().append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", endDate)).toString());
                } else
                dateRange.setText(new StringBuilder().append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM", startDate)).append(" - ")
                        .append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", endDate)).toString());
                break;
            }
            case 1: {
                dateRange.setText(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", Calendar.getInstance().getTimeInMillis()));
                break;
            }
            case 30: {
                Calendar startDate30 = Calendar.getInstance();
                // Going back 29 days makes the range include today as its 30th day. The 7-day case
                // goes back 6 days for the same reason.
                startDate30.add(Calendar.DATE, -29);
                
                // Only the data pages, which pass false, move the start forward to the first
                // record, so the label does not claim days before any data was stored.
                if(!showEndDate) {
                    if(startDate30.getTimeInMillis() < installTime) {
                        startDate30.setTimeInMillis(installTime);
                    }
                }

                // When the start's day of month equals today's, for example after moving forward
                // to a record from today, a single date is shown instead of a range.
                if(Calendar.getInstance().get(Calendar.DATE) == startDate30.get(Calendar.DATE)) {
                    dateRange.setText(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", Calendar.getInstance().getTimeInMillis()));
                } else
                dateRange.setText(new StringBuilder().append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM", startDate30.getTimeInMillis())).append(" - ")
                        .append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", Calendar.getInstance().getTimeInMillis())).toString());
                break;
            }
            case 7: {
                Calendar startDate7 = Calendar.getInstance();
                startDate7.add(Calendar.DATE, -6);

                if(!showEndDate) {
                    SmartLog.d("robin", "7 days");
                    if(startDate7.getTimeInMillis() < installTime) {
                        SmartLog.d("robin", "startDate7.getTimeInMillis() = " + startDate7.getTimeInMillis());
                        startDate7.setTimeInMillis(installTime);
                        SmartLog.d("robin", "startDate7.getTimeInMillis() installTime = " + startDate7.getTimeInMillis());
                    }
                }

                if(Calendar.getInstance().get(Calendar.DATE) == startDate7.get(Calendar.DATE)) {
                    dateRange.setText(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", Calendar.getInstance().getTimeInMillis()));
                } else
                dateRange.setText(new StringBuilder().append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM", startDate7.getTimeInMillis())).append(" - ")
                        .append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", Calendar.getInstance().getTimeInMillis())).toString());
                break;
            }

            // The billing range comes from RealmSIMManager for the connection id stored under
            // connection_id_1. The startDate and endDate parameters are not used in this case.
            case -1: {
                dateRange.setText(new StringBuilder().append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM", RealmSIMManager.getInstance().getBillStartTimeInMillis(mContext, mSharedPrefManager.getStringValue("connection_id_1"))))
                        .append(" - ").append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy", RealmSIMManager.getInstance().getBillEndTimeInMillis(mContext, mSharedPrefManager.getStringValue("connection_id_1")))).toString());
                break;
            }
        }
        realm.close();
    }

    /**
     * Sends date-selector clicks to the fragment set most recently by getView or updateView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_range_selector_layout: {
                mBaseInsightsFragment.onDateSelector();
                break;
            }
            // Sends an Intent with action update_calls through LocalBroadcastManager.getInstance(mContext).
            // The same button id is used on both the mobile and the wifi zero-data layouts.
            case R.id.refresh_data_btn: {
                Intent refreshCallsIntent = new Intent("update_calls");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshCallsIntent);
                break;
            }
        }
    }

    /**
     * Hides the keyboard through the given view's window token, so the view must be attached to a
     * window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Toggles the keyboard with SHOW_FORCED, so calling this while the keyboard is already showing
     * would hide it.
     */
    public void showKeyboard() {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).
                toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
