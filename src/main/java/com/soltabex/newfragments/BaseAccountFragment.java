/*
 * Builds the My Account screen: onCreateView inflates a list of account rows into a container.
 * Then setLoggedInUserData shows or hides rows, profile text and the sign-in or sign-out button,
 * depending on whether a user is stored. Row clicks all go through one onClick, which switches on
 * the row index kept in each row's tag. onCreate also asks a registration service whether the
 * user's number was taken, and may open a dialog. The host HomeActivity's nested scroll position
 * is saved on pause, restored on resume and cleared when the view is destroyed.
 */
package com.soltabex.newfragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.activity.SettingsActivity;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.fragments.BaseFragment;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.lib.model.HijeckNumberParser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.sharedPreference.PushNotificationPrefManager;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.FontUtility;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseAccountFragment extends BaseFragment implements View.OnClickListener, DialogOkClickListner, InternetConnectionListener {

    private static final String SCREEN_NAME = "My Account";
    private View mRootView;
    private CustomProgressDialog mProgressDialog;
    private FontUtility mFontUtility;

    /**
     * Offset of the host's nested scroll view, written in onPause, read back in onResume and set
     * to 0 by resetAccountPosition from onDestroyView.
     */
    private int accountScrollYPos;

    /**
     * Child order is rows 0 to 3, then the sub heading, then rows 4 onward. So a row with index 4
     * or more sits at child index plus one, while rows 0 to 2 sit at their own index, which
     * setLoggedInUserData relies on.
     */
    private LinearLayout mItemsContainer;
    private TextView signOutBtn, sign_in_btn;
    private PushNotificationPrefManager pushNotificationPrefManager;

    /**
     * Asks the server whether the signed-in user's number has since been taken by another
     * account, and if so shows the dialog asking for a new one. Skipped when signed out or
     * offline; a failed request shows nothing.
     */
    public void checkMobileNumberExistWebService()
    {
        if (isLoggedIn() && AppUtils.isConnectingToInternet(getActivity())) {
            new RestClient("https://api.example/registration-api-1.4", null, getActivity()).getApiService()
                    .checknumberHijecked(AppUtils.getSSOUserId(getActivity()), new Callback<HijeckNumberParser>() {
                        @Override
                        public void success(HijeckNumberParser parser, Response response) {
                            // Every link is null-checked, and isAdded keeps the dialog from
                            // opening once the fragment has left its activity, where getString
                            // would throw. For example, status "1" with isHijacked 0 shows
                            // nothing.
                            if (parser != null && isAdded() && parser.getHeader() != null && "1".equals(parser.getHeader().getStatus())
                                    && parser.getBody() != null && parser.getBody().getIsHijacked() == 1) {
                                showChangePhoneDialog();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }
    }

    /**
     * Function to inflate the different items of the My Account tab
     */
    private void inflateItems()
    {

        // Labels and icons pair by index, so the string array may hold at most eight entries; a
        // ninth would index past imageIds.
        String[] itemTypes = getActivity().getResources().getStringArray(R.array.account_main_items);
        int[] imageIds = {R.drawable.order_account, R.drawable.cards_account,R.drawable.wallet_account, R.drawable.free_account,
                R.drawable.message_account, R.drawable.help_account, R.drawable.about_account, R.drawable.settings_account};

        // onAttach normally creates this already; the check covers a call made before it has.
        if (mFontUtility == null)
        {
            mFontUtility = new FontUtility(getActivity());
        }

        for (int i = 0; i < itemTypes.length; i++)
        {

            // The sub heading goes in before the fifth row, so with eight labels the container
            // ends up with nine children.
            if (i == 4)
            {

                View view = View.inflate(getActivity(), R.layout.account_sub_heading, null);
                TextView subHeadingTv = (TextView) view.findViewById(R.id.acc_sub_heading);
                mFontUtility.setTypeface(subHeadingTv, FontUtility.BARIOL_BOLD);
                mItemsContainer.addView(view);
            }

            View view = View.inflate(getActivity(), R.layout.account_list_item, null);

            TextView labelTv = (TextView) view.findViewById(R.id.item_type_tv);
            labelTv.setCompoundDrawablesWithIntrinsicBounds(imageIds[i], 0, 0, 0);
            labelTv.setText(itemTypes[i]);
            AppUtils.setFonts(getActivity(), view, AppUtils.FontFamily.BARIOL_REGULAR);

            RelativeLayout containerLayout = (RelativeLayout) view.findViewById(R.id.account_item_container);

            // The tag holds the row index, not the child index, and it is the value onClick
            // switches on.
            containerLayout.setTag(i);
            containerLayout.setOnClickListener(this);

            mItemsContainer.addView(view);
        }

        // onCreateView sets this button to alpha 0 first; it turns opaque only after every row has
        // been added.
        signOutBtn.setAlpha(1);
        signOutBtn.setOnClickListener(this);
        sign_in_btn.setOnClickListener(this);


        // open the sub tab passed in the arguments
        if (getArguments() != null && getArguments().containsKey("sub_tab"))
        {
            // The argument stays in the bundle, so every recreation of the view repeats this step.
            // Index 7 reopens SettingsActivity, 0 and 1 only warn when offline, and any other
            // index does nothing.
            int tabIndex = getArguments().getInt("sub_tab");
            switch (tabIndex)
            {
                case 0:
                    if (!AppUtils.isConnectingToInternet(getActivity()))
                    {
                        CustomDialogUtil.showInternetLostDialog(getActivity(), this);
                    }
                    break;

                case 1:
                    if (!AppUtils.isConnectingToInternet(getActivity())) {
                        CustomDialogUtil.showInternetLostDialog(getActivity(), this);
                    }
                    break;

                case 7: //settings
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    break;
            }
        }
    }

    /**
     * Function to initialize the different fonts that present in the My Account Root View
     */
    private void initializeFonts()
    {

        AppUtils.setFonts(getActivity(), mRootView, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Function to validate if the User is logged In or not
     */
    private boolean isLoggedIn() {
        return AppUtils.getLoggedInUser(getActivity()) != null;
    }

    /**
     * Function to set the Logged In User's data
     */
    private void setLoggedInUserData(View rootView) {
        // Signed-out path; the toolbar cast requires the host to be HomeActivity.
        if (AppUtils.getLoggedInUser(getContext()) == null) {
                ((HomeActivity) getActivity()).getToolbar().findViewById(R.id.right_image)
                        .setVisibility(View.INVISIBLE);
                ImageView profileImage = (ImageView) rootView.findViewById(R.id.profile_img_round);
                ((TextView) rootView.findViewById(R.id.acc_profile_name)).setText(getString(R.string.hello));
                ((TextView) rootView.findViewById(R.id.acc_email)).setText(getString(R.string.currently_not_signed_in));
                // The greeting set just above is hidden straight away, leaving the not-signed-in
                // line as the visible text.
                rootView.findViewById(R.id.acc_profile_name).setVisibility(View.GONE);
                rootView.findViewById(R.id.acc_mobile_no).setVisibility(View.GONE);
                profileImage.setImageResource(R.drawable.user_image);
                signOutBtn.setVisibility(View.GONE);


            sign_in_btn.setVisibility(View.VISIBLE);
            // Child 2 is row 2 because the sub heading only comes after row 3; its secondary label
            // is cleared and hidden.
            if (mItemsContainer.getChildCount() > 2) {
                mItemsContainer.getChildAt(0).setVisibility(View.GONE);
                mItemsContainer.getChildAt(1).setVisibility(View.GONE);
                View helpCallerID = mItemsContainer.getChildAt(2);
                TextView callerIdLabel = (TextView) helpCallerID.findViewById(R.id.account_item_label);
                callerIdLabel.setText("");
                callerIdLabel.setVisibility(View.INVISIBLE);
            }
        } else {
            ((TextView) rootView.findViewById(R.id.acc_profile_name)).setText("");
            ((TextView) rootView.findViewById(R.id.acc_email)).setText("");
            rootView.findViewById(R.id.acc_profile_name).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.acc_mobile_no).setVisibility(View.VISIBLE);
            signOutBtn.setVisibility(View.VISIBLE);
            sign_in_btn.setVisibility(View.GONE);
        }
        // Rows 0 and 1 follow the sign-out button, so they show only for a signed-in user. This
        // step reads children 0 and 1 directly, so inflateItems must already have added them.
        if (signOutBtn.getVisibility() == View.VISIBLE) {
             mItemsContainer.getChildAt(0).setVisibility(View.VISIBLE);
            mItemsContainer.getChildAt(1).setVisibility(View.VISIBLE);
        } else {
           mItemsContainer.getChildAt(0).setVisibility(View.GONE);
            mItemsContainer.getChildAt(1).setVisibility(View.GONE);
        }
    }

    /**
     * Function to show dialog if the number is already taken
     */
    private void showChangePhoneDialog() {
        String mTitleString = getString(R.string.complete_your_profile);
        String messageStr = new SpannableString(getString(R.string.your_number_has_been_taken)).toString();
        CustomDialogUtil.showAlertDialog(getActivity(), mTitleString, messageStr, this, true);
    }

    /**
     * Function to dismiss the progress dialog if it is displayed
     */
    private void dismissProgresssDialog() {
        // Dismisses only when the dialog is showing, so a second call does nothing.
        if (mProgressDialog.isProgressShowing()) {
            mProgressDialog.dismissProgressDialog();
        }
    }

    /**
     * Function to show the progress dialog
     */
    private void showProgressDialog(String message) {
        // Non-cancelable, so the dialog stays up until dismissProgresssDialog runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.showProgress(message, null);
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        mFontUtility = new FontUtility(activity);
    }

    @Override
    public void onClick(View v)
    {
        // Only the row containers are RelativeLayouts. Clicks on the sign-in and sign-out
        // TextViews, which also use this listener, fail this test and do nothing here.
        if (v instanceof RelativeLayout)
        {

            switch ((Integer) v.getTag())
            {
                // Row 0 only warns when offline and otherwise does nothing; every row except 7
                // returns without further action.
                case 0:

                    if (!AppUtils.isConnectingToInternet(getActivity()))
                    {
                        CustomDialogUtil.showInternetLostDialog(getActivity(), this);
                    }
                    return;

                case 7: //settings
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    return;
                default:
                    return;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists; showProgressDialog and dismissProgresssDialog
        // assume this has run.
        mProgressDialog = new CustomProgressDialog(getActivity());
        pushNotificationPrefManager = PushNotificationPrefManager.getInstance(getActivity());
        // The number check runs once per fragment instance, not on each view recreation or resume.
        checkMobileNumberExistWebService();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        //tracking GTM Analytics
        DataLayer currentTracker = TagManager.getInstance(getActivity()).getDataLayer();
        // Set screen name.
        currentTracker.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        mRootView = inflater.inflate(R.layout.fragment_base_account, container, false);
        mItemsContainer = (LinearLayout) mRootView.findViewById(R.id.items_container);
        signOutBtn = (TextView) mRootView.findViewById(R.id.sign_out_btn);
        sign_in_btn = (TextView) mRootView.findViewById(R.id.sign_in_btn);
        // Kept laid out but invisible until inflateItems makes it opaque.
        signOutBtn.setAlpha(0);
        initializeFonts();
        // inflateItems must come before setLoggedInUserData, which toggles rows by child index and
        // uses both button fields assigned above.
        inflateItems();
        setLoggedInUserData(mRootView);
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the offset here makes a rebuilt view open at the top, while a plain pause and
        // resume keeps the place.
        resetAccountPosition();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * This and the other two dialog callbacks are empty, so dialog buttons trigger nothing in this
     * fragment.
     */
    @Override
    public void onGoToSettingsClick() {

    }

    @Override
    public void onOKClick(String elementId) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof HomeActivity)
        {
            // Read when pausing so onResume can return to the same offset.
            accountScrollYPos = ((HomeActivity) getActivity()).getNestedScrollView().getScrollY();
        }
    }

    @Override
    public void onResume()
    {
        // Runs before super.onResume, so the app bar is expanded every time this tab resumes.
        if (HomeActivity.getInstance() != null)
        {
            HomeActivity.getInstance().expandAppBar();
        }
        super.onResume();
        // Re-applied on every resume so that a sign-in or sign-out made elsewhere shows on return.
        setLoggedInUserData(mRootView);
        // Only a HomeActivity host has the nested scroll view that the saved offset belongs to.
        if (getActivity() instanceof HomeActivity)
        {
            ((HomeActivity) getActivity()).getNestedScrollView().setScrollY(accountScrollYPos);
        }
    }

    @Override
    public void onRetryClick() {

    }


    public void resetAccountPosition() {
        accountScrollYPos = 0;
    }

    /**
     * Usable only after onCreateView, since it needs mRootView and the inflated rows.
     */
    public void updateProfile() {
        setLoggedInUserData(mRootView);
    }

}
