/*
 * Shows a referral summary screen built from two JSON payloads passed in the launching intent: one
 * with active referrals and one with the referral activity log. onCreate parses both with Gson,
 * sets up the toolbar, then calls initView, which must run first because it assigns the radio
 * groups and scroll view that the two render methods fill. Each referral entry becomes an inflated
 * row added to one of the two groups. Tapping an active-referral row copies a code to the
 * clipboard, sends an analytics event to Tag Manager and Apsalar, and confirms with a snackbar.
 * The first log entry's event time is saved to shared preferences.
 */
package com.soltabex.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ReferralActivityDetails;
import com.soltabex.lib.model.ReferralEvents;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ReferralNotificationActivity extends BaseActivity implements View.OnClickListener {


    private static final String SCREEN_NAME = "Referral Notification";
    private RadioGroup mActiveReferralRadioGroup;
    private RadioGroup mActivityLogRadioGroup;
    private SharedPrefManager prefManager;
    private BranchPrefManager branchPrefManager;
    private DataLayer mDataLayer;
    private ScrollView scrollView;

    private void initView() {
        // Re-fetches the same data layer that onCreate already set, then records the screen-open
        // event for Tag Manager.
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(com.google.android.gms.tagmanager.DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        scrollView = (ScrollView) findViewById(R.id.referral_log_scroll_view);
        mActiveReferralRadioGroup = (RadioGroup) findViewById(R.id.radio_group_active_referrals);
        mActivityLogRadioGroup = (RadioGroup) findViewById(R.id.radio_group_activity_log);
    }

    private void setReferralActivityLog(ReferralEvents activityLogData) {

        // A null or empty log list hides the whole log group. Otherwise each entry adds one
        // non-clickable row, and rows are appended without clearing, so this is meant to run once.
        if (activityLogData.getBody().getReferralList() != null && !activityLogData.getBody().getReferralList().isEmpty()) {
            mActivityLogRadioGroup.setVisibility(View.VISIBLE);
            for (ReferralEvents.BodyEntity.ReferralListEntity invitee : activityLogData.getBody().getReferralList()) {
                // Both sections reuse the same row layout and inflate it with no parent. The row
                // is attached only through addView below.
                final View convertView = getLayoutInflater().inflate(R.layout.invitee_referral_log, null);
                convertView.setClickable(false);
                TextView tvLogMessage = (TextView) convertView.findViewById(R.id.log_message);
                TextView tvLogDate = (TextView) convertView.findViewById(R.id.log_date);
                tvLogMessage.setText(invitee.getMessage());
                // Keeps the first three space-separated parts of the event time. For example "a b
                // c d" is shown as "a b c", and any value with fewer than three parts shows a
                // blank date.
                String[] dateArray = invitee.getEventTime().split(" ");
                if (dateArray.length >= 3) {
                    tvLogDate.setText(dateArray[0] + " " + dateArray[1] + " " + dateArray[2]);
                } else {
                    tvLogDate.setText("");
                }
                AppUtils.setFonts(this, convertView, AppUtils.FontFamily.BARIOL_REGULAR);
                mActivityLogRadioGroup.addView(convertView);
            }
        } else {
            mActivityLogRadioGroup.setVisibility(View.GONE);
        }

    }

    private void setReferralData(ReferralActivityDetails activeReferralData) {

        /*
         *  Store the redeemable earnings, keeping the previous value if the new one is empty
		 */

        branchPrefManager.setReferralRedeemableAmount(String.valueOf(activeReferralData.getBody().getRedeemableEarnings()) != null && !String.valueOf(activeReferralData.getBody().getRedeemableEarnings()).isEmpty() ? String.valueOf(activeReferralData.getBody().getRedeemableEarnings()) : branchPrefManager.getReferralRedeemableAmount());


        // Adds one row per active referral, showing its message and coupon expiry. Each row's
        // listener captures its own invitee, so tapping it copies that invitee's referrer code.
        for (final ReferralActivityDetails.BodyEntity.ReferralListEntity invitee : activeReferralData.getBody().getReferralList()) {
            View convertView = getLayoutInflater().inflate(R.layout.invitee_referral_log, null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataLayer.push(com.google.android.gms.tagmanager.DataLayer.mapOf("event", "GAEvent", "eventAct", "Active Referrals", "eventCat", "Referral", "eventLbl", "Tap to copy", "eventVal", 1));
                    Apsalar.event("CopyCouponCode", "eventAct", "Active Referrals", "eventCat", "Referral", "eventLbl", "Tap to copy", "eventVal", 1);
                    // The snackbar is anchored to scrollView, which initView must already have
                    // assigned.
                    Boolean isCouponCopied = AppUtils.copyToClipboard(ReferralNotificationActivity.this, "GC Code", invitee.getReferrerGcCode());
                    if (isCouponCopied) {
                        Snackbar.make(scrollView, invitee.getReferrerGcCode() + " has been copied!", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            TextView tvActiveReferral = (TextView) convertView.findViewById(R.id.log_message);
            TextView tvReferralExpiry = (TextView) convertView.findViewById(R.id.log_date);
            tvActiveReferral.setText(invitee.getMessage());
            tvReferralExpiry.setText(invitee.getCouponExpiryDate());

            AppUtils.setFonts(this, convertView, AppUtils.FontFamily.BARIOL_REGULAR);
            mActiveReferralRadioGroup.addView(convertView);
        }

        // When the stored invitee flag is set, appends one extra row after the list. It is built
        // from branch preferences and copies the current user's own code rather than a referrer's.
        if (branchPrefManager.getIsActiveInviteeGC()) {
            String activeInviteeGc = "Woohoo! " + branchPrefManager.getInviteeReferralPercentage() + "% cashback will be auto applied on your first transaction, thanks to " + branchPrefManager.getReferralBranchUserName() + "!";
            View convertView = getLayoutInflater().inflate(R.layout.invitee_referral_log, null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataLayer.push(com.google.android.gms.tagmanager.DataLayer.mapOf("event", "GAEvent", "eventAct", "Active Referrals", "eventCat", "Referral", "eventLbl", "Tap to copy", "eventVal", 1));
                    Apsalar.event("CopyCouponCode", "eventAct", "Active Referrals", "eventCat", "Referral", "eventLbl", "Tap to copy", "eventVal", 1);
                    Boolean isCouponCopied = AppUtils.copyToClipboard(ReferralNotificationActivity.this, "GC Code", branchPrefManager.getCurrentUserGCCode());
                    if (isCouponCopied) {
                        Snackbar.make(scrollView, branchPrefManager.getCurrentUserGCCode() + " has been copied!", Snackbar.LENGTH_LONG).show();
                    }
                }
            });

            TextView tvActiveReferral = (TextView) convertView.findViewById(R.id.log_message);
            TextView tvReferralExpiry = (TextView) convertView.findViewById(R.id.log_date);
            tvActiveReferral.setText(activeInviteeGc);
            // INVISIBLE rather than GONE keeps the date slot's space, so this row stays the same
            // height as the others.
            tvReferralExpiry.setVisibility(View.INVISIBLE);
            AppUtils.setFonts(this, convertView, AppUtils.FontFamily.BARIOL_REGULAR);
            mActiveReferralRadioGroup.addView(convertView);
        }

        //change visibility of the active referrals section
        if (mActiveReferralRadioGroup.getChildCount() == 0) {
            mActiveReferralRadioGroup.setVisibility(View.GONE);
            findViewById(R.id.lblActiveReferrals).setVisibility(View.GONE);
        } else {
            mActiveReferralRadioGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.lblActiveReferrals).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is wired to this listener; any other view id is ignored.
        switch (view.getId()) {

            case R.id.left_action_bar:
                AppUtils.finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_notification);

        prefManager = new SharedPrefManager(this);
        branchPrefManager = BranchPrefManager.getInstance(this);
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        /*
            *   Get referral active and log details from the intent extras
            */
        Gson gson = new Gson();
        // Both extras must be present. Each string is parsed straight into its model type, and the
        // results feed setReferralData and setReferralActivityLog below.
        ReferralActivityDetails activeReferralData = gson.fromJson(getIntent().getExtras().getString("ActiveReferralData"), new TypeToken<ReferralActivityDetails>() {
        }.getType());

        ReferralEvents activityLogData = gson.fromJson(getIntent().getExtras().getString("ActivityLogData"), new TypeToken<ReferralEvents>() {
        }.getType());

		/*	Set ACtionbar	*/

        setCustomToolBar();

		/*	Show divider only up to kitkat	*/
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // The divider stays visible only on KitKat (API 19) and older.
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }

        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
        //Find the view by Id
        initView();

        // Must follow initView, since both render methods add rows to groups that initView looks
        // up.
        setReferralData(activeReferralData);

        /*	Set the Activity log details	*/
        setReferralActivityLog(activityLogData);
        /*
         *	Set Prefs Key as Last Sync referral log date
		 */
        if (!(activityLogData == null) && activityLogData.getBody().getReferralList() != null && !(activityLogData.getBody().getReferralList().size() == 0)) {
            // Saves the first log entry's event time under "last_referral_log_tx". The guard skips
            // the save when the payload or its list is null or empty.
            prefManager.setStringValue("last_referral_log_tx", activityLogData.getBody().getReferralList().get(0).getEventTime());
        }

        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
        // These run after the content-wide regular font, so the two section headers end up bold.
        AppUtils.setFonts(this, findViewById(R.id.lblActiveReferrals), AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(this, findViewById(R.id.lblActivityLog), AppUtils.FontFamily.BARIOL_BOLD);
    }

    // Sets up the custom toolbar as the support action bar
    public void setCustomToolBar() {
        // Places the custom title and the back and right actions in the toolbar, hiding the right
        // action. The back arrow routes to this activity's onClick.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvActionBarTitle = (TextView) findViewById(R.id.action_bar_title);

        // Clears the toolbar's default start and end insets so the custom layout can reach both
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0); // remove default content insets

		/*
		 * Left (back) and right action bar items
		 */
        ImageView ivLeftActionbar = (ImageView) findViewById(R.id.left_action_bar);
        TextView tvRightActionbar = (TextView) findViewById(R.id.right_action_bar);
        tvActionBarTitle.setText(getString(R.string.referral_notification));
        tvActionBarTitle.setVisibility(View.VISIBLE);
        tvRightActionbar.setVisibility(View.GONE);
        ivLeftActionbar.setOnClickListener(this);

        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }


}
