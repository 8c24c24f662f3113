/*
 * Drives the two-faced referral home card: a front face with a tap prompt, and a hidden face
 * beneath it with a title, a message and yes/no buttons. The constructor loads colors and text
 * only when the card name is "referral", ignoring case. loadView applies those values and adds the
 * referrer's name, cashback percentage and photo from BranchPrefManager. Tapping the front face
 * slides it up while a circular reveal opens the hidden face; "yes" opens the sign-up screen. Each
 * handled tap logs the same event to both the tag-manager data layer and Apsalar.
 */
package com.soltabex.homeCards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.circularReveal.animation.SupportAnimator;
import com.soltabex.circularReveal.animation.ViewAnimationUtils;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.FontUtility;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.squareup.picasso.Picasso;

public class HomeCardImageBtn implements View.OnClickListener {

    /**
     * These stay null, and the colors stay 0, for any card name other than referral, because only
     * that name loads details.
     */
    private String mTitleString, mMessageString, mNoString, mYesString, mTapTextString, cardName;

    private int backgroundColor, titleTextColor, messageTextColor, tapTxtColor;

    private Context mContext;

    private ColorStateList noBtnColor, yesBtnColor, tapBtnColor;

    /**
     * Built on the first reveal and reused afterwards, so its center and radius stay fixed at the
     * hidden layout's geometry at that moment.
     */
    private SupportAnimator mAnimator;

    private RelativeLayout mHiddenLayout, mTopLayout;

    private int tapBackgroundColor;

    private FontUtility mFontUtility;

    private TextView tapBtnTV;

    private CardView cardView;

    private DataLayer mDataLayer;

    /**
     * Also serves as a run-once flag: startFirstAnimation loads and starts the slide-up only while
     * this is null, so further taps on the front face cannot restart it.
     */
    private Animation bottomUp = null;

    public HomeCardImageBtn(String cardName, Context context) {
        this.mContext = context;
        this.cardName = cardName;
        setCardRenderingDetails();
        mDataLayer = TagManager.getInstance(mContext)
                .getDataLayer();
    }

    private void setCardRenderingDetails() {
        CardRenderingDetails cardRenderingDetails = null;
        if (cardName.equalsIgnoreCase("referral")) {
            cardRenderingDetails = HomeCardUtil.getDiscountCardDetails(mContext);
        }
        if (cardRenderingDetails != null) {
            backgroundColor = cardRenderingDetails.getBackgroundColor();
            tapBackgroundColor = cardRenderingDetails.getTapBackgroundColor();
            titleTextColor = cardRenderingDetails.getTitleTextColor();
            messageTextColor = cardRenderingDetails.getMessageTextColor();
            noBtnColor = cardRenderingDetails.getNoBtnColor();
            yesBtnColor = cardRenderingDetails.getYesBtnColor();
            tapBtnColor = cardRenderingDetails.getTapBtnColor();
            tapTxtColor = cardRenderingDetails.getTapTextColor();
            mTitleString = cardRenderingDetails.getTitleTxt();
            mMessageString = cardRenderingDetails.getMessageTxt();
            mYesString = cardRenderingDetails.getYesBtnTxt();
            mNoString = cardRenderingDetails.getNoBtnTxt();
            mTapTextString = cardRenderingDetails.getTapMessageTxt();
        }
    }

    /**
     * Flips the card. The slide-up's onAnimationStart triggers the reveal, so both animations run
     * together. onAnimationEnd removes the front face and makes it and its button unclickable, so
     * later touches reach the revealed face.
     */
    private void startFirstAnimation() {

        if (bottomUp == null) {
            bottomUp = AnimationUtils.loadAnimation(mContext, R.anim.centre_to_up);
            mTopLayout.startAnimation(bottomUp);
            bottomUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    startSecondAnimation();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopLayout.clearAnimation();
                    mTopLayout.setVisibility(View.GONE);
                    mTopLayout.setClickable(false);
                    tapBtnTV.setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }


    /**
     * Waits 30 ms after the slide-up starts, then shows the hidden layout and grows a reveal from
     * radius 0 to full size over 450 ms with an accelerate-decelerate curve.
     */
    private void startSecondAnimation() {

        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {

                mHiddenLayout.setVisibility(View.VISIBLE);
                if (mAnimator == null) {
                    // The center is the midpoint of the layout's edges, and getLeft and getTop are
                    // in the parent's coordinates; for example, left 0 and right 600 give x = 300.
                    int x = (mHiddenLayout.getLeft() + mHiddenLayout.getRight()) / 2;
                    int y = (mHiddenLayout.getTop() + mHiddenLayout.getBottom()) / 2;

                    // The radius is the full diagonal: a 600 by 800 layout gives 1000, twice the
                    // 500 needed to reach a corner from the center.
                    float radius = hypo(mHiddenLayout.getWidth(), mHiddenLayout.getHeight());
                    mAnimator = ViewAnimationUtils.createCircularReveal(mHiddenLayout, x, y, 0, radius);
                }
                mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mAnimator.setDuration(450);
                mAnimator.start();

            }
        };
        handler.postDelayed(r, 30);
    }

    /**
     * Hypotenuse length as a float: a = 3 and b = 4 give sqrt(9 + 16) = 5.
     */
    static float hypo(int a, int b) {

        return (float) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
    }

    /**
     * Before the tap, the card and its main layout use tapBackgroundColor, while the hidden layout
     * already has backgroundColor; onClick switches the card to backgroundColor on the tap.
     */
    public void loadView(View view) {

        mTopLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
        mHiddenLayout = (RelativeLayout) view.findViewById(R.id.hidden_layout);
        mHiddenLayout.setBackgroundColor(backgroundColor);
        mTopLayout.setOnClickListener(this);

        cardView = (CardView) view.findViewById(R.id.card_img);
        cardView.setCardBackgroundColor(tapBackgroundColor);
        view.findViewById(R.id.main_layout).setBackgroundColor(tapBackgroundColor);

        TextView tapMessageTV = (TextView) view.findViewById(R.id.top_layout_message);
        tapBtnTV = (TextView) view.findViewById(R.id.top_layout_btn);
        ImageView tapImg = (ImageView) view.findViewById(R.id.top_layout_img);
        ImageView tapIv = (ImageView) view.findViewById(R.id.top_layout_iv);
        tapMessageTV.setText(mTapTextString);
        tapMessageTV.setTextColor(tapTxtColor);
        tapBtnTV.setTextColor(tapBtnColor);

        TextView titleTV = (TextView) view.findViewById(R.id.title);
        titleTV.setText(mTitleString);
        titleTV.setTextColor(titleTextColor);
        TextView messageTV = (TextView) view.findViewById(R.id.message);
        messageTV.setTextColor(messageTextColor);
        TextView yesBtnTV = (TextView) view.findViewById(R.id.yes_btn);
        yesBtnTV.setText(mYesString);
        yesBtnTV.setTextColor(yesBtnColor);
        yesBtnTV.setTag(cardName);
        yesBtnTV.setOnClickListener(this);

        TextView noBtnTV = (TextView) view.findViewById(R.id.no_btn);
        noBtnTV.setVisibility(View.VISIBLE);
        noBtnTV.setText(mNoString);
        noBtnTV.setTag(cardName);
        noBtnTV.setTextColor(noBtnColor);
        noBtnTV.setOnClickListener(this);

        AppUtils.setFonts(mContext, view, AppUtils.FontFamily.BARIOL_REGULAR);

        if (cardName.equalsIgnoreCase("referral")) {
            BranchPrefManager mBranchPrefManagar = BranchPrefManager.getInstance(mContext);
            String referralUserName = mBranchPrefManagar.getReferralBranchUserName();
            String referralUserImageUrl = mBranchPrefManagar.getReferralUserImageURL();
            // Without a stored referrer name, the tap prompt keeps its plain text and this method
            // gives the message view no text.
            if (!AppUtils.isStringNullEmpty(referralUserName)) {
                tapMessageTV.setText(referralUserName + " " + mTapTextString);
                // For example, a message "Welcome!", a name N and a percentage of 10 give
                // "Welcome! N has gifted you a 10% cashback on your first recharge after you sign
                // up."
                messageTV.setText(mMessageString + " " + referralUserName + " has gifted you a " +
                         mBranchPrefManagar.getInviteeReferralPercentage() + "% cashback on your first recharge after you sign up.");
            }
            // The literal no_image_found is handled like a missing URL; in both cases the default
            // profile drawable is shown in tapIv instead of tapImg.
            if (!AppUtils.isStringNullEmpty(referralUserImageUrl) && !referralUserImageUrl.equalsIgnoreCase("no_image_found")) {
                tapImg.setVisibility(View.VISIBLE);
                tapIv.setVisibility(View.GONE);
                // Picasso loads asynchronously and shows the profile drawable both while loading
                // and on error.
                Picasso.with(mContext)
                        .load(referralUserImageUrl)
                        .placeholder(R.drawable.menu_profile)
                        .error(R.drawable.menu_profile)
                        .into(tapImg);
            } else {
                tapImg.setVisibility(View.GONE);
                tapIv.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(R.drawable.menu_profile).into(tapIv);
            }
        }

        AppUtils.setFonts(view.getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Branches on the view id rather than the tag. Yes and no act only for the referral card, and
     * yes needs mContext to be an Activity for the cast in AppUtils.startActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yes_btn:
                if (cardName.equalsIgnoreCase("referral")) {
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "DiscountUnlocked - Card", "eventCat", "Referral", "eventLbl", "Yes Please", "eventVal", 1));
                    Intent intent = new Intent(mContext, LoginSignUpMainActivity.class);
                    mContext.startActivity(intent);
                    AppUtils.startActivity((Activity) mContext);
                    Apsalar.event("DiscountUnlockedCard_Yes","eventAct","DiscountUnlocked - Card","eventCat","Referral","eventLbl","Yes Please","eventVal",1);
                }
                break;
            case R.id.no_btn:
                if (cardName.equalsIgnoreCase("referral")) {
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "DiscountUnlocked - Card", "eventCat", "Referral", "eventLbl", "Maybe Later", "eventVal", 1));
                    Apsalar.event("DiscountUnlockedCard_Later","eventAct","DiscountUnlocked - Card","eventCat","Referral","eventLbl","Maybe Later","eventVal",1);
                }
                break;
            case R.id.top_layout:
                // Switches the card from the tap color to the revealed face's color before the
                // flip begins.
                cardView.setCardBackgroundColor(backgroundColor);
                startFirstAnimation();
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Welcome - Card", "eventCat", "Referral", "eventLbl", "Tap This Card", "eventVal", 1));
                Apsalar.event("WelcomeCard_Tap","eventAct","Welcome - Card","eventCat","Referral","eventLbl","Tap This Card","eventVal",1);
                break;
            default:
                break;
        }
    }
}
