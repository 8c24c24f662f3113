/*
 * Shows an operator's quick-help codes for one SIM slot as two lists of tappable rows, read from a
 * Realm store: type 1 rows fill the USSD list and type 2 rows fill the service list. When the
 * boolean preference named by the QH_PREF_CONST argument is false, onCreateView downloads the
 * details by operator id, stores them and sets the flag before building the rows; otherwise the
 * rows come straight from the store. Tapping a row opens the dialer or an SMS composer, sometimes
 * after an instruction dialog, and each row's options button opens a bottom sheet to edit, report
 * or reset its code. Edits are written to the store, then both lists are emptied and rebuilt by
 * setUSSDData, so initView must have bound the views before any of this runs.
 */
package com.soltabex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.bottomsheet.MenuCustomListView;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.lib.managers.RealmQHelpUSSDManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.USSDDetailModel;
import com.soltabex.lib.model.USSDResponseModel;
import com.soltabex.lib.realmObjects.USSDCodeDetailsObject;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.ApiConstants;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 * Class to display USSD Codes
 */
public class QuickHelpCodeFragment extends Fragment {
    /**
     * Obtained in onCreateView; each tracked action pushes a "GAEvent" map here and also sends a
     * matching Apsalar event with the same action, category and label.
     */
    private DataLayer mDataLayer;
    /**
     * Both come from the fragment arguments: simSlot filters the stored rows and picks the record
     * to update on edit, and operatorId is the key sent with the quick-help download.
     */
    private int simSlot,operatorId;
    /**
     * Plain containers for the inflated rows. setUSSDData only appends to them, so they must be
     * emptied before each rebuild.
     */
    private RadioGroup mUSSDRadioGroup,mServicesRadioGroup;
    private String operatorName;
    /**
     * Exactly one of emptyLayout and codeLayout is visible after setUSSDData, depending on whether
     * both lists came back empty.
     */
    private RelativeLayout emptyLayout;
    private LinearLayout codeLayout;
    private TextView lblUssdCode,lblServiceRequest;
    /**
     * Only passed along with the error report sent by reportErrorMail.
     */
    private String onboarderNum;
    /**
     * Key of the boolean preference recording whether the download succeeded: set true on success
     * and false on failure, so a failed download is tried again the next time the view is created.
     */
    private String qhPrefConstant;
    private SharedPrefManager sharedPrefManager;
    /**
     * Chooses which branch getEditCodeDialog takes; the remove button sets it back to false.
     */
    boolean isCodeEdited;
    /**
     * The edit-dialog widgets are replaced each time getEditCodeDialog builds a new dialog, and
     * its other branch reuses the last ones built.
     */
    private EditText mCodeEdit;
    private Button mCodeApplyBtn;
    private TextView applyTxt;
    private Button mCodeRemoveBtn;

    private Dialog mEditCodeDialog;
    private Button mCodeCancelBtn;
    private TextView mDialogTitle;
    /**
     * The only characters characterFilter lets into the code field.
     */
    private String allowedCharacterSet = "0123456789#*";

    /**
     * Added to the code field after it is prefilled, so the starting text never triggers it; only
     * a later change by the user can enable the confirm button.
     */
    TextWatcher onUSSDCodeTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed length decides: "*12" (3 characters) enables confirm, while "*1" or "  *1 "
            // (2 after trimming) disables it.
            if (s.toString().trim().length() > 2)
                setApplyTextForSelected(true);
            else
                setApplyTextForSelected(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Installed after a nine-character LengthFilter, and the check covers the whole inserted
     * range, so pasting "*12a#" is dropped in full rather than trimmed to "*12#".
     */
    private InputFilter characterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the inserted text as typed, and returning "" drops it. Every
            // inserted character must be in the allowed set, so digits, '#' and '*' pass and a
            // letter never does.
            if (source != null) {
                for (int i = start; i < end; i++) {
                    if (allowedCharacterSet.indexOf(source.charAt(i)) < 0) {
                        return "";
                    }
                }
                return null;
            }
            // A null source is treated like a rejected insertion.
            return "";
        }
    };
    /**
     * With success false, builds a new dialog, prefills the field with the model's updated dial
     * code, else its updated SMS code, else shows a hint, and starts with confirm disabled. With
     * success true it builds nothing and locks the widgets from the last build, hiding confirm and
     * showing remove, so it relies on an earlier call with false. Both paths then attach the
     * listeners and return the dialog for the caller to show.
     */
    public Dialog getEditCodeDialog(boolean success, final USSDDetailModel model) {
        if (!success) {
            mEditCodeDialog = new Dialog(getContext(), R.style.PromoCustomDialog);
            mEditCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mEditCodeDialog.setContentView(R.layout.promo_dialog);
            mEditCodeDialog.setCanceledOnTouchOutside(false);
            RelativeLayout layout = (RelativeLayout) mEditCodeDialog.findViewById(R.id.promo_upper_layout);
            BounceAnimation bounceAnim = new BounceAnimation(getContext());
            bounceAnim.loadAnimation(layout);
            AppUtils.setFonts(getContext(), layout, AppUtils.FontFamily.BARIOL_REGULAR);
            AppUtils.setFonts(getContext(), mEditCodeDialog.findViewById(R.id.btn_layout), AppUtils.FontFamily.BARIOL_BOLD);
            ((TextView) mEditCodeDialog.findViewById(R.id.title)).setText("EDIT CODE");

            mCodeEdit = (EditText) mEditCodeDialog.findViewById(R.id.promo_edit);
            mCodeEdit.setHint("");
            mCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            // Same dial-then-SMS order as editUSSDCode, so the text shown is the value that
            // confirming will replace.
            if (model.getUpdatedDialCode().length() != 0) {
                mCodeEdit.append(model.getUpdatedDialCode());
            } else if (model.getUpdatedSMSCode().length() != 0) {
                mCodeEdit.append(model.getUpdatedSMSCode());
            } else {
                mCodeEdit.setHint("Enter Code");
            }
            // Filters run in array order: the length cap of 9 first, then the character check.
            mCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9), characterFilter});
            mCodeEdit.setEnabled(true);
            applyTxt = (TextView) mEditCodeDialog.findViewById(R.id.apply_txt);
            applyTxt.setText(getString(R.string.type_ussd_hint));
            mCodeCancelBtn = (Button) mEditCodeDialog.findViewById(R.id.cancel_button);
            mCodeApplyBtn = (Button) mEditCodeDialog.findViewById(R.id.apply_button);
            mCodeRemoveBtn = (Button) mEditCodeDialog.findViewById(R.id.remove_button);
            mCodeApplyBtn.setText("CONFIRM CODE");
            mCodeRemoveBtn.setText("REMOVE CODE");
            // Confirm stays disabled even when the field is prefilled, so saving the unchanged
            // code needs a text change first.
            mCodeApplyBtn.setEnabled(false);
            setApplyTextForSelected(false);
        } else {
            // Relies on mCodeEdit, mCodeApplyBtn and mCodeRemoveBtn still holding the widgets from
            // an earlier build.
            mCodeEdit.setEnabled(false);
            mCodeApplyBtn.setVisibility(View.GONE);
            mCodeRemoveBtn.setVisibility(View.VISIBLE);
        }

        // Saves on the keyboard's Done action without closing the dialog. Returning false for any
        // other action leaves it to the default handling.
        mCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEdited = true;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Same more-than-two-character rule the text watcher uses for the confirm
                    // button.
                    if (mCodeEdit.getText().toString().trim().length() > 2)
                        editUSSDCode(model, mCodeEdit.getText()+"");
                } else
                    isEdited = false;
                return isEdited;
            }
        });
        mCodeEdit.addTextChangedListener(onUSSDCodeTextChangeListener);
        // Touching the field clears it only when the status text equals the coupon_invalid string.
        // Returning false lets the EditText still handle the touch itself.
        mCodeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (applyTxt.getText().toString().equalsIgnoreCase(getString(R.string.coupon_invalid)))
                    clearUSSDCode();
                return false;
            }
        });

        mCodeCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditCodeDialog.dismiss();
            }
        });
        // Saves whatever the field holds and closes the dialog; the button can only be tapped once
        // the text watcher has enabled it.
        mCodeApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editUSSDCode(model, mCodeEdit.getText()+"");
                mEditCodeDialog.dismiss();
            }
        });
        // Clears the field and the flag and closes the dialog; nothing is written to the store on
        // this path.
        mCodeRemoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCodeEdited = false;
                clearUSSDCode();
                mEditCodeDialog.dismiss();
            }
        });


        return mEditCodeDialog;
    }

    /**
     * Resets the dialog to its empty state: no text, no status message and confirm disabled.
     */
    private void clearUSSDCode() {
        mCodeEdit.setText("");
        applyTxt.setText("");
        setApplyTextForSelected(false);
    }


    /**
     * Always re-enables the field, then sets the confirm button's enabled state and its colour
     * together (white when enabled, grey when disabled).
     */
    private void setApplyTextForSelected(boolean selected) {
        mCodeEdit.setEnabled(true);
        if (selected) {
            mCodeApplyBtn.setEnabled(true);
            mCodeApplyBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            mCodeApplyBtn.setEnabled(false);
            mCodeApplyBtn.setTextColor(getResources().getColor(R.color.grey_text_color));
        }
    }

    /**
     * Writes ussdCode to one column of the stored record whose title and sim slot match the model.
     * The column is the dial code if the model has an updated dial code, else the SMS code if it
     * has one, else the dial code. For example, dial "" and SMS "12345" writes the SMS column.
     * Exceptions are printed and swallowed, so the lists are rebuilt and the events logged even
     * when the write fails.
     */
    private void editUSSDCode(USSDDetailModel model, String ussdCode) {

        Realm mRealm = null;
        try {
            mRealm = RealmQHelpUSSDManager.getInstance(getActivity()).getRealm();
            RealmResults<USSDCodeDetailsObject> ussdCodeRes = mRealm.where(USSDCodeDetailsObject.class).findAll();
            // With no records at all, a new object is built holding only the chosen code column
            // and is copied into the store within the transaction.
            if (ussdCodeRes.size() > 0) {
                USSDCodeDetailsObject details = ussdCodeRes.where().equalTo("title_text", String.valueOf(model.getTitle()))
                        .equalTo("sim_slot", Integer.valueOf(simSlot)).findFirst();
                // The lookup runs before the transaction because Realm only needs one for writes;
                // each setter on the found object must run inside it.
                mRealm.beginTransaction();
                if(model.getUpdatedDialCode().length()!=0){
                    details.setUpdated_dial_code(ussdCode);
                }else if(model.getUpdatedSMSCode().length()!=0){
                    details.setUpdated_sms_code(ussdCode);
                }else {
                    details.setUpdated_dial_code(ussdCode);
                }
                mRealm.commitTransaction();
            } else {
                USSDCodeDetailsObject details = new USSDCodeDetailsObject();
                mRealm.beginTransaction();
                if(model.getUpdatedDialCode().length()!=0){
                    details.setUpdated_dial_code(ussdCode);
                }else if(model.getUpdatedSMSCode().length()!=0){
                    details.setUpdated_sms_code(ussdCode);
                }else {
                    details.setUpdated_dial_code(ussdCode);
                }
                mRealm.copyToRealm(details);
                mRealm.commitTransaction();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed outside the try so the instance is released after a caught exception too.
        if (mRealm != null) {
            mRealm.close();
        }

        // Emptied first because setUSSDData appends rows; without this, each edit would add a
        // second copy of every row.
        mUSSDRadioGroup.removeAllViews();
        mServicesRadioGroup.removeAllViews();
        setUSSDData();

        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                "eventAct", "Edit Code",
                "eventCat", "Quick Help",
                "eventLbl", "", "eventVal", 1));

        Apsalar.event("QuickHelp_EditCode", "eventAct",
                "Edit Code", "eventCat",
                "Quick Help", "eventLbl", "", "eventVal", 1);

    }
    /**
     * Looked up in the host activity by initView. It hosts the options sheet and anchors the
     * report confirmation snackbar.
     */
    private BottomSheetLayout mBottomSheetLayout;
    public BottomSheetLayout getmBottomSheetLayout() {
        return mBottomSheetLayout;
    }

    /**
     * Applies the theme only while the fragment is attached and its activity is available.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            if (getActivity() != null)
                getActivity().setTheme(R.style.ReferralTheme);
        }
    }

    /**
     * Assumes getArguments() is set with these keys. If the download runs, the views are bound
     * later in its callback, so the lists are empty until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_quickhelp, container, false);
        simSlot=getArguments().getInt("SIM_SLOT");
        operatorId=getArguments().getInt("OPERATOR_ID");
        operatorName=getArguments().getString("OPERATOR_NAME");
        onboarderNum=getArguments().getString("ONBOARDED_NUM");
        qhPrefConstant=getArguments().getString("QH_PREF_CONST");
        mDataLayer = TagManager.getInstance(getActivity()).getDataLayer();
        sharedPrefManager = new SharedPrefManager(getActivity());
        // A false or missing flag means no successful download has been recorded for this key yet.
        if(!sharedPrefManager.getBooleanValue(qhPrefConstant)){
            fetchQuickHelpDetails(getActivity(),rootview);
        }else{
            initView(rootview);

        }
        AppUtils.setFonts(getContext(), rootview.findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(getContext(), rootview.findViewById(R.id.lbl_ussdcodes), AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(getContext(), rootview.findViewById(R.id.lbl_servicerequest), AppUtils.FontFamily.BARIOL_BOLD);
        return rootview;
    }

    /**
     * Shows a progress dialog while the details for operatorId are fetched. On success each entry
     * becomes a model for this slot, typed 1 when its slug is in the USSD key set and 2 when it is
     * in the service key set; otherwise the type setter is not called. The list is stored, the
     * views are built and the flag is set. On failure the views are built from whatever is already
     * stored and the flag is cleared.
     */
    private void fetchQuickHelpDetails(Context context, final View rootView) {

        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.showProgress();
        RestClient restClient = new RestClient("https://app.example/recharger-api-1.4",
                null, getContext());
        restClient.getApiService().getQuickHelpData(operatorId, new Callback<USSDResponseModel>() {
            @Override
            public void success(USSDResponseModel ussdResponse, Response response) {
                List<USSDDetailModel> list = new LinkedList<>();
                for (USSDResponseModel.BodyEntity.QuickHelpDetailsEntity detail :
                        ussdResponse.getBody().getQuickHelpDetails()) {
                    USSDDetailModel model = new USSDDetailModel();
                    model.setSlotNum(simSlot);
                    model.setTitle(detail.getTitle());
                    model.setDescription(detail.getDescription());

                    if (ApiConstants.QUICK_HELP_USSD_KEYS.contains(detail.getQhRequestSlug()))
                        model.setType(1);
                    else if (ApiConstants.QUICK_HELP_SERVICE_KEYS.contains(detail.getQhRequestSlug()))
                        model.setType(2);
                    // Updated codes start equal to the server's defaults, so restoreDefaultCode
                    // can later write the server value back.
                    model.setDefaultDialCode(detail.getDialCode());
                    model.setUpdatedDialCode(detail.getDialCode());
                    model.setDialInstruction(detail.getDialInstr());

                    model.setDefaultSMSCode(detail.getSmsCode());
                    model.setUpdatedSMSCode(detail.getSmsCode());
                    model.setSmsMessage(detail.getSmsMsg());
                    model.setSmsInstruction(detail.getSmsInstr());


                    list.add(model);
                }
                // The response can arrive after the fragment is detached; then nothing is stored
                // and the flag stays unset, so the download happens again next time.
                if (getActivity() == null) {
                    progressDialog.dismissProgressDialog();
                    return;
                }
                AppUtils.insertUSSDDetail(getActivity(), list);
                initView(rootView);
                progressDialog.dismissProgressDialog();
                sharedPrefManager.setBooleanValue(qhPrefConstant, true);
            }

            @Override
            public void failure(RetrofitError error) {
                // Without an activity, initView would fail on getActivity().findViewById, so the
                // view is only built while attached.
                if (getActivity() != null)
                    initView(rootView);
                progressDialog.dismissProgressDialog();
                sharedPrefManager.setBooleanValue(qhPrefConstant, false);
            }
        });
    }

    /**
     * Binds the list containers, labels and empty-state views, then fills them. Everything that
     * later calls setUSSDData depends on these fields having been set here.
     */
    private void initView(View rootView) {
        mBottomSheetLayout = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        mUSSDRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_ussd_menu);
        mServicesRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_service_menu);
        lblUssdCode=(TextView) rootView.findViewById(R.id.lbl_ussdcodes);
        lblServiceRequest=(TextView) rootView.findViewById(R.id.lbl_servicerequest);
        emptyLayout=(RelativeLayout) rootView.findViewById(R.id.no_order_layout);
        codeLayout=(LinearLayout)rootView.findViewById(R.id.ussd_code_layout);
        setUSSDData();
    }

    /**
     * Sends msg as feedback with the SSO user id when a login entity exists, or else the device's
     * primary email, leaving the other field as an empty string. Nothing is sent and no event is
     * logged when msg is empty or there is no connection. The events are logged once the request
     * is queued, before its result arrives, and success shows a snackbar on the bottom sheet.
     */
    private void reportErrorMail(String msg) {
        ProxyLoginUser.SoResponseEntity entity = AppUtils.getLoggedInSSODetails(getContext());
        String loginId="",emailId="";
        if(entity!=null){
            loginId=entity.getUserId();
        }else{
            emailId=AppUtils.getPrimaryEmail(getContext());
        }
        String deviceId= AppUtils.getDeviceIDForSSO(getContext());
        if (!AppUtils.isStringNullEmpty(msg) && AppUtils.isConnectingToInternet(getContext())) {

            AppUtils.hide_keyboard(getActivity());
            final CustomProgressDialog progressDialog = new CustomProgressDialog(getContext());
            progressDialog.showProgress();
            try {
                RestClient restClient = new RestClient("https://app.example/registration-api-1.4",
                        null, getContext());
                restClient.getApiService().sendFeedBacK(
                        msg, loginId,deviceId,emailId,onboarderNum,
                        new Callback<String>() {
                            @Override
                            public void success(String template, Response response) {
                                progressDialog.dismissProgressDialog();
                                Snackbar.make(mBottomSheetLayout, getString(R.string.report_sent), Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                progressDialog.dismiss();
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
                // Closes the progress dialog if building or queuing the request throws, since no
                // callback will arrive to close it.
                progressDialog.dismissProgressDialog();
            }
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                    "eventAct", "Report error",
                    "eventCat", "Quick Help",
                    "eventLbl", "", "eventVal", 1));

            Apsalar.event("QuickHelp_ReportError", "eventAct",
                    "Report error", "eventCat",
                    "Quick Help", "eventLbl", "", "eventVal", 1);
        }
    }

    /**
     * Passes editUSSDCode the default for the same column it will write. For example, updated dial
     * "*99#" with default dial "*100#" writes "*100#" to the dial column. When both updated codes
     * are empty, "" is written to the dial column.
     */
    private void restoreDefaultCode(USSDDetailModel model) {
        if(model.getUpdatedDialCode().length()!=0){
            editUSSDCode(model,model.getDefaultDialCode());
        }else if(model.getUpdatedSMSCode().length()!=0){
            editUSSDCode(model,model.getDefaultSMSCode());
        }else {
            editUSSDCode(model,"");
        }
    }


    /**
     * Loads the type 1 and type 2 models for this slot and inflates one row per model into the
     * matching group. Each row gets a tap handler and an options handler, then the empty state is
     * set and the Realm instance is closed. Callers that rebuild must empty the groups first.
     */
    private void setUSSDData() {
        Realm realm = RealmQHelpUSSDManager.getInstance(getContext()).getRealm();
        List<USSDDetailModel> ussdCode = AppUtils.fetchUSSDDetail(realm, 1, simSlot);
        List<USSDDetailModel> ussdService = AppUtils.fetchUSSDDetail(realm, 2, simSlot);

        // USSD rows: the options area is the edit_options_layout container and the whole
        // main_layout is the tap target.
        for (final USSDDetailModel ussdCodeModel : ussdCode) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.quickhelp_single_item, null);
            TextView title = (TextView) view.findViewById(R.id.quickhelp_title);
            title.setText(ussdCodeModel.getTitle());
            TextView description = (TextView) view.findViewById(R.id.quickhelp_description);
            description.setText(ussdCodeModel.getDescription());
           final LinearLayout threeDots = (LinearLayout) view.findViewById(R.id.edit_options_layout);
            final RelativeLayout main = (RelativeLayout) view.findViewById(R.id.main_layout);
            threeDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionsSheet(MenuCustomListView.MenuType.LIST,ussdCodeModel);
                }
            });
            // The row is disabled on tap to block repeat taps, and re-enabled once an intent has
            // been started.
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    main.setEnabled(false);
                    // Without a dial code or dial instruction the SMS paths apply: nothing at all
                    // shows "Code not available", an SMS instruction shows the steps dialog first,
                    // and otherwise the SMS opens directly. For example, dial "", dial instruction
                    // "", SMS "12345", SMS instruction "" opens a message to 12345 with the
                    // model's SMS text as its body.
                    if (ussdCodeModel.getUpdatedDialCode().length() == 0 && ussdCodeModel.getDialInstruction().length() == 0 ) {
                        if( ussdCodeModel.getUpdatedSMSCode().length() == 0 && ussdCodeModel.getSmsInstruction().length() == 0) {
                            Snackbar.make(v, "Code not available", Snackbar.LENGTH_SHORT).show();
                        }else if(ussdCodeModel.getSmsInstruction().length() != 0 ){
                            String steps = getString(R.string.steps_to_follow);
                            try {
                                SpannableString tips = new SpannableString(ussdCodeModel.getSmsInstruction());
                                // The dialog shows the instruction with the current SMS code, and
                                // the message goes to whatever number onOKClick returns, not
                                // necessarily that code.
                                CustomDialogUtil.showCustomDialog(getContext(), steps, tips, new DialogOkClickListner() {
                                    @Override
                                    public void onOKClick(String targetNumber) {

                                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                                "eventAct", ussdCodeModel.getTitle(),
                                                "eventCat", "Quick Help",
                                                "eventLbl", "SMS Code",
                                                "eventVal", 1));
                                        Apsalar.event("QuickHelp_Code", "eventAct",
                                                ussdCodeModel.getTitle(), "eventCat",
                                                "Quick Help", "eventLbl", "SMS Code", "eventVal", 1);

                                        // Uri.encode keeps '#' and '*' literal; an unencoded '#'
                                        // would start a URI fragment and cut the number short.
                                        Uri uri = Uri.parse(String.format("smsto:%s", Uri.encode(targetNumber)));
                                        final Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                                        smsIntent.putExtra("sms_body", ussdCodeModel.getSmsMessage());
                                        startActivity(smsIntent);
                                        main.setEnabled(true);
                                    }
                                },"OK","CANCEL", (ussdCodeModel.getUpdatedSMSCode().isEmpty() ? "" : (ussdCodeModel.getUpdatedSMSCode())),main);
                            } catch (Exception e) {
                            }
                        } else {
                            mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                    "eventAct", ussdCodeModel.getTitle(),
                                    "eventCat", "Quick Help",
                                    "eventLbl", "SMS Code",
                                    "eventVal", 1));
                            Apsalar.event("QuickHelp_Code", "eventAct",
                                    ussdCodeModel.getTitle(), "eventCat",
                                    "Quick Help", "eventLbl", "SMS Code", "eventVal", 1);

                            Uri uri = Uri.parse(String.format("smsto:%s", Uri.encode(ussdCodeModel.getUpdatedSMSCode())));
                            final Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                            smsIntent.putExtra("sms_body", ussdCodeModel.getSmsMessage());
                            startActivity(smsIntent);
                            main.setEnabled(true);
                        }
                    } else if (ussdCodeModel.getDialInstruction().length() != 0){
                        String steps = getString(R.string.steps_to_follow);
                        try {
                            SpannableString tips = new SpannableString(ussdCodeModel.getDialInstruction());
                            // A dial instruction takes precedence over a direct dial, and the
                            // number used is the one the dialog returns.
                            CustomDialogUtil.showCustomDialog(getContext(), steps, tips, new DialogOkClickListner() {
                                @Override
                                public void onOKClick(String num) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);

                                    if (ussdCodeModel.getUpdatedDialCode().length() != 0) {
                                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                                "eventAct", ussdCodeModel.getTitle(),
                                                "eventCat", "Quick Help",
                                                "eventLbl", "Dial Code",
                                                "eventVal", 1));
                                        Apsalar.event("QuickHelp_Code", "eventAct",
                                                ussdCodeModel.getTitle(), "eventCat",
                                                "Quick Help", "eventLbl", "Dial Code", "eventVal", 1);
                                        // With no updated dial code the intent has no data, so the
                                        // dialer opens empty and no event is logged.
                                        intent.setData(Uri.parse(String.format("tel:%s", Uri.encode(num))));
                                    }
                                    startActivity(intent);
                                    main.setEnabled(true);
                                }
                            },"OK","CANCEL",ussdCodeModel.getUpdatedDialCode(),main);
                        } catch (Exception e) {
                        }
                    } else {
                        // Direct dial when there is a dial code but no instruction; the same
                        // empty-dialer rule applies as in the dialog branch.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        if (ussdCodeModel.getUpdatedDialCode().length() != 0){
                            mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                    "eventAct", ussdCodeModel.getTitle(),
                                    "eventCat", "Quick Help",
                                    "eventLbl", "Dial Code",
                                    "eventVal", 1));
                            Apsalar.event("QuickHelp_Code", "eventAct",
                                    ussdCodeModel.getTitle(), "eventCat",
                                    "Quick Help", "eventLbl", "Dial Code", "eventVal", 1);

                            intent.setData(Uri.parse(String.format("tel:%s", Uri.encode(ussdCodeModel.getUpdatedDialCode( )))));
                        }
                        startActivity(intent);
                        main.setEnabled(true);
                    }
                }
            });
            mUSSDRadioGroup.addView(view);
        }

        // Service rows follow the same decision table, but the options trigger is the edit_options
        // image and the tap target is ussd_text_layout, not the whole row.
        for (final USSDDetailModel ussdServiceModel : ussdService) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.quickhelp_single_item, null);
            TextView title = (TextView) view.findViewById(R.id.quickhelp_title);
            title.setText(ussdServiceModel.getTitle());
            TextView description = (TextView) view.findViewById(R.id.quickhelp_description);
            description.setText(ussdServiceModel.getDescription());
            ImageView threeDots = (ImageView) view.findViewById(R.id.edit_options);
             final LinearLayout ussdTextLayout = (LinearLayout) view.findViewById(R.id.ussd_text_layout);
            threeDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionsSheet(MenuCustomListView.MenuType.LIST,ussdServiceModel);
                }
            });
            // Same disable-on-tap and re-enable-after-launch handling as the USSD rows, applied to
            // the text layout.
            ussdTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ussdTextLayout.setEnabled(false);
                    if (ussdServiceModel.getUpdatedDialCode() .length() == 0 && ussdServiceModel.getDialInstruction().length() == 0 ) {
                        if( ussdServiceModel.getUpdatedSMSCode().length() == 0 && ussdServiceModel.getSmsInstruction().length() == 0) {
                            Snackbar.make(v, "Code not available", Snackbar.LENGTH_SHORT).show();
                        }else if(ussdServiceModel.getSmsInstruction().length() != 0 ){
                            String steps = getString(R.string.steps_to_follow);
                            try {
                                SpannableString tips = new SpannableString(ussdServiceModel.getSmsInstruction());
                                CustomDialogUtil.showCustomDialog(getContext(), steps, tips, new DialogOkClickListner() {
                                    @Override
                                    public void onOKClick(String targetNumber) {

                                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                                "eventAct", ussdServiceModel.getTitle(),
                                                "eventCat", "Quick Help",
                                                "eventLbl", "SMS Code",
                                                "eventVal", 1));
                                        Apsalar.event("QuickHelp_Code", "eventAct",
                                                ussdServiceModel.getTitle(), "eventCat",
                                                "Quick Help", "eventLbl", "SMS Code", "eventVal", 1);

                                        // Encoded for the same reason as the USSD rows, so symbols
                                        // in the number reach the SMS app unchanged.
                                        Uri uri = Uri.parse(String.format("smsto:%s", Uri.encode(targetNumber)));
                                        final Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                                        smsIntent.putExtra("sms_body", ussdServiceModel.getSmsMessage());
                                        startActivity(smsIntent);
                                        ussdTextLayout.setEnabled(true);
                                    }
                                },"OK","CANCEL", (ussdServiceModel.getUpdatedSMSCode().isEmpty() ? "" : (ussdServiceModel.getUpdatedSMSCode())),ussdTextLayout);
                            } catch (Exception e) {
                            }
                        } else {
                            mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                    "eventAct", ussdServiceModel.getTitle(),
                                    "eventCat", "Quick Help",
                                    "eventLbl", "SMS Code",
                                    "eventVal", 1));
                            Apsalar.event("QuickHelp_Code", "eventAct",
                                    ussdServiceModel.getTitle(), "eventCat",
                                    "Quick Help", "eventLbl", "SMS Code", "eventVal", 1);

                            Uri uri = Uri.parse(String.format("smsto:%s", Uri.encode(ussdServiceModel.getUpdatedSMSCode())));
                            final Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                            smsIntent.putExtra("sms_body", ussdServiceModel.getSmsMessage());
                            startActivity(smsIntent);
                            ussdTextLayout.setEnabled(true);
                        }
                    } else if (ussdServiceModel.getDialInstruction() .length() != 0){
                        String steps = getString(R.string.steps_to_follow);
                        try {
                            SpannableString tips = new SpannableString(ussdServiceModel.getDialInstruction());
                            CustomDialogUtil.showCustomDialog(getContext(), steps, tips, new DialogOkClickListner() {
                                @Override
                                public void onOKClick(String num) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);

                                    if (ussdServiceModel.getUpdatedDialCode().length() != 0) {
                                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                                "eventAct", ussdServiceModel.getTitle(),
                                                "eventCat", "Quick Help",
                                                "eventLbl", "Dial Code",
                                                "eventVal", 1));
                                        Apsalar.event("QuickHelp_Code", "eventAct",
                                                ussdServiceModel.getTitle(), "eventCat",
                                                "Quick Help", "eventLbl", "Dial Code", "eventVal", 1);
                                        intent.setData(Uri.parse(String.format("tel:%s", Uri.encode(num))));
                                    }
                                    startActivity(intent);
                                    ussdTextLayout.setEnabled(true);
                                }
                            },"OK","CANCEL",ussdServiceModel.getUpdatedDialCode(),ussdTextLayout);
                        } catch (Exception e) {
                        }
                    } else {
                        // Mirrors the USSD direct-dial branch: the tel: data and the event are
                        // added only when an updated dial code exists.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        if (ussdServiceModel.getUpdatedDialCode()  .length() != 0){
                            mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                    "eventAct", ussdServiceModel.getTitle(),
                                    "eventCat", "Quick Help",
                                    "eventLbl", "Dial Code",
                                    "eventVal", 1));
                            Apsalar.event("QuickHelp_Code", "eventAct",
                                    ussdServiceModel.getTitle(), "eventCat",
                                    "Quick Help", "eventLbl", "Dial Code", "eventVal", 1);

                            intent.setData(Uri.parse(String.format("tel:%s", Uri.encode(ussdServiceModel.getUpdatedDialCode())) ));
                        }
                        startActivity(intent);
                        ussdTextLayout.setEnabled(true);
                    }
                }
            });
            mServicesRadioGroup.addView(view);
        }

        // Labels and list area are hidden together only when both queries return nothing; one
        // non-empty list shows both labels.
        if (ussdCode.isEmpty() && ussdService.isEmpty()) {
            lblUssdCode.setVisibility(View.GONE);
            lblServiceRequest.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);

        }
        else{
            lblUssdCode.setVisibility(View.VISIBLE);
            lblServiceRequest.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
        }
        AppUtils.setFonts(getContext(), mUSSDRadioGroup, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(getContext(), mServicesRadioGroup, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(getContext(), emptyLayout, AppUtils.FontFamily.BARIOL_REGULAR);
        // Closed last because the loops above read from the query results.
        realm.close();
    }
    /**
     * Does nothing while a sheet is already showing. Otherwise it builds three menu entries; the
     * edit entry displays the current code using the same dial-then-SMS order, or "No code
     * available". Exceptions anywhere are swallowed, so a failure simply leaves no sheet shown.
     */
    private void showOptionsSheet(MenuCustomListView.MenuType type,final USSDDetailModel model) {
        SharedPrefManager mSharedPrefManager;
        mSharedPrefManager= new SharedPrefManager(getContext());
        MenuCustomListView dialogMenuView = null;
        try {

            if (mBottomSheetLayout != null && mBottomSheetLayout.isSheetShowing()) {
            } else {
                JSONArray jsonArr= new JSONArray();
                JSONObject editItem= new JSONObject();
                editItem.put("id","1");
                editItem.put("title","Edit Code");
                if(model.getUpdatedDialCode().length()!=0){
                    editItem.put("icon",model.getUpdatedDialCode());
                }else if(model.getUpdatedSMSCode().length()!=0){
                    editItem.put("icon",model.getUpdatedSMSCode());
                }else {
                    editItem.put("icon","No code available");
                }
                JSONObject reportItem= new JSONObject();
                reportItem.put("id","2");
                reportItem.put("title","Report Error");
                reportItem.put("icon","");
                JSONObject resetItem= new JSONObject();
                resetItem.put("id","3");
                resetItem.put("title","Reset Code to Default");
                resetItem.put("icon","");

                jsonArr.put(1,editItem);
                jsonArr.put(2,reportItem);
                jsonArr.put(3,resetItem);

                dialogMenuView = new MenuCustomListView(getContext(), type,
                        "Options",
                        new MenuCustomListView.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(JSONObject item, int position) {
                                // Handled by position: 0 opens the edit dialog, 1 sends an error
                                // report, and 2 restores the default code, each inside its own try
                                // so one failure does not stop the sheet from closing.
                                if (position == 0) {

                                    try {

                                        getEditCodeDialog(isCodeEdited, model).show();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }  else if (position == 1) {

                                    try {

                                        // The report names the model and the operator so the
                                        // message identifies which code on which network is
                                        // affected.
                                        reportErrorMail("User reported issue with '" + model.getString() + "'" + " for " + operatorName);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (position == 2) {
                                    try {

                                        restoreDefaultCode(model);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                // The sheet is closed after every choice, including a position
                                // that matches no branch.
                                if (mBottomSheetLayout.isSheetShowing()) {
                                    mBottomSheetLayout.dismissSheet();
                                }
                                return false;
                            }
                        });

                dialogMenuView.inflateMenu(-1, jsonArr);

                mBottomSheetLayout.showWithSheetView(dialogMenuView, 0.4f);
            }
        } catch (Exception e) {}
    }


}
