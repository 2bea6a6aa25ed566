/*
 * Maps animation time to a damped wave, 1 - e^(-t/amplitude)·cos(frequency·t). It gives 0 at t=0,
 * and with amplitude 0.2 and frequency 20 about 0.997 at t=1.
 */
package com.jalvoza.learningkids1.fragment;

import android.view.animation.Interpolator;

public class BounceInterpolator_Show implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public BounceInterpolator_Show(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
