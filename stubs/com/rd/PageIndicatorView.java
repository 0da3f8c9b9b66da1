/*
 * A View of plain dots tied to a ViewPager. Unlike the library, it offers only the NONE and COLOR
 * animations. Its constructor passes attrs only to View, so the piv_ layout attributes that the
 * library reads, such as radius, colours and animation type, have no effect here.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;
import com.rd.utils.DensityUtils;

/**
 * Stand-in for com.rd.PageIndicatorView, which is not served by the registry: a row of dots, one
 * per page of the ViewPager given to setViewPager, the current page's dot in the selected colour.
 * It follows the pager's page changes and its adapter's count. With AnimationType.COLOR the two
 * dots' colours fade into each other while the pager scrolls (interactive animation) or at once
 * when a page is selected (otherwise).
 */
public class PageIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and spacing are fixed here, where the library lets them be set in code or XML.
     */
    private final int mRadius = DensityUtils.dpToPx(3);
    private final int mSpacing = DensityUtils.dpToPx(8);

    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = Color.argb(136, 255, 255, 255);
    private boolean mInteractiveAnimation;
    private AnimationType mAnimationType = AnimationType.NONE;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mCount;
    private int mSelected;
    private int mScrollTarget;
    private float mScrollOffset;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    if (!mInteractiveAnimation || mAnimationType != AnimationType.COLOR) {
                        return;
                    }
                    // position is the page left of the scroll, offset how far it has gone right.
                    if (position == mSelected) {
                        mScrollTarget = position + 1;
                        mScrollOffset = positionOffset;
                    } else {
                        mScrollTarget = position;
                        mScrollOffset = 1f - positionOffset;
                    }
                    invalidate();
                }

                @Override
                public void onPageSelected(int position) {
                    // Without interactive animation the colours switch at once, where the library
                    // animates the change over its animation duration.
                    mSelected = position;
                    mScrollOffset = 0f;
                    invalidate();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mScrollOffset = 0f;
                        invalidate();
                    }
                }
            };

    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener =
            new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(@NonNull ViewPager viewPager,
                                             @Nullable PagerAdapter oldAdapter,
                                             @Nullable PagerAdapter newAdapter) {
                    watchAdapter(newAdapter);
                }
            };

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mUnselectedColor = color;
        invalidate();
    }

    public void setInteractiveAnimation(boolean interactive) {
        mInteractiveAnimation = interactive;
    }

    public void setAnimationType(AnimationType type) {
        mAnimationType = type == null ? AnimationType.NONE : type;
    }

    public void setViewPager(ViewPager pager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(mPageListener);
            pager.addOnAdapterChangeListener(mAdapterChangeListener);
            mSelected = pager.getCurrentItem();
        }
        watchAdapter(pager == null ? null : pager.getAdapter());
    }

    private void watchAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
        updateCount();
    }

    private void updateCount() {
        mCount = mAdapter == null ? 0 : mAdapter.getCount();
        if (mViewPager != null) {
            mSelected = mViewPager.getCurrentItem();
        }
        mScrollOffset = 0f;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mCount == 0 ? 0 : mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        width += getPaddingLeft() + getPaddingRight();
        int height = 2 * mRadius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowWidth = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        float x = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(colorOf(i));
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }

    private int colorOf(int index) {
        if (mScrollOffset > 0f) {
            if (index == mSelected) {
                return ColorUtils.blendARGB(mSelectedColor, mUnselectedColor, mScrollOffset);
            }
            if (index == mScrollTarget) {
                return ColorUtils.blendARGB(mUnselectedColor, mSelectedColor, mScrollOffset);
            }
        }
        return index == mSelected ? mSelectedColor : mUnselectedColor;
    }
}
