/*
 * Builds the detail page for the number at EngNumberActivity.currentPosition, using that same
 * static index into NUMBER_123 for the frame image and IMAGE_NAME_NUMBER for the name image.
 * Position 10 queues a timed counting sequence on the handler, position 11 starts the frame's
 * background as a frame animation, and any other position plays one bounce. Tapping the frame
 * replays mAnim. onDestroyView clears every pending handler post, so no counting step runs against
 * a view that is gone.
 */
package com.jalvoza.learningkids1.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.data.EngNumberActivity;

public class Number_ImagePagerNameFragment extends Fragment {
    private ImageView mImageView;
    Animation mAnim;
    AnimationDrawable mAnimation;
    // The counting steps still pending, removed with the view.
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_name,container,false);
        // Read once here, while the arrays below index currentPosition directly. A position
        // outside an array's range throws ArrayIndexOutOfBoundsException.
        final int number = EngNumberActivity.currentPosition;
        mImageView = view.findViewById(R.id.imageView_Frame);
        mImageView.setBackgroundResource(ImageFrame.NUMBER_123[EngNumberActivity.currentPosition]);

        // Loaded before the branch so that the click listener below has an animation on every
        // path.
        mAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);

        if (number == 10){
            mAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);
            // All steps are posted now, so each delay counts from this moment. Step 1 shows at
            // 1800 ms, and step 9 shows at 12800 ms. The gaps between steps shrink from 1800 to
            // 1300 ms and then grow back to 1400 ms.
            countNumber(0,0);
            countNumber(1800,1);
            countNumber(3300,2);
            countNumber(4700,3);
            countNumber(6100,4);
            countNumber(7400,5);
            countNumber(8700,6);
            countNumber(10000,7);
            countNumber(11400,8);
            countNumber(12800,9);
            // Final frame 10 appears at 14200 ms, which is 1400 ms after step 9.
            handler.postDelayed(() -> {
                mImageView.setBackgroundResource(ImageFrame.COUNTING_123[10]);
                CountInterpolator interpolator = new CountInterpolator(0.2,20);
                mAnim.setInterpolator(interpolator);
                mImageView.startAnimation(mAnim);
            },14200);

        }else if (number == 11){
            // Only works if the NUMBER_123[11] background is an AnimationDrawable, because the
            // cast fails otherwise. No interpolator is set in code on this path, so a tap plays
            // mAnim as it was loaded.
            mAnimation = (AnimationDrawable)mImageView.getBackground();
            mAnimation.start();


        } else {
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            mAnim.setInterpolator(interpolator);
            mImageView.startAnimation(mAnim);

        }


        // Replays mAnim with whatever interpolator was set last. On position 10, that is a
        // CountInterpolator once the first step has run.
        mImageView.setOnClickListener(v -> mImageView.startAnimation(mAnim));
        return view;
    }

    /**
     * Shows COUNTING_123[position] after time milliseconds. All calls post to the fragment's
     * handler at once, so they share the same starting point.
     */
    private void countNumber(int time, int position) {
        // Every step reuses the one mAnim object and gives it a new CountInterpolator before
        // starting it on the frame view.
        handler.postDelayed(() -> {
            mImageView.setBackgroundResource(ImageFrame.COUNTING_123[position]);
            CountInterpolator interpolator = new CountInterpolator(0.2,20);
            mAnim.setInterpolator(interpolator);
            mImageView.startAnimation(mAnim);
        },time);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every callback and message on this handler. This has to happen
        // before the view goes away, or a delayed step would still change a detached ImageView.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivName = view.findViewById(R.id.imageView_Name);
        // Uses the same currentPosition as the frame, so the name and the frame image stay on one
        // number.
        ivName.setBackgroundResource(ImageName.IMAGE_NAME_NUMBER[EngNumberActivity.currentPosition]);
    }
}
