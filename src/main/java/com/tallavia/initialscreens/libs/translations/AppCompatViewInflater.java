package com.tallavia.initialscreens.libs.translations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The factories' view inflater: androidx's AppCompatViewInflater, which creates the AppCompat
 * widget for a framework tag (TextView gives AppCompatTextView, and so on) and returns null for
 * other tags, behind the constructor and six-argument createView the factories call.
 */
public class AppCompatViewInflater extends androidx.appcompat.app.AppCompatViewInflater {

    public AppCompatViewInflater(Context context) {
        super();
    }

    /**
     * Reads the app theme as AppCompat's own delegate does, and does not wrap the context.
     */
    public View createView(View parent, String name, Context context, AttributeSet attrs,
                           boolean inheritContext, boolean readAndroidTheme) {
        return createView(parent, name, context, attrs, inheritContext, readAndroidTheme, true, false);
    }
}
