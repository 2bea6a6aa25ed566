/*
 * Shows one picture, given as a drawable id, as a pager page and tells the parent fragment when
 * that picture is ready. newInstance stores the id in the arguments bundle, onCreateView reads it
 * back and has Glide load it into the image view, and Glide's listener calls the parent's
 * startPostponedEnterTransition whether the load succeeds or fails.
 */
package com.jalvoza.learningkids1.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvoza.learningkids1.R;

/**
 * One page of a pager fragment: the picture whose drawable id it was made with. The pager
 * fragments postpone their enter transition until this page's picture is loaded or has failed.
 */
public class ImageFragment extends Fragment {
    /**
     * newInstance writes the id under this key and onCreateView reads it with requireArguments, so
     * both sides must use this same constant.
     */
    private static final String KEY_IMAGE_RES = "IMAGE_RES";

    /**
     * Passing the id in the arguments rather than in a field lets it survive when the framework
     * recreates the fragment through its no-argument constructor.
     */
    public static ImageFragment newInstance(@DrawableRes int drawableRes) {
        ImageFragment fragment = new ImageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_IMAGE_RES, drawableRes);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(this)
                .load(requireArguments().getInt(KEY_IMAGE_RES))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Failure also releases the transition, so a bad drawable cannot leave the
                        // parent's entry postponed with nothing on screen.
                        requireParentFragment().startPostponedEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        requireParentFragment().startPostponedEnterTransition();
                        return false;
                    }
                })
                .into(imageView);
        return view;
    }
}
