/*
 * Changes how the app bar reacts to flings that come from nested scrolling. Each pre-scroll
 * records its direction, and the next fling is given that direction's sign. When a RecyclerView
 * flings toward the start of its list, the fling is marked consumed unless the list's first child
 * view sits at adapter position 3 or lower.
 */
package com.tallavia.skinexpert.ui.recyclerviewBehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the app bar from flinging open while the list is flung upward, unless the list is already near its top.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * Set by each pre-scroll: true when dy was positive, false for zero or negative, and false
     * before any pre-scroll.
     */
    private boolean isPositive;

    public FlingBehavior() {
    }

    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is named in layout
     * XML.
     */
    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // The sign is flipped when it disagrees with the last pre-scroll; for example, a last dy
        // of 12 and a velocityY of -800 give a velocity of 800.
        final float velocity = ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)
                ? velocityY * -1
                : velocityY);

        if (target instanceof RecyclerView && velocity < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // This replaces the incoming consumed flag: a first child at position 5 gives true,
            // and one at position 3 gives false.
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocity, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        isPositive = dy > 0;
    }
}
