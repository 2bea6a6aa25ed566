/*
 * Shows a grid of picture cards, one per entry in ImageData.SHOW_DRAWABLES, and opens a paged view
 * when a card is tapped. Holders load their drawables with Glide and report every finished load,
 * success or failure, to a single listener owned by the adapter. That listener starts the
 * fragment's postponed enter transition only once, and only when the finished card's index matches
 * the static ThaiAlphabetActivity.currentPosition. Tapping a card writes its index into that
 * field, schedules a sound and replaces the grid through fragment transactions.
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
import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;
import com.jalvoza.learningkids1.fragment.ImagePagerFragment;
import com.jalvoza.learningkids1.fragment.ImagePagerNameFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ImageViewHolder> {

    /**
     * Shared by all holders, so the once-only flag in its implementation covers the whole adapter.
     */
    private final ViewHolderListener viewHolderListener;

    /**
     * Bound to the fragment through Glide.with, so requests are paused and cleared with that
     * fragment's lifecycle.
     */
    private final RequestManager requestManager;

    public GridAdapter(@NonNull final Fragment fragment) {
        this.requestManager = Glide.with(fragment);
        this.viewHolderListener = new ViewHolderListenerImpl(fragment);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // adds the view itself.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_card, parent, false), requestManager, viewHolderListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        // The holder uses getAdapterPosition in onBind rather than the position argument.
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        // The card count is the length of SHOW_DRAWABLES, so grid indexes match that array's
        // indexes.
        return ImageData.SHOW_DRAWABLES.length;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;

        private final ViewHolderListener viewHolderListener;
        private final RequestManager requestManager;

        ImageViewHolder(@NonNull View itemView, final RequestManager requestManager, final ViewHolderListener viewHolderListener) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
            // Sizes come from one third of MainActivity.SCREEN_WIDTH in integer division: with
            // 1000 px, 333 gives a width of 313 and a height of 401.
            image.getLayoutParams().width = (MainActivity.SCREEN_WIDTH / 3) - 20;
            image.getLayoutParams().height = (MainActivity.SCREEN_WIDTH / 3) + 68;
            this.requestManager = requestManager;
            this.viewHolderListener = viewHolderListener;
            final View cardView = itemView.findViewById(R.id.card_view);
            // The listener is on the card container, so the view passed on a click is the card,
            // and the image is found inside it later.
            cardView.setOnClickListener(this);
        }

        void onBind() {

            final int adapterPosition = getAdapterPosition();
            setImage(adapterPosition);
            // Uses the drawable's resource id as text for the transition name, which keeps names
            // distinct per card and is the name later given to addSharedElement.
            image.setTransitionName(String.valueOf(ImageData.SHOW_DRAWABLES[adapterPosition]));
        }

        void setImage(final int adapterPosition) {
            final int resource = ImageData.SHOW_DRAWABLES[adapterPosition];
            // Both outcomes notify the listener, so a failed image still lets the postponed
            // transition start.
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                    viewHolderListener.onLoadCompleted(image, adapterPosition);
                    // False means the listener did not consume the event, so Glide still sets the
                    // result or error on the ImageView.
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
            // This index is what onItemClicked stores as the current position.
            viewHolderListener.onItemClicked(v, getAdapterPosition());
        }


    }

    private static class ViewHolderListenerImpl implements ViewHolderListener {

        private final Fragment fragment;
        /**
         * Starts false and becomes true on the first load that starts the transition.
         */
        private final AtomicBoolean enterTransitionStarted;

        ViewHolderListenerImpl(Fragment fragment) {
            this.fragment = fragment;
            this.enterTransitionStarted = new AtomicBoolean();
        }

        @Override
        public void onLoadCompleted(ImageView view, int position) {
            // Only the card last opened, as recorded in the static field, may trigger the
            // transition.
            if (ThaiAlphabetActivity.currentPosition != position) {
                return;
            }
            // The first caller sees false and starts the transition; any later caller sees true
            // and returns.
            if (enterTransitionStarted.getAndSet(true)) {
                return;
            }
            fragment.startPostponedEnterTransition();
        }

        @Override
        public void onItemClicked(final View view, final int currentPosition) {
            // The next line requires the fragment's exit transition to be a non-null
            // TransitionSet, otherwise it throws. The tapped card is excluded from that exit
            // animation.
            ThaiAlphabetActivity.currentPosition = currentPosition;
            ((TransitionSet) Objects.requireNonNull(fragment.getExitTransition())).excludeTarget(view, true);

            final ImageView transitioningView = view.findViewById(R.id.card_image);
            // After 600 ms, plays the sound at the same index from
            // ThaiAlphabetActivity.PLAY_ALPHABET; the Handler uses the looper of the thread
            // handling the click.
            new Handler().postDelayed(() -> ThaiAlphabetActivity.playSound(fragment.getActivity(), ThaiAlphabetActivity.PLAY_ALPHABET[currentPosition]), 600);
            // Replaces the grid with the pager, sharing the tapped image under its transition
            // name, and records the change on the back stack.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .addSharedElement(transitioningView, transitioningView.getTransitionName())
                    .replace(R.id.fragment_container, new ImagePagerFragment(), "ImagePagerFragment")
                    .addToBackStack(null)
                    .commit();
            // A separate transaction committed after the first replaces the container again with
            // the name fragment and adds another back-stack entry.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
        }

    }

    /**
     * Narrow callback interface through which holders send load completions and taps to the
     * adapter's implementation.
     */
    private interface ViewHolderListener {

        void onLoadCompleted(ImageView view, int position);

        void onItemClicked(View view, int currentPosition);
    }


}
