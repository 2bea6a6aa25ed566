/*
 * Shows a grid of number picture cards, one per entry in ImageData.SHOW_DRAWABLES_NUMBER, and
 * navigates to a paged view when one is tapped. Each holder loads its drawable through Glide and
 * reports every finished load, including failures, to the adapter's single listener. The listener
 * starts the fragment's postponed enter transition the first time the card at the static
 * EngNumberActivity.currentPosition finishes loading, and ignores later loads. On a tap, it stores
 * the index in that static field, schedules a sound and replaces the grid with fragment
 * transactions.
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
import com.jalvoza.learningkids1.data.EngNumberActivity;
import com.jalvoza.learningkids1.fragment.Number_ImagePagerFragment;
import com.jalvoza.learningkids1.fragment.Number_ImagePagerNameFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class Number_GridAdapter extends RecyclerView.Adapter<Number_GridAdapter.ImageViewHolder> {

    /**
     * A single instance is passed to every holder, so there is one transition-started flag per
     * adapter.
     */
    private final ViewHolderListener viewHolderListener;

    /**
     * Glide.with(fragment) ties every card's image request to that fragment's lifecycle.
     */
    private final RequestManager requestManager;

    public Number_GridAdapter(@NonNull final Fragment fragment) {
        this.requestManager = Glide.with(fragment);
        this.viewHolderListener = new Number_GridAdapter.ViewHolderListenerImpl(fragment);
    }

    @NonNull
    @Override
    public Number_GridAdapter.ImageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The parent supplies layout params only; attachToRoot is false because RecyclerView
        // attaches the item view.
        return new Number_GridAdapter.ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_card, parent, false), requestManager, viewHolderListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final Number_GridAdapter.ImageViewHolder holder, final int position) {
        // The position parameter is ignored; onBind reads the holder's adapter position itself.
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        // One card per entry, so grid positions index SHOW_DRAWABLES_NUMBER directly.
        return ImageData.SHOW_DRAWABLES_NUMBER.length;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;

        private final ViewHolderListener viewHolderListener;
        private final RequestManager requestManager;

        ImageViewHolder(@NonNull View itemView, final RequestManager requestManager, final Number_GridAdapter.ViewHolderListener viewHolderListener) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
            // Integer division on the stored screen width: with 720 px, a third is 240, so the
            // width is 220 and the height is 308.
            image.getLayoutParams().width = (MainActivity.SCREEN_WIDTH / 3) - 20;
            image.getLayoutParams().height = (MainActivity.SCREEN_WIDTH / 3) + 68;
            this.requestManager = requestManager;
            this.viewHolderListener = viewHolderListener;
            final View cardView = itemView.findViewById(R.id.card_view);
            // Clicks are taken on the whole card, and the card view is what onItemClicked later
            // searches for the image.
            cardView.setOnClickListener(this);
        }

        void onBind() {

            final int adapterPosition = getAdapterPosition();
            setImage(adapterPosition);
            // The resource id as a string becomes the transition name, so each card's name is
            // distinct and matches what addSharedElement is given on a tap.
            image.setTransitionName(String.valueOf(ImageData.SHOW_DRAWABLES_NUMBER[adapterPosition]));
        }

        void setImage(final int adapterPosition) {
            final int resource = ImageData.SHOW_DRAWABLES_NUMBER[adapterPosition];
            // Reporting on both success and failure means a missing image cannot hold the
            // postponed transition forever.
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                    viewHolderListener.onLoadCompleted(image, adapterPosition);
                    // Returning false tells Glide the event was not handled here, so it still
                    // updates the ImageView.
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
            // The holder's current adapter index is sent on, and it becomes the static current
            // position.
            viewHolderListener.onItemClicked(v, getAdapterPosition());
        }


    }

    private static class ViewHolderListenerImpl implements ViewHolderListener {

        private final Fragment fragment;
        /**
         * False until the first qualifying load; getAndSet flips it in one step so only one caller
         * proceeds.
         */
        private final AtomicBoolean enterTransitionStarted;

        ViewHolderListenerImpl(Fragment fragment) {
            this.fragment = fragment;
            this.enterTransitionStarted = new AtomicBoolean();
        }

        @Override
        public void onLoadCompleted(ImageView view, int position) {
            // Loads for every card except the one recorded as current are ignored.
            if (EngNumberActivity.currentPosition != position) {
                return;
            }
            // A true previous value means the transition was already started, so later loads
            // return here.
            if (enterTransitionStarted.getAndSet(true)) {
                return;
            }
            fragment.startPostponedEnterTransition();
        }

        @Override
        public void onItemClicked(final View view, final int currentPosition) {
            // Recorded so later load callbacks know which card gates the transition. The next line
            // throws if the fragment's exit transition is null or not a TransitionSet, and keeps
            // the tapped card out of that exit animation.
            EngNumberActivity.currentPosition = currentPosition;
            ((TransitionSet) Objects.requireNonNull(fragment.getExitTransition())).excludeTarget(view, true);

            final ImageView transitioningView = view.findViewById(R.id.card_image);
            // Plays EngNumberActivity.PLAY_NUMBER[currentPosition] 600 ms later, indexing the
            // sound array by the same grid position.
            new Handler().postDelayed(() -> EngNumberActivity.playSound(fragment.getActivity(), EngNumberActivity.PLAY_NUMBER[currentPosition]), 600);
            // Commits the pager replacement with the tapped image as a shared element named by its
            // transition name, and allows reordering for that transition; the change goes onto the
            // back stack.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .addSharedElement(transitioningView, transitioningView.getTransitionName())
                    .replace(R.id.fragment_container, new Number_ImagePagerFragment(), "Number_ImagePagerFragment")
                    .addToBackStack(null)
                    .commit();
            // A second transaction, committed after the first, replaces the container with the
            // name fragment and adds its own back-stack entry.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new Number_ImagePagerNameFragment(), "Number_ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
        }

    }

    /**
     * Holders call back through this interface only, for load results and taps.
     */
    private interface ViewHolderListener {

        void onLoadCompleted(ImageView view, int position);

        void onItemClicked(View view, int currentPosition);
    }


}
