/*
 * Wraps a circular ORObjectImageView, inflated from circle_view_layout, so layouts can place it in
 * a percent-based container and set its object id and icon from XML attributes. The constructor
 * reads the attributes, inflates the child and copies the values into it; after that every setter
 * and getter forwards to the child.
 */
package com.tallavia.skinexpert.ui.circleView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.ui.imageview.ORObjectImageView;

public class ORCircleView extends PercentRelativeLayout {

    ORObjectImageView mEthnicity;

    String mObjectId;
    Integer mIcon;
    Context mContext;

    public ORCircleView(Context context) {
        this(context, null);
    }

    public ORCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attribute index 0 is the object id string and index 1 the icon resource id, defaulting
        // to 0; the counter i walks them in that order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ORCircleView, 0, 0);
        int i = 0;
        mObjectId = a.getString(i++);
        mIcon = a.getResourceId(i++, 0);
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.circle_view_layout, this, true);
        mEthnicity = findViewById(R.id.ethnicity);
        if(mObjectId != null) {
            mEthnicity.setObjectId(mObjectId);
        }
        if(mIcon != null) {
            mEthnicity.setIcon(mIcon);
        }
    }

    /**
     * Returns the child's id rather than mObjectId; the two stay equal as long as ids are set
     * through this class.
     */
    public String getObjectId() {
        return mEthnicity.getObjectId();
    }

    public void setObjectId(String mObjectId) {
        this.mObjectId = mObjectId;
        mEthnicity.setObjectId(mObjectId);
    }

    public void setIcon(Integer mIcon) {
        this.mIcon = mIcon;
        mEthnicity.setIcon(mIcon);
    }

    public void markObjectAsSelected(boolean selected) {
        mEthnicity.markObjectAsSelected(selected);
    }

    /**
     * Shares the setIcon name but takes a drawable, which the child ignores when null; mIcon is
     * left unchanged.
     */
    public void setIcon(Drawable drawable) {
        mEthnicity.setResource(drawable);
    }
}
