/*
 * Shows and edits the saved details of one SIM, chosen by sim_no as 1 or 2, on a settings screen:
 * number, operator, circle, prepaid or postpaid type, preferred data connection, bill cycle date,
 * data limit and whether mobile data runs on this SIM. onCreateView reads each value from
 * SharedPrefManager under a key that ends in "_2" for the second SIM, and each edit writes back
 * under the same key. Edits happen through dialogs and bottom sheets that must be hosted in
 * SettingsActivity, and some of them also update push tags, send local broadcasts or tell
 * HomeActivity to drop or reload plans. onDestroy compares the final labels with a snapshot taken
 * at creation and asks HomeActivity to reload plans when the operator, circle or preferred
 * connection changed.
 */
package com.soltabex.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.activity.SettingsActivity;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.bottomsheet.MenuListView;
import com.soltabex.lib.database.SdkAppDatabaseHelper;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.RealmRechargerDbManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.Operator;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ussd.data.model.MessageTemplate;
import ussd.data.model.UssdSessionInfo;

/**
 * Fragment for one SIM's settings, which also acts as the click listener for every row, the
 * prepaid and postpaid choices and the MB and GB choices in the data limit dialog, all routed
 * through one onClick switch on view id.
 */
public class SIMFragment extends Fragment implements View.OnClickListener {
    /**
     * Value label of the mobile number row; it is rewritten after a number is confirmed in the
     * number dialog.
     */
    private TextView mobileNumberVal;
    /**
     * Value label of the operator row; onDestroy and fillOriginalValues read it back as the
     * current operator.
     */
    private TextView operatorVal;
    /**
     * Value label of the circle row, compared with originalCircle in onDestroy.
     */
    private TextView circleVal;
    /**
     * Value label of the preferred connection row; onDestroy treats a blank text or one that reads
     * "not set" as no preference.
     */
    private TextView dataConnVal;
    /**
     * Bill cycle date label, rebound each time postpaidVisible runs and updated by the date picker
     * callback.
     */
    private TextView billCycleDateVal;
    /**
     * Data limit label, rebound by postpaidVisible and refreshed through setOnBoardingDataLimit
     * after the data limit dialog confirms.
     */
    private TextView dataLimitVal;
    /**
     * Mobile number dialog, rebuilt on every open and closed by dismissGetReferredDialog.
     */
    private Dialog mGetReferredDialog;
    /**
     * Data limit dialog, rebuilt on every open and closed by dismissDataLimitDialog.
     */
    private Dialog mDataLimitDialog;
    /**
     * Confirm button of the mobile number dialog, stored here so setApplyTextForSelected can
     * enable or disable it.
     */
    Button mReferralApplyBtn;
    Button mReferralCancelBtn;
    /**
     * Inflated root layout; postpaidVisible looks up the postpaid rows inside it, so it must be
     * set before that method runs.
     */
    private View parentView;
    /**
     * Text field of whichever dialog was opened last; the number dialog and the data limit dialog
     * both assign it, and the MB and GB clicks reset it to "0".
     */
    private EditText mReferralCodeEdit;
    private SharedPrefManager mSharedPrefManager;
    /**
     * Working values shown in the rows; prefConnection stays null until onCreateView reads it for
     * SIM 1 or 2.
     */
    private String currentOperator, currentCircle, prefConnection;
    /**
     * Operator choices for the bottom sheet: a fixed first entry with id 1, followed by every
     * service provider row from the local Realm database.
     */
    private ArrayList<Operator> mOperatorBeanArrayList;
    /**
     * Circle choices for the bottom sheet, built the same way with a fixed first entry of id 5.
     */
    private ArrayList<Operator> mCircleBeanArrayList;
    /**
     * Labels of the three connection choices; the index of each label is the id sent to the menu
     * sheet.
     */
    private ArrayList<String> mPrefConnection;
    private TextView prepaid_txt, postpaid_txt, postpaid_details;
    private ToggleButton billPaymentRemindToggleButton;
    private ToggleButton dataUsedToggleButton;
    /**
     * Which SIM this fragment edits. It must be set to 1 or 2 through setSim_no before the view is
     * created, because every preference key is chosen from it.
     */
    int sim_no;
    /**
     * Unit choices inside the data limit dialog; whichever one is selected when Confirm is pressed
     * decides the unit of the stored limit.
     */
    private TextView mbText, gbText;
    /**
     * Marker that slides between the MB and GB labels during startTranslateAnim and is hidden once
     * the animation ends.
     */
    private View pointerDrawable;
    private RelativeLayout data_status_lay;
    /**
     * Time of the last accepted click, in epoch milliseconds. It starts at 0, so the first click
     * is always accepted.
     */
    private long mViewClickedTime;
    /**
     * Label snapshots taken by fillOriginalValues at the end of onCreateView and compared with the
     * final labels in onDestroy.
     */
    private String originalOperator;
    private String originalCircle;
    private String originalPreferredConnection;
    /**
     * Connection ids of SIM 1 and SIM 2 read from preferences at creation, used to decide whether
     * an operator or circle change affects the SIM that data usage is tracked for.
     */
    private String mConnectionId_1;
    private String mConnectionId_2;

    /**
     * Selects the SIM this fragment edits; call it before the fragment's view is created.
     */
    public void setSim_no(int sim_no) {
        this.sim_no = sim_no;
    }

    /**
     * Inflates the layout, loads the choice lists, then fills every row from preferences in this
     * order: labels, saved values, the prepaid or postpaid state, the data usage toggle, preferred
     * connection, fonts and finally the snapshot of the original values. The lists and the
     * preference manager are created first because the click handlers and the later steps read
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_sim, container, false);
        // The circle and operator lists each open and close their own Realm instance before the
        // rows are filled.
        getCircleDataList();
        getOperatorDataList();
        loadConnectionList();
        mSharedPrefManager = new SharedPrefManager(getContext());


        TextView detailsTitle = (TextView) parentView.findViewById(R.id.sim_details);
        detailsTitle.setText(getString(R.string.sim_details));
        TextView dataTitle = (TextView) parentView.findViewById(R.id.data_connection);
        dataTitle.setText(getString(R.string.data_connection));


        RelativeLayout mobile_num_lay = (RelativeLayout) parentView.findViewById(R.id.mobile_num_lay);
        TextView mobNameText = (TextView) mobile_num_lay.findViewById(R.id.name);
        mobileNumberVal = (TextView) mobile_num_lay.findViewById(R.id.text_view_duration);
        mobNameText.setText(getString(R.string.mobile_number));
        mobile_num_lay.setOnClickListener(this);


        RelativeLayout operator_lay = (RelativeLayout) parentView.findViewById(R.id.operator_lay);
        TextView operatorText = (TextView) operator_lay.findViewById(R.id.name);
        operatorVal = (TextView) operator_lay.findViewById(R.id.text_view_duration);
        operatorText.setText(getString(R.string.operator));
        operator_lay.setOnClickListener(this);


        // An operator chosen during onboarding wins; if none was saved, the operator name stored
        // under "operator_name_1" or "operator_name_2" is used instead.
        if (sim_no == 1) {
            currentOperator = mSharedPrefManager.getStringValue("onboarding_operator_name");
            if (TextUtils.isEmpty(currentOperator))
                currentOperator = mSharedPrefManager.getStringValue("operator_name_1");
            // Only a stored number of exactly 10 characters is shown; an empty or differently
            // sized value shows the not_set text.
            if (mSharedPrefManager.getStringValue("onboarding_number").length() == 10)
                mobileNumberVal.setText(mSharedPrefManager.getStringValue("onboarding_number"));
            else
                mobileNumberVal.setText(getString(R.string.not_set));

            // With sim_no other than 1 or 2 neither branch runs, prefConnection stays null and the
            // 4G check below throws.
            prefConnection = mSharedPrefManager.getStringValue("onboarding_preferred_type", "");

        } else if (sim_no == 2) {
            currentOperator = mSharedPrefManager.getStringValue("onboarding_operator_name_2");
            if (TextUtils.isEmpty(currentOperator))
                currentOperator = mSharedPrefManager.getStringValue("operator_name_2");
            if (mSharedPrefManager.getStringValue("onboarding_number_2").length() == 10)
                mobileNumberVal.setText(mSharedPrefManager.getStringValue("onboarding_number_2"));
            else
                mobileNumberVal.setText(getString(R.string.not_set));

            prefConnection = mSharedPrefManager.getStringValue("onboarding_preferred_type_2", "");
        }

        // A stored "4G" in any case is shown under the lte label, so it matches the third entry of
        // mPrefConnection when the connection menu marks the current choice.
        if (prefConnection.equalsIgnoreCase("4G"))
            prefConnection = getString(R.string.lte);
        // The empty-string prefix turns a null operator into the text "null" instead of passing
        // null to setText.
        operatorVal.setText("" + currentOperator);


        RelativeLayout circle_lay = (RelativeLayout) parentView.findViewById(R.id.circle_lay);
        TextView circleText = (TextView) circle_lay.findViewById(R.id.name);
        circleVal = (TextView) circle_lay.findViewById(R.id.text_view_duration);
        circleText.setText(getString(R.string.circle));
        circle_lay.setOnClickListener(this);

        // Same fallback as for the operator: the onboarding circle first, then the circle stored
        // under "circle_name_1" or "circle_name_2".
        if (sim_no == 1) {
            currentCircle = mSharedPrefManager.getStringValue("onboarding_circle");
            if(TextUtils.isEmpty(currentCircle))
                currentCircle = mSharedPrefManager.getStringValue("circle_name_1");
        }else if (sim_no == 2) {
            currentCircle = mSharedPrefManager.getStringValue("onboarding_circle_2");
            if(TextUtils.isEmpty(currentCircle))
                currentCircle = mSharedPrefManager.getStringValue("circle_name_2");
        }
        circleVal.setText(currentCircle);

        // The connection type row reuses the common row layout, but its value text is blanked and
        // the prepaid and postpaid choices inside it are shown instead.
        TextView textView = (TextView) parentView.findViewById(R.id.conn_type_lay).findViewById(R.id.name);
        TextView textNew = (TextView) parentView.findViewById(R.id.conn_type_lay).findViewById(R.id.text_view_duration);
        textView.setText(getString(R.string.connection_type));
        textNew.setText("");
        parentView.findViewById(R.id.conn_type_lay).findViewById(R.id.connections_lay).setVisibility(View.VISIBLE);
        prepaid_txt = (TextView) parentView.findViewById(R.id.conn_type_lay).findViewById(R.id.connections_lay).findViewById(R.id.prepaid_txt);
        postpaid_txt = (TextView) parentView.findViewById(R.id.conn_type_lay).findViewById(R.id.connections_lay).findViewById(R.id.postpaid_txt);
        // Backgrounds and text colours must be set before the selection state below, since the
        // selected flag is what their state lists react to.
        setComponentBackground();
        prepaid_txt.setOnClickListener(this);
        postpaid_txt.setOnClickListener(this);

        String simDetailsText;

        // A missing sim type defaults to "Prepaid"; any stored value other than "Prepaid", in any
        // case, is treated as postpaid.
        if (sim_no == 1) {
            simDetailsText = mSharedPrefManager.getStringValue("onboarding_sim_type", "Prepaid");
        } else {
            simDetailsText = mSharedPrefManager.getStringValue("onboarding_sim_type_2", "Prepaid");
        }

        // postpaidVisible always runs here, whatever the type, because it also binds
        // postpaid_details, which the font step further down needs to be set.
        if (simDetailsText.equalsIgnoreCase("Prepaid")) {
            prepaid_txt.setSelected(true);
            postpaid_txt.setSelected(false);
            postpaidVisible(View.GONE);
        } else {
            prepaid_txt.setSelected(false);
            postpaid_txt.setSelected(true);
            postpaidVisible(View.VISIBLE);
        }


        // Row whose toggle marks this SIM as the one mobile data runs on; it is shown only on dual
        // SIM devices.
        data_status_lay = (RelativeLayout) parentView.findViewById(R.id.data_status_lay);
        TextView data_status_text = (TextView) data_status_lay.findViewById(R.id.name);
        TextView textView_new = (TextView) data_status_lay.findViewById(R.id.text_view_duration);
        dataUsedToggleButton = (ToggleButton) data_status_lay.findViewById(R.id.toggle_button);
        data_status_text.setText(getString(R.string.data_used_on_sim));
        dataUsedToggleButton.setVisibility(View.VISIBLE);
        textView_new.setText("");
        data_status_lay.setOnClickListener(this);
        // On a dual SIM device the toggle is only ever turned on here, never off, and the
        // analytics event is sent on every view creation while the flag is set.
        if (DualSimManager.isDualSim(getContext())) {
            if (sim_no == 1) {
                boolean isDataUsedOnSim1 = mSharedPrefManager.getBooleanValue("data_used_sim_1", false);
                if (isDataUsedOnSim1) {
                    dataUsedToggleButton.setChecked(true);

                    BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "user_set_preferred_sim_data");
                }
            }

            if (sim_no == 2) {
                boolean isDataUsedOnSim2 = mSharedPrefManager.getBooleanValue("data_used_sim_2", false);
                if (isDataUsedOnSim2) {
                    dataUsedToggleButton.setChecked(true);

                    BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "user_set_preferred_sim_data");
                }
            }

            data_status_lay.setVisibility(View.VISIBLE);
        } else
            data_status_lay.setVisibility(View.GONE);


        RelativeLayout data_connection_lay = (RelativeLayout) parentView.findViewById(R.id.data_connection_lay);
        TextView conn_Text = (TextView) data_connection_lay.findViewById(R.id.name);
        dataConnVal = (TextView) data_connection_lay.findViewById(R.id.text_view_duration);
        conn_Text.setText(getString(R.string.preferred_connection));
        // An empty stored preference shows not_set; this label text is what onDestroy and the
        // connection menu later read back.
        if (!TextUtils.isEmpty(prefConnection)) {
            dataConnVal.setText(prefConnection);
        } else {
            dataConnVal.setText(getString(R.string.not_set));
        }

        data_connection_lay.setOnClickListener(this);




        // The regular font is applied to the whole tree first, and the bold font afterwards to the
        // two titles and the postpaid heading so it is not overwritten.
        AppUtils.setFonts(getContext(), parentView, AppUtils.FontFamily.BARIOL_REGULAR);


        AppUtils.setFonts(getContext(), detailsTitle, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(getContext(), dataTitle, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(getContext(), postpaid_details, AppUtils.FontFamily.BARIOL_BOLD);



        // Taken last, after every label has its initial text, so onDestroy only sees changes the
        // user made.
        fillOriginalValues();

        // Read once at creation; later changes to these preferences are not seen by this fragment
        // until its view is created again.
        mConnectionId_1 = mSharedPrefManager.getStringValue("connection_id_1");
        mConnectionId_2 = mSharedPrefManager.getStringValue("connection_id_2");

        return parentView;
    }

    /**
     * Styles the prepaid and postpaid choices as two halves of one selector, both coloured from
     * the wallet_pg_rb_colors palette.
     */
    private void setComponentBackground() {

        int palette[] = getActivity().getResources().getIntArray(R.array.wallet_pg_rb_colors);

        // setBackground exists only from API 16; older versions fall back to setBackgroundDrawable
        // with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            prepaid_txt.setBackground(AppUtils.setStateListDrawableSavedCardRadioButton(getActivity(), palette));
            postpaid_txt.setBackground(AppUtils.setStateListDrawableNetBankRadioButton(getActivity(), palette));
        } else {
            prepaid_txt.setBackgroundDrawable(AppUtils.setStateListDrawableSavedCardRadioButton(getActivity(), palette));
            postpaid_txt.setBackgroundDrawable(AppUtils.setStateListDrawableNetBankRadioButton(getActivity(), palette));
        }

        prepaid_txt.setTextColor(AppUtils.setRadioButtonTextDrawableWallet(getActivity(), palette));
        postpaid_txt.setTextColor(AppUtils.setRadioButtonTextDrawableWallet(getActivity(), palette));

    }

    /**
     * Builds mOperatorBeanArrayList from the service provider rows. Each row's name and id are
     * copied into a plain Operator before the Realm is closed, because Realm results cannot be
     * read after their Realm is closed.
     */
    private void getOperatorDataList() {
        RealmRechargerDbManager realmManager = RealmRechargerDbManager.getInstance(getActivity());
        Realm realm = realmManager.getRealm();
        RealmResults<UssdSessionInfo> providers = SdkAppDatabaseHelper.getServiceProviderList(realm);

        mOperatorBeanArrayList = new ArrayList<>();
        // Fixed first entry with id 1, placed ahead of the database rows; if the database has no
        // rows it is the only choice.
        mOperatorBeanArrayList.add(new Operator(1, "Airtel"));

        if (providers.size() > 0) {
            Iterator iterator = providers.iterator();
            while (iterator.hasNext()) {
                UssdSessionInfo provider = (UssdSessionInfo) iterator.next();
                String name = provider.getName();
                int id = provider.getId();
                mOperatorBeanArrayList.add(new Operator(id, name));

            }
        }
        realm.close();
    }

    /**
     * Builds mCircleBeanArrayList from all circle rows, copying each name and id before the Realm
     * is closed, as in getOperatorDataList.
     */
    private void getCircleDataList() {
        RealmRechargerDbManager realmManager = RealmRechargerDbManager.getInstance(getActivity());
        Realm realm = realmManager.getRealm();
        RealmResults<MessageTemplate> circles = SdkAppDatabaseHelper.getAllCircle(realm);

        mCircleBeanArrayList = new ArrayList<>();
        // Fixed first entry with id 5, placed ahead of the database rows.
        mCircleBeanArrayList.add(new Operator(5, "New Delhi"));

        if (circles.size() > 0) {
            Iterator iterator = circles.iterator();
            while (iterator.hasNext()) {
                MessageTemplate circle = (MessageTemplate) iterator.next();
                String name = circle.getName();
                int id = circle.getId();
                mCircleBeanArrayList.add(new Operator(id, name));
            }
        }
        realm.close();
    }

    /**
     * Fills the three connection choices; the third one, lte, is also the label that a stored "4G"
     * is mapped to in onCreateView.
     */
    private void loadConnectionList() {
        mPrefConnection = new ArrayList<>();
        mPrefConnection.add(getString(R.string.twog));
        mPrefConnection.add(getString(R.string.threeg));
        mPrefConnection.add(getString(R.string.lte));
    }


    /**
     * Lets the hosting screen refresh the data usage toggle, for example after the flag was
     * changed from the other SIM's page.
     */
    public void onForceResume(int sim_no) {
        updateDataUsedStatus(sim_no);
    }

    /**
     * Unlike onCreateView, this sets the toggle to the stored flag in both directions, so a flag
     * cleared by the other SIM's page turns the toggle off here.
     */
    private void updateDataUsedStatus(int sim_no) {
        if(DualSimManager.isDualSim(getContext())) {
            boolean isDataUsedOnSim1, isDataUsedOnSim2;
            if(sim_no == 1) {
                isDataUsedOnSim1 = mSharedPrefManager.getBooleanValue("data_used_sim_1", false);
                dataUsedToggleButton.setChecked(isDataUsedOnSim1);
            } else if(sim_no == 2) {
                isDataUsedOnSim2 = mSharedPrefManager.getBooleanValue("data_used_sim_2", false);
                dataUsedToggleButton.setChecked(isDataUsedOnSim2);
            }
            data_status_lay.setVisibility(View.VISIBLE);
        } else
            data_status_lay.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the postpaid rows with the given visibility (View.VISIBLE or View.GONE) and
     * refills them from preferences. It rebinds postpaid_details, billCycleDateVal and
     * dataLimitVal on every call, so those fields are valid after the first call even when the
     * rows are hidden.
     */
    private void postpaidVisible(final int n) {
        postpaid_details = (TextView) parentView.findViewById(R.id.postpaid_details);
        postpaid_details.setText(getString(R.string.postpaid_plan_details));
        postpaid_details.setVisibility(n);
        RelativeLayout bill_cycle_date_lay = (RelativeLayout) parentView.findViewById(R.id.bill_cycle_date_lay);
        TextView textView = (TextView) bill_cycle_date_lay.findViewById(R.id.name);
        billCycleDateVal = (TextView) bill_cycle_date_lay.findViewById(R.id.text_view_duration);
        textView.setText(getString(R.string.bill_cycle_date));
        long onBoardingBillStartDate;
        if (sim_no == 1)
            onBoardingBillStartDate = mSharedPrefManager.getLongValue("onboarding_bill_start_date_time_millis");
        else
            onBoardingBillStartDate = mSharedPrefManager.getLongValue("onboarding_bill_start_date_time_millis_2");

        // A stored bill start time of 0, meaning none was saved, shows not_set; any other value is
        // formatted by DateUtil.getDateForUi.
        if (onBoardingBillStartDate == 0)
            billCycleDateVal.setText(getString(R.string.not_set));
        else {

            billCycleDateVal.setText(DateUtil.getDateForUi(onBoardingBillStartDate));
        }

        bill_cycle_date_lay.setVisibility(n);


        // The reminder row is filled and given a click listener, but the line below hides it again
        // regardless of n.
        RelativeLayout bill_payment_lay = (RelativeLayout) parentView.findViewById(R.id.bill_payment_rem_lay);
        TextView rem_Text = (TextView) bill_payment_lay.findViewById(R.id.name);
        TextView billPay_textView = (TextView) bill_payment_lay.findViewById(R.id.text_view_duration);
        rem_Text.setText(getString(R.string.bill_payment_reminder));
        billPay_textView.setText("");
        bill_payment_lay.setVisibility(n);
        billPaymentRemindToggleButton = (ToggleButton) bill_payment_lay.findViewById(R.id.toggle_button);
        billPaymentRemindToggleButton.setVisibility(View.VISIBLE);


        bill_cycle_date_lay.setOnClickListener(this);
        bill_payment_lay.setOnClickListener(this);

        // Bill payment setting is not shown on this page
        bill_payment_lay.setVisibility(View.GONE);

        RelativeLayout data_limit_lay = (RelativeLayout) parentView.findViewById(R.id.data_limit_lay);
        TextView data_limit_Text = (TextView) data_limit_lay.findViewById(R.id.name);
        dataLimitVal = (TextView) data_limit_lay.findViewById(R.id.text_view_duration);
        data_limit_Text.setText(getString(R.string.data_limit_));

        // Fills the limit label, for example "2 GB" when that text is stored, or not_set when
        // nothing is stored.
        setOnBoardingDataLimit(dataLimitVal);
        data_limit_lay.setVisibility(n);
        data_limit_lay.setOnClickListener(this);


    }

    /**
     * Records the operator, circle and preferred connection labels as they stand once onCreateView
     * has filled them.
     */
    private void fillOriginalValues() {

        originalOperator = operatorVal.getText().toString();
        originalCircle = circleVal.getText().toString();
        originalPreferredConnection = dataConnVal.getText().toString();


    }

    /**
     * When the fragment is destroyed, asks HomeActivity to reload data plans for the connection in
     * "get_sim_details_for_data_usage" if a preferred connection is set, and to reload call and
     * data plans for both SIMs if any of the three tracked labels changed. Each request is sent
     * only when HomeActivity.getInstance() returns an instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // mSharedPrefManager is null only if onCreateView never ran, in which case there is no
        // label to read.
        if (mSharedPrefManager != null) {
            // If preferred connection is not set, don't load data plans
            String preferredConnectionLabel = dataConnVal.getText().toString();
            if (!TextUtils.isEmpty(preferredConnectionLabel) && !preferredConnectionLabel.trim().toLowerCase().equals("not set")) {
                String connectionid = mSharedPrefManager.getStringValue("get_sim_details_for_data_usage");
                if (!TextUtils.isEmpty(connectionid)) {
                    if(HomeActivity.getInstance() != null)
                        HomeActivity.getInstance().getDataPlans(connectionid, sim_no);
                }
            }
        }


        // The labels are compared as exact strings here, so a change only in letter case also
        // counts as a change.
        String finalOperator = operatorVal.getText().toString();
        String finalCircle = circleVal.getText().toString();
        String finalPreferredConnection = dataConnVal.getText().toString();

        // If operator, circle or preferred connection is changed, reload call and data plans
        if (!originalOperator.equals(finalOperator) || !originalCircle.equals(finalCircle) || !originalPreferredConnection.equals(finalPreferredConnection)){
            if(HomeActivity.getInstance() != null)
                HomeActivity.getInstance().getCallAndDataPlansForSims();
        }

    }

    /**
     * Writes this SIM's stored data limit into the given label, trimmed, or not_set when nothing
     * is stored; the stored form is "<amount> <unit>", for example "500 MB".
     */
    private void setOnBoardingDataLimit(TextView view) {
        String dataPack;
        if (sim_no == 1)
            dataPack = mSharedPrefManager.getStringValue("onboarding_data_limit");
        else
            dataPack = mSharedPrefManager.getStringValue("onboarding_data_limit_2");

        if (!TextUtils.isEmpty(dataPack))
            view.setText(dataPack.trim());
        else
            view.setText(getString(R.string.not_set));
    }


    /**
     * Handles clicks on every row, the prepaid and postpaid choices and the MB and GB labels of
     * the data limit dialog.
     */
    @Override
    public void onClick(View view) {

        // Ignore clicks that follow the previous one within two seconds
        if (Math.abs(System.currentTimeMillis() - mViewClickedTime) > 2000L) {
            // The time is recorded before the switch, so one window applies to all of these views;
            // for example clicks at t, t+1500 and t+2500 ms run the first and the third.
            mViewClickedTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.mobile_num_lay:
                    showGetReferredDialog();
                    break;
                case R.id.operator_lay:
                    // Passing 0 makes showMenuSheet treat the picked item as an operator.
                    showMenuSheet(MenuListView.MenuType.LIST, mOperatorBeanArrayList, currentOperator, 0);
                    break;
                case R.id.circle_lay:
                    // Any value other than 0 makes showMenuSheet treat the picked item as a
                    // circle.
                    showMenuSheet(MenuListView.MenuType.LIST, mCircleBeanArrayList, currentCircle, 1);
                    break;
                case R.id.data_status_lay:
                    // Turning the toggle off only clears this SIM's flag; the other SIM's flag is
                    // left as it is.
                    if (dataUsedToggleButton.isChecked()) {
                        dataUsedToggleButton.setChecked(false);
                        if (sim_no == 1)
                            mSharedPrefManager.setBooleanValue("data_used_sim_1", false);
                        else if (sim_no == 2)
                            mSharedPrefManager.setBooleanValue("data_used_sim_2", false);
                    } else {
                        dataUsedToggleButton.setChecked(true);
                        BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "user_set_preferred_sim_data");
                            // Only one SIM may carry the flag: turning it on for SIM 1 clears SIM
                            // 2's flag and shows an alert if that flag was set, and the SIM 2
                            // branch below does the same the other way round.
                            if (sim_no == 1) {
                                boolean isDataUsedOnSim2 = mSharedPrefManager.getBooleanValue("data_used_sim_2", false);
                                if (isDataUsedOnSim2) {
                                    CustomDialogUtil.showAlertDialog(getActivity(), "ATTENTION", getString(R.string.data_limit_enabled_on_sim_one), null);
                                    mSharedPrefManager.setBooleanValue("data_used_sim_2", false);
                                }
                                mSharedPrefManager.setBooleanValue("data_used_sim_1", true);
                            }

                            if (sim_no == 2) {

                                boolean isDataUsedOnSim1 = mSharedPrefManager.getBooleanValue("data_used_sim_1", false);
                                if (isDataUsedOnSim1) {
                                    CustomDialogUtil.showAlertDialog(getActivity(), "ATTENTION", getString(R.string.data_limit_enabled_on_sim_two), null);
                                    mSharedPrefManager.setBooleanValue("data_used_sim_1", false);
                                }
                                mSharedPrefManager.setBooleanValue("data_used_sim_2", true);
                            }

                    }
                    break;
                case R.id.data_connection_lay:
                    showMenuSheetForPrefConnection(MenuListView.MenuType.LIST, mPrefConnection);
                    break;

                case R.id.data_limit_lay:
                    showDataLimitDialog();
                    break;

                // Opens a date picker that starts on today and saves the chosen date as this SIM's
                // postpaid bill cycle date.
                case R.id.bill_cycle_date_lay:
                    Calendar cal = Calendar.getInstance();
                    DatePickerDialog datePicker = new DatePickerDialog(getContext(), R.style.CustomDatePickerTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {

                            // Only the year, month and day are replaced, so the saved time keeps
                            // the current time of day; month is zero based, as Calendar expects,
                            // for example 0 for January.
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, month);
                            cal.set(Calendar.DAY_OF_MONTH, day);

                            // The host activity is cast to SettingsActivity, which stores the date
                            // for the chosen SIM.
                            if (sim_no == 1){
                                ((SettingsActivity) getActivity()).setPostpaidBillCycleDate(cal.getTimeInMillis());
                                BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "bill_cycle_SIM1"   );}
                            else{
                                ((SettingsActivity) getActivity()).setPostpaidBillCycleDateForSim2(cal.getTimeInMillis());
                                BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "bill_cycle_SIM2"   );}

                            billCycleDateVal.setText(DateUtil.getDateForUi(cal.getTimeInMillis()));

                            SmartLog.e("RealmCallSMSManager", "Day: " + day + ", Month: " + month + ", Year: " + year);
                        }
                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    datePicker.show();
                    break;

                case R.id.bill_payment_rem_lay:
                    // Only flips the reminder toggle; nothing is stored from this row.
                    if (billPaymentRemindToggleButton.isChecked())
                        billPaymentRemindToggleButton.setChecked(false);
                    else
                        billPaymentRemindToggleButton.setChecked(true);
                    break;

                case R.id.prepaid_txt:
                    // A click on the choice that is already selected does nothing, so the
                    // preference, the push tags and the broadcast only change on a real switch.
                    if (!prepaid_txt.isSelected()) {
                        postpaid_txt.setSelected(false);
                        prepaid_txt.setSelected(true);
                        postpaidVisible(View.GONE);
                        if (sim_no == 1) {
                            mSharedPrefManager.setStringValue("onboarding_sim_type", "Prepaid");
                        } else {
                            mSharedPrefManager.setStringValue("onboarding_sim_type_2", "Prepaid");
                        }
                        // The postpaid tag is dropped only when both tags are subscribed, and the
                        // prepaid tag is then subscribed, so the user is never left with neither
                        // tag.
                        if (BranchAndParseUtils.verifyTagSubscription("user_postpaid") && BranchAndParseUtils.verifyTagSubscription("user_prepaid")) {
                            BranchAndParseUtils.unsubscribeFromPushTag(getContext(), "user_postpaid");
                        }
                        BranchAndParseUtils.subscribeToPushTag(getContext(), "user_prepaid");
                        // true tells receivers that prepaid was chosen; the SIM number travels in
                        // the same broadcast.
                        sendBroadcastForSimDetailsChanged(true, sim_no);
                    }
                    break;

                case R.id.postpaid_txt:
                    if (!postpaid_txt.isSelected()) {
                        postpaid_txt.setSelected(true);
                        prepaid_txt.setSelected(false);
                        postpaidVisible(View.VISIBLE);
                        if (sim_no == 1) {
                            mSharedPrefManager.setStringValue("onboarding_sim_type", "Postpaid");
                        } else {
                            mSharedPrefManager.setStringValue("onboarding_sim_type_2", "Postpaid");
                        }
                        // Mirror of the prepaid case: drops the prepaid tag only when both are
                        // subscribed, then subscribes the postpaid tag.
                        if (BranchAndParseUtils.verifyTagSubscription("user_postpaid") && BranchAndParseUtils.verifyTagSubscription("user_prepaid")) {
                            BranchAndParseUtils.unsubscribeFromPushTag(getContext(), "user_prepaid");
                        }
                        BranchAndParseUtils.subscribeToPushTag(getContext(), "user_postpaid");
                        sendBroadcastForSimDetailsChanged(false, sim_no);
                    }
                    break;
                // Switching to MB resets the amount to "0" and slides the marker from GB to MB;
                // the selection only changes when the animation ends.
                case R.id.mbText:

                    if (!mbText.isSelected()) {
                        mReferralCodeEdit.setText("0");
                        mReferralCodeEdit.setSelection(mReferralCodeEdit.getText().length());
                        startTranslateAnim(gbText, mbText, pointerDrawable, 300);
                    }
                    break;

                // Switching to GB resets the amount to "0" and slides the marker from MB to GB.
                case R.id.gbText:
                    if (!gbText.isSelected()) {
                        mReferralCodeEdit.setText("0");
                        mReferralCodeEdit.setSelection(mReferralCodeEdit.getText().length());
                        startTranslateAnim(mbText, gbText, pointerDrawable, 300);
                    }
                    break;
            }
        }
    }



    /**
     * Slides viewToAnimate along x from fromTV to toTV over the given milliseconds. fromTV is
     * deselected and loses its underline right away, while toTV gains the selected state, top
     * padding and underline only when the animation ends.
     */
    private void startTranslateAnim(final TextView fromTV, final TextView toTV, final View viewToAnimate, long duration) {
        // The marker is placed on the source label first so the slide starts from there, even if
        // it was left elsewhere by an earlier run.
        viewToAnimate.setX(fromTV.getX());
        fromTV.setSelected(false);
        fromTV.setPadding(0, 0, 0, 0);
        fromTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        viewToAnimate.setVisibility(View.VISIBLE);
        ObjectAnimator translate = ObjectAnimator.ofFloat(viewToAnimate, "x", fromTV.getX(), toTV.getX());
        translate.setDuration(duration);
        translate.setInterpolator(new DecelerateInterpolator());
        translate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fromTV.setSelected(false);
                toTV.setSelected(true);

                int topPadding = (int) getResources().getDimension(R.dimen.margin_4);
                toTV.setPadding(0, topPadding, 0, 0);
                toTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.selector_dialog);
                viewToAnimate.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translate.start();
    }

    /**
     * Builds and shows the data limit dialog with the stored amount and unit filled in. Confirm
     * stores "<amount> <unit>" for this SIM, or an empty string when the amount is 0 or less, and
     * then refreshes the row label.
     */
    private void showDataLimitDialog() {
        mDataLimitDialog = new Dialog(getActivity(), R.style.PromoCustomDialog);
        mDataLimitDialog.setContentView(R.layout.dialog_datalimit);
        RelativeLayout upperLayout = (RelativeLayout) mDataLimitDialog.findViewById(R.id.promo_upper_layout);
        BounceAnimation anim = new BounceAnimation(getActivity());
        anim.loadAnimation(upperLayout);

        TextView mPromoTitle = (TextView) mDataLimitDialog.findViewById(R.id.title);
        mPromoTitle.setText(getString(R.string.data_limit_));

        AppUtils.setFonts(getContext(), upperLayout, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(getContext(), mDataLimitDialog.findViewById(R.id.btn_layout), AppUtils.FontFamily.BARIOL_BOLD);
        mDataLimitDialog.setCanceledOnTouchOutside(false);
        // Reassigns the field shared with the number dialog, so the MB and GB handlers in onClick
        // act on this dialog's text field.
        mReferralCodeEdit = (EditText) mDataLimitDialog.findViewById(R.id.promo_edit);
        mReferralCodeEdit.setEnabled(true);
        mReferralCodeEdit.setPressed(true);


        TextView descriptionText = (TextView) mDataLimitDialog.findViewById(R.id.apply_txt);

        if (sim_no == 1) {
            descriptionText.setText(getString(R.string.set_data_limit_sim_one));
        }
        if (sim_no == 2) {
            descriptionText.setText(getString(R.string.set_data_limit_sim_two));
        }

        // These local buttons hide the fields of the same names, so the data limit dialog leaves
        // mReferralApplyBtn and mReferralCancelBtn unchanged.
        Button mReferralCancelBtn = (Button) mDataLimitDialog.findViewById(R.id.cancel_button);
        Button mReferralApplyBtn = (Button) mDataLimitDialog.findViewById(R.id.apply_button);
        mReferralApplyBtn.setText(getString(R.string.confirm_cap));

        mReferralApplyBtn.setSelected(true);

        mbText = (TextView) mDataLimitDialog.findViewById(R.id.mbText);
        gbText = (TextView) mDataLimitDialog.findViewById(R.id.gbText);
        pointerDrawable = mDataLimitDialog.findViewById(R.id.pointer);


        // A value made only of spaces counts as no value here.
        String dataString = "";
        if (sim_no == 1) {
            if (mSharedPrefManager.getStringValue("onboarding_data_limit").trim().length() > 0) {
                dataString = mSharedPrefManager.getStringValue("onboarding_data_limit");
            }
        } else if (sim_no == 2) {
            if (mSharedPrefManager.getStringValue("onboarding_data_limit_2").trim().length() > 0)
                dataString = mSharedPrefManager.getStringValue("onboarding_data_limit_2");
        }
        // With no stored limit MB is selected by default; otherwise the unit text in the stored
        // value picks the selected unit, and MB is checked before GB.
        if (dataString.length() == 0) {
            mbText.setSelected(true);
            gbText.setSelected(false);
            mbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.selector_dialog);
            gbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (dataString.contains("MB")) {
            mbText.setSelected(true);
            gbText.setSelected(false);
            int topPadding = (int) getResources().getDimension(R.dimen.margin_4);
            mbText.setPadding(0, topPadding, 0, 0);
            gbText.setPadding(0, 0, 0, 0);
            mbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.selector_dialog);
            gbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (dataString.contains("GB")) {
            gbText.setSelected(true);
            mbText.setSelected(false);
            int topPadding = (int) getResources().getDimension(R.dimen.margin_4);
            gbText.setPadding(0, topPadding, 0, 0);
            mbText.setPadding(0, 0, 0, 0);
            gbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.selector_dialog);
            mbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }

        // The full stored text is shown first; the block below replaces it with only the number
        // when the stored value contains a space.
        if (TextUtils.isEmpty(dataString))
            mReferralCodeEdit.setText("0");
        else
            mReferralCodeEdit.setText(dataString);

        mbText.setOnClickListener(this);
        gbText.setOnClickListener(this);



        String valueString = "";

        // For example "500 MB" splits on the space into "500" and "MB", and "500" becomes the
        // field text.
        if (sim_no == 1) {
            String subString = mSharedPrefManager.getStringValue("onboarding_data_limit");
            if (subString.length() > 0 && subString.contains(" ")) {
                String[] dataValueArray = subString.split(" ");
                valueString = dataValueArray[0];
            }
        } else {
            String subString = mSharedPrefManager.getStringValue("onboarding_data_limit_2");
            if (subString.length() > 0 && subString.contains(" ")) {
                String[] dataValueArray = subString.split(" ");
                valueString = dataValueArray[0];
            }
        }

        if (!TextUtils.isEmpty(valueString))
            mReferralCodeEdit.setText(valueString.trim());


        // Returning false leaves touches to the field's normal handling.
        mReferralCodeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        mReferralCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDataLimitDialog();
            }
        });
        mReferralApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example "500" with MB selected stores "500 MB", while "0" stores an empty
                // string so the row shows not_set again. Text that is not a whole number throws
                // inside the try, so nothing is stored and the dialog still closes.
                String amount = mReferralCodeEdit.getText().toString();
                try {
                    int amountInt = Integer.parseInt(amount);
                    if (amountInt > 0) {
                        String dataTemp = amountInt + "";
                        if (mbText.isSelected()) {
                            dataTemp = dataTemp + " MB";
                        }
                        if (gbText.isSelected()) {

                            dataTemp = dataTemp + " GB";
                        }
                        if (sim_no == 1)
                            mSharedPrefManager.setStringValue("onboarding_data_limit", dataTemp);
                        else
                            mSharedPrefManager.setStringValue("onboarding_data_limit_2", dataTemp);
                        setOnBoardingDataLimit(dataLimitVal);
                    } else {
                        if (sim_no == 1)
                            mSharedPrefManager.setStringValue("onboarding_data_limit", "");
                        else
                            mSharedPrefManager.setStringValue("onboarding_data_limit_2", "");
                        setOnBoardingDataLimit(dataLimitVal);
                    }
                } catch (Exception e) {

                }


                // Runs after the try block, so the dialog closes whether or not a value was
                // stored.
                dismissDataLimitDialog();
            }
        });

        // Puts the cursor after the prefilled text before the dialog appears.
        mReferralCodeEdit.setSelection(mReferralCodeEdit.getText().length());
        mDataLimitDialog.show();


    }

    /**
     * Hides the soft keyboard before dismissing, so it does not stay open over the settings
     * screen.
     */
    private void dismissDataLimitDialog() {
        AppUtils.hide_keyboard(getActivity());
        mDataLimitDialog.dismiss();
    }

    /**
     * Sends a local broadcast with action "Onboarded_Sim_Changed" carrying the chosen type and the
     * SIM number; the toolbar update uses the same action and is told apart by its extras.
     */
    private void sendBroadcastForSimDetailsChanged(boolean is_prepaid_clicked, int sim_no) {
        Intent bIntent = new Intent("Onboarded_Sim_Changed");
        bIntent.putExtra("Is_Sim_Prepaid", is_prepaid_clicked);
        bIntent.putExtra("sim_num_for_change", sim_no);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(bIntent);
    }

    /**
     * Same action as the SIM type broadcast but carrying only "update_toolbar" set to true; it is
     * sent after an operator change.
     */
    private void sendBroadcastForToolbarUpdate() {
        Intent i = new Intent("Onboarded_Sim_Changed");
        i.putExtra("update_toolbar", true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

    /**
     * Shows the connection choices in the host's bottom sheet, marking the one whose label matches
     * prefConnection, ignoring case. Picking an item moves the push tag to the new label, stores
     * it as this SIM's preference and clears the other SIM's preference, so at most one SIM holds
     * a preferred connection.
     */
    private void showMenuSheetForPrefConnection(MenuListView.MenuType menuType, ArrayList<String> mPrefConnection) {
        JSONArray jsonArray = new JSONArray();
        SmartLog.e("RealmCallSMSManager", "Pref Connection: " + prefConnection);

        try {
            for (int i = 0; i < mPrefConnection.size(); i++) {
                SmartLog.e("RealmCallSMSManager", "Position: " + i + ", name: " + mPrefConnection.get(i));
                if (mPrefConnection.get(i).equalsIgnoreCase(prefConnection)) {
                    // icon "1" marks the current choice and "0" every other item; the id is the
                    // list position, for example 2 for lte.
                    jsonArray.put(new JSONObject().put("title", mPrefConnection.get(i)).put("icon", "1").put("id", i));
                } else {
                    jsonArray.put(new JSONObject().put("title", mPrefConnection.get(i)).put("icon", "0").put("id", i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final MenuListView mList = new MenuListView(getActivity(), menuType, "", new MenuListView
                .OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(JSONObject jsonObject, final int i) {
                try {
                    // An item with an empty title is ignored and the sheet stays open.
                    if (TextUtils.isEmpty(jsonObject.getString("title"))) {
                        return false;
                    }

                    // Drops the tag for the old label before prefConnection is overwritten; when
                    // no preference was saved this passes an empty value.
                    BranchAndParseUtils.unsubscribeFromPushTag(getContext(), prefConnection);

                    String oldPreferredConnection = dataConnVal.getText().toString();

                    prefConnection = jsonObject.getString("title");
                    BranchAndParseUtils.subscribeToPushTag(getContext(), prefConnection);
                    BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "user_selected_data_network");
                    dataConnVal.setText(prefConnection);

                    // Plans of this SIM are removed only when the label really changes, compared
                    // trimmed and without case.
                    if (!oldPreferredConnection.trim().toLowerCase().equals(prefConnection.trim().toLowerCase())){
                        if(HomeActivity.getInstance() != null){
                            if(sim_no == 1)
                                HomeActivity.getInstance().removePlansForSim1();
                            else if(sim_no == 2)
                                HomeActivity.getInstance().removePlansForSim2();
                        }

                    }

                    // The connection id saved under "get_sim_details_for_data_usage" is the one
                    // onDestroy later uses to reload data plans.
                    if (sim_no == 1) {
                        mSharedPrefManager.setStringValue("onboarding_preferred_type", prefConnection);
                        mSharedPrefManager.setStringValue("onboarding_preferred_type_2", "");
                        mSharedPrefManager.setStringValue("get_sim_details_for_data_usage", mSharedPrefManager.getStringValue("connection_id_1"));
                    }
                    else{
                        mSharedPrefManager.setStringValue("onboarding_preferred_type", "");
                        mSharedPrefManager.setStringValue("onboarding_preferred_type_2", prefConnection);
                        mSharedPrefManager.setStringValue("get_sim_details_for_data_usage", mSharedPrefManager.getStringValue("connection_id_2"));
                    }

                    mSharedPrefManager.setBooleanValue("data_sim_details_dual_sim", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the sheet after a pick; the host must be SettingsActivity for these
                // casts.
                if (((SettingsActivity) getActivity()).getBottomSheetLayout().isSheetShowing())
                    ((SettingsActivity) getActivity()).getBottomSheetLayout().dismissSheet();
                return false;
            }

        });
        mList.inflateMenu(-1, jsonArray);
        ((SettingsActivity) getActivity()).getBottomSheetLayout().showWithSheetView(mList, 1.0F);
    }

    /**
     * Builds and shows the dialog for entering this SIM's 10-digit mobile number, prefilled with
     * the stored number when it is 10 characters long after trimming.
     */
    private void showGetReferredDialog() {
        mGetReferredDialog = new Dialog(getActivity(), R.style.PromoCustomDialog);
        mGetReferredDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mGetReferredDialog.setContentView(R.layout.promo_dialog);

        RelativeLayout upperLayout = (RelativeLayout) mGetReferredDialog.findViewById(R.id.promo_upper_layout);
        BounceAnimation anim = new BounceAnimation(getActivity());
        anim.loadAnimation(upperLayout);

        TextView mPromoTitle = (TextView) mGetReferredDialog.findViewById(R.id.title);
        mPromoTitle.setText(getString(R.string.enter_mobile));

        AppUtils.setFonts(getContext(), upperLayout, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(getContext(), mGetReferredDialog.findViewById(R.id.btn_layout), AppUtils.FontFamily.BARIOL_BOLD);
        mGetReferredDialog.setCanceledOnTouchOutside(false);
        mReferralCodeEdit = (EditText) mGetReferredDialog.findViewById(R.id.promo_edit);
        // The length filter caps input at 10 characters and the number input type offers a digit
        // keyboard.
        mReferralCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mReferralCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mReferralCodeEdit.setEnabled(true);
        mReferralCodeEdit.setPressed(true);
        mReferralCodeEdit.setHint(getString(R.string.enter_mobile_number));

        if (sim_no == 1) {

            if (mSharedPrefManager.getStringValue("onboarding_number").trim().length() == 10) {
                mReferralCodeEdit.setText(mSharedPrefManager.getStringValue("onboarding_number"));
            }
        }
        if (sim_no == 2) {

            if (mSharedPrefManager.getStringValue("onboarding_number_2").trim().length() == 10) {
                mReferralCodeEdit.setText(mSharedPrefManager.getStringValue("onboarding_number_2"));
            }
        }

        TextView descriptionText = (TextView) mGetReferredDialog.findViewById(R.id.apply_txt);

        if (sim_no == 1) {
            descriptionText.setText(getString(R.string.type_mobile_number_sim_one));
        }
        if (sim_no == 2) {
            descriptionText.setText(getString(R.string.type_mobile_number_sim_two));
        }
        mReferralCancelBtn = (Button) mGetReferredDialog.findViewById(R.id.cancel_button);
        mReferralApplyBtn = (Button) mGetReferredDialog.findViewById(R.id.apply_button);
        mReferralApplyBtn.setText(getString(R.string.confirm_cap));
        mReferralApplyBtn.setSelected(true);

        // Consumes the Done key so the keyboard's default Done handling does not run; the number
        // is only saved through the Confirm button.
        mReferralCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    return true;
                }
                return false;
            }
        });

        mReferralCodeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        mReferralCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGetReferredDialog();
            }
        });
        // Saves the number only when it is exactly 10 characters after trimming and
        // AppUtils.checkNumberValidity accepts it; a shorter or longer entry and a rejected one
        // each show a different toast and leave the dialog open.
        mReferralApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumber = mReferralCodeEdit.getText().toString();
                if (mobileNumber.trim().length() == 10) {
                    if (AppUtils.checkNumberValidity(getActivity(), mobileNumber)) {
                        // The label is set from the field and then again from the stored value, so
                        // it shows what was saved.
                        mobileNumberVal.setText(mobileNumber);
                        if (sim_no == 1) {
                            mSharedPrefManager.setStringValue("onboarding_number", mobileNumber);
                            mobileNumberVal.setText(mSharedPrefManager.getStringValue("onboarding_number"));
                            BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "user_onboarded_number_SIM1");
                        }
                        if (sim_no == 2) {
                            mSharedPrefManager.setStringValue("onboarding_number_2", mobileNumber);
                            mobileNumberVal.setText(mSharedPrefManager.getStringValue("onboarding_number_2"));
                            BranchAndParseUtils.subscribeAndEventTrackForUA(getContext(), "user_onboarded_number_SIM2");
                        }
                        // The dialog is closed before the alert is shown, so the alert appears on
                        // the settings screen itself.
                        dismissGetReferredDialog();
                        CustomDialogUtil.showAlertDialog(getActivity(), "ATTENTION", getString(R.string.number_update_detail_text), null);
                    } else {
                        Toast.makeText(getContext(), "Enter valid 10-digit mobile number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "" + getString(R.string.enter_your_number_here), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mReferralCodeEdit.setSelection(mReferralCodeEdit.getText().length());
        mGetReferredDialog.show();
        // The keyboard is requested 200 ms after the dialog is shown.
        AppUtils.showKeyboardAfterDelay(getActivity(), 200L);
    }

    private void dismissGetReferredDialog() {
        AppUtils.hide_keyboard(getActivity());
        mGetReferredDialog.dismiss();
    }

    /**
     * Shows an operator or circle list in the host's bottom sheet, marking the item whose value
     * equals selectedValue exactly. A pick updates the row, removes this SIM's plans when the
     * value changed, stores the name and id, moves the push tag to the new value and sends an
     * analytics event.
     */
    private void showMenuSheet(MenuListView.MenuType menuType, ArrayList<Operator> oprList, String selectedValue, final int isCircle) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < oprList.size(); i++) {
                if (oprList.get(i).getValue().equals(selectedValue)) {
                    // Unlike the connection menu, the id here is the Operator id, for example 1
                    // for the fixed first operator, not the list position.
                    jsonArray.put(new JSONObject().put("title", oprList.get(i).getValue()).put("icon", "1").put("id", oprList.get(i).getId()));
                } else {
                    jsonArray.put(new JSONObject().put("title", oprList.get(i).getValue()).put("icon", "0").put("id", oprList.get(i).getId()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final MenuListView mList = new MenuListView(getActivity(), menuType, "", new MenuListView
                .OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(JSONObject jsonObject, final int i) {
                try {
                    boolean isOptionChanged = false;

                    // isCircle 0 selects the operator branch; any other value selects the circle
                    // branch.
                    if (isCircle == 0) {
                        currentOperator = jsonObject.getString("title");
                        String originalOperatorVal = operatorVal.getText().toString();
                        operatorVal.setText("" + currentOperator);

                        // Plans are removed before the empty-name check below, so a blank or
                        // "null" title still clears this SIM's plans and still returns before
                        // anything is stored.
                        if (!originalOperatorVal.trim().toLowerCase().equals(currentOperator.trim().toLowerCase())) {
                            isOptionChanged = true;
                            if (HomeActivity.getInstance() != null) {

                                if (sim_no == 1) {
                                    HomeActivity.getInstance().removePlansForSim1();
                                } else if (sim_no == 2) {
                                    HomeActivity.getInstance().removePlansForSim2();
                                }
                            }
                        }

                        // Operator ID to store in Shared Preferences
                        int operatorId = Integer.parseInt(jsonObject.getString("id"));

                        // Returning here also skips the sheet dismissal at the end of this method.
                        if (TextUtils.isEmpty(currentOperator) || currentOperator.equalsIgnoreCase("null")) {
                            return false;
                        }
                        if (sim_no == 1) {
                            // The old operator's push tag is dropped using the stored name before
                            // that name is overwritten.
                            BranchAndParseUtils.unsubscribeFromPushTag(getContext(), mSharedPrefManager.getStringValue("onboarding_operator_name"));
                            mSharedPrefManager.setStringValue("onboarding_operator_name", currentOperator);
                            mSharedPrefManager.setIntValue("onboarding_provider_id", operatorId);
                            BranchAndParseUtils.subscribeToPushTag(getContext(), currentOperator);
                        }
                        if (sim_no == 2) {
                            BranchAndParseUtils.unsubscribeFromPushTag(getContext(), mSharedPrefManager.getStringValue("onboarding_operator_name_2"));
                            mSharedPrefManager.setStringValue("onboarding_operator_name_2", currentOperator);
                            mSharedPrefManager.setIntValue("onboarding_provider_id_2", operatorId);
                            BranchAndParseUtils.subscribeToPushTag(getContext(), currentOperator);
                        }
                        // The toolbar broadcast is sent after the new name is stored.
                        sendBroadcastForToolbarUpdate();
                        Apsalar.event("Onboarding_Operator", "eventAct", "Operator", "eventCat", "Onboarding", "eventLbl", "" + currentOperator, "eventVal", 1);
                    } else {

                        // Circle ID to store in Shared Preferences
                        int circleId = Integer.parseInt(jsonObject.getString("id"));

                        currentCircle = jsonObject.getString("title");
                        String oldCircleVal = circleVal.getText().toString();
                        circleVal.setText(currentCircle);


                        if (!oldCircleVal.trim().toLowerCase().equals(currentCircle.trim().toLowerCase())) {
                            isOptionChanged = true;
                            if (HomeActivity.getInstance() != null) {

                                if (sim_no == 1) {
                                    HomeActivity.getInstance().removePlansForSim1();
                                } else if (sim_no == 2) {
                                    HomeActivity.getInstance().removePlansForSim2();
                                }
                            }
                        }


                        // As with the operator, a blank or "null" circle returns before anything
                        // is stored and leaves the sheet open.
                        if (TextUtils.isEmpty(currentCircle) || currentCircle.equalsIgnoreCase("null")) {
                            return false;
                        }

                        // The old circle's push tag is dropped using the stored name before it is
                        // overwritten, and the circle id is saved next to the name.
                        if (sim_no == 1) {
                            BranchAndParseUtils.unsubscribeFromPushTag(getContext(), mSharedPrefManager.getStringValue("onboarding_circle"));
                            mSharedPrefManager.setStringValue("onboarding_circle", currentCircle);
                            BranchAndParseUtils.subscribeToPushTag(getContext(), currentCircle);
                            mSharedPrefManager.setIntValue("onboarding_circle_id", circleId);
                        }
                        if (sim_no == 2) {
                            BranchAndParseUtils.unsubscribeFromPushTag(getContext(), mSharedPrefManager.getStringValue("onboarding_circle_2"));
                            mSharedPrefManager.setStringValue("onboarding_circle_2", currentCircle);
                            BranchAndParseUtils.subscribeToPushTag(getContext(), currentCircle);
                            mSharedPrefManager.setIntValue("onboarding_circle_id_2", circleId);
                        }

                        Apsalar.event("Onboarding_Circle", "eventAct", "Circle", "eventCat", "Onboarding", "eventLbl", "" + currentCircle, "eventVal", 1);
                    }

                    // Only a changed operator or circle triggers a fresh recommendation, and only
                    // when this SIM's connection id matches the id that data usage is tracked for.
                    // When none is stored, SIM 1's id is assumed, so a change on SIM 2 then
                    // triggers nothing.
                    if(isOptionChanged) {

                        String connectionId = mSharedPrefManager.getStringValue("get_sim_details_for_data_usage");
                        if (TextUtils.isEmpty(connectionId))
                            connectionId = mConnectionId_1;

                        if (sim_no == 1) {
                            if (connectionId.equals(mConnectionId_1)) {
                                mSharedPrefManager.setIntValue("fetch_fresh_recommendation", 1);
                                HomeActivity.getInstance().reloadBatmanComboCard();
                            }
                        } else if (sim_no == 2) {
                            if (connectionId.equals(mConnectionId_2)) {
                                mSharedPrefManager.setIntValue("fetch_fresh_recommendation", 1);
                                HomeActivity.getInstance().reloadBatmanComboCard();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for every pick that did not return early, including one whose handling
                // threw, since the exception is caught above.
                if (((SettingsActivity) getActivity()).getBottomSheetLayout().isSheetShowing())
                    ((SettingsActivity) getActivity()).getBottomSheetLayout().dismissSheet();
                return false;
            }
        });
        mList.inflateMenu(-1, jsonArray);
        ((SettingsActivity) getActivity()).getBottomSheetLayout().showWithSheetView(mList, 1.0F);
    }




    /**
     * Re-enables the shared text field and clears its selected state, then enables and selects the
     * number dialog's Confirm button when flag is true, or disables and deselects it when flag is
     * false.
     */
    private void setApplyTextForSelected(boolean flag) {
        mReferralCodeEdit.setEnabled(true);
        mReferralCodeEdit.setSelected(false);
        if (flag) {
            mReferralApplyBtn.setEnabled(true);
            mReferralApplyBtn.setSelected(true);
        } else {
            mReferralApplyBtn.setEnabled(false);
            mReferralApplyBtn.setSelected(false);
        }
    }
}
