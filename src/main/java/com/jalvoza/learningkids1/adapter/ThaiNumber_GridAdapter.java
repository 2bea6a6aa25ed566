/*
 * Fills a RecyclerView grid with the Thai number drawables, loading each into a card image through
 * Glide and sizing it from the screen width. When the image at ThaiNumberActivity.currentPosition
 * finishes loading, whether it succeeds or fails, the owning fragment's postponed enter transition
 * is started once. A card click stores its position in that shared static field, plays the
 * matching sound after a delay, and pushes the pager fragment with the card image as a shared
 * element. It then replaces the pager with the name fragment. The adapter creates one listener for
 * its fragment and hands it to every view holder.
 */
package com.jalvoza.learningkids1.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvoza.learningkids1.MainActivity;
import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.data.ThaiNumberActivity;
import com.jalvoza.learningkids1.fragment.ThaiNumber_ImagePagerFragment;
import com.jalvoza.learningkids1.fragment.ThaiNumber_ImagePagerNameFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThaiNumber_GridAdapter extends RecyclerView.Adapter<ThaiNumber_GridAdapter.ImageViewHolder>{

    /**
     * Callbacks from a view holder back to the adapter's fragment, implemented by
     * ViewHolderListenerImpl.
     */
    private interface ViewHolderListener {

        void onLoadCompleted(ImageView view, int position);

        void onItemClicked(View view, int currentPosition);
    }

    /**
     * Glide requests tied to the fragment's lifecycle and shared by every holder this adapter
     * creates.
     */
    private final RequestManager requestManager;

    private final ViewHolderListener viewHolderListener;

    // Constructor of the class
    public ThaiNumber_GridAdapter(Fragment fragment) {
        requestManager = Glide.with(fragment);

        // There is one listener per adapter, so the once-only transition flag is shared by all
        // holders.
        viewHolderListener = new ViewHolderListenerImpl(fragment);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_card, parent, false);

        return new ImageViewHolder(view, requestManager, viewHolderListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // The holder reads its own adapter position instead of the position passed in.
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        // The item count follows the drawable array, which onBind and setImage index by position.
        return ImageData.SHOW_DRAWABLES_THAI_NUMBER.length;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {


        private final ImageView image;
        private final RequestManager requestManager;
        private final ViewHolderListener viewHolderListener;

        ImageViewHolder(
                View view, RequestManager requestManager, ViewHolderListener viewHolderListener) {
            super(view);

            image = view.findViewById(R.id.card_image);
            // Integer division: with SCREEN_WIDTH 1080 the image is 1080/3 - 20 = 340 px wide and
            // 360 + 68 = 428 px tall.
            image.getLayoutParams().width = MainActivity.SCREEN_WIDTH/3 - 20;
            image.getLayoutParams().height = (MainActivity.SCREEN_WIDTH/3) + 68;
            this.requestManager = requestManager;
            this.viewHolderListener = viewHolderListener;
            View cardView = view.findViewById(R.id.card_view);
            // Clicks are taken on the whole card, not only the image. onClick passes the card
            // view, and onItemClicked finds the image inside it.
            cardView.setOnClickListener(this);
        }

        /**
         * The transition name set here is what onItemClicked later passes to addSharedElement for
         * the pager transaction.
         */
        void onBind() {
            int position = getAdapterPosition();
            setImage(position);

            // Set the string value of drawable resource ID
            // as a transition name.
            image.setTransitionName(String.valueOf(ImageData.SHOW_DRAWABLES_THAI_NUMBER[position]));
        }

        void setImage(final int adapterPosition) {

            // Success and failure both report to onLoadCompleted, so a failed load still releases
            // the postponed enter transition instead of leaving the fragment waiting.
            requestManager
                    .load(ImageData.SHOW_DRAWABLES_THAI_NUMBER[adapterPosition])
                    .listener(
                            new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(
                                        @Nullable GlideException e,
                                        Object model,
                                        Target<Drawable> target,
                                        boolean isFirstResource) {
                                    viewHolderListener.onLoadCompleted(image, adapterPosition);
                                    // Returning false lets Glide go on to update the target as
                                    // usual.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource,
                                                               Object model, Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    viewHolderListener.onLoadCompleted(image, adapterPosition);
                                    return false;
                                }
                            })
                    .into(image);
        }

        @Override
        public void onClick(View v) {
           viewHolderListener.onItemClicked(v, getAdapterPosition());
        }
    }

    private static class ViewHolderListenerImpl implements ViewHolderListener {

        private final Fragment fragment;
        /**
         * Set by the first qualifying load, so the postponed transition is started at most once
         * for this adapter's fragment.
         */
        private final AtomicBoolean enterTransitionStarted;

        ViewHolderListenerImpl(Fragment fragment) {
            this.fragment = fragment;
            this.enterTransitionStarted = new AtomicBoolean();
        }

        @Override
        public void onLoadCompleted(ImageView view, int position) {

            // Call startPostponedEnterTransition only when the 'selected' image loading is completed.
            if (ThaiNumberActivity.currentPosition != position) {
                return;
            }
            // getAndSet returns the old value, so only the first call sees false and goes on.
            // Later loads of the same position, from scrolling or rebinding, return here.
            if (enterTransitionStarted.getAndSet(true)) {
                return;
            }
            fragment.startPostponedEnterTransition();
        }

        @Override
        public void onItemClicked(View view, int currentPosition) {

            // Kept in the activity's static field so that the load check in onLoadCompleted and
            // the later screens see the chosen card.
            ThaiNumberActivity.currentPosition = currentPosition;

            // Exclude the clicked card from the exit transition
            ((TransitionSet) Objects.requireNonNull(fragment.getExitTransition()))
                    .excludeTarget(view, true);

            // The card view was passed in, so its image is looked up to serve as the shared
            // element. The exclusion above requires the fragment's exit transition to be a
            // non-null TransitionSet.
            ImageView transitioningView = view.findViewById(R.id.card_image);

            // The sound index uses the clicked position captured by this lambda, played 600 ms
            // after the click.
            new Handler().postDelayed(() -> {
                ThaiNumberActivity.playSound(fragment.getActivity(), ThaiNumberActivity.PLAY_NUMBER[currentPosition]);
            }, 600); // 600ms delay

            // Reordering is allowed so the shared-element transition can run between the grid and
            // the pager.
            fragment.getParentFragmentManager() // Create new fragmentation
                    .beginTransaction() // Start the transaction
                    .setReorderingAllowed(true)
                    .addSharedElement(transitioningView, transitioningView.getTransitionName())
                    // Add the transaction to the back stack
                    .replace(R.id.fragment_container, new ThaiNumber_ImagePagerFragment(),
                            "ThaiNumber_ImagePagerFragment")
                    .addToBackStack(null)
                    // Finishing the transaction
                    .commit();

            // Committed right after the pager transaction, this replaces the pager with the name
            // fragment. Both entries go on the back stack, so Back first returns to the pager and
            // then to the grid.
            fragment.getParentFragmentManager() // Create new fragmentation for backward layer
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            new ThaiNumber_ImagePagerNameFragment(), "ThaiNumber_ImagePagerNameFragment" )
                    .addToBackStack(null)
                    .commit();
        }
    }
}
