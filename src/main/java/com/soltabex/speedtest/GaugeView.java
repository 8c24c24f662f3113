/*
 * Draws a speedometer-style gauge from an inflated layout: a background frame and a needle view
 * that rotates about a pivot. setCurrentValue maps a value in [minValue, maxValue] linearly onto
 * [minAngle, maxAngle] and passes it to setCurrentAngle, which runs a RotateAnimation from the
 * last settled angle to the new one. Each animation frame updates the live angle and value and
 * reports them to the deflect listener. When the animation ends, the settled angle is stored and
 * the owning fragment is notified. createNeedle and the range and timing setters should run before
 * the first value is set, because the pivot and timings start at zero.
 */
package com.soltabex.speedtest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soltabex.R;
import com.soltabex.lib.utils.SmartLog;

public class GaugeView extends LinearLayout {

	public interface NeedleDeflection {
		void callChangeDeflection();
	}

	/**
	 * Receives the angle and value on every animation frame; may be null.
	 */
	NeedleDeflectListener needleDeflectListener;
	/**
	 * Notified through changeDeflection each time a needle animation ends; may be null.
	 */
	SpeedTestFragment instance;

	public interface NeedleDeflectListener {
		public void onDeflect(float currentAngle, float currentValue);
	}

	private int gaugeDiameter;
	private int gaugeBackground;
	private int needleWidth;
	private int needleHeight;
	private int needleX;
	private int needleY;
	private int needleBackground;
	private int deflectTime;
	private int releaseTime;
	private int pivotX;
	private int pivotY;
	/**
	 * Angle the needle rested at after the last finished animation, used as the start angle of the
	 * next one.
	 */
	private float previousAngle;

	private int deltaXAxis;
	private int deltaYAxis;
	/**
	 * Angle reached in the current animation frame, as opposed to currentAngle, which is the
	 * clamped target.
	 */
	private float currentDegrees;
	private float currentValue;
	private float currentAngle;
	private float minAngle;
	private float maxAngle;
	private float minValue;
	private float maxValue;

	private boolean animateDeflect;

	private LinearLayout gaugeNeedle;
	private RelativeLayout guageBack;

	public GaugeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation and view lookup are skipped in the layout editor, so the fields keep Java
		// defaults there.
		if (!isInEditMode()) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.gauge_layout, this);
			initView();
		}
	}

	private void initView() {

		gaugeBackground = R.drawable.speed_test_on;
		needleBackground = R.drawable.needle;
		gaugeDiameter = 0;
		needleWidth = 0;
		needleHeight = 0;
		needleX = 0;
		needleY = 0;
		currentValue = 0;
		minValue = 0;
		maxValue = 100.0f;
		currentAngle = 0;
		minAngle = 0;
		maxAngle = 360.0f;
		deflectTime = 0;
		releaseTime = 0;
		pivotX = 0;
		pivotY = 0;
		previousAngle = 0;
		deltaXAxis = 0;
		deltaYAxis = 0;
		currentDegrees = 0;
		animateDeflect = true;

		// These lookups need gauge_layout already inflated into this view, which the constructor
		// does first.
		gaugeNeedle = (LinearLayout) findViewById(R.id.gaugeNeedleLay);

		guageBack = (RelativeLayout) findViewById(R.id.gaugeFrame);
		guageBack.setBackgroundResource(gaugeBackground);
		gaugeNeedle.setBackgroundResource(needleBackground);
		// Raises the needle above its siblings so the gauge background cannot cover it.
		gaugeNeedle.bringToFront();

	}

	public void createNeedle() {

		needleWidth = (int) getResources().getDimension(
				R.dimen.size_5);
		needleHeight = (int) getResources().getDimension(
				R.dimen.size_103);
		// The pivot sits at the bottom centre of the needle, so it swings about its base; a needle
		// 5 px wide and 103 px tall gives pivot (2, 103) through integer division.
		pivotX = (needleWidth / 2);
		pivotY = Math.abs(needleHeight);
		gaugeNeedle.setPivotX(pivotX);
		gaugeNeedle.setPivotY(pivotY);
		// Static resting rotation; animation angles from setCurrentAngle are applied on top of it,
		// so angle 0 shows the needle at -120 degrees.
		gaugeNeedle.setRotation(-120);

	}

	/**
	 * Returns the live animated angle, not the target passed to setCurrentAngle.
	 */
	public float getCurrentAngle() {
		return currentDegrees;
	}

	public float getCurrentValue() {
		return currentValue;
	}

	public int getDeflectTime() {
		return deflectTime;
	}

	public int getDiameter() {
		return gaugeDiameter;
	}

	public int getGaugeBackgroundResource() {
		return gaugeBackground;
	}

	public float getMaxAngle() {
		return maxAngle;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public float getMinAngle() {
		return minAngle;
	}

	public float getMinValue() {
		return minValue;
	}

	public int getNeedleAxisX() {
		return pivotX;
	}

	public int getNeedleAxisY() {
		return pivotY;
	}

	public int getNeedleBackgroundResource() {
		return needleBackground;
	}

	public int getNeedleHeight() {
		return needleHeight;
	}

	public int getNeedlePositionX() {
		return needleX;
	}

	public int getNeedlePositionY() {
		return needleY;
	}

	public int getNeedleWidth() {
		return needleWidth;
	}

	public boolean getNeedletAnimation() {
		return animateDeflect;
	}

	public int getReleaseTime() {
		return releaseTime;
	}

	/**
	 * Only clamps each bound to 0..360; it does not check that min is below max, and the current
	 * angle is not re-clamped.
	 */
	public void setAngleRange(float minAngle, float maxAngle) {
		if (maxAngle > 360)
			maxAngle = 360;
		if (minAngle < 0)
			minAngle = 0;
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
	}

	/**
	 * Both default to 0, so until this is called every move is instant.
	 */
	public void setAnimationTime(int deflectTimes, int releaseTimes) {
		releaseTime = releaseTimes;
		deflectTime = deflectTimes;
	}

	public void setCurrentAngle(float currentAngle) {

		if (currentAngle > maxAngle) {
			this.currentAngle = maxAngle;
		} else if (currentAngle < minAngle) {
			this.currentAngle = minAngle;
		} else {
			this.currentAngle = currentAngle;
		}

		// Pivot coordinates are absolute pixels within the needle view, so createNeedle or
		// setDeltaAxis must have set them first.
		RotateAnimation rotateAnim = new RotateAnimation(previousAngle, this.currentAngle, pivotX, pivotY) {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {

				// Linear interpolation from start to target: going from 0 to 90 at
				// interpolatedTime 0.5 gives 45 degrees, which the default ranges map back to
				// value 12.5.
				currentDegrees = previousAngle + (GaugeView.this.currentAngle - previousAngle) * interpolatedTime;
				currentValue = (((currentDegrees - minAngle) * (maxValue - minValue)) / (maxAngle - minAngle)) + minValue;
				if (needleDeflectListener != null) {
					needleDeflectListener.onDeflect(currentDegrees, currentValue);
				}
				super.applyTransformation(interpolatedTime, t);
			}
		};

		rotateAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Records the settled angle so the next animation starts from here.
				previousAngle = GaugeView.this.currentAngle;
				SmartLog.i("jdoe", "startGaugeMeter onAnimationEnd");
				if (instance != null) {
					instance.changeDeflection();
				}

			}
		});

		// A move to a larger angle uses deflectTime; an equal or smaller angle uses releaseTime.
		if (this.currentAngle > previousAngle) {
			rotateAnim.setDuration(deflectTime);
		} else {
			rotateAnim.setDuration(releaseTime);
		}

		if (!animateDeflect) {
			rotateAnim.setDuration(0);

		}
		// Keeps the needle at the end angle after the animation finishes instead of snapping back.
		rotateAnim.setFillAfter(true);
		gaugeNeedle.startAnimation(rotateAnim);
		gaugeNeedle.refreshDrawableState();
	}

	public void setCurrentValue(float currentValue) {

		if (currentValue > maxValue) {
			this.currentValue = maxValue;
		} else if (currentValue < minValue) {
			this.currentValue = minValue;
		} else {
			this.currentValue = currentValue;
		}

		// Inverse of the per-frame mapping: with values 0..100 and angles 0..360, value 25 gives
		// angle 90. Requires minValue != maxValue, since otherwise the float division yields
		// infinity or NaN.
		currentAngle = (((this.currentValue - minValue) * (maxAngle - minAngle)) / (maxValue - minValue)) + minAngle;
		setCurrentAngle(currentAngle);

	}

	/**
	 * pivotX is an offset from the needle's horizontal centre, so needleWidth must already be set;
	 * pivotY is replaced by y outright.
	 */
	public void setDeltaAxis(int x, int y) {
		deltaXAxis = x;
		deltaYAxis = y;
		pivotX = (needleWidth / 2) + deltaXAxis;
		pivotY = deltaYAxis;

	}

	/**
	 * Sizes the gauge frame as a square from one dimension resource and records its width as the
	 * diameter.
	 */
	public void setDiameter() {

		int width = (int) getResources().getDimension(R.dimen.size_250);
		int height = (int) getResources().getDimension(R.dimen.size_250);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		guageBack.setLayoutParams(params);
		gaugeDiameter = width;
	}

	public void setGaugeBackgroundResource(int gaugeBackground) {
		this.gaugeBackground = gaugeBackground;
		// Clearing first forces a reload, because View.setBackgroundResource ignores a call that
		// repeats the current non-zero resource id.
		guageBack.setBackgroundResource(0);
		guageBack.setBackgroundResource(this.gaugeBackground);
		guageBack.refreshDrawableState();
	}

	public void setInstance(SpeedTestFragment instance) {
		this.instance = instance;
	}

	public void setNeedleAnimation(boolean status) {
		animateDeflect = status;
	}

	public void setNeedleBackgroundResource(int needleBackground) {
		this.needleBackground = needleBackground;
		gaugeNeedle.setBackgroundResource(this.needleBackground);
	}

	public void setOnNeedleDeflectListener(NeedleDeflectListener ndl) {
		this.needleDeflectListener = ndl;
	}

	/**
	 * No clamping or ordering check is made, and the stored current value is not rescaled to the
	 * new range.
	 */
	public void setValueRange(float minValue, float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

}
