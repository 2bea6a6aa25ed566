package com.jalvoza.learningkids1.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;

/**
 * This shows the picture and the name image for the letter at
 * ThaiAlphabetActivity.currentPosition. ImageFrame.THAI_ALPHABET and ImageName.IMAGE_NAME_THAI must both have an entry for that index.
 */
public class ImagePagerNameFragment extends Fragment {
    private ImageView mImageView;
    AnimationDrawable mAnimation;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View imageNameView = inflater.inflate(R.layout.fragment_name, container, false);

        int currentPosition = ThaiAlphabetActivity.currentPosition;
        mImageView = imageNameView.findViewById(R.id.imageView_Frame);
        mImageView.setBackgroundResource(ImageFrame.THAI_ALPHABET[ThaiAlphabetActivity.currentPosition]);

        // กำหนด animation bounce
        final Animation myAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);
        // Index 44, the song, is the one entry whose frame is animated. Its background resource must
        // be an animation list, or the cast throws ClassCastException.
        if (currentPosition == 44) { //animation frame
            mAnimation = (AnimationDrawable) mImageView.getBackground();
            mAnimation.start();
        } else {
            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            mImageView.startAnimation(myAnim);
        }

        // At index 44, myAnim has no bounce interpolator set, so a tap plays it with the
        // interpolator from its XML.
        mImageView.setOnClickListener(v -> {
            // Start animating the image
            mImageView.startAnimation(myAnim);
        });

        return imageNameView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.imageView_Name);
        imageView.setBackgroundResource(ImageName.IMAGE_NAME_THAI[ThaiAlphabetActivity.currentPosition]);
    }
}
