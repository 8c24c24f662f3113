/*
 * Fills a referral progress card: two headings, each prefixed with a string resource, and a bar
 * showing how many friends have been referred out of a stored maximum. Both counts are read from
 * BranchPrefManager. loadView first pulls the texts from HomeCardUtil and then binds them, so
 * stored values are read afresh on each call. A tap on the details text sends a logged-in user to
 * the referral screen after logging events, or a logged-out user to login and sign-up; both
 * intents carry from=refer_earn.
 */
package com.soltabex.homeCards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.activity.ReferralActivity;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

public class ProgressReferEarn implements View.OnClickListener {

    private Context mContext;
    private String cardname;
    private String titleTxt;
    private String rightTitleText;

    /**
     * Referral count as text. It stays null unless the card name is refer_earn and rendering
     * details are found.
     */
    private String referralCount;
    private DataLayer mDataLayer;
    BranchPrefManager branchPrefManager;

    public ProgressReferEarn(String cardName, Context context) {
        cardname = cardName;
        mContext = context;
        branchPrefManager=BranchPrefManager.getInstance(mContext);
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
    }

    /**
     * Only the card name refer_earn, matched ignoring case, loads details. For any other name,
     * titleTxt, rightTitleText and referralCount remain null.
     */
    private void setCardRenderingDetails() {

        CardRenderingDetails cardRenderingDetails = null;
        if (cardname.equalsIgnoreCase("refer_earn")) {
            cardRenderingDetails = HomeCardUtil.getInviteFriendCardDetails(mContext);
        }

        if (cardRenderingDetails != null) {
            titleTxt = cardRenderingDetails.getTitleTxt();
            rightTitleText = cardRenderingDetails.getRightTitleTxt();
            // An empty stored count is stored here as "0".
            referralCount = TextUtils.isEmpty(branchPrefManager.getReferralReferrerCount()) ? "0" : branchPrefManager.getReferralReferrerCount();
        }

    }


    public void loadView(View cardView) {

        setCardRenderingDetails();

        TextView cardLeftTitleTv = (TextView) cardView.findViewById(R.id.card_left_title_tv);
        TextView cardRightTitleTv = (TextView) cardView.findViewById(R.id.card_right_title_tv);
        TextView blookdetails = (TextView) cardView.findViewById(R.id.blookdetails);
        blookdetails.setSelected(true);
        blookdetails.setOnClickListener(this);

        View partials_progressbar = cardView.findViewById(R.id.first_partials_progressbar);


        ProgressBar progressBar_validity = (ProgressBar) partials_progressbar.findViewById(R.id.validity_progress);
        progressBar_validity.setProgress(0);
        // The bar's maximum comes from the stored limit, which must parse as an int, since
        // Integer.parseInt throws NumberFormatException otherwise. For example, a limit of "10"
        // gives a scale of 0 to 10.
        progressBar_validity.setMax(Integer.parseInt(branchPrefManager.getReferralMaxLimit()));
        progressBar_validity.setIndeterminate(Boolean.FALSE);

        TextView txt_lefttop = (TextView) partials_progressbar.findViewById(R.id.progressbar_lefttop_label);
        TextView txt_righttop = (TextView) partials_progressbar.findViewById(R.id.progressbar_righttop_label);
        TextView txt_leftbottom = (TextView) partials_progressbar.findViewById(R.id.start_date);
        TextView txt_rightbottom = (TextView) partials_progressbar.findViewById(R.id.end_date);
        TextView txt_extraleft = (TextView) partials_progressbar.findViewById(R.id.extra_text_progressbar_left);
        TextView txt_extraright = (TextView) partials_progressbar.findViewById(R.id.extra_text_progressbar_right);

        // An empty left title shows the prefix followed by 0.
        if (TextUtils.isEmpty(titleTxt)) {
            titleTxt = "0";
        }
        cardLeftTitleTv.setText(mContext.getResources().getString(R.string.rs) + titleTxt);
        cardRightTitleTv.setText(mContext.getResources().getString(R.string.rs) + rightTitleText);

        txt_leftbottom.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
        txt_leftbottom.setText("0 FRIENDS");


        txt_rightbottom.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
        txt_rightbottom.setText(branchPrefManager.getReferralMaxLimit()+ " FRIENDS");

        txt_lefttop.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
        txt_lefttop.setText("REFERRED FRIENDS");


        txt_righttop.setTextColor(ContextCompat.getColor(mContext, R.color.order_summary_dark_theme));

        txt_extraleft.setVisibility(View.GONE);
        txt_extraright.setVisibility(View.GONE);

        // Needed because referralCount is left null whenever no details were loaded.
        if(referralCount==null){
            referralCount="0";
        }else if(referralCount.length()==0){
            referralCount="0";
        }
        /* No referrals yet: show an empty progress bar and zero */
        if (referralCount.equalsIgnoreCase("0")|| referralCount.equalsIgnoreCase("null")) {
            progressBar_validity.setSecondaryProgress(0);
            txt_righttop.setText("0");
        } else {
            // Only the secondary progress shows the count, while the primary progress stays 0. For
            // example, a limit of 10 and a count of 3 fill 3 of 10 and label it 3.
            progressBar_validity.setSecondaryProgress(Integer.parseInt(branchPrefManager.getReferralReferrerCount()));
            txt_righttop.setText(referralCount);
        }
        progressBar_validity.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.referearn_progress_bar_horizontal));

        AppUtils.setFonts(cardView.getContext(), cardView, AppUtils.FontFamily.BARIOL_REGULAR);
    }


    @Override
    public void onClick(View v) {

        // Taps do nothing for any other card name.
        if (cardname.equalsIgnoreCase("refer_earn")) {

            // Both branches pass the same extra, so the next screen can tell it was opened from
            // this card.
            if (AppUtils.isLoggedIn(mContext)) {
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Refer a Friend - Card", "eventCat",
                        "Referral", "eventLbl", "Refer Now", "eventVal", 1));
                Apsalar.event("ReferCard_ReferNow", "eventAct", "Refer a Friend - Card", "eventCat",
                        "Referral", "eventLbl", "Refer Now", "eventVal", 1);

                Intent referFriendIntent = new Intent(mContext, ReferralActivity.class);
                referFriendIntent.putExtra("from", "refer_earn");
                mContext.startActivity(referFriendIntent);
            } else {
                Intent mobileNoIntent = new Intent(mContext, LoginSignUpMainActivity.class);
                mobileNoIntent.putExtra("from", "refer_earn");
                mContext.startActivity(mobileNoIntent);
                AppUtils.startActivity((Activity) mContext);
            }
        }
    }
}
