package com.jalvoza.learningkids1.fragment;

import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.adapter.ImagePagerAdapter;
import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This is the full-size pager for the selected Thai letter. Touch is disabled, so the page follows
 * currentPosition only.
 */
public class ImagePagerFragment extends Fragment {
    private ViewPager viewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        viewPager = (ViewPager)
                inflater.inflate(R.layout.fragment_pager, container, false);
        final Animation myAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);
        // Use bounce interpolator with amplitude 0.2 and frequency 20
        BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
        myAnim.setInterpolator(interpolator);
        // The bounce interpolator makes the pager overshoot and settle as it appears.
        viewPager.startAnimation(myAnim);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(ThaiAlphabetActivity.currentPosition);
        // Returning true consumes every touch, so the user cannot swipe to another page.
        viewPager.setOnTouchListener((v, event) -> true);

        prepareSharedElementTransition();

        // Avoid a postponeEnterTransition on orientation change, and postpone only of first creation.
        if (savedInstanceState == null) {
            // On recreation the view is restored without waiting, so postponing there could leave
            // the transition never started.
            postponeEnterTransition();
        }

        return viewPager;
    }

    /**
     * Prepares the shared element transition from and back to the grid fragment.
     */
    private void prepareSharedElementTransition() {
        Transition transition =
                TransitionInflater.from(getContext())
                        .inflateTransition(R.transition.image_shared_element_transition);
        setSharedElementEnterTransition(transition);

        // A similar mapping is set at the GridFragment with a setExitSharedElementCallback.
        setEnterSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // Locate the image view at the primary fragment (the ImageFragment that is currently
                        // visible). To locate the fragment, call instantiateItem with the selection position.
                        // At this stage, the method will simply return the fragment at the position and will
                        // not create a new one.
                        Fragment currentFragment = (Fragment) Objects.requireNonNull(viewPager.getAdapter())
                                .instantiateItem(viewPager, ThaiAlphabetActivity.currentPosition);
                        View view = currentFragment.getView();
                        // If the page's view is not created yet, nothing is mapped and no shared
                        // element animates.
                        if (view == null) {
                            return;
                        }

                        // Map the first shared element name to the child ImageView.
                        if (names != null && names.size() >= 1) {
                            sharedElements.put(names.get(0), view.findViewById(R.id.image));
                        }
                    }
                });
    }
}
