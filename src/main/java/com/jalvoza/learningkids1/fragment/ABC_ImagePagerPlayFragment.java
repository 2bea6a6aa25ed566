/*
 * Shows the letter pager fixed at EngAlphabetActivity.currentPosition with a bounce entrance,
 * using bounce_show timed by BounceInterpolator_Show with amplitude 0.2 and frequency 20. Every
 * touch is consumed by the listener returning true, so swiping never changes the page.
 */
package com.jalvoza.learningkids1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.adapter.ABC_ImagePagerAdapter;
import com.jalvoza.learningkids1.data.EngAlphabetActivity;

public class ABC_ImagePagerPlayFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        ViewPager viewPager = (ViewPager)
                inflater.inflate(R.layout.fragment_pager, container, false);

        final Animation myAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);
        // Use bounce interpolator with amplitude 0.2 and frequency 20
        BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
        myAnim.setInterpolator(interpolator);
        viewPager.startAnimation(myAnim);
        viewPager.setAdapter(new ABC_ImagePagerAdapter(this));
        // setCurrentItem comes after setAdapter, because the pager needs its adapter before it can
        // move to an index.
        viewPager.setCurrentItem(EngAlphabetActivity.currentPosition);
        viewPager.setOnTouchListener((v, event) -> true);

        return viewPager;
    }
}
