/*
 * Shows the English number pager at EngNumberActivity.currentPosition with a bounce as it appears,
 * and receives the grid's card image as the shared element of its enter transition. Swipes are
 * consumed, so the page shown is the one chosen before creation.
 */
package com.jalvoza.learningkids1.fragment;

import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.adapter.Number_ImagePagerAdapter;
import com.jalvoza.learningkids1.data.EngNumberActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * English number pager that receives the grid's card image as its shared element.
 */
public class Number_ImagePagerFragment extends Fragment {
    /**
     * Set in onCreateView; the shared-element callback reads it later, when the transition maps
     * its names.
     */
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = (ViewPager) inflater.inflate(R.layout.fragment_pager, container, false);

        Animation anim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);
        // This interpolator replaces the one from the animation's XML; 0.2 and 20 are passed to
        // BounceInterpolator_Show as the amplitude and frequency.
        BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
        anim.setInterpolator(interpolator);
        viewPager.startAnimation(anim);

        viewPager.setAdapter(new Number_ImagePagerAdapter(this));
        viewPager.setCurrentItem(EngNumberActivity.currentPosition);
        viewPager.setOnTouchListener((v, event) -> true); // set disable left right swipe

        prepareSharedElementTransition();
        // The enter transition is postponed only on first creation. When the fragment is rebuilt
        // from saved state, it is not held back.
        if (savedInstanceState == null) {
            postponeEnterTransition();
        }
        return viewPager;
    }

    private void prepareSharedElementTransition() {
        Transition transition =
                TransitionInflater.from(getContext())
                        .inflateTransition(R.transition.image_shared_element_transition);
        setSharedElementEnterTransition(transition);
        setEnterSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(
                            List<String> names, Map<String, View> sharedElements) {
                        // Locate the page fragment for the current position.
                        Fragment selectedFragment =
                                (Fragment) Objects.requireNonNull(viewPager.getAdapter())
                                        .instantiateItem(viewPager, EngNumberActivity.currentPosition);
                        // The page fragment's view is null until that page is created, and then
                        // nothing is mapped.
                        View selectedView = selectedFragment.getView();
                        if (selectedView == null) {
                            return;
                        }
                        // Map the first shared element name to the child ImageView.
                        if (names != null && names.size() >= 1) {
                            // The page's R.id.image gets the first name, pairing with the
                            // card_image that Number_GridFragment maps on exit. The requireNonNull
                            // above throws if the pager has no adapter.
                            sharedElements.put(names.get(0), selectedView.findViewById(R.id.image));
                        }
                    }
                });
    }

}
