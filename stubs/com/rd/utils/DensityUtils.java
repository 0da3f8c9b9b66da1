package com.rd.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Stand-in for com.rd.utils.DensityUtils (PageIndicatorView, not served by the registry).
 */
public class DensityUtils {

    /**
     * dp to pixels at the screen's density.
     */
    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
