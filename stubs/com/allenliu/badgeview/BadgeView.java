package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Stand-in for com.allenliu.badgeview.BadgeView, which is not served by the registry: a small
 * red badge that shows a count in white. bind(target) puts the target and the badge into a
 * FrameLayout that takes the target's place (and layout params) in its parent, with the badge at
 * the corner given by setBadgeGravity, moved in from that corner by setSpace. Sizes are in dp,
 * the text size in sp.
 */
public class BadgeView extends View {

    /** Shape 1 is a circle (an oval if width and height differ); others a rounded rectangle. */
    private static final int SHAPE_CIRCLE = 1;

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mWidth;
    private int mHeight;
    private int mGravity = Gravity.RIGHT | Gravity.TOP;
    private int mSpaceX;
    private int mSpaceY;
    private int mShape = SHAPE_CIRCLE;
    private int mCount;

    public BadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mWidth = dp(20);
        mHeight = dp(20);
        mTextPaint.setTextSize(sp(12));
    }

    public void setWidthAndHeight(int widthDp, int heightDp) {
        mWidth = dp(widthDp);
        mHeight = dp(heightDp);
        updateLayoutParams();
    }

    public void setTextSize(float textSizeSp) {
        mTextPaint.setTextSize(sp(textSizeSp));
        invalidate();
    }

    public void setBadgeGravity(int gravity) {
        mGravity = gravity;
        updateLayoutParams();
    }

    public void setBadgeCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setShape(int shape) {
        mShape = shape;
        invalidate();
    }

    /**
     * Moves the badge in from its corner by x dp across and y dp down or up.
     */
    public void setSpace(int xDp, int yDp) {
        mSpaceX = dp(xDp);
        mSpaceY = dp(yDp);
        updateLayoutParams();
    }

    /**
     * Shows this badge over target. A target that already carries a badge keeps its frame, and
     * the new badge replaces the old one.
     */
    public void bind(View target) {
        ViewParent parent = target.getParent();
        FrameLayout frame;
        if (parent instanceof BadgeFrame) {
            frame = (FrameLayout) parent;
            for (int i = frame.getChildCount() - 1; i >= 0; i--) {
                if (frame.getChildAt(i) instanceof BadgeView) {
                    frame.removeViewAt(i);
                }
            }
        } else {
            frame = new BadgeFrame(getContext());
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                int index = group.indexOfChild(target);
                ViewGroup.LayoutParams targetParams = target.getLayoutParams();
                group.removeView(target);
                group.addView(frame, index, targetParams);
            }
            frame.addView(target, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        frame.addView(this, makeLayoutParams());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        if (mShape == SHAPE_CIRCLE) {
            canvas.drawOval(mRect, mBadgePaint);
        } else {
            float radius = Math.min(getWidth(), getHeight()) / 4f;
            canvas.drawRoundRect(mRect, radius, radius, mBadgePaint);
        }
        String text = mCount > 99 ? "99+" : Integer.toString(mCount);
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, mTextPaint);
    }

    private FrameLayout.LayoutParams makeLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth, mHeight, mGravity);
        params.setMargins(mSpaceX, mSpaceY, mSpaceX, mSpaceY);
        return params;
    }

    private void updateLayoutParams() {
        if (getParent() instanceof BadgeFrame) {
            setLayoutParams(makeLayoutParams());
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The frame that bind() puts around a target.
     */
    private static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }
}
