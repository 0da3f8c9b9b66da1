/*
 * An AppCompat edit text that applies a named font, translates its XML hint through LanguageData
 * and blocks the text selection action menu. When a minimum or maximum is given in XML, it also
 * restricts input with an ORInputFilterMinMax. All of this is set up once in the constructor from
 * the OREditText styleable.
 */
package com.tallavia.skinexpert.ui.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.source.local.LanguageData;
import com.tallavia.skinexpert.utils.FontFactory;
import com.tallavia.skinexpert.utils.LanguageUtils;
import com.tallavia.skinexpert.utils.ORInputFilterMinMax;

public class OREditText extends androidx.appcompat.widget.AppCompatEditText {

    String mFontName;

    String mMinValue;

    String mMaxValue;

    public OREditText(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Returning false from onCreateActionMode aborts the selection action mode, so the copy
        // and paste menu never appears.
        this.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(android.view.ActionMode mode) {
            }

            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OREditText, 0, 0);
        mFontName = a.getString(0);
        setTypeface(FontFactory.getFont(context, mFontName));
        // Index 2 is the minimum and index 1 the maximum; index 0 is the font name.
        mMinValue = a.getString(2);
        mMaxValue = a.getString(1);
        a.recycle();
        if (getHint() != null) {
            setHint(LanguageData.getString(LanguageUtils.getResourceEntryNameFromAttributes(context, attrs), getHint().toString(), context));
        }
        // Setting only one bound fills in the other with a default; for example, a maximum of 65
        // alone gives the range 18 to 65. setFilters replaces any filters already present, such as
        // an XML maxLength.
        if(mMinValue != null || mMaxValue != null) {

            if(mMinValue == null)
                mMinValue = "18";

            if(mMaxValue == null)
                mMaxValue = "99";

            InputFilter[] filters = new InputFilter[1];
            filters[0] = new ORInputFilterMinMax(mMinValue, mMaxValue);
            this.setFilters(filters);
        }
    }

}
