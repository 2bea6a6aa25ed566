/*
 * Pages through ImageFragment instances, one per ImageData.IMAGE_DRAWABLES entry, hosted in the
 * given fragment's child fragment manager.
 */
package com.jalvoza.learningkids1.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvoza.learningkids1.fragment.ImageFragment;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    public ImagePagerAdapter(Fragment fragment) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; the other loaded
        // pages are held at most in the started state.
        super(fragment.getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ImageData.IMAGE_DRAWABLES.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Page i shows the resource id at index i of the same array that sets the count.
        return ImageFragment.newInstance(ImageData.IMAGE_DRAWABLES[position]);
    }
}
