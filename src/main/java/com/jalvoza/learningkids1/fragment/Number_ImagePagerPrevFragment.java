/*
 * The same pager setup as the next-page fragment, except that it plays anim_slide_out_right. It
 * opens on EngNumberActivity.currentPosition and swallows all touches.
 */
package com.jalvoza.learningkids1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.adapter.Number_ImagePagerAdapter;
import com.jalvoza.learningkids1.data.EngNumberActivity;

public class Number_ImagePagerPrevFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires that fragment_pager has a ViewPager as its root.
        ViewPager viewPager = (ViewPager) inflater.inflate(R.layout.fragment_pager,container,false);
        viewPager.startAnimation(AnimationUtils.loadAnimation(inflater.getContext(), R.anim.anim_slide_out_right));
        viewPager.setAdapter(new Number_ImagePagerAdapter(this));
        // The adapter is set first. Without it, the pager would not move to this item.
        viewPager.setCurrentItem(EngNumberActivity.currentPosition);
        // The listener reports each touch as handled, so a swipe never reaches the pager.
        viewPager.setOnTouchListener((v, event) -> true);
        return viewPager;
    }
    }
