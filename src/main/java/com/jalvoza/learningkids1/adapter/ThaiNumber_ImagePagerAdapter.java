/*
 * Feeds a ViewPager one ImageFragment for each drawable in ImageData.IMAGE_DRAWABLES_NUMBER, with
 * fragments held by the host fragment's child manager.
 */
package com.jalvoza.learningkids1.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvoza.learningkids1.fragment.ImageFragment;

public class ThaiNumber_ImagePagerAdapter extends FragmentStatePagerAdapter {

    // Constructor of the class
    public ThaiNumber_ImagePagerAdapter(Fragment fragment) {
        // With this behavior only the visible page's fragment reaches the resumed state, and the
        // others stay started.
        super(fragment.getChildFragmentManager(), FragmentStatePagerAdapter
                .BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ImageData.IMAGE_DRAWABLES_NUMBER.length;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(ImageData.IMAGE_DRAWABLES_NUMBER[position]);
    }
}
