/*
 * Shows three onboarding cards one after another, then opens the home screen. onResume fades the
 * first card in, and each finished animation posts the next step through mHandler: after a 3000 ms
 * pause, mAnimationThread swaps mViewOut for mViewIn, and after the second swap finishAfterTime
 * waits 3000 ms more before leaving. mViewOut, mViewIn, translateAnimCount and mRunningAnim carry
 * state between these callbacks, and onPause resets them so each resume replays from the first
 * card. Uninterrupted, the path lasts 1300 + 3000 + 900 + 3000 + 900 + 3000 = 12100 ms.
 */
package com.soltabex.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;

public class OnboardingProgressActivity extends Activity {

    /**
     * Length in ms of each half of a card swap: the outgoing card slides out for 450 ms, then the
     * incoming one slides in for 450 ms, so one swap takes 900 ms.
     */
    private final long animDuration = 450;
    /**
     * Pause in ms before each swap and again before leaving for the home screen.
     */
    private final long gapTimeDurationAnim = 3000;
    /**
     * Set in onResume and cleared in onPause; the delayed exit only navigates while it is true.
     */
    private boolean isResumed = false;
    /**
     * mViewOut and mViewIn are the pair the next run of mAnimationThread swaps, so they must be
     * assigned before that runnable is posted.
     */
    private View mAnalyzingView1, mBuildingRecoView2, mWrappingUpView3, mViewOut, mViewIn;
    private SharedPrefManager mSharedPrefManager;
    private Handler mHandler;
    /**
     * Swaps completed since the last onPause: 1 moves on to the third card, 2 leads to the exit.
     */
    private int translateAnimCount = 0;
    private AnimatorSet mRunningAnim;
    /**
     * One shared instance, so finishAfterTime and onPause can remove it from mHandler by
     * reference.
     */
    private Runnable mAnimationThread = new Runnable() {
        @Override
        public void run() {
            startTranslateAnimation(mViewOut, mViewIn);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_progress_layout);
        mSharedPrefManager = new SharedPrefManager(OnboardingProgressActivity.this);
        AppUtils.setFonts(this, findViewById(R.id.layout), AppUtils.FontFamily.BARIOL_REGULAR);
        mHandler = new Handler();
        initializeViews();

    }

    /**
     * Drops any pending swap. After duration ms, if still resumed, it stores ONBOARDING_COMPLETED,
     * sends user_onboarded, updates cards and starts HomeActivity before finishing.
     */
    private void finishAfterTime(long duration) {
        mHandler.removeCallbacks(mAnimationThread);
        mHandler.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     if (isResumed) {
                                         mSharedPrefManager.setBooleanValue("ONBOARDING_COMPLETED", true);
                                         BranchAndParseUtils.subscribeAndEventTrackForUA(OnboardingProgressActivity.this, "user_onboarded");
                                         Intent intent = new Intent(OnboardingProgressActivity.this, HomeActivity.class);
                                         // CLEAR_TOP with NEW_TASK removes activities above an
                                         // existing HomeActivity; the extras ask for page 0 and a
                                         // refresh.
                                         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                         intent.putExtra("selected_pos", 0);
                                         intent.putExtra("refreshHomeScreen", true);
                                         AppUtils.updateCards(getApplicationContext());
                                         startActivity(intent);
                                         finish();
                                         AppUtils.startActivity(OnboardingProgressActivity.this);
                                     }
                                 }
                             }
                , duration);

    }

    /**
     * Inflates one item layout three times, gives each its own image and texts, and stacks them
     * with only the first visible.
     */
    private void initializeViews() {

        ViewGroup container = (ViewGroup) findViewById(R.id.onboarding_progress_container);
        mAnalyzingView1 = View.inflate(this, R.layout.optimizing_center_item_layout, null);
        AppUtils.setFonts(this, mAnalyzingView1, AppUtils.FontFamily.BARIOL_REGULAR);
        ImageView imageView = (ImageView) mAnalyzingView1.findViewById(R.id.center_image);
        imageView.setImageResource(R.drawable.analyze);
        ((TextView) mAnalyzingView1.findViewById(R.id.center_tv_heading)).setText(getString(R.string.analyzing_usage));
        ((TextView) mAnalyzingView1.findViewById(R.id.center_tv_msg)).setText(getString(R.string.analysing_msg));

        mBuildingRecoView2 = View.inflate(this, R.layout.optimizing_center_item_layout, null);
        AppUtils.setFonts(this, mBuildingRecoView2, AppUtils.FontFamily.BARIOL_REGULAR);
        ((ImageView) mBuildingRecoView2.findViewById(R.id.center_image)).setImageResource(R.drawable.reco);
        ((TextView) mBuildingRecoView2.findViewById(R.id.center_tv_heading)).setText(getString(R.string.building_recommendations));
        ((TextView) mBuildingRecoView2.findViewById(R.id.center_tv_msg)).setText(getString(R.string.building_recom_msg));

        mWrappingUpView3 = View.inflate(this, R.layout.optimizing_center_item_layout, null);
        AppUtils.setFonts(this, mWrappingUpView3, AppUtils.FontFamily.BARIOL_REGULAR);
        ((ImageView) mWrappingUpView3.findViewById(R.id.center_image)).setImageResource(R.drawable.sit);
        ((TextView) mWrappingUpView3.findViewById(R.id.center_tv_heading)).setText(getString(R.string.wrapping_up));
        ((TextView) mWrappingUpView3.findViewById(R.id.center_tv_msg)).setText(getString(R.string.wrapping_up_msg));

        container.addView(mAnalyzingView1);
        container.addView(mBuildingRecoView2);
        container.addView(mWrappingUpView3);

        mAnalyzingView1.setVisibility(View.VISIBLE);
        mBuildingRecoView2.setVisibility(View.INVISIBLE);
        mWrappingUpView3.setVisibility(View.INVISIBLE);

    }

    /**
     * Moves the first card down 100 px into its laid-out position while fading alpha from 0 to 1
     * over 1300 ms, then queues swap one (card 1 out, card 2 in).
     */
    private void startAnimations() {
        AnimatorSet firstAnim = new AnimatorSet();
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(mAnalyzingView1, "y", new float[]{mAnalyzingView1.getY() - 100, mAnalyzingView1.getY()});
        yAnim.setDuration(1300);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mAnalyzingView1, "alpha", new float[]{0f, 1.0f});
        alphaAnim.setDuration(1300);
        firstAnim.setInterpolator(new DecelerateInterpolator());
        firstAnim.playTogether(yAnim, alphaAnim);
        firstAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnalyzingView1.clearAnimation();
                mViewOut = mAnalyzingView1;
                mViewIn = mBuildingRecoView2;
                mHandler.postDelayed(mAnimationThread, gapTimeDurationAnim);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        mRunningAnim = firstAnim;
        firstAnim.start();
    }

    /**
     * Slides view1 from its x to -width, past the left edge, then after animDuration slides view2
     * from one width right back to its x; for a 1080 px card at x 0 that is 0 to -1080, then 1080
     * to 0. Only view2's animator has a listener, so its end decides the next step.
     */
    private void startTranslateAnimation(final View view1, final View view2) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator view1XAnim = ObjectAnimator.ofFloat(view1, "x", new float[]{view1.getX(), -view1.getWidth()});
        view1XAnim.setDuration(animDuration);
        ObjectAnimator view2XAnim = ObjectAnimator.ofFloat(view2, "x", new float[]{view2.getX() + view2.getWidth(), view2.getX()});
        view2XAnim.setStartDelay(animDuration);
        view2XAnim.setDuration(animDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(view1XAnim, view2XAnim);
        view2XAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The incoming card stays invisible until its slide starts, and the outgoing one
                // is taken out of layout.
                view1.clearAnimation();
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view1.clearAnimation();
                view2.clearAnimation();
                // After the first swap, card 2 goes out and card 3 comes in; a later count leads
                // to the exit.
                translateAnimCount++;
                if (translateAnimCount == 1) {
                    mViewOut = mBuildingRecoView2;
                    mViewIn = mWrappingUpView3;
                    mHandler.postDelayed(mAnimationThread, gapTimeDurationAnim);
                } else {
                    finishAfterTime(gapTimeDurationAnim);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        mRunningAnim = animatorSet;
        animatorSet.start();
    }

    /**
     * Cancels the running animation, drops queued work, clears isResumed and resets the cards so
     * that onResume starts the sequence again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        if (mRunningAnim != null) {
            // Cancelling can run the animators' end callbacks, which post follow-up steps and
            // raise translateAnimCount, so the handler is emptied and the count reset only after
            // this.
            mRunningAnim.cancel();
            mRunningAnim = null;
        }
        mAnalyzingView1.clearAnimation();
        mBuildingRecoView2.clearAnimation();
        mWrappingUpView3.clearAnimation();
        mHandler.removeCallbacks(mAnimationThread);
        mHandler.removeCallbacksAndMessages(null);
        translateAnimCount = 0;
        // The swaps and the first drop animate x and y, which View stores as translation, so
        // zeroing translation puts each card back in its laid-out place.
        mAnalyzingView1.setTranslationX(0f);
        mAnalyzingView1.setTranslationY(0f);
        mBuildingRecoView2.setTranslationX(0f);
        mBuildingRecoView2.setTranslationY(0f);
        mWrappingUpView3.setTranslationX(0f);
        mWrappingUpView3.setTranslationY(0f);
        mAnalyzingView1.setVisibility(View.VISIBLE);
        mBuildingRecoView2.setVisibility(View.INVISIBLE);
        mWrappingUpView3.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts over with the first card and relies on onPause having reset
        // positions, visibility and the counter.
        isResumed = true;
        startAnimations();

    }
}
