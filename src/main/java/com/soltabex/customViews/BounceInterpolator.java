package com.soltabex.customViews;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // With an amplitude of 0.15 and a frequency of 15, this returns 0 at time 0 and about 1.001 at
        // time 1 (1 - e^-6.67 * cos 15).
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
