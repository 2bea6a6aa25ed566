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
import com.jalvoza.learningkids1.adapter.GridAdapter;
import com.jalvoza.learningkids1.data.ThaiAlphabetActivity;

import java.util.List;
import java.util.Map;

/**
 * This is the grid of Thai alphabet cards. The selected index lives in the static
 * ThaiAlphabetActivity.currentPosition, which this class shares with the pager fragments.
 */
public class GridFragment extends Fragment {
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        GridAdapter adapter = new GridAdapter(this);
        recyclerView.setAdapter(adapter);

        prepareTransitions();
        // The enter transition waits here until something calls startPostponedEnterTransition for
        // this fragment.
        postponeEnterTransition();

        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollToPosition();
    }

    /**
     * The scroll check runs on the first layout only. Before that, the layout manager has no
     * children to look up.
     */
    private void scrollToPosition() {
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself so later layouts don't keep pulling the grid back to
                // the selected card.
                recyclerView.removeOnLayoutChangeListener(this);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View viewAtPosition = layoutManager.findViewByPosition(ThaiAlphabetActivity.currentPosition);
                // Scroll to position if the view for the current position is null (not
                // currently part of layout manager children), or it's not completely visible.
                if (viewAtPosition == null || layoutManager
                        .isViewPartiallyVisible(viewAtPosition, false, true)) {
                    // Posting defers the scroll until the current layout pass has finished.
                    recyclerView.post(() -> layoutManager.scrollToPosition(ThaiAlphabetActivity.currentPosition));
                }
            }
        });
    }

    /**
     * Prepares the shared element transition to the pager fragment, as well as the other transitions
     * that affect the flow.
     */
    private void prepareTransitions() {
        setExitTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.grid_exit_transition));

        // A similar mapping is set at the ImagePagerFragment with a setEnterSharedElementCallback.
        setExitSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // Locate the ViewHolder for the clicked position.
                        RecyclerView.ViewHolder selectedViewHolder = recyclerView
                                .findViewHolderForAdapterPosition(ThaiAlphabetActivity.currentPosition);
                        // With no holder for the position, such as a card scrolled far away,
                        // nothing is mapped and no shared element animates.
                        if (selectedViewHolder == null) {
                            return;
                        }

                        // Map the first shared element name to the child ImageView.
                        if (names != null && names.size() >= 1) {
                            sharedElements.put(names.get(0), selectedViewHolder.itemView
                                    .findViewById(R.id.card_image));
                        }
                    }
                });
    }
}
