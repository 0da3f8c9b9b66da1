package com.tallavia.initialscreens.libs.translations;

import android.util.AttributeSet;
import android.widget.TextView;

/**
 * This interface allows the developer to set custom typefaces to labels or any other view-elements
 */

public interface TypefaceSwitcher {

    /**
     * Called after the string attributes are applied, and only for a TextView or its subclasses.
     */
    public void switchTypeface(TextView textView, AttributeSet attributeSet);
}
