/*
 * Pages through one ImageFragment for each entry in ImageData.IMAGE_DRAWABLES_NUMBER, managed by
 * the given fragment's child fragment manager.
 */
package com.jalvoza.learningkids1.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvoza.learningkids1.fragment.ImageFragment;

public class Number_ImagePagerAdapter extends FragmentStatePagerAdapter {

    public Number_ImagePagerAdapter(Fragment fragment) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // loaded pages stop at the started state.
        super(fragment.getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ImageData.IMAGE_DRAWABLES_NUMBER.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Page i is created from the resource id at index i of the array that also gives the page
        // count.
        return ImageFragment.newInstance(ImageData.IMAGE_DRAWABLES_NUMBER[position]);
    }
}
