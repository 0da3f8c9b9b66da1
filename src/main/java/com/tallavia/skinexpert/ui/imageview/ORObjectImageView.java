/*
 * A circular image view that carries an object id and shows a selection state as a green border.
 * The id comes from the first attribute of the ORObjectImageView styleable and can be replaced
 * with setObjectId. Both icon setters ignore null, so the current image stays.
 */
package com.tallavia.skinexpert.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.tallavia.skinexpert.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ORObjectImageView extends CircleImageView {

    static final int BORDER_SELECTED_WITDH = 6;
    static final int BORDER_UNSELECTED_WITDH = 0;

    String mObjectId;
    Context mContext;

    public ORObjectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ORObjectImageView, 0, 0);
        int i = 0;
        mObjectId = a.getString(i++);
        a.recycle();
    }

    public String getObjectId() {
        return mObjectId;
    }

    /**
     * Deselecting only sets the width to 0 and keeps the green colour, which cannot be seen while
     * the width is zero.
     */
    public void markObjectAsSelected(boolean selected) {
        if (selected) {
            setBorderWidth(BORDER_SELECTED_WITDH);
            setBorderColor(ContextCompat.getColor(mContext, R.color.green));
        } else {
            setBorderWidth(BORDER_UNSELECTED_WITDH);
        }
    }

    public void setObjectId(String objectId) {
        this.mObjectId = objectId;
    }

    public void setIcon(Integer mIcon) {
        if(mIcon != null) {
            setImageResource(mIcon);
        }
    }

    public void setResource(Drawable drawable) {
        if(drawable != null) {
            setImageDrawable(drawable);
        }
    }

}
