/*
 * Computes the same damped curve as BounceInterpolator_Show, and the only constructor always
 * replaces the defaults 1 and 10 with the amplitude and frequency it is given.
 */
package com.jalvoza.learningkids1.fragment;

import android.view.animation.Interpolator;

public class CountInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public CountInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
