package com.tallavia.skinexpert.ui.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager the user cannot swipe: pages change only when the code calls setCurrentItem. Touches
 * still reach the views on the page.
 */
public class ORNonSwipeableViewPager extends ViewPager {

    public ORNonSwipeableViewPager(Context context) {
        super(context);
    }

    public ORNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
