/*
 * Shows one rich push message from the Urban Airship inbox as a landing page, built from the
 * message's string extras: an image, a title, a body and an optional action button. newInstance
 * stores the message id in the fragment arguments. onCreate reads the id back, looks up the
 * message, marks it read and pushes open-screen analytics. onCreateView then reads the same
 * message field to fill the views and wire up the button. The button's behaviour depends on two
 * extras: the action type picks between URL, Play Store and in-app navigation, and the action
 * value picks the exact destination.
 */
package com.soltabex.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.constants.BundleConstants;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.screens.ComboRecommendation;
import com.soltabex.screens.ShowWifiList;
import com.soltabex.screens.SplashActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.InAppContextualUsageUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.squareup.picasso.Picasso;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;

import java.util.Calendar;

/**
 * Fragment that displays a rich push message.
 */
@SuppressLint("NewApi")
public class MessageFragment extends Fragment {

    /**
     * Argument key that newInstance writes the message id under and onCreate reads it from; both
     * sides must use this constant.
     */
    private static final String MESSAGE_ID_KEY = "com.urbanairship.richpush.URL_KEY";
    /**
     * Keys into the message extras Bundle, each read with getString, so a key missing from the
     * message yields null.
     */
    private static final String MSG_TITLE_COLOR = "msg_title_color";
    public static final String MSG_BODY = "body";
    private static final String MSG_BTN_COLOR = "button_color";
    private static final String MSG_BTN_TEXT = "button_text";
    private static final String MSG_IMAGE = "image_url";
    private static final String MSG_BTN_ACTION_TYPE = "button_action_type";
    public static final String MSG_BTN_ACTION = "button_action";
    /**
     * Values of the button_action_type extra that the button's click listener switches on; any
     * other value matches no case and the tap does nothing.
     */
    private static final String ACTION_PLAYSTORE = "playstore";
    private static final String ACTION_APP = "app_page";
    private static final String ACTION_URL = "url";
    private static final String SCREEN_NAME = "Message Inbox-Landing Page";
    /**
     * Created in onCreate and read only by the "smartcombo" branch of the click listener.
     */
    SharedPrefManager mSharedPreferences;

    /**
     * Null when the inbox holds no message with the given id; the uses in onCreateView and onStart
     * are all behind a null check.
     */
    private com.urbanairship.richpush.RichPushMessage message;
    private DataLayer mDataLayer;

    /**
     * Puts the id in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can still find the id after a rotation.
     */
    public static MessageFragment newInstance(String messageId) {
        MessageFragment messageFragment = new MessageFragment();

        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_ID_KEY, messageId);
        messageFragment.setArguments(bundle);

        return messageFragment;
    }

    /**
     * Only forwards to the superclass; the request code 2 used by the "managecards" branch gets no
     * handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        mSharedPreferences = new SharedPrefManager(getContext());

        // The same data layer receives the open-screen event here and the "Message Open" GA event
        // in onCreateView.
        mDataLayer = TagManager.getInstance(getActivity())
                .getDataLayer();

        //push open screen event
        mDataLayer.push(DataLayer.mapOf("event", "openScreen",
                "screenName", SCREEN_NAME));

        Apsalar.event("openScreen",
                "screenName", SCREEN_NAME);
        // Get message from arguments
        String messageId = getArguments().getString(MESSAGE_ID_KEY);
        message = UAirship.shared().getRichPushManager().getRichPushInbox().getMessage(messageId);

        // A missing message is only logged, and the field stays null for the later lifecycle
        // callbacks. Marking a found message read as soon as it is fetched means the inbox list
        // shows it as read from then on.
        if (message == null) {
            Logger.info("Couldn't retrieve message for ID: " + messageId);
        }  else if (!message.isRead()) {
            // Mark the message read as soon as it's opened.
            message.markRead();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up before the null check, so without a message the inflated layout
        // is still returned with its layout defaults.
        final View rootView =  inflater.inflate(R.layout.fragment_message, container, false);
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.msg_image);
        final TextView titleTextView = (TextView) rootView.findViewById(R.id.msg_title);
        TextView msgDescriptionTextView = (TextView) rootView.findViewById(R.id.msg_body);
        final RelativeLayout msgBtnLayout = (RelativeLayout) rootView.findViewById(R.id.msg_button);
        TextView buttonTextView = (TextView) rootView.findViewById(R.id.msg_button_text);

        if (message != null) {
            // The event label is the raw button_action extra, for example "data_usage" or a full
            // URL.
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                    "eventAct", "Message Inbox",
                    "eventCat", "Message Open",
                    "eventLbl", message.getExtras().getString(MSG_BTN_ACTION),
                    "eventVal", 1));
        }

        if(message!=null) {
            // Picasso loads the image asynchronously into imageView, and shows the mc_notification
            // drawable if the load fails.
            Picasso.with(getActivity()).load(message.getExtras().getString(MSG_IMAGE)).error(R.drawable.mc_notification)
                    .into(imageView);
            String title = message.getTitle();
            String messageDescription = message.getExtras().getString(MSG_BODY);

            // When the body extra is "dynamic_usage" (in any case) and an action extra exists, the
            // body text is replaced by text computed from device usage and chosen by the action.
            // For example, body "DYNAMIC_USAGE" with action "wifi_usage" displays the result of
            // wifiUsage. An action outside these six cases leaves the literal body text in place.
            if(message.getExtras().containsKey(MSG_BTN_ACTION) && message.getExtras().getString(MSG_BODY).equalsIgnoreCase("dynamic_usage")) {   //dynamic in-app messaging
                switch (message.getExtras().getString(MSG_BTN_ACTION)) {
                    case "calling_usage":
                        messageDescription = InAppContextualUsageUtil.callingUsage(getActivity());
                        break;
                    case "data_usage":
                        messageDescription = InAppContextualUsageUtil.dataUsage(getActivity());
                        break;
                    case "wifi_usage":
                        messageDescription = InAppContextualUsageUtil.wifiUsage(getActivity());
                        break;
                    case "roaming_usage":
                        messageDescription = InAppContextualUsageUtil.roamingUsage(getActivity());
                        break;
                    case "recent_contacts":
                        messageDescription = InAppContextualUsageUtil.recentContact(getActivity());
                        break;
                    case "std_calling":
                            // Last case of the switch, so no break is needed to stop fall-through.
                            messageDescription = InAppContextualUsageUtil.stdCalling(getActivity());

                }
            }

            titleTextView.setText(title);
            // The title color extra must be a string Color.parseColor accepts, such as "#FF5722".
            // Otherwise the colors from the layout are kept.
            try {
                titleTextView.setTextColor(Color.parseColor(message.getExtras().getString(MSG_TITLE_COLOR)));
            } catch (RuntimeException e) {
                Logger.info("Invalid color in message: " + message.getMessageId());
            }

            // A button colour of "none" keeps the layout's background. Any other value must parse
            // as a colour, otherwise the exception is logged and the background is left unchanged.
            try {
                if(!message.getExtras().getString(MSG_BTN_COLOR).equalsIgnoreCase("none")) {
                    msgBtnLayout.setBackgroundColor(Color.parseColor(message.getExtras().getString(MSG_BTN_COLOR)));
                }
            } catch (RuntimeException e) {
                Logger.info("Invalid color in message: " + message.getMessageId());
            }

            // A button text of "none" hides both the text and its layout and gives the body a
            // fixed height of 120dp instead.
            if(!message.getExtras().getString(MSG_BTN_TEXT).equalsIgnoreCase("none")) {
                buttonTextView.setText(message.getExtras().getString(MSG_BTN_TEXT));
            } else {
                buttonTextView.setVisibility(View.GONE);
                msgBtnLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = msgDescriptionTextView.getLayoutParams();
                // applyDimension turns 120dp into pixels with the display density; at density 2.0
                // the height becomes 240 pixels.
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
                msgDescriptionTextView.setLayoutParams(params);
            }

            // Set after the dynamic-usage switch, so a computed description replaces the body
            // extra.
            msgDescriptionTextView.setText(messageDescription);

            //set fonts
            AppUtils.setFonts(getContext(), titleTextView, AppUtils.FontFamily.BARIOL_REGULAR);
            AppUtils.setFonts(getContext(), msgDescriptionTextView, AppUtils.FontFamily.BARIOL_REGULAR);
            AppUtils.setFonts(getContext(), buttonTextView, AppUtils.FontFamily.BARIOL_REGULAR);

            //assign action based on action type
            if (!message.getExtras().getString(MSG_BTN_ACTION_TYPE).equalsIgnoreCase("none")) {
                msgBtnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action type is read again on every tap. Any exception thrown while
                        // handling the tap is caught and its stack trace printed, including an
                        // ActivityNotFoundException from the URL branch.
                        try {
                            switch (message.getExtras().getString(MSG_BTN_ACTION_TYPE)) {
                                case ACTION_URL:
                                    String actionUrl = message.getExtras().getString(MSG_BTN_ACTION);
                                    // The action extra is parsed as a URI, and the system picks
                                    // the app that handles ACTION_VIEW for it, for example a
                                    // browser for an http link.
                                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                                    startActivity(urlIntent);
                                    AppUtils.startActivity(getActivity());
                                    break;

                                case ACTION_PLAYSTORE:
                                    // For the "rate" action, a push tag is added before the store
                                    // listing opens.
                                    if(message.getExtras().containsKey(MSG_BTN_ACTION) && message.getExtras().getString(MSG_BTN_ACTION).equalsIgnoreCase("rate")) {
                                        BranchAndParseUtils.subscribeToPushTag(getActivity(), "clickedRateNow");     //tracking rate now button click
                                    }
                                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        getActivity().startActivity(marketIntent);
                                        AppUtils.startActivity(getActivity());
                                    } catch (ActivityNotFoundException e) {
                                        Snackbar.make(rootView, "unable to find market app", Snackbar.LENGTH_SHORT).show();
                                    }
                                    break;

                                case ACTION_APP:
                                    // Most in-app destinations open HomeActivity with
                                    // "selected_tab" and "sub_tab" extras. For example,
                                    // "calling_usage" gives tab 0, sub tab 0, and "data_usage"
                                    // gives tab 0, sub tab 1.
                                    switch (message.getExtras().getString(MSG_BTN_ACTION)) {

                                        case "calling_usage":
                                            Intent callIntent = new Intent();
                                            callIntent.setClass(getContext(), HomeActivity.class);
                                            callIntent.putExtra("selected_tab", 0);
                                            callIntent.putExtra("sub_tab", 0);
                                            // The action string is the current time in
                                            // milliseconds, so each of these intents has a
                                            // distinct action and no two compare equal under
                                            // Intent.filterEquals.
                                            callIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                            getActivity().startActivity(callIntent);
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        case "managecards":
                                            // Cards can only be managed when logged in; otherwise
                                            // a Snackbar is shown and no screen opens.
                                            if(AppUtils.isLoggedIn(getActivity())) {
                                                Intent managecardsIntent = new Intent();
                                                managecardsIntent.setClass(getContext(), HomeActivity.class);
                                                managecardsIntent.putExtra("selected_tab", 2);
                                                managecardsIntent.putExtra("sub_tab", 1);
                                                managecardsIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                                // Unlike the other HomeActivity branches, this one
                                                // starts for a result with request code 2 and does
                                                // not call finishActivity.
                                                startActivityForResult(managecardsIntent, 2);
                                                AppUtils.startActivity(getActivity());
                                            } else {
                                                Snackbar.make(rootView, "Login Required", Snackbar.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case "data_usage":
                                            Intent dataIntent = new Intent();
                                            dataIntent.setClass(getContext(), HomeActivity.class);
                                            dataIntent.putExtra("selected_tab", 0);
                                            dataIntent.putExtra("sub_tab", 1);
                                            dataIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                            getActivity().startActivity(dataIntent);
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        case "permissions":
                                            Intent permissionIntent = new Intent();
                                            // Opens the system app-details settings page for this
                                            // package, where the user can change the app's
                                            // permissions.
                                            permissionIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            permissionIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                            startActivity(permissionIntent);
                                            AppUtils.startActivity(getActivity());
                                            break;
                                        case "std_calling":

                                            Intent stdCallingIntent = new Intent();
                                            stdCallingIntent.setClass(getContext(), HomeActivity.class);
                                            stdCallingIntent.putExtra("selected_tab", 0);
                                            stdCallingIntent.putExtra("sub_tab", 2);
                                            stdCallingIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                            getActivity().startActivity(stdCallingIntent);
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        case "wifi_usage":
                                            Intent wifiIntent = new Intent();
                                            wifiIntent.setClass(getContext(), HomeActivity.class);
                                            wifiIntent.putExtra("selected_tab", 0);
                                            // "wifi_usage" sends the same tab 0, sub tab 2 extras
                                            // as "std_calling".
                                            wifiIntent.putExtra("sub_tab", 2);
                                            wifiIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                            getActivity().startActivity(wifiIntent);
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        case "quickhelp":
                                            Intent tutIntent = new Intent();
                                            tutIntent.setClass(getContext(), HomeActivity.class);
                                            tutIntent.putExtra("selected_tab", 2);
                                            tutIntent.putExtra("sub_tab", 5);
                                            tutIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                            startActivity(tutIntent);
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        case "homescreen":
                                            Intent intent = new Intent();
                                            // updateCards runs before the intent is built. This
                                            // branch sets only "selected_tab" 1 and no "sub_tab".
                                            AppUtils.updateCards(getContext());
                                            intent.setClass(getContext(),HomeActivity.class);
                                            intent.putExtra("selected_tab", 1);
                                            intent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                            startActivity(intent);
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        case "wallet":
                                            Intent walletIntent = new Intent();
                                            walletIntent.setClass(getContext(), HomeActivity.class);
                                            walletIntent.putExtra("selected_tab", 2);
                                            walletIntent.putExtra("sub_tab", 2);
                                            walletIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                            startActivity(walletIntent);
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        case "recent_contacts":
                                        // Both actions fall into an empty case, so the tap opens
                                        // nothing and the message stays on screen.
                                        case "new_feature":
                                            break;
                                        case "settings":
                                            Intent settingsIntent = new Intent();
                                            settingsIntent.setClass(getContext(), HomeActivity.class);
                                            settingsIntent.putExtra("selected_tab", 2);
                                            settingsIntent.putExtra("sub_tab", 7);
                                            settingsIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                            startActivity(settingsIntent);
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        case "hotspot":
                                            Intent hotspotIntent = new Intent();
                                            hotspotIntent.setClass(getActivity(), ShowWifiList.class);
                                            // The flags start ShowWifiList in a new task, clear
                                            // any activities above it, keep it out of the back
                                            // stack and keep it out of the recents list.
                                            hotspotIntent.setFlags(
                                                    Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            startActivity(hotspotIntent);
                                            AppUtils.finishActivity(getActivity());
                                            break;


                                        case "smartcombo":
                                            Intent branchIntent2 = new Intent();
                                            String url = mSharedPreferences.getStringValue(BundleConstants.SMARTCOMBOPUSH);
                                            // The combo string saved in shared preferences is
                                            // passed to ComboRecommendation. If it is null, empty
                                            // or contains the no-combo text, the app opens
                                            // SplashActivity instead.
                                            if(url== null ||url.equals("") || url.contains("We could not find a combo to cover your usage") )
                                            {
                                                branchIntent2.setClass(getContext(), SplashActivity.class);
                                                branchIntent2.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                                                startActivity(branchIntent2);
                                            }
                                            else{
                                                branchIntent2.setClass(getContext(), ComboRecommendation.class);
                                                branchIntent2.putExtra(BundleConstants.COMBOPLAN,url);
                                                startActivity(branchIntent2);
                                            }
                                            AppUtils.finishActivity(getActivity());
                                            break;
                                        default:
                                            // Any other app_page action shows a Snackbar and does
                                            // not navigate anywhere.
                                            Snackbar.make(rootView, "Default - Home", Snackbar.LENGTH_SHORT).show();

                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();

        // Log which message was displayed.
        if (message != null) {
            // Runs on every start, so reopening the same fragment logs the id again. A missing
            // message was already logged in onCreate.
            Logger.info("Loading message: " + message.getMessageId());
        }
    }
}
