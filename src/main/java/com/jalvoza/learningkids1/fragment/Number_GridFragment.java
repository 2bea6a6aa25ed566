/*
 * Shows the English numbers as a grid of cards that takes part in the shared-element exit to the
 * number pager. After the first layout it scrolls the card at EngNumberActivity.currentPosition
 * into full view. During the exit transition it offers that card's image as the shared element.
 */
package com.jalvoza.learningkids1.fragment;

import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvoza.learningkids1.R;
import com.jalvoza.learningkids1.adapter.Number_GridAdapter;
import com.jalvoza.learningkids1.data.EngNumberActivity;

import java.util.List;
import java.util.Map;

/**
 * Grid of English numbers. The card at EngNumberActivity.currentPosition is the exit shared element.
 */
public class Number_GridFragment extends Fragment {
    /**
     * Set in onCreateView and read later by the layout listener and the transition callback.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       recyclerView = (RecyclerView)inflater.inflate(R.layout.fragment_grid,container,false);
        recyclerView.setAdapter(new Number_GridAdapter(this));
        prepareTransitions();
        // Holds back the enter transition until startPostponedEnterTransition is called for this
        // fragment.
        postponeEnterTransition();
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollToPosition();
    }

    private void scrollToPosition() {
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the check run on the first layout only, not on
                // later relayouts.
                recyclerView.removeOnLayoutChangeListener(this);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View viewAtPosition = layoutManager.findViewByPosition(EngNumberActivity.currentPosition);
                // With completelyVisible false, isViewPartiallyVisible is true when the card is
                // not fully on screen. A null view means the card is not laid out, for example
                // position 9 when only cards 0 to 5 fit.
                if (viewAtPosition == null || layoutManager.isViewPartiallyVisible(viewAtPosition,false,true)){
                    // Posting lets the scroll run after the current layout pass ends.
                    recyclerView.post(() -> layoutManager.scrollToPosition(EngNumberActivity.currentPosition));
                }
            }
        });
    }

    private void prepareTransitions() {
        setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.grid_exit_transition));
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                RecyclerView.ViewHolder selectedViewHolder = recyclerView.findViewHolderForAdapterPosition(EngNumberActivity.currentPosition);
                // If the card is off screen, nothing is mapped and the transition gets no element
                // for that name.
                if(selectedViewHolder == null){
                    return;
                }
                if(names != null && names.size() >= 1){
                    sharedElements.put(names.get(0),selectedViewHolder.itemView.findViewById(R.id.card_image));
                }
            }
        });
    }
}
