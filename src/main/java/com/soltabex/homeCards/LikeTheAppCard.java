/*
 * Drives a three-card home prompt. The first card asks whether the user likes the app; answering
 * collapses it with a circular animation and reveals either a rating card (yes) or a feedback card
 * (no). The constructor reads the first card's colours and texts. loadLikeView must then be called
 * with the inflated layout before any click, because it looks up the three CardViews that every
 * later method uses. Clicks on the first card reach onClick, which logs a Tag Manager event and
 * chains startSqueezeAnimation into startSecondAnimation. The rating card opens the store listing
 * and the feedback card posts the typed text to a REST service; sending feedback or pressing
 * either card's second button removes the card through HomeActivity.removeCards.
 */
package com.soltabex.homeCards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.circularReveal.animation.SupportAnimator;
import com.soltabex.circularReveal.animation.ViewAnimationUtils;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.widgets.CustomRatingBar;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Iterator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class    LikeTheAppCard implements View.OnClickListener {

    /**
     * The first, question card; it is hidden once the follow-up card starts to be revealed.
     */
    private CardView likeTheAppView;
    Context mContext;
    String cardName;
    /**
     * The two follow-up cards, both set to GONE by loadLikeView until one of them is revealed.
     */
    private CardView rateUsView;
    private CardView feedbackView;
    private DataLayer mDataLayer;
    /**
     * Reveal animator for the follow-up card. It is built on the first call of
     * startSecondAnimation and reused on later calls.
     */
    private SupportAnimator mAnimator;
    /**
     * Collapse animator for the question card, built on the first call of startSqueezeAnimation
     * and reused afterwards.
     */
    private SupportAnimator mSqueezeAnimator;
    /**
     * Styling and texts for the question card, copied from rendering details in the constructor.
     * They keep their Java defaults (0 and null) when no details are found.
     */
    private int backgroundColor;
    private int titleTextColor;
    private int messageTextColor;
    private ColorStateList yesBtnColor;
    private ColorStateList noBtnColor;
    private String mTitleString;
    private String mMessageString;
    private String mYesString;
    private String mNoString;


    /**
     * Gets Tag Manager's data layer for event logging and loads the question card's styling; no
     * views are touched until loadLikeView runs.
     */
    public LikeTheAppCard(String card, Context context) {
        mContext = context;
        cardName = card;
        mDataLayer = TagManager.getInstance(context).getDataLayer();
        setCardRenderingDetails();
    }

    /**
     * Length of the diagonal of a box of x by y. For example, 600 and 800 give sqrt(360000 +
     * 640000) = 1000. From the centre, the farthest corner is only half of that (500), so a circle
     * of this radius covers the whole view.
     */
    private static float hypo(int x, int y) {
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    private static void openAppRating(Context context) {
        boolean marketFound = false;
        String appPackage = context.getPackageName();
        final Intent marketIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appPackage));
        for (final ResolveInfo app : context.getPackageManager()
                .queryIntentActivities(marketIntent, 0)) {
            // Other apps that also resolve the market link are skipped.
            if (app.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                // The store opens in its own task rather than on top of this app's back stack.
                marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Setting the component pins the intent to the activity found above, so no chooser
                // appears.
                marketIntent.setComponent(name);
                context.startActivity(marketIntent);
                AppUtils.startActivity((Activity) context);
                marketFound = true;
                break;
            }
        }
        // Reached only when no activity from that package resolved the link.
        if (!marketFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackage)));
            AppUtils.startActivity((Activity) context);
        }
    }

    /**
     * Sends the feedback text along with whatever identifies the user. A logged-in user is
     * identified by the SSO user id, with empty mobile and email. Otherwise the stored onboarding
     * number and the primary email are sent, with an empty user id. The device id is always sent.
     * An empty message only shows a prompt on the feedback card. With no network connection,
     * nothing is sent and nothing is shown.
     */
    private void sendFeedBack(final String message) {

        final String userSSOID;
        String mobileNo = "";
        String emailID = "";
        final ProxyLoginUser.SoResponseEntity soResponse = AppUtils.getLoggedInSSODetails(mContext);
        if (soResponse != null) {
            userSSOID = soResponse.getUserId();
        } else {
            SharedPrefManager manager = new SharedPrefManager(mContext);
            mobileNo = manager.getStringValue("onboarding_number");
            emailID = AppUtils.getPrimaryEmail(mContext);
            userSSOID = "";
        }
        final String deviceID = AppUtils.getDeviceIDForSSO(mContext);

        if (!AppUtils.isStringNullEmpty(message)) {
            if (AppUtils.isConnectingToInternet(mContext)) {
                // This non-cancelable dialog blocks the screen until a Retrofit callback or the
                // catch block dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(mContext.getString(R.string.sending_feedback));
                progressDialog.setCancelable(false);
                progressDialog.show();

                try {
                    // A new client is built for each send. An exception thrown while building or
                    // enqueuing the call is handled in the catch below, since no callback will
                    // run.
                    RestClient restClient = new RestClient("https://api.example/registration-api-1.4", null, mContext);
                    restClient.getApiService().sendFeedBacK(message, userSSOID, deviceID, emailID,
                            mobileNo, new Callback() {
                                @Override
                                public void success(Object o, Response response) {
                                    onFeedbackSent((String) o, response);
                                }

                                public void onFeedbackSent(String str, Response r) {
                                    progressDialog.dismiss();
                                    AppUtils.hide_keyboard((Activity) mContext);
                                    Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), mContext.getString(R.string.feedback_send), Snackbar.LENGTH_SHORT).show();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    progressDialog.dismiss();
                                    AppUtils.hide_keyboard((Activity) mContext);
                                }
                            });
                } catch (Exception exp) {
                    exp.printStackTrace();
                    progressDialog.dismiss();
                    AppUtils.hide_keyboard((Activity) mContext);
                }

                ((HomeActivity) mContext).removeCards("feedback", -1.0);
            }
        } else {
            Snackbar.make(feedbackView, mContext.getString(R.string.feedback_please), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * When HomeCardUtil returns null, every field keeps its default, and loadLikeView then applies
     * null texts and colour 0.
     */
    private void setCardRenderingDetails() {

        CardRenderingDetails renderingDetails = HomeCardUtil.getLikeAppCardDetails(mContext);
        if (renderingDetails != null) {
            backgroundColor = renderingDetails.getBackgroundColor();
            titleTextColor = renderingDetails.getTitleTextColor();
            messageTextColor = renderingDetails.getMessageTextColor();
            yesBtnColor = renderingDetails.getYesBtnColor();
            noBtnColor = renderingDetails.getNoBtnColor();
            mTitleString = renderingDetails.getTitleTxt();
            mMessageString = renderingDetails.getMessageTxt();
            mYesString = renderingDetails.getYesBtnTxt();
            mNoString = renderingDetails.getNoBtnTxt();
        }
    }

    /**
     * Fills one follow-up card with its own rendering details and wires both of its buttons. The
     * cardType is compared ignoring case: RATEUS selects the rating details and anything else
     * selects the feedback details. If the details are null, the card is left as inflated and its
     * buttons get no listeners.
     */
    private void setRateViewDetails(final ViewGroup includedView, final String cardType) {
        CardRenderingDetails renderingDetails;
        if (cardType.equalsIgnoreCase("RATEUS")) {
            renderingDetails = HomeCardUtil.getRateCardDetails(mContext);
        } else {
            renderingDetails = HomeCardUtil.getFeedbackCardDetails(mContext);
        }
        if (renderingDetails != null) {

            ((CardView) includedView).setCardBackgroundColor(renderingDetails.getBackgroundColor());

            TextView titleTextView = (TextView) includedView.findViewById(R.id.title);
            titleTextView.setText(renderingDetails.getTitleTxt());
            titleTextView.setTextColor(renderingDetails.getTitleTextColor());


            //Visible only if rateRatingBar is present in the view
            CustomRatingBar rateRatingBar = (CustomRatingBar) includedView.findViewById(R.id.rating_bar);
            // On the feedback card the bar becomes INVISIBLE, not GONE, so it still takes up its
            // space in the layout.
            if (rateRatingBar != null) {
                if (cardType.equalsIgnoreCase("RATEUS")) {
                    rateRatingBar.setVisibility(View.VISIBLE);
                    rateRatingBar.startAnimating();
                } else {
                    rateRatingBar.setVisibility(View.INVISIBLE);
                }
            }


            TextView messageTxt = (TextView) includedView.findViewById(R.id.message);
            messageTxt.setText(renderingDetails.getMessageTxt());
            messageTxt.setTextColor(renderingDetails.getMessageTextColor());

            TextView yesBtn = (TextView) includedView.findViewById(R.id.yes_btn);
            yesBtn.setText(renderingDetails.getYesBtnTxt());
            yesBtn.setTextColor(renderingDetails.getYesBtnColor());
            yesBtn.setTag(cardType);

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes on the rating card logs the event and opens the store. Yes on the
                    // feedback card reads the edit text and sends it.
                    if (cardType.equalsIgnoreCase("RATEUS")) {

                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Rate US - Card", "eventCat",
                                "My Account", "eventLbl", "OFCOURSE, WHY NOT!", "eventVal", 1));
                       BranchAndParseUtils.subscribeAndEventTrackForUA(mContext, "user_rated_app");
                        openAppRating(mContext);

                    } else {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Feedback - Card", "eventCat",
                                "My Account", "eventLbl", "SEND", "eventVal", 1));

                        TextView feedbackEditText = (EditText) feedbackView.findViewById(R.id.feedback_edit);


                        // The text is read now, at click time. The 10 ms post only defers
                        // sendFeedBack to a later turn of the main thread's message loop.
                        final String feedbackTxt = feedbackEditText.getText().toString();
                        Handler delayedHandler = new Handler();
                        delayedHandler.postDelayed(new Runnable() {

                            public void run() {
                                sendFeedBack(feedbackTxt);
                            }
                        }, 10);

                    }
                }
            });

            TextView noBtn = (TextView) includedView.findViewById(R.id.no_btn);
            noBtn.setVisibility(View.VISIBLE);
            noBtn.setText(renderingDetails.getNoBtnTxt());
            noBtn.setTag(cardType);
            noBtn.setTextColor(renderingDetails.getNoBtnColor());

            // The second button logs a card-specific event, then a generic Dismiss event that
            // carries cardType, and then asks HomeActivity to remove the card.
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardType.equalsIgnoreCase("RATEUS")) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Rate US - Card", "eventCat",
                                "My Account", "eventLbl", "MAYBE LATER", "eventVal", 1));

                    } else {

                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Feedback - Card", "eventCat",
                                "My Account", "eventLbl", "MAYBE LATER", "eventVal", 1));

                    }
                    // Report the dismissal, then let HomeActivity remove the card.
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", cardType, "eventCat",
                            "Card", "eventLbl", "Dismiss", "eventVal", 1));
                    ((HomeActivity) mContext).removeCards("feedback", -1.0);
                    // Clears a keyboard that the feedback field may have opened.
                    AppUtils.hide_keyboard((HomeActivity)mContext);
                }
            });
        }

    }

    /**
     * Reveals the follow-up card from its centre over 800 ms. The work runs 50 ms later on the
     * main thread, after startSqueezeAnimation has switched the view from GONE to INVISIBLE, so a
     * layout pass can give it a width and height before they are read.
     */
    private void startSecondAnimation(final ViewGroup includedView) {
        Handler delayedHandler = new Handler();
        delayedHandler.postDelayed(new Runnable() {
            public void run() {

                // Centre and radius are measured only the first time; later calls reuse the
                // animator with those values.
                if (mAnimator == null) {
                    int w = includedView.getWidth();
                    int h = includedView.getHeight();
                    // The centre is in the view's own coordinates. For example, a width of 600
                    // gives a centre x of 300.
                    int centerX = w / 2;
                    int centerY = h / 2;
                    float radius = hypo(w, h);

                    // The radius grows from 0 to the full diagonal, so the card appears from the
                    // centre outward; for a 600 by 800 card it ends at 1000.
                    mAnimator = ViewAnimationUtils.createCircularReveal(includedView, centerX, centerY, 0, radius);
                    mAnimator.addListener(new SupportAnimator.AnimatorListener() {
                        @Override
                        public void onAnimationStart() {
                            // Swaps the cards as the circle starts to grow, so the question card
                            // is gone when the follow-up card appears.
                            likeTheAppView.setVisibility(View.GONE);
                            includedView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd() {

                        }

                        @Override
                        public void onAnimationCancel() {

                        }

                        @Override
                        public void onAnimationRepeat() {

                        }
                    });

                }

                // The isRunning check keeps a repeated call from restarting a reveal that is still
                // playing.
                if (!mAnimator.isRunning()) {
                    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    mAnimator.setDuration(800);
                    mAnimator.start();
                }

            }
        }, 50);

    }

    /**
     * Collapses the question card as a circle that shrinks from its full diagonal to 0 over 800
     * ms. When it ends, the card is hidden, the target is made INVISIBLE so it takes part in
     * layout, and the target's reveal is started.
     */
    private void startSqueezeAnimation(final ViewGroup likeTheAppCard, final ViewGroup includedView) {

        if (mSqueezeAnimator == null) {
            int width = likeTheAppCard.getWidth();
            int height = likeTheAppCard.getHeight();

            int centerX = width / 2;
            int centerY = height / 2;

            float startRadius = hypo(width, height);
            float endRadius = 0;

            mSqueezeAnimator = ViewAnimationUtils.createCircularReveal(likeTheAppCard, centerX, centerY, startRadius, endRadius);

            mSqueezeAnimator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    likeTheAppView.setVisibility(View.GONE);
                    includedView.setVisibility(View.INVISIBLE);
                    startSecondAnimation(includedView);
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
        }

        // Repeated clicks while the collapse is running do not restart it.
        if (!mSqueezeAnimator.isRunning()) {
            mSqueezeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mSqueezeAnimator.setDuration(800);
            mSqueezeAnimator.start();
        }
    }

    /**
     * Looks up all three cards, sets both follow-up cards to GONE and styles them now, so they are
     * ready when revealed. Then applies the question card's stored styling. Both question-card
     * buttons send their clicks to this object's onClick, which tells them apart by view id.
     */
    public void loadLikeView(View layoutView) {
        likeTheAppView = (CardView) layoutView.findViewById(R.id.like_the_app_layout);
        rateUsView = (CardView) layoutView.findViewById(R.id.rate_us_layout);
        feedbackView = (CardView) layoutView.findViewById(R.id.feedback_layout);

        rateUsView.setVisibility(View.GONE);
        feedbackView.setVisibility(View.GONE);

        setRateViewDetails(rateUsView, "RATEUS");
        setRateViewDetails(feedbackView, "FEEDBACK");

        likeTheAppView.setCardBackgroundColor(backgroundColor);

        TextView titleTextView = (TextView) likeTheAppView.findViewById(R.id.title);
        titleTextView.setText(mTitleString);
        titleTextView.setTextColor(titleTextColor);

        TextView messageTxt = (TextView) likeTheAppView.findViewById(R.id.message);
        messageTxt.setText(mMessageString);
        messageTxt.setTextColor(messageTextColor);

        TextView yesBtn = (TextView) likeTheAppView.findViewById(R.id.yes_btn);
        yesBtn.setText(mYesString);
        yesBtn.setTextColor(yesBtnColor);
        yesBtn.setTag(cardName);
        yesBtn.setOnClickListener(LikeTheAppCard.this);

        TextView noBtn = (TextView) likeTheAppView.findViewById(R.id.no_btn);
        noBtn.setVisibility(View.VISIBLE);
        noBtn.setText(mNoString);
        noBtn.setTag(cardName);
        noBtn.setTextColor(noBtnColor);
        noBtn.setOnClickListener(LikeTheAppCard.this);

        // Fonts are applied to the whole layout tree, including both follow-up cards.
        AppUtils.setFonts(layoutView.getContext(), layoutView, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Handles only the question card's two buttons. No leads to the feedback card and yes to the
     * rating card, each after logging a Tag Manager event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_btn:
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Liking the App - Card", "eventCat",
                        "My Account", "eventLbl", "NOTHING GREAT", "eventVal", 1));
                startSqueezeAnimation(likeTheAppView, feedbackView);

                // The focus listener shows the keyboard while the feedback field has focus and
                // hides it when focus leaves. It is set again on each no click, replacing the
                // previous listener.
                feedbackView.findViewById(R.id.feedback_edit).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            AppUtils.showkeyboard((HomeActivity) mContext);
                        } else {
                            AppUtils.hide_keyboard((HomeActivity) mContext);
                        }
                    }
                });
                break;
            case R.id.yes_btn:
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Liking the App - Card", "eventCat",
                        "My Account", "eventLbl", "IT'S AWESOME", "eventVal", 1));
                startSqueezeAnimation(likeTheAppView, rateUsView);
                break;

        }

    }
}
