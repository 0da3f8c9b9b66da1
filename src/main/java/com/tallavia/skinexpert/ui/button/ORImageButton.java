/*
 * A RelativeLayout that shows one icon with a count badge bound to it. The constructor reads the
 * icon, its size, margins, alignment and starting count from XML, and inflates the layout. It then
 * sizes and places the icon before creating the badge, which attaches to that icon. setIcon swaps
 * only the image, and setBadgeCount updates the badge and hides it for counts of zero or less.
 */
package com.tallavia.skinexpert.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allenliu.badgeview.BadgeView;
import com.tallavia.skinexpert.R;

public class ORImageButton extends RelativeLayout {

    Drawable mIconDrawable;
    ImageView mIcon;
    BadgeView mBadgeView;

    int mIconWidth;
    int mIconHeight;
    int mIconRightMargin;
    int mIconLeftMargin;
    int mBadgeCount;
    String mIconAlignment;


    public ORImageButton(Context context) {
        this(context, null);
    }


    public ORImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);


        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.ORImageButton, 0, 0);


        mIconDrawable = at.getDrawable(2);
        // Sizes default to 30 and margins to 0, and these defaults are raw pixels, not dp.
        mIconHeight = at.getDimensionPixelSize(3, 30);
        mIconWidth = at.getDimensionPixelSize(6, 30);
        mIconLeftMargin = at.getDimensionPixelSize(4, 0);
        mIconRightMargin = at.getDimensionPixelSize(5, 0);
        mBadgeCount = at.getInt(0, 0);
        mIconAlignment = at.getString(1);
        at.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.image_button_tallavia, this, true);

        mIcon = findViewById(R.id.tallavia_button_icon);

        if (mIconDrawable != null) {
            mIcon.setImageDrawable(mIconDrawable);
        }
        setDimensionsAndMarginForIcon();
        setBadge(context);
    }

    private void setDimensionsAndMarginForIcon() {

        RelativeLayout.LayoutParams iconLayoutParams = (LayoutParams) mIcon.getLayoutParams();
        // The top margin is one fifth of the icon height, using integer division: a 30 px icon
        // gets 6 px.
        iconLayoutParams.setMargins(mIconLeftMargin, mIconHeight / 5, mIconRightMargin, 0);
        iconLayoutParams.height = mIconHeight;
        iconLayoutParams.width = mIconWidth;


        // A missing alignment, or any value other than "left" or "right", centers the icon.
        switch (mIconAlignment == null ? "" : mIconAlignment) {
            case "left":
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "right":
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
                iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }

        // The params are set back so that the new size and rule are applied by the next layout
        // pass.
        mIcon.setLayoutParams(iconLayoutParams);
    }

    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    /**
     * Creates a new BadgeView on each call and takes its starting count from mBadgeCount. The
     * constructor therefore calls it only after the attributes are read and mIcon is found.
     */
    public void setBadge(Context context) {

        mBadgeView = new BadgeView(context);

        mBadgeView.setWidthAndHeight(20, 20);
        mBadgeView.setTextSize(15);


        mBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);

        mBadgeView.setBadgeCount(mBadgeCount);
        mBadgeView.setShape(1);
        mBadgeView.setSpace(5, 3);
        mBadgeView.bind(mIcon);

        // A zero starting count begins hidden; setBadgeCount shows the badge again once the count
        // is positive.
        if (mBadgeCount == 0) {
            mBadgeView.setVisibility(INVISIBLE);
        }


    }

    /**
     * Stores the count and shows the badge only for positive values. Zero and negative counts hide
     * it with INVISIBLE, so it keeps its space in the layout.
     */
    public void setBadgeCount(int count) {
        mBadgeCount = count;

        mBadgeView.setBadgeCount(mBadgeCount);
        if (mBadgeCount > 0)
            mBadgeView.setVisibility(VISIBLE);
        else mBadgeView.setVisibility(INVISIBLE);

    }
}
