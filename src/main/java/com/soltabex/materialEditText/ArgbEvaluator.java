package com.soltabex.materialEditText;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator
{
    public Object evaluate(float fraction, Object startValue, Object endValue)
    {
        int startInt = (Integer) startValue;
        // Alpha is masked like the other channels, so 0xFF000000 gives 255 rather than -1,
        // and only the low 8 bits survive the final shift.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel is interpolated linearly and truncated. Red 0→255 at fraction 0.5 gives
        // 127.
        return (int)((startA + (int)(fraction * (endA - startA))) << 24) |
                (int)((startR + (int)(fraction * (endR - startR))) << 16) |
                (int)((startG + (int)(fraction * (endG - startG))) << 8) |
                (int)((startB + (int)(fraction * (endB - startB))));
    }
}
