/*
 * An animation interpolator that maps elapsed time to a damped cosine; a larger amplitude value
 * makes the swings die out more slowly.
 */
package com.tallavia.skinexpert.utils;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    /**
     * The only constructor overwrites both defaults.
     */
    double mAmplitude = 1;
    double mFrequency = 10;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    // Damped cosine: oscillates around 1 with decaying amplitude.
    @Override
    public float getInterpolation(float time) {
        // With amplitude 1 and frequency 10, time 0 gives 0 and time 1 gives about 1.31, so the
        // curve need not end at 1.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
