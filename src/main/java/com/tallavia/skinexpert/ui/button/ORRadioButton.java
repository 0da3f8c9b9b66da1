/*
 * A row with a title and a radio image, inflated from a layout. When the title attribute is
 * present, it is localized through LanguageData. markEthnicityAsSelected swaps the radio image
 * between the selected and unselected drawables and records the choice in mSelected.
 */
package com.tallavia.skinexpert.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.source.local.LanguageData;
import com.tallavia.skinexpert.utils.LanguageUtils;

public class ORRadioButton extends RelativeLayout {

    String mTitle;
    Boolean mSelected;
    Context mContext;
    ImageView mRadioImage;

    public ORRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.ORRadioButton, 0, 0);
        // Index 1 is the title and index 0 the starting selection, which defaults to false.
        mTitle = at.getString(1);
        mSelected = at.getBoolean(0, false);
        at.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ethnicity_list_item, this, true);

        TextView radioTitle = findViewById(R.id.radio_title);
        mRadioImage = findViewById(R.id.radio_image);

        // With no title attribute, the text from the layout stays.
        if (mTitle != null) {

            String resourceName = LanguageUtils.getResourceEntryNameFromAttributes(context, attrs);

            String dataFromLocale = LanguageData.getString(resourceName, mTitle, context);

            radioTitle.setText(dataFromLocale);
        }
        setSelected(mSelected);
    }

    /**
     * Returns the raw attribute value, not the localized text shown; it is null when the attribute
     * is absent.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * selected is unboxed in the if, so a null argument throws NullPointerException.
     */
    public void markEthnicityAsSelected(Boolean selected) {
        mSelected = selected;

        if (selected) {
            mRadioImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.radio_button_image_selected));
        } else {
            mRadioImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.radio_button_image));
        }
    }
}
