/*
 * Plays a full-screen intro screen. A rays image rotates while three panels zoom in one after
 * another, then a get-started button slides up and fades in. Timing chains through start offsets:
 * the first panel starts after initialOffset and each next panel waits one more animTime. The
 * third panel's end listener triggers the button animation. onResume hides the button and restarts
 * everything, and onPause cancels everything. Tapping the button stores a shown flag and moves on
 * to the welcome screen.
 */
package com.soltabex.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.soltabex.R;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.AppUtils;

public class UpgradeScreenActivity extends Activity {
	/**
	 * Both values are in milliseconds: animTime is each zoom's length and initialOffset is the
	 * delay before the first zoom.
	 */
	private final long	animTime		= 400;
	private final long	initialOffset	= 500;

	private Animation	rotateAnim, zoomOutAnim1, zoomOutAnim2, zoomOutAnim3;
	private AnimatorSet	buttonAnimSet;
	private View		layout1NewInterface, layout2DualSim, layout3HighAccuracy, getStartedBtn;

	private void initializeViewsWithAnimation() {
		layout1NewInterface = findViewById(R.id.layout1_interface);
		layout2DualSim = findViewById(R.id.layout2_dualsim);
		layout3HighAccuracy = findViewById(R.id.layout3_accuracy);

		// Panels two and three start hidden so they do not appear during their start offset. Each
		// one is made visible by its own animation's start callback.
		layout2DualSim.setVisibility(View.INVISIBLE);
		layout3HighAccuracy.setVisibility(View.INVISIBLE);

		zoomOutAnim1 = AnimationUtils.loadAnimation(this, R.anim.zoom_out_anim);
		zoomOutAnim1.setDuration(animTime);
		zoomOutAnim1.setStartOffset(initialOffset);
		zoomOutAnim1.setInterpolator(new DecelerateInterpolator());

		zoomOutAnim2 = AnimationUtils.loadAnimation(this, R.anim.zoom_out_anim);
		zoomOutAnim2.setDuration(animTime);
		// Starts at 500 + 400 = 900 ms, right as the first zoom ends. The third zoom starts at 500
		// + 800 = 1300 ms and ends near 1700 ms.
		zoomOutAnim2.setStartOffset(initialOffset + animTime);
		zoomOutAnim2.setInterpolator(new DecelerateInterpolator());
		zoomOutAnim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				layout2DualSim.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		zoomOutAnim3 = AnimationUtils.loadAnimation(this, R.anim.zoom_out_anim);
		zoomOutAnim3.setDuration(animTime);
		zoomOutAnim3.setStartOffset(initialOffset + 2 * animTime);
		zoomOutAnim3.setInterpolator(new DecelerateInterpolator());
		zoomOutAnim3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				layout3HighAccuracy.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The button animation is started only from here, so buttonAnimSet stays null
				// until the third panel has finished zooming.
				startButtonAnimation();
			}
		});

	}

	private void startAnimations() {
		View rotatingRays = findViewById(R.id.rotate_rays);

		rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
		rotateAnim.setDuration(6000);
		rotatingRays.startAnimation(rotateAnim);

		layout1NewInterface.startAnimation(zoomOutAnim1);
		layout2DualSim.startAnimation(zoomOutAnim2);
		layout3HighAccuracy.startAnimation(zoomOutAnim3);

	}

	private void startButtonAnimation() {
		// Moves the button from 30 pixels below its current y back up to that y while fading it
		// from transparent to opaque over 400 ms.
		ObjectAnimator yAnim = ObjectAnimator.ofFloat(getStartedBtn, "y", getStartedBtn.getY() + 30,
				getStartedBtn.getY());
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(getStartedBtn, "alpha", 0, 1);

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(yAnim, alphaAnim);
		animSet.setDuration(400);

		buttonAnimSet = animSet;
		animSet.start();
	}

	private void stopAllAnimations() {
		// rotateAnim is first assigned in startAnimations, which runs from onResume, so this
		// relies on onResume having run before onPause.
		rotateAnim.cancel();
		zoomOutAnim1.cancel();
		zoomOutAnim2.cancel();
		zoomOutAnim3.cancel();
		// Null until the third zoom has ended. end() jumps the button to its final position and
		// full opacity.
		if (buttonAnimSet != null) {
			buttonAnimSet.end();
		}

		getStartedBtn.clearAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_upgrade_screen);
		getStartedBtn = findViewById(R.id.get_started_btn);
		AppUtils.setFonts(this, findViewById(R.id.main_linear_layout), AppUtils.FontFamily.BARIOL_REGULAR);
		initializeViewsWithAnimation();
		getStartedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPrefManager prefManager = new SharedPrefManager(UpgradeScreenActivity.this);
				// Records that the screen was shown. finish() then removes this screen from the
				// back stack so Back does not return to it.
				prefManager.setBooleanValue("upgrade_screen_shown", true);
				// Start Normal functionality
				Intent intent = new Intent(UpgradeScreenActivity.this, WelcomeScreenActivity.class);
				startActivity(intent);
				finish();

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAllAnimations();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the button again on every resume so it only appears through its own animation at
		// the end of the sequence.
		getStartedBtn.setAlpha(0);
		startAnimations();
	}
}
