/*
 * Runs a one-screen data-saving animation: it fetches running apps, drops their icons into an
 * animated image, shows a computed megabyte figure, adds it to a stored total and then shows a
 * native ad. Control flows from onResume's time and network check, to onWindowFocusChanged, which
 * starts AndroidAppProcessLoader, to the onComplete callback, then through a chain of delayed
 * handlers and animator listeners, each starting the next stage. The shared state is the fields
 * holding view positions, the icon animators, the current saved value and the initialised flag.
 * reset and onPause put views back so the next resume starts clean.
 */
package com.soltabex.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.facebook.ads.AdListener;
import com.soltabex.R;
import com.soltabex.datasaver.AndroidAppProcessLoader;
import com.soltabex.datasaver.DataSaverUtils;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.google.android.gms.tagmanager.DataLayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataSaverActivity extends AppCompatActivity implements AndroidAppProcessLoader.RunningProcessFetchedListener {

    private DataLayer mDataLayer;
    /**
     * Fall time of each icon in milliseconds; it also sets when the fade starts and how long the
     * total counter animates.
     */
    private static final int DURATION_OF_ANIMATION = 1000;
    /**
     * Stagger between icons: icon i starts i * 500 ms after the first.
     */
    private static final int DELAY_IN_START = 500;

    private LinearLayout mDataSavedTV;
    /**
     * Starting positions captured in initValues, so reset and onPause can move the views back
     * after the animations have moved them.
     */
    private float dataSavedTVInitX;
    private float dataSavedTVInitY;
    private LinearLayout mDataSavedReplicaTV;
    private float dataSavedReplicaTVInitX;
    private float dataSavedReplicaTVInitY;

    /**
     * Megabyte figure for the current run, set in onComplete and shown in the text views, the
     * banner and the ad.
     */
    private float mDataChangedValue;
    private RelativeLayout mParent;
    private ImageView mPacman;
    private AnimationDrawable mAnimationDrawable;
    private List<ObjectAnimator> mAnimatorList;
    /**
     * Target Y for each falling icon, computed in initValues from the animated image's position.
     */
    private int toValue;
    private TextView mDataSavedValue;
    private TextView mDataSavedValueReplica;
    private TextView mTotalCountView;
    private TextView mClose, mMessage, mMessageDescription;
    private ImageView mDone;
    /**
     * Set by checkForInternetAndTime when a new run is allowed; onWindowFocusChanged reads it once
     * to start the loader and then clears it.
     */
    boolean initialised = false;

    /**
     * Number of running apps from the last onComplete; it bounds the icon loop, the random range
     * in getSavedDataValue and the delay in startFallAnimation.
     */
    private int NO_OF_PRAOCESS = 0;
    /**
     * Icon size in pixels; onCreate replaces 120 with the app_icon_size dimension.
     */
    private int  dimanesionOfProcessIcon = 120;

    private TextView datasaver_logo;
    private String TAG = DataSaverActivity.class.toString();
    private SharedPrefManager mSharedPrefManager;

    private NativeAd nativeAd;
    private RelativeLayout nativeAdContainer, nativeBanner;

    static {
        // Lets vector drawables referenced from resources be inflated through AppCompat on older
        // platforms; it runs once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private LinearLayout adView;

    /**
     * Slides the banner up by the margin_177 dimension over 300 ms, then swaps it for the ad
     * container. Both views must be non-null, or nothing happens.
     */
    private void animateNativeAd() {
        if (nativeAdContainer != null && nativeBanner != null) {
            Animation translateAnimation = new TranslateAnimation(0, 0, 0, -getResources().getDimensionPixelOffset(R.dimen.margin_177));
            // Fill-after keeps the banner at its raised position once the animation ends, until
            // clearAnimation runs in onAnimationEnd.
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(300);
            nativeBanner.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation is cleared before hiding so the banner leaves no moved frame
                    // behind; the ad container is then shown and its adView expanded.
                    nativeBanner.clearAnimation();
                    nativeBanner.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    DataSaverUtils.expandNativeAdAnimation(adView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Shows the result banner at once, then requests a native ad. status true means data was saved
     * this run; false means the run was skipped as already optimized. Banner text and ad text
     * follow the same choice.
     */
    private void showNativeAd(final boolean status) {
        SmartLog.i("devlog", "showNativeAd");
        initializeNativeBanner(status);

        // Any earlier ad object is destroyed before a new one replaces it, so only one request is
        // live at a time.
        if (nativeAd != null)
            nativeAd.destroy();
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        if (nativeAd != null) {
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    SmartLog.i("devlog", "onAdLoaded");
                    // Unbinds the previous ad views and empties the container before the new
                    // layout is inflated into it.
                    if (nativeAd != null && nativeAd.isAdLoaded() && nativeAdContainer != null) {
                        nativeAd.unregisterView();
                        nativeAdContainer.removeAllViews();
                    }

                    LayoutInflater inflater = LayoutInflater.from(DataSaverActivity.this);
                    // Inflated with attachToRoot false and added by hand, so the layout parameters
                    // of nativeAdContainer apply without the view being added twice.
                    adView = (LinearLayout) inflater.inflate(R.layout.activity_datasaver_native_base, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);

                    animateNativeAd();

                    if (nativeAdContainer != null && adView != null) {
                        TextView datasaver_ad_message = (TextView) adView.findViewById(R.id.datasaver_ad_message);
                        TextView datasaver_ad_msg_descriptn = (TextView) adView.findViewById(R.id.datasaver_ad_msg_descriptn);

                        // Same text choice as setBannerInfo, repeated here because the ad layout
                        // has its own message views.
                        if (status) {
                            datasaver_ad_message.setText(getString(R.string.datasaver_saved_txt));
                            datasaver_ad_msg_descriptn.setText(mDataChangedValue + " MB");

                        } else {
                            datasaver_ad_message.setText(getString(R.string.datasaver_already_optimized_txt));
                            datasaver_ad_msg_descriptn.setText(getString(R.string.datasaver_already_optimized_msg));
                        }


                        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                        ImageView nativeAdCoverImage = (ImageView) adView.findViewById(R.id.native_ad_cover);
                        AppUtils.setFonts(DataSaverActivity.this,nativeAdIcon, AppUtils.FontFamily.BARIOL_BOLD);
                        AppUtils.setFonts(DataSaverActivity.this,nativeAdTitle, AppUtils.FontFamily.BARIOL_BOLD);

                        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_install_now_btn);
                        // Exceptions while binding ad fields are caught, so the inflated layout
                        // stays in place even if binding fails part way.
                        try {
                            if (nativeAd != null) {
                                nativeAdTitle.setText(nativeAd.getAdTitle());
                                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                                AppUtils.setFonts(DataSaverActivity.this,nativeAdCallToAction, AppUtils.FontFamily.BARIOL_BOLD);
                                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                                NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), nativeAdCoverImage);

                                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(DataSaverActivity.this, nativeAd, true);
                                adChoicesContainer.addView(adChoicesView);
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(nativeAdCoverImage);
                                clickableViews.add(nativeAdIcon);
                                clickableViews.add(nativeAdTitle);
                                clickableViews.add(nativeAdSocialContext);
                                clickableViews.add(nativeAdCallToAction);

                                // Registers the container with these five child views as the click
                                // targets for the ad.
                                nativeAd.registerViewForInteraction(nativeAdContainer,clickableViews);
                            }


                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    // On a load error only a log line is written; the banner from
                    // initializeNativeBanner stays visible and animateNativeAd never runs.
                    SmartLog.i("devlog", "onAdError");

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    SmartLog.i("devlog", "onAdClicked");

                    // After a click the ad views are unbound and removed, leaving the container
                    // empty.
                    if (nativeAd != null && nativeAd.isAdLoaded())
                        nativeAd.unregisterView();
                    if (nativeAdContainer != null)
                        nativeAdContainer.removeAllViews();
                }
            });
            nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        }
    }

    /**
     * Decides, each time the activity resumes, whether a new run starts. With no network it shows
     * an error state and an enabled close button. Within the stored wait window it shows the
     * "already optimized" ad. Otherwise it records the time, picks a new window and arms a run.
     */
    private void checkForInternetAndTime() {
        // set visibility of text view
        mMessage.setVisibility(View.GONE);
        mMessageDescription.setVisibility(View.GONE);
        if (!AppUtils.isConnectingToInternet(getApplicationContext())) {
            mMessage.setVisibility(View.VISIBLE);
            mMessageDescription.setVisibility(View.VISIBLE);
            mMessage.setText("Ooops!");
            mMessageDescription.setText("Looks like you are not connected to the internet");
            // The done image and its background are swapped for the error drawables, and both
            // buttons are faded in.
            mDone.setImageDrawable(getResources().getDrawable(R.drawable.oops));
            mDone.setBackground(getResources().getDrawable(R.drawable.oops_bg));
            mClose.setVisibility(View.VISIBLE);
            mDone.setVisibility(View.VISIBLE);
            mClose.animate().alpha(1.0f);
            mDone.animate().alpha(1.0f);
            mClose.setEnabled(true);
        } else {
            long savedCheckTime = mSharedPrefManager.getLongValue("pref_two_min_check");
            long timeDiff = System.currentTimeMillis() - savedCheckTime;
            // The wait window is stored in minutes and converted to milliseconds; the default 7
            // gives 7 * 60 * 1000 = 420000 ms.
            long timeThreshold = mSharedPrefManager.getIntValue("pref_no_of_apps_randomize", 7) * 60 * 1000;
            // A previous run less than the window ago counts as already optimized: no loader runs
            // and the ad is shown with status false.
            if (timeDiff <= timeThreshold) {
                try {
                    showNativeAd(false);
                } catch (Exception e) {
                    SmartLog.d(TAG, e.getMessage());
                }
            } else {
                mSharedPrefManager.setLongValue("pref_two_min_check", System.currentTimeMillis());
                Random randInt = new Random();
                // nextInt(11) yields 0 to 10, so the next window is 5 to 15 minutes, at most
                // 900000 ms, far from int overflow.
                int newTimeValue = randInt.nextInt(11) + 5;
                mSharedPrefManager.setIntValue("pref_no_of_apps_randomize", newTimeValue);
                // The animated image starts here; initialised tells the next focus gain to start
                // the loader.
                mAnimationDrawable.start();
                initialised = true;
            }
        }
    }

    private void saveDataSaveEvents(Context context) {
    }


    /**
     * Creates one icon view per running app and an animator that drops it into the animated image.
     * Nothing starts here: the animators are queued in mAnimatorList for startFallAnimation.
     * runningAppList must hold at least NO_OF_PRAOCESS entries.
     */
    private void initNewViews(List<ApplicationInfo> runningAppList) {
        for (int i = 0; i < NO_OF_PRAOCESS; i++) {
            ImageView imageview = new ImageView(this);
            Drawable icon = null;
            try {
                // If a package can't be found, the stack trace is printed and the view gets a null
                // drawable, so that icon shows nothing while still animating.
                icon = getPackageManager().getApplicationIcon(runningAppList.get(i).packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            imageview.setImageDrawable(icon);
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mParent.addView(imageview);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimanesionOfProcessIcon, dimanesionOfProcessIcon);
            // A negative top margin equal to the icon size places the icon just above the parent's
            // top edge, where the fall begins.
            layoutParams.setMargins(0, -dimanesionOfProcessIcon, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageview.setLayoutParams(layoutParams);

            ObjectAnimator objectAnimator = DataSaverUtils.getTranslateAnimation(imageview, -dimanesionOfProcessIcon, toValue, DURATION_OF_ANIMATION);
            objectAnimator.setInterpolator(new AccelerateInterpolator());
            objectAnimator.addListener(new ObjectAnimatorListener(imageview));
            // Start delays stagger the icons: with three apps they begin at 0, 500 and 1000 ms.
            objectAnimator.setStartDelay(i * DELAY_IN_START);

            mAnimatorList.add(objectAnimator);
        }
    }

    /**
     * Fades a falling icon out near the end of its fall and hides it when the fall ends.
     */
    public class ObjectAnimatorListener implements Animator.AnimatorListener {

        View view;

        public ObjectAnimatorListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The fade is posted 1000 - 200 = 800 ms after the start callback and lasts 200 ms, so
            // it ends as the 1000 ms fall ends.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ObjectAnimator animator = DataSaverUtils.getAlphaAnimation(view, 0, 200);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
            }, DURATION_OF_ANIMATION - 200);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // GONE takes the faded icon out of layout; reset later removes it from the parent.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Reads on-screen positions and sizes, so it must run after layout, which is why
     * onWindowFocusChanged calls it. It also refreshes the stored total and styles the logo.
     */
    private void initValues() {
        // Centres each icon on the animated image. Bottom 800 px, height 200 px and icon size 120
        // px give 800 - 100 - 60 = 640.
        toValue = mPacman.getBottom() - (mPacman.getHeight() / 2) - (dimanesionOfProcessIcon / 2);
        dataSavedTVInitX = mDataSavedTV.getX();
        dataSavedTVInitY = mDataSavedTV.getY();

        float savedData = mSharedPrefManager.getFloatValue("total_saved_data_pref", 0.0f);
        mTotalCountView.setText(savedData + " MB");

        dataSavedReplicaTVInitX = mDataSavedReplicaTV.getX();
        dataSavedReplicaTVInitY = mDataSavedReplicaTV.getY();

        AppUtils.setFonts(this, datasaver_logo, AppUtils.FontFamily.BARIOL_LIGHT);
        SpannableString spannableString = new SpannableString("smartapp");
        // The bold span covers characters 0 to 4, the first five letters; the rest keep the light
        // font set just above.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        datasaver_logo.setText(spannableString);
    }

    /**
     * Builds the megabyte figure for a run from random values and the app count. NO_OF_PRAOCESS
     * must be above zero, or nextInt throws; onComplete sets it from a non-empty list before
     * calling here.
     */
    public float getSavedDataValue() {
        Random randomValue = new Random();
        // value lies in [0, 0.14999998), so the first bound (value + 1) * 3 lies in roughly [3.0,
        // 3.45).
        float value = randomValue.nextFloat() * 0.14999998f;

        // The second bound grows with the app count. With 3 apps nextInt(3) gives 0 to 2, so 5 to
        // 7 times 0.09765625 gives 0.488 to 0.684; that is below 3, so it wins the min.
        float savedDataValue = Math.min((value + 1.0f) * 3.0f, (randomValue.nextInt(NO_OF_PRAOCESS) + 5) * 0.09765625f);

        // Passes the figure to DataSaverUtils.round with scale 2 and half-up mode before it is
        // shown or added to the total.
        return DataSaverUtils.round(savedDataValue, 2, BigDecimal.ROUND_HALF_UP);
    }


    /**
     * Inflates the result banner into nativeBanner and makes it visible, so a message shows before
     * any ad has loaded.
     */
    private void initializeNativeBanner(boolean status) {
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout bannerLayout = (RelativeLayout) inflater.inflate(R.layout.activity_data_saved, nativeBanner, false);
        nativeBanner.addView(bannerLayout);
        nativeBanner.setVisibility(View.VISIBLE);
        setBannerInfo(status, bannerLayout);
    }


    private void setBannerInfo(boolean status, ViewGroup bannerLayout) {
        TextView datasaver_ad_message = (TextView) bannerLayout.findViewById(R.id.datasaver_ad_message);
        TextView datasaver_ad_msg_descriptn = (TextView) bannerLayout.findViewById(R.id.datasaver_ad_msg_descriptn);

        if (status) {
            datasaver_ad_message.setText(getString(R.string.datasaver_saved_txt));
            datasaver_ad_msg_descriptn.setText(mDataChangedValue + " MB");

        } else {
            datasaver_ad_message.setText(getString(R.string.datasaver_already_optimized_txt));
            datasaver_ad_msg_descriptn.setText(getString(R.string.datasaver_already_optimized_msg));
        }
    }

    @Override
    public void onComplete(List<ApplicationInfo> applicationInfos) {
        if (applicationInfos != null && !applicationInfos.isEmpty()) {
            // The count must be set before getSavedDataValue and initNewViews, because both depend
            // on it.
            NO_OF_PRAOCESS = applicationInfos.size();

            mDataChangedValue = getSavedDataValue();
            initNewViews(applicationInfos);
            startFallAnimation();
        } else {
            // A null or empty list ends the flow: the user gets a toast and finishAffinity closes the
            // activities of this task below and including this one.
            Toast.makeText(getApplicationContext(), "Your data usage is already optimized", Toast.LENGTH_LONG).show();
            finishAffinity();

        }
    }

    /**
     * Starts every queued icon animator with the animated image looping, then schedules the next
     * stage for when the last icon lands.
     */
    private void startFallAnimation() {
        mAnimationDrawable.setOneShot(false);
        for (int i = 0; i < mAnimatorList.size(); i++) {
            mAnimatorList.get(i).start();
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // One-shot is set again so the image stops at the end of its current cycle instead
                // of looping.
                mAnimationDrawable.setOneShot(true);
                startTextViewIncreaseAnimation();
            }
        }, DURATION_OF_ANIMATION + DELAY_IN_START * (NO_OF_PRAOCESS - 1));
    }

    /**
     * Grows the saved-value views to 1.5 times their size and moves them down, then schedules the
     * fly-to-total stage after 2 s and the completion events after 5 s.
     */
    private void startTextViewIncreaseAnimation() {
        mDataSavedReplicaTV.setVisibility(View.GONE);
        mDataSavedReplicaTV.setAlpha(0);
        float scaleFactor = 1.5f;
        // The target height is the layout height scaled by 1.5; a layout height of 100 gives 150.
        int height = (int) (mDataSavedTV.getLayoutParams().height * scaleFactor);
        int parentDimention = (mParent.getBottom() - mParent.getTop()) - mPacman.getHeight();
        // This local value shadows the icon target field. With a parent 1000 px tall and the
        // animated image 200 px tall: 800 / 2 + 150 / 2 = 475.
        int toValue = parentDimention / 2 + height / 2;
        // Arguments are the scale factor, target alpha 1.0, start and end Y, and an 800 ms
        // duration; the replica gets the same motion.
        ObjectAnimator dataSavedAnimator = DataSaverUtils.getYScaleAlpha(mDataSavedTV, scaleFactor, 1.0f, mDataSavedTV.getY(), toValue, 800);
        dataSavedAnimator.setInterpolator(new AccelerateInterpolator(2f));
        dataSavedAnimator.start();
        ObjectAnimator dataSavedReplicaAnimator = DataSaverUtils.getYScaleAlpha(mDataSavedReplicaTV, scaleFactor, 1.0f, mDataSavedReplicaTV.getY(), toValue, 800);
        dataSavedReplicaAnimator.setInterpolator(new AccelerateInterpolator(2f));
        dataSavedReplicaAnimator.start();

        mDataSavedValue.setText(mDataChangedValue + " MB");
        mDataSavedValueReplica.setText(mDataChangedValue + " MB");


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTextViewVanishAnimation();
            }
        }, 2 * 1000);
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveDataSaveEvents(DataSaverActivity.this);
                // Completion is recorded through the event helper, a stored flag and a Tag Manager
                // data layer push; the push carries label Completed, matching the Launcher push in
                // onCreate.
                BranchAndParseUtils.subscribeAndEventTrackForUA(getApplicationContext(), "user_saved_data_launcher");
                mSharedPrefManager.setBooleanValue("pref_data_saver_ua_save_event", true);
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Normal", "eventCat", "Data Saver", "eventLbl", "Completed", "eventVal", 1));
            }
        }, 5 * 1000);

    }

    /**
     * Shrinks the saved-value view onto the running total and moves it there. When that ends, it
     * adds the value to the stored total and starts the count-up, the ad, the buttons and the
     * reset.
     */
    private void startTextViewVanishAnimation() {
        // Width ratio between the total view and the saved-value view: 200 px and 400 px give 0.5.
        // The view fades to alpha 0 while moving.
        float scaleWidth = (float) (mTotalCountView.getWidth()) / (float) (mDataSavedTV.getWidth());
        float toY = mTotalCountView.getTop();
        float toX = mTotalCountView.getLeft();
        ObjectAnimator textViewtoTextView = DataSaverUtils.getXYScaleAlpha(mDataSavedTV, scaleWidth, 0.0f, mDataSavedTV.getY(), toY, mDataSavedTV.getX(), toX, 1200);
        // Overshoot tension 1.5 makes the view pass its target slightly before settling, over 1200
        // ms.
        textViewtoTextView.setInterpolator(new OvershootInterpolator(1.5f));
        textViewtoTextView.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                float totalSavedData = mSharedPrefManager.getFloatValue("total_saved_data_pref", 0.0f);
                // The new total is stored before the broadcast, so listeners of the update event
                // read the summed value.
                float newTotalSavedData = DataSaverUtils.round(mDataChangedValue + totalSavedData, 2, BigDecimal.ROUND_HALF_UP);
                mSharedPrefManager.setFloatValue("total_saved_data_pref", newTotalSavedData);
                updateDataSaverCardUI();

                try{
                    showNativeAd(true);
                } catch (Exception e){
                    SmartLog.d(TAG, e.getMessage());
                }

                ValueAnimator va = new ValueAnimator();
                // Animates from the old stored total to the new one; the display is refreshed on
                // each frame.
                va.setObjectValues(totalSavedData, newTotalSavedData);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mTotalCountView.setText(DataSaverUtils.round((float) animation.getAnimatedValue(), 2, BigDecimal.ROUND_HALF_UP) + " MB");
                    }
                });
                va.setEvaluator(new TypeEvaluator<Float>() {
                    @Override
                    public Float evaluate(float fraction, Float startValue, Float endValue) {
                        float startFloat = startValue;
                        return startFloat + fraction * (endValue - startFloat);
                    }
                });
                va.setDuration(DURATION_OF_ANIMATION);
                va.start();

                mClose.setVisibility(View.VISIBLE);
                mDone.setVisibility(View.VISIBLE);
                mClose.animate().alpha(1.0f);
                mDone.animate().alpha(1.0f);

                mClose.setEnabled(true);
                // reset writes the stored total into the counter straight away; the running
                // ValueAnimator overwrites that text on its later frames.
                reset();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        textViewtoTextView.start();
    }

    /**
     * Tells other components in this process, through a local broadcast with the action
     * data-saver-card-update-event, that the stored total changed.
     */
    private void updateDataSaverCardUI() {
        Intent intent = new Intent("data-saver-card-update-event");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Clears queued animators, removes every child of the content parent (including the icon views
     * added in initNewViews), stops the animated image and moves the saved-value view back to its
     * captured position.
     */
    private void reset() {
        mAnimatorList.clear();
        mParent.removeAllViews();
        mAnimationDrawable.stop();

        float totalSavedData = mSharedPrefManager.getFloatValue("total_saved_data_pref", 0.0f);
        mTotalCountView.setText(totalSavedData + " MB");
        mDataSavedTV.setX(dataSavedTVInitX);
        mDataSavedTV.setY(dataSavedTVInitY);
    }


    /**
     * Focus gain is the first point where view sizes are known, so positions are captured here.
     * The loader is started only when checkForInternetAndTime armed a run. Clearing the flag right
     * after stops later focus changes from starting it again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            initValues();
            if (initialised)
                new AndroidAppProcessLoader(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            initialised = false;
        }
    }

    /**
     * Returns every view to its pre-run state and empties both ad holders, so the next onResume
     * can redo the check from a clean screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        reset();
        if (nativeAdContainer != null)
            nativeAdContainer.removeAllViews();

        if (nativeBanner != null)
            nativeBanner.removeAllViews();
        mDataSavedReplicaTV.setVisibility(View.GONE);
        mDone.setVisibility(View.GONE);
        mClose.setVisibility(View.GONE);
        mDone.setAlpha(0);
        mClose.setAlpha(0);
        mClose.setEnabled(false);
        mDataSavedReplicaTV.setX(dataSavedReplicaTVInitX);
        mDataSavedReplicaTV.setY(dataSavedReplicaTVInitY);


    }

    @Override
    protected void onResume() {
        super.onResume();
        checkForInternetAndTime();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad object is destroyed and dropped before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finds views and sets fonts, window background and launch tracking; the layout must
        // contain every id used here.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.datasaver_activity);
        this.mSharedPrefManager = new SharedPrefManager(this);
        mDataLayer = com.google.android.gms.tagmanager.TagManager.getInstance(getApplicationContext()).getDataLayer();
        dimanesionOfProcessIcon = (int) this.getResources().getDimension(R.dimen.app_icon_size);
        datasaver_logo = (TextView) findViewById(R.id.datasaver_logo);
        mAnimatorList = new ArrayList<ObjectAnimator>();
        mParent = (RelativeLayout) findViewById(R.id.contentParent);
        mPacman = (ImageView) findViewById(R.id.pacman);
        mDataSavedValue = (TextView) findViewById(R.id.data_saved_value);
        mDataSavedValueReplica = (TextView) findViewById(R.id.data_saved_value_replica);
        mDataSavedTV = (LinearLayout) findViewById(R.id.data_saved_tv);
        mDone = (ImageView) findViewById(R.id.datasaver_done);
        mClose = (TextView) findViewById(R.id.datasaver_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMessage = (TextView) findViewById(R.id.datasaver_message);
        mMessageDescription = (TextView) findViewById(R.id.datasaver_message_description);

        AppUtils.setFonts(this, mDataSavedValue, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(this, mDataSavedValueReplica, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(this, mMessage, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(this, mMessageDescription, AppUtils.FontFamily.BARIOL_REGULAR);
        mDataSavedReplicaTV = (LinearLayout) findViewById(R.id.data_saved_tv_replica);
        mTotalCountView = (TextView) findViewById(R.id.totalCountView);
        // The animated image's drawable must be an AnimationDrawable in the layout, or this cast
        // throws at launch.
        mAnimationDrawable = (AnimationDrawable) mPacman.getDrawable();

        View root_view = findViewById(R.id.parentView);
        AppUtils.setFonts(this, root_view, AppUtils.FontFamily.BARIOL_BOLD);
        this.nativeAdContainer = (RelativeLayout) findViewById(R.id.native_ad_container);
        nativeBanner = (RelativeLayout) findViewById(R.id.native_banner);

        Drawable background = getResources().getDrawable(R.drawable.datasaver_bg);
        // Alpha 229 of 255 leaves the window background about 90 percent opaque.
        background.setAlpha(229);
        getWindow().setBackgroundDrawable(background);
        DataSaverUtils.setUAEventRemoveAlarm(getApplicationContext());

        BranchAndParseUtils.subscribeAndEventTrackForUA(getApplicationContext(), "user_tapped_launcher");
        // Launch event pushed to the Tag Manager data layer with label Launcher, before any run
        // starts.
        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Normal", "eventCat", "Data Saver", "eventLbl", "Launcher", "eventVal", 1));

    }
}
