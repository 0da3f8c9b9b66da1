/*
 * A bottom bar with two tab buttons and a central add button, inflated from a layout. XML
 * attributes give the two tab icons and the initially selected tab. A tab click stores the new
 * selection, recolours both icons through setIconColor and then notifies the OnTabClickListener;
 * the add button only notifies. selectLeftTab and selectRightTab reuse the same click path, and
 * badge counts go to the matching ORImageButton.
 */
package com.tallavia.skinexpert.ui.bottomNavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.ui.button.ORImageButton;

public class ORBottomNavigation extends RelativeLayout implements View.OnClickListener {

    Context mContext;
    ORImageButton mLeftButton;
    ORImageButton mRightButton;
    Drawable mLeftIcon;
    Drawable mRightIcon;
    ImageButton mAddButton;
    /**
     * 0 means the left tab is selected; setIconColor treats any other value as the right tab.
     */
    int mSelectedItem;

    private OnTabClickListener mOnTabClickListener;

    public ORBottomNavigation(Context context) {
        super(context);
    }

    public ORBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Attributes are read by position in the generated R.styleable.ORBottomNavigation array: 0
        // and 1 are the left and right icons, and 2 is the selected tab, which defaults to 0.
        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.ORBottomNavigation, 0, 0);
        mLeftIcon = at.getDrawable(0);
        mRightIcon = at.getDrawable(1);
        mSelectedItem = at.getInt(2, 0);

        at.recycle();


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes this layout the parent of the inflated views, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.bottom_navigation, this, true);

        mLeftButton = findViewById(R.id.bottom_nav_left_button);
        mRightButton = findViewById(R.id.bottom_nav_right_button);
        mAddButton = findViewById(R.id.bottom_nav_add_button);

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mAddButton.setOnClickListener(this);

        // Both icon attributes must be set, because setIconColor calls mutate on the icons without
        // a null check.
        setIconColor();
        // A no-op listener, so a click before setOnTabClickListener does not dereference null.
        mOnTabClickListener = new OnTabClickListener() {
            @Override
            public void addButtonClicked() {

            }

            @Override
            public void leftTabSelected() {

            }

            @Override
            public void rightTabSelected() {

            }
        };

    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Colours the selected tab's icon green and the other icon light gray, then gives both
     * drawables to the buttons. mutate gives each drawable its own state, so the tint does not
     * spread to other drawables loaded from the same resource. Lollipop and later use
     * DrawableCompat.setTint; older versions use an SRC_IN colour filter, which replaces the
     * colour and keeps the icon's alpha.
     */
    public void setIconColor() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mSelectedItem == 0) {
                DrawableCompat.setTint(mLeftIcon.mutate(), ContextCompat.getColor(mContext, R.color.colorGreen));
                DrawableCompat.setTint(mRightIcon.mutate(), ContextCompat.getColor(mContext, R.color.colorLightGray));
            } else {
                DrawableCompat.setTint(mRightIcon.mutate(), ContextCompat.getColor(mContext, R.color.colorGreen));
                DrawableCompat.setTint(mLeftIcon.mutate(), ContextCompat.getColor(mContext, R.color.colorLightGray));
            }
        } else {
            if (mSelectedItem == 0) {
                mLeftIcon.mutate().setColorFilter(ContextCompat.getColor(mContext, R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                mRightIcon.mutate().setColorFilter(ContextCompat.getColor(mContext, R.color.colorLightGray), PorterDuff.Mode.SRC_IN);
            } else {
                mRightIcon.mutate().setColorFilter(ContextCompat.getColor(mContext, R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                mLeftIcon.mutate().setColorFilter(ContextCompat.getColor(mContext, R.color.colorLightGray), PorterDuff.Mode.SRC_IN);
            }
        }

        mLeftButton.setIcon(mLeftIcon);
        mRightButton.setIcon(mRightIcon);

    }


    @Override
    public void onClick(View v) {

        // The selection is stored before recolouring so that setIconColor sees the new tab, and
        // the listener is called last.
        switch (v.getId()) {
            case R.id.bottom_nav_left_button:
                mSelectedItem = 0;
                setIconColor();
                mOnTabClickListener.leftTabSelected();
                break;
            case R.id.bottom_nav_right_button:
                mSelectedItem = 1;
                setIconColor();
                mOnTabClickListener.rightTabSelected();
                break;
            // The add button leaves the selected tab and the icon colours unchanged.
            case R.id.bottom_nav_add_button:
                mOnTabClickListener.addButtonClicked();
                break;
        }
    }


    public interface OnTabClickListener {
        void addButtonClicked();

        void leftTabSelected();

        void rightTabSelected();
    }

    /**
     * onClick calls the listener without a null check, so it must not be null.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * Only index 0 (left) and index 1 (right) are handled; any other index is ignored.
     */
    public void setBadgeCountForTabItemAtIndex(int tabIndex, int badgeCount) {
        switch (tabIndex) {
            case 0:
                mLeftButton.setBadgeCount(badgeCount);
                break;
            case 1:
                mRightButton.setBadgeCount(badgeCount);
                break;
        }
    }

    /**
     * performClick goes through onClick, so the icons are recoloured and leftTabSelected fires
     * just as for a tap.
     */
    public void selectLeftTab() {
        mLeftButton.performClick();
    }

    public void selectRightTab() {
        mRightButton.performClick();
    }
}
