/*
 * Draws the line_divider drawable just below every visible child of a RecyclerView, after the
 * children have been drawn. Each line runs from 20 dp in from the left edge to the right padding.
 * The dp/px helpers convert using the system display density.
 */
package com.tallavia.skinexpert.scenes.sendResult.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.utils.Utils;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = Utils.getDrawable(context, R.drawable.line_divider);


    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The left inset ignores the parent's left padding. At density 2.0, dpToPx(20) gives 40
        // px.
        int left = dpToPx(20);
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        // The int cast truncates: 3 dp at density 1.5 is 4.5, which gives 4 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
