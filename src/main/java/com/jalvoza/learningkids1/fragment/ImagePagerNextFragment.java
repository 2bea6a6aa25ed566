/*
 * Shows the Thai alphabet pager at the page ThaiAlphabetActivity.currentPosition, sliding it out
 * to the left as it is created. Touches on the pager are consumed, so a swipe does not change the
 * page.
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
import com.jalvoza.learningkids1.adapter.ImagePagerAdapter;
import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;

public class ImagePagerNextFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        ViewPager viewPager = (ViewPager)
                inflater.inflate(R.layout.fragment_pager, container, false);

        final Animation myAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.anim_slide_out_left);
        // The slide plays once on the whole pager, when its view is built.
        viewPager.startAnimation(myAnim);

        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(ThaiAlphabetActivity.currentPosition);
        // Returning true consumes each touch, so the pager's own swipe handling never runs.
        viewPager.setOnTouchListener((v, event) -> true);

        return viewPager;
    }
}
