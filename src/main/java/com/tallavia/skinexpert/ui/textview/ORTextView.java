/*
 * A text view that, when inflated, applies the font named in its ORTextView attribute and replaces
 * its layout text with the string LanguageData returns.
 */
package com.tallavia.skinexpert.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.source.local.LanguageData;
import com.tallavia.skinexpert.utils.FontFactory;
import com.tallavia.skinexpert.utils.LanguageUtils;

public class ORTextView extends AppCompatTextView {
    String mFontName;

    public ORTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ORTextView, 0, 0);

        // Read font name.
        mFontName = a.getString(0);
        a.recycle();
        setTypeface(FontFactory.getFont(context, mFontName));
        // This must follow super, whose constructor has already applied the layout's text. That
        // text is passed along with the resource entry name that LanguageUtils reads from the
        // attributes.
        setText(LanguageData.getString(LanguageUtils.getResourceEntryNameFromAttributes(context, attrs), getText().toString(), context));
    }
}
