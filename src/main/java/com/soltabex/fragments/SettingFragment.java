/*
 * Settings screen whose rows share one layout: a title, a description and a switch_pref toggle.
 * Every row click goes to onClick, which flips that row's toggle and stores its new state through
 * SharedPrefManager. onCreateView builds the rows and creates the preference manager.
 * onActivityCreated and onResume then load the stored values back onto the toggles. Transactional
 * and promotional choices are also sent to a remote API. The data notification row updates the
 * persistent notification and push tags. The live tracker row stops its service or opens a
 * permission screen. The language row opens a bottom sheet, so the fragment must be hosted by
 * SettingsActivity.
 */
package com.soltabex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.activity.SettingsActivity;
import com.soltabex.bottomsheet.MenuListView;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.GenericResponseParser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.liveapptracking.DataTrackerPermissionActivity;
import com.soltabex.liveapptracking.FloatingDataTrackerUsage;
import com.soltabex.liveapptracking.Utils;
import com.soltabex.localization.LanguagePreference;
import com.soltabex.managers.FeedbackManager;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.PersistentNotification;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private ToggleButton mWifiSwitch, mTransSwitch, mPromSwitch, mDataNotSwitch, mSmsSwitch, mEmailSwitch, mRemoveDataSaverShortcut, liveAppDataTrack;
    /**
     * Each flag holds a stored choice as 1 for on and 0 for off, and starts at 1 until the stored
     * values are loaded.
     */
    private int tFlag = 1, pFlag = 1, eFlag = 1, sFlag = 1, wFlag = 1, liveAppFlag = 1;
    private SharedPrefManager mSharedPrefManager;
    private TextView mRecommendationTitle, mRecommendationDesc;
    private TextView selectedLanguageText;
    private DataLayer mDataLayer;
    /**
     * Sent as the screen name in the openScreen event when the fragment's activity is created.
     */
    private static final String SCREEN_NAME = "Settings";

    /**
     * Loads the stored notification choices (1 on, 0 off; on until set) into the flags and shows
     * the transactional and promotional ones on their switches.
     */
    private void checkandsetpref() {
        tFlag = mSharedPrefManager.getIntValue("pushTransPref", 1);
        pFlag = mSharedPrefManager.getIntValue("pushPromPref", 1);
        eFlag = mSharedPrefManager.getIntValue("emailPref", 1);
        sFlag = mSharedPrefManager.getIntValue("smsPref", 1);
        mTransSwitch.setChecked(tFlag == 1);
        mPromSwitch.setChecked(pFlag == 1);
    }

    /**
     * Loads the data notification choice (default on), the Wi-Fi choice, the live tracker choice
     * (default on) and the current language name onto their rows. An exception is swallowed, so
     * any row after the failing step keeps its old state. The null check creates the manager if
     * onCreateView has not yet done so.
     */
    private void setDefinedValues() {
        try {
            if (mSharedPrefManager == null)
                mSharedPrefManager = new SharedPrefManager(getActivity());
            mDataNotSwitch.setChecked(mSharedPrefManager.getBooleanValue("SHARED_PREFERENCE_SHOW_NOTIFICATION", true));
            wFlag = mSharedPrefManager.getIntValue("pushWifiPref");
            liveAppFlag = mSharedPrefManager.getIntValue("liveDataTrackerSettingEnable", 1);
            mWifiSwitch.setChecked((wFlag == 1));
            liveAppDataTrack.setChecked((liveAppFlag == 1));
            selectedLanguageText.setText(LanguagePreference.getCurrentLanguageString(getActivity()));

        } catch (Exception e) {
        }
    }

    /**
     * Sends the four stored notification choices for the signed-in user; without one nothing is sent.
     */
    private void saveprefAtServer() {
        String ssoId = AppUtils.getSSOUserId(getActivity());
        if (ssoId == null)
            return;
        // The four values are read again from preferences rather than taken from the flags, so the
        // server gets exactly what onClick has just stored; a successful response is ignored.
        new RestClient("https://api.example/registration-api-1.4", null, getActivity()).getApiService().saveUserPreferences(ssoId,
                mSharedPrefManager.getIntValue("pushTransPref", 1), mSharedPrefManager.getIntValue("pushPromPref", 1),
                mSharedPrefManager.getIntValue("emailPref", 1), mSharedPrefManager.getIntValue("smsPref", 1), new Callback<GenericResponseParser>() {
                    @Override
                    public void success(GenericResponseParser parser, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The callback can arrive after the fragment has left its activity, so the
                        // toast is shown only while one is attached.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Could not save your notification preference. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Builds the language bottom sheet from the settings_language_options array and applies the
     * choice. Applying it recreates the activities and dismisses the sheet.
     */
    private void showLanguageSheet(MenuListView.MenuType menuType) {
        final int currentLanguage = LanguagePreference.getCurrentLanguage(getActivity());
        JSONArray sheetItems = new JSONArray();
        try {
            String[] sheet_items_array = getResources().getStringArray(R.array.settings_language_options);
            // The first item is a header with id 0, so each language gets an id one higher than
            // its array index.
            sheetItems.put(new JSONObject().put("title", "Language").put("id", 0).put("icon","0"));
            for (int i = 0; i < sheet_items_array.length; i++) {
                // The current language is marked with icon "1". For example, with three languages
                // and current index 1, the items get ids 0 to 3 and the item with id 2 is marked.
                if(i==currentLanguage)
                    sheetItems.put(new JSONObject().put("title", sheet_items_array[i]).put("id", i + 1).put("icon","1"));
                else    sheetItems.put(new JSONObject().put("title", sheet_items_array[i]).put("id", i + 1).put("icon","0"));
            }
        } catch (JSONException e) {
            // On a JSON error the sheet is still shown with whatever items were added before it.
            e.printStackTrace();
        }

        MenuListView menuListView = new MenuListView(getActivity(), menuType, "Language", new MenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(JSONObject item, int position) {
                try {
                    // Tapping the header (id 0) reapplies the current language; any other item
                    // maps back to its index, so id 3 selects language 2.
                    LanguagePreference.updateLanguage(item.getInt("id")!=0?item.getInt("id")-1:currentLanguage, getActivity());
                    selectedLanguageText.setText(LanguagePreference.getCurrentLanguageString(getActivity()));
                    LanguagePreference.setLanguage(getActivity());
                    // Both this activity and the home activity are recreated so that their text
                    // reloads in the chosen language.
                    getActivity().recreate();
                    HomeActivity.getInstance().recreate();
                    PersistentNotification.getInstance(getActivity()).updateDataNotification(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs outside the try, so the sheet is dismissed even when applying the language
                // threw.
                if (((SettingsActivity) getActivity()).getBottomSheetLayout().isSheetShowing())
                    ((SettingsActivity) getActivity()).getBottomSheetLayout().dismissSheet();

                return false;
            }
        });
        menuListView.inflateMenu(-1, sheetItems);
        ((SettingsActivity) getActivity()).getBottomSheetLayout().showWithSheetView(menuListView, 1.0f);
    }

    /**
     * Runs after onCreateView, so the toggles and the preference manager exist when the stored
     * values are loaded here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView();
        checkandsetpref();
        setDefinedValues();
        TagManager.getInstance(getActivity()).getDataLayer().push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Flip the switch inside the clicked settings row
        View mUsageView = getView().findViewById(v.getId());
        // The view found by the clicked id is the clicked row itself. Its switch_pref is flipped
        // before the switch, so every case below reads the new state. The language row's toggle is
        // hidden, so its flip has no visible effect.
        ToggleButton mToggleButton = ((ToggleButton) mUsageView.findViewById(R.id.switch_pref));
        mToggleButton.setChecked(!mToggleButton.isChecked());
        switch (v.getId()) {
            case R.id.language_setup:
                AppUtils.hide_keyboard(getActivity());
                showLanguageSheet(MenuListView.MenuType.LIST);


                break;
            case R.id.trans_not:
                // For example, a transactional toggle that was off becomes checked, so 1 is stored
                // and then sent to the server.
                tFlag = (mToggleButton.isChecked()) ? 1 : 0;
                mSharedPrefManager.setIntValue("pushTransPref", tFlag);
                saveprefAtServer();
                break;
            case R.id.prom_not:
                pFlag = (mToggleButton.isChecked()) ? 1 : 0;
                mSharedPrefManager.setIntValue("pushPromPref", pFlag);
                saveprefAtServer();
                break;
            case R.id.wifi_push:
                AppUtils.hide_keyboard(getActivity());
                wFlag = (mToggleButton.isChecked()) ? 1 : 0;
                // The Wi-Fi choice is only stored on the device and is not part of the server
                // call.
                mSharedPrefManager.setIntValue("pushWifiPref", wFlag);
                break;
            case R.id.data_not:
                AppUtils.hide_keyboard(getActivity());
                tFlag = (mToggleButton.isChecked()) ? 1 : 0;
                // This choice is stored as a boolean under its own key, which setDefinedValues
                // reads back with a default of on.
                mSharedPrefManager.setBooleanValue("SHARED_PREFERENCE_SHOW_NOTIFICATION", mToggleButton.isChecked());
                PersistentNotification.getInstance(getActivity()).updateDataNotification(getActivity());
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Today", "eventCat", "Settings", "eventLbl", mToggleButton.isChecked() ? "ON" : "OFF", "eventVal", 1));
                // The push tag works the other way round from the switch: turning the notification
                // on leaves the user_disabled_widget tag, and turning it off joins it.
                if (mToggleButton.isChecked()) {
                    BranchAndParseUtils.unsubscribeFromPushTag(getActivity(), "user_disabled_widget");
                } else {
                    BranchAndParseUtils.subscribeAndEventTrackForUA(getActivity(), "user_disabled_widget");
                }
                break;
            case R.id.live_app_data_tracking_toggle:
                AppUtils.hide_keyboard(getActivity());
                // liveAppDataTrack is the toggle inside this row, so it already holds the state
                // that was just flipped.
                liveAppFlag = (liveAppDataTrack).isChecked() ? 1 : 0;
                if (liveAppFlag == 0) {
                    if (Utils.isMyServiceRunning(getActivity(), FloatingDataTrackerUsage.class))
                        getActivity().stopService(new Intent(getActivity(), FloatingDataTrackerUsage.class));
                } else {
                    // Turning tracking on opens the permission screen when either accessibility or
                    // usage access is missing; otherwise nothing is started here.
                    if (!Utils.isAccessibilitySettingsOn(getActivity()) || !Utils.checkUsageAccessPermission(getActivity())) {
                        Intent permissionIntent = new Intent(getActivity(), DataTrackerPermissionActivity.class);
                        permissionIntent.putExtra("liveDataTrackerIsFromOnBoarding", false);
                        startActivity(permissionIntent);
                    }
                }
                // The choice is stored in both branches, including when the permission screen has
                // only just been opened.
                mSharedPrefManager.setIntValue("liveDataTrackerSettingEnable", liveAppFlag);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Kept for the analytics events that onClick pushes.
        mDataLayer = TagManager.getInstance(getActivity()).getDataLayer();
        // Created here so that checkandsetpref, called from onActivityCreated, can read from it.
        mSharedPrefManager = new SharedPrefManager(getActivity());


        TextView recommendationSettings = (TextView) rootView.findViewById(R.id.recommendation_settings);
        recommendationSettings.setText(getString(R.string.recommendation_setting));

        TextView pushNotification = (TextView) rootView.findViewById(R.id.push_notification);
        pushNotification.setText(getString(R.string.push_notification));

        TextView otherNoti = (TextView) rootView.findViewById(R.id.other_noti);
        otherNoti.setText(getString(R.string.other_notifications));

        TextView tools = (TextView) rootView.findViewById(R.id.tools);
        tools.setText(getString(R.string.tools));

        View mToolbar = rootView.findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);

        // Each row reuses the same child ids, so its title, description and toggle are looked up
        // inside that row's view.
        View mDataCalNot = rootView.findViewById(R.id.data_not);
        ((TextView) mDataCalNot.findViewById(R.id.switch_title)).setText(getString(R.string.call_and_data_calculator));
        ((TextView) mDataCalNot.findViewById(R.id.switch_description)).setText(getString(R.string.quickly_find_your_call_and_data_usage));
        mDataNotSwitch = (ToggleButton) mDataCalNot.findViewById(R.id.switch_pref);
        mDataCalNot.setOnClickListener(this);

        // Transecional Notification
        View mTransNotifyView = rootView.findViewById(R.id.trans_not);
        mTransNotifyView.setOnClickListener(this);
        ((TextView) mTransNotifyView.findViewById(R.id.switch_title)).setText(getString(R.string.transectional_notification));
        ((TextView) mTransNotifyView.findViewById(R.id.switch_description)).setText(getString(R.string.get_notified_about_any_changes_related_to_your_transections));
        mTransSwitch = (ToggleButton) mTransNotifyView.findViewById(R.id.switch_pref);
        // Promotional
        View mPromoNotifyView = rootView.findViewById(R.id.prom_not);
        mPromoNotifyView.setOnClickListener(this);
        ((TextView) mPromoNotifyView.findViewById(R.id.switch_title)).setText(getString(R.string.promotional_notification));
        ((TextView) mPromoNotifyView.findViewById(R.id.switch_description)).setText(getString(R.string.get_notified_about_referalls));
        mPromSwitch = (ToggleButton) mPromoNotifyView.findViewById(R.id.switch_pref);
        // Recommendation
        View mRecomNotifyView = rootView.findViewById(R.id.recom_not);
        mRecomNotifyView.setOnClickListener(this);
        // The recommendation row and its header are hidden. The row shows a navigate indicator
        // instead of a toggle, and its texts are fixed.
        rootView.findViewById(R.id.recommendation_settings).setVisibility(View.GONE);
        mRecomNotifyView.setVisibility(View.GONE);
        mRecommendationTitle = (TextView) mRecomNotifyView.findViewById(R.id.switch_title);
        mRecommendationTitle.setText("Primary SIM - 5550100123");
        mRecommendationDesc = (TextView) mRecomNotifyView.findViewById(R.id.switch_description);
        mRecommendationDesc.setText("Sim 1 Vodafone . recommanding plan for your prepaid mobile number");
        (mRecomNotifyView.findViewById(R.id.switch_pref)).setVisibility(View.GONE);
        (mRecomNotifyView.findViewById(R.id.navigate)).setVisibility(View.VISIBLE);
        // WIFI
        View mWifiPrefView = rootView.findViewById(R.id.wifi_push);
        mWifiPrefView.setOnClickListener(this);
        ((TextView) mWifiPrefView.findViewById(R.id.switch_title)).setText(getString(R.string.wifi_hotspot_noti));
        ((TextView) mWifiPrefView.findViewById(R.id.switch_description)).setText(getString(R.string.get_notified_about_hotspots));
        mWifiSwitch = (ToggleButton) mWifiPrefView.findViewById(R.id.switch_pref);

        // The regular font is applied to the whole tree first; the bold calls below come after it
        // so that the section headers end up bold.
        AppUtils.setFonts(getContext(), rootView, AppUtils.FontFamily.BARIOL_REGULAR);

        View liveAppDataTracking = rootView.findViewById(R.id.live_app_data_tracking_toggle);
        liveAppDataTrack = (ToggleButton) liveAppDataTracking.findViewById(R.id.switch_pref);
        // The live tracker row is shown and clickable only when Utils.isMarshmallowDevice returns
        // true. Otherwise the row and the tools header are hidden, but liveAppDataTrack is still
        // assigned so that setDefinedValues can set it.
        if (Utils.isMarshmallowDevice(mSharedPrefManager)) {
            liveAppDataTracking.setVisibility(View.VISIBLE);
            ((TextView) liveAppDataTracking.findViewById(R.id.switch_title)).setText(getString(R.string.live_app_data_tracker));
            ((TextView) liveAppDataTracking.findViewById(R.id.switch_description)).setText(getString(R.string.live_app_data_tracker_subtext));
            liveAppDataTracking.setOnClickListener(this);
        } else {
            liveAppDataTracking.setVisibility(View.GONE);
            tools.setVisibility(View.GONE);
        }

        // The language row hides its toggle and shows a value text, which setDefinedValues fills
        // with the current language name.
        View languageSetup = rootView.findViewById(R.id.language_setup);
        languageSetup.findViewById(R.id.switch_pref).setVisibility(View.GONE);
        ((TextView) languageSetup.findViewById(R.id.switch_title)).setText(R.string.settings_language_title);
        ((TextView) languageSetup.findViewById(R.id.switch_description)).setText(R.string.settings_language_subtitle);
        languageSetup.findViewById(R.id.text_item_value).setVisibility(View.VISIBLE);
        selectedLanguageText = ((TextView) languageSetup.findViewById(R.id.text_item_value));
        languageSetup.setOnClickListener(this);

        AppUtils.setFonts(getContext(),recommendationSettings, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(getContext(),pushNotification, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(getContext(),otherNoti, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(getContext(),tools, AppUtils.FontFamily.BARIOL_BOLD);
        FeedbackManager.bindFeedbackListener(getActivity(), rootView.findViewById(R.id.feedback_request));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored values each time the screen returns, so changes made while it was
        // paused, such as on the permission screen, show on the toggles.
        setDefinedValues();
    }
}
