/*
 * Both constructors hand their arguments to ORNonSwipeableViewPager unchanged, so the pager
 * ignores swipes and changes page only through code; the two-argument one serves layout inflation.
 */
package com.tallavia.skinexpert.ui.nonSwipeableViewPager;

import android.content.Context;
import android.util.AttributeSet;

import com.tallavia.skinexpert.ui.viewPager.ORNonSwipeableViewPager;

/**
 * The result screen's name for ORNonSwipeableViewPager; it adds nothing.
 */
public class NonSwipeableViewPager extends ORNonSwipeableViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
