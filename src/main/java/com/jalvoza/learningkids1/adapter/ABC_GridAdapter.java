/*
 * Shows a grid of picture cards, one per entry in ImageData.SHOW_DRAWABLES_ABC, and opens a paged
 * detail view when a card is tapped. Each view holder loads its drawable with Glide. When a load
 * finishes, the holder reports to one listener shared by the whole adapter. That listener starts
 * the fragment's postponed enter transition once, and only for the card whose index equals the
 * static EngAlphabetActivity.currentPosition. A tap stores the tapped index in that same static
 * field, schedules a sound and commits the fragment transactions that replace the grid.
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
import com.jalvoza.learningkids1.data.EngAlphabetActivity;
import com.jalvoza.learningkids1.fragment.ABC_ImagePagerFragment;
import com.jalvoza.learningkids1.fragment.ABC_ImagePagerNameFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ABC_GridAdapter extends RecyclerView.Adapter<ABC_GridAdapter.ImageViewHolder> {

    /**
     * One instance is shared by every holder this adapter creates, so the once-only transition
     * flag inside it applies to the whole adapter, not to each card.
     */
    private final ViewHolderListener viewHolderListener;

    /**
     * Created with Glide.with(fragment), so image loads follow that fragment's lifecycle.
     */
    private final RequestManager requestManager;

    public ABC_GridAdapter(@NonNull final Fragment fragment) {
        this.requestManager = Glide.with(fragment);
        this.viewHolderListener = new ViewHolderListenerImpl(fragment);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still lets layout params be resolved.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_card, parent, false), requestManager, viewHolderListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        // The position argument is not used; the holder reads its own adapter position in onBind.
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        // One card per drawable, so index i in the grid is index i in SHOW_DRAWABLES_ABC.
        return ImageData.SHOW_DRAWABLES_ABC.length;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;

        private final ViewHolderListener viewHolderListener;
        private final RequestManager requestManager;

        ImageViewHolder(@NonNull View itemView, final RequestManager requestManager, final ViewHolderListener viewHolderListener) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
            // Integer arithmetic on the stored screen width: with 1080 px, width is 360 - 20 = 340
            // and height is 360 + 68 = 428.
            image.getLayoutParams().width = (MainActivity.SCREEN_WIDTH / 3) - 20;
            image.getLayoutParams().height = (MainActivity.SCREEN_WIDTH / 3) + 68;
            this.requestManager = requestManager;
            this.viewHolderListener = viewHolderListener;
            final View cardView = itemView.findViewById(R.id.card_view);
            // The click is on the card container, so onItemClicked receives the card and searches
            // it for the image.
            cardView.setOnClickListener(this);
        }

        void onBind() {

            final int adapterPosition = getAdapterPosition();
            setImage(adapterPosition);
            // The transition name is the resource id as text, so each card gets a distinct name,
            // and addSharedElement later reuses that name.
            image.setTransitionName(String.valueOf(ImageData.SHOW_DRAWABLES_ABC[adapterPosition]));
        }

        void setImage(final int adapterPosition) {
            final int resource = ImageData.SHOW_DRAWABLES_ABC[adapterPosition];
            // Both callbacks call onLoadCompleted, so a failed load still releases a postponed
            // transition instead of leaving the screen waiting.
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                    viewHolderListener.onLoadCompleted(image, adapterPosition);
                    // Returning false lets Glide go on to update the ImageView itself, showing the
                    // drawable or the error state.
                    return false;
                }

                @Override
                public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                    viewHolderListener.onLoadCompleted(image, adapterPosition);
                    return false;
                }
            };

            requestManager
                    .load(resource)
                    .listener(listener)
                    .into(image);
        }

        @Override
        public void onClick(@NonNull final View v) {
            // The index passed here becomes the new static current position used by
            // onLoadCompleted.
            viewHolderListener.onItemClicked(v, getAdapterPosition());
        }


    }

    private static class ViewHolderListenerImpl implements ViewHolderListener {

        private final Fragment fragment;
        /**
         * Starts false; getAndSet flips it on the first qualifying load so later loads cannot
         * start the transition again.
         */
        private final AtomicBoolean enterTransitionStarted;

        ViewHolderListenerImpl(Fragment fragment) {
            this.fragment = fragment;
            this.enterTransitionStarted = new AtomicBoolean();
        }

        @Override
        public void onLoadCompleted(ImageView view, int position) {
            // Loads of cards other than the one last opened are ignored; only that card's image
            // gates the transition.
            if (EngAlphabetActivity.currentPosition != position) {
                return;
            }
            // getAndSet returns the previous value, so only the first call that reaches this point
            // sees false and continues.
            if (enterTransitionStarted.getAndSet(true)) {
                return;
            }
            fragment.startPostponedEnterTransition();
        }

        @Override
        public void onItemClicked(final View view, final int currentPosition) {
            // The next line throws NullPointerException if the fragment has no exit transition,
            // and ClassCastException if the transition is not a TransitionSet. The tapped card is
            // excluded from that exit animation.
            EngAlphabetActivity.currentPosition = currentPosition;
            ((TransitionSet) Objects.requireNonNull(fragment.getExitTransition())).excludeTarget(view, true);

            final ImageView transitioningView = view.findViewById(R.id.card_image);
            // Plays PLAY_ALPHABET[currentPosition] after 600 ms on the current thread's looper;
            // the sound array is indexed with the same position as the grid.
            new Handler().postDelayed(() -> EngAlphabetActivity.playSound(fragment.getActivity(), EngAlphabetActivity.PLAY_ALPHABET[currentPosition]), 600);
            // The first transaction carries the tapped image as a shared element under its
            // transition name and is added to the back stack.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .addSharedElement(transitioningView, transitioningView.getTransitionName())
                    .replace(R.id.fragment_container, new ABC_ImagePagerFragment(), "ABC_ImagePagerFragment")
                    .addToBackStack(null)
                    .commit();
            // A second, separate transaction then replaces the same container again with the name
            // fragment and is also pushed onto the back stack.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new ABC_ImagePagerNameFragment(), "ABC_ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
        }

    }

    /**
     * Holders depend only on this interface, which carries load completions and taps back to the
     * adapter's single implementation.
     */
    private interface ViewHolderListener {

        void onLoadCompleted(ImageView view, int position);

        void onItemClicked(View view, int currentPosition);
    }


}
