/*
 * A button that applies an optional font from its first styled attribute, then replaces its XML
 * text with a string looked up through LanguageData.
 */
package com.tallavia.skinexpert.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.source.local.LanguageData;
import com.tallavia.skinexpert.utils.FontFactory;
import com.tallavia.skinexpert.utils.LanguageUtils;

public class ORButton extends AppCompatButton {

    String mFontName;
    int mColor;

    public ORButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.ORButton, 0, 0);
        mFontName = at.getString(0);
        at.recycle();

        // Without the font attribute, the theme's typeface stays.
        if (mFontName != null) {
            this.setTypeface(FontFactory.getFont(context, mFontName));
        }

        String resourceName = LanguageUtils.getResourceEntryNameFromAttributes(context, attrs);

        // getText already holds the android:text that the AppCompatButton constructor applied. It
        // is passed along with the resource entry name taken from attrs.
        String dataFromLocale = LanguageData.getString(resourceName, getText().toString(), context);

        setText(dataFromLocale);

    }
}
