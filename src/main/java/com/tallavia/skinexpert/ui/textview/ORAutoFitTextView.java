/*
 * An auto-fitting text view whose constructor reads a font name from the ORTextView styleable and
 * sets the typeface that FontFactory returns for it.
 */
package com.tallavia.skinexpert.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.utils.FontFactory;

import me.grantland.widget.AutofitTextView;

public class ORAutoFitTextView extends AutofitTextView {
    String mFontName;

    public ORAutoFitTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ORTextView, 0, 0);

        // Read font name.
        mFontName = a.getString(0);
        // When the attribute is absent the name is null, and that null is passed to FontFactory.
        a.recycle();

        setTypeface(FontFactory.getFont(context, mFontName));

    }
}
