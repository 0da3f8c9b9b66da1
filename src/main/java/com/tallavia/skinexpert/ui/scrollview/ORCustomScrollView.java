/*
 * A ScrollView that lays itself out as a square, taking the smaller side of the size that the
 * standard measurement produced.
 */
package com.tallavia.skinexpert.ui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ORCustomScrollView extends ScrollView {

    public ORCustomScrollView(Context context) {
        super(context);
    }

    public ORCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ORCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ORCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Force a square using the smaller measured side.
        int orginalWidth = getMeasuredWidth();
        int orginalHeight = getMeasuredHeight();
        int size = orginalWidth > orginalHeight ? orginalHeight : orginalWidth;
        // The superclass pass must run first so that the measured sizes exist; for example, 1080
        // by 720 becomes 720 by 720. Children keep the sizes measured in that pass.
        setMeasuredDimension(size, size);
    }
}
