/*
 * Shows one page per PagerEnum constant. Each page is inflated from its constant's layout and
 * takes its text from the content array at the same index, while page titles come from a switch on
 * position.
 */
package com.tallavia.skinexpert.scenes.productDetail.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.Utils;

public class ORPagerAdapter extends PagerAdapter {

    /**
     * Constant order sets the page order, and getCount follows the number of constants, so adding
     * a constant also needs a matching content entry and title case.
     */
    public enum PagerEnum {

        DESCRIPTION(R.string.ar_product_description, R.layout.product_detail_viewpager_layout),
        HOWTOUSE(R.string.ar_product_how_to_use, R.layout.product_detail_viewpager_layout),
        INGREDIENTS(R.string.ar_product_ingredients, R.layout.product_detail_viewpager_layout);

        private int mTitleResId;
        private int mLayoutResId;

        PagerEnum(int titleResId, int layoutResId) {
            mTitleResId = titleResId;
            mLayoutResId = layoutResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public int getLayoutResId() {
            return mLayoutResId;
        }

    }

    private Context mContext;
    /**
     * Indexed by page position; it must hold at least as many strings as PagerEnum has constants,
     * or instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    private String[] mContent;

    public ORPagerAdapter(Context context, String[] content) {
        mContext = context;
        mContent = content;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        PagerEnum pagerEnum = PagerEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with attachToRoot false and adding the view afterward lets the adapter return
        // the exact page root, which isViewFromObject later compares by identity.
        ViewGroup layout = (ViewGroup) inflater.inflate(pagerEnum.getLayoutResId(), collection, false);

        ORTextView textView = (ORTextView) layout.findViewById(R.id.product_detail_info_tv);
        textView.setText(mContent[position]);

        collection.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object is the layout returned by instantiateItem, so it can be cast back to View and
        // removed.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return PagerEnum.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String text = null;

        // Positions outside 0 to 2 leave text null, so such pages get no title.
        switch (position) {
            case 0:
                text = Utils.getString(mContext, R.string.ar_product_description);
                break;
            case 1:
                text = Utils.getString(mContext, R.string.ar_product_how_to_use);
                break;
            case 2:
                text = Utils.getString(mContext, R.string.ar_product_ingredients);
                break;
        }

        return text;
    }
}
