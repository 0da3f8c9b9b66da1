package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for androidx.percentlayout.widget.PercentRelativeLayout (androidx.percentlayout is not
 * served by the registry): a RelativeLayout whose children may give their size and margins as
 * percents of the layout, through the PercentLayoutInfo of their LayoutParams or through percent
 * attributes in layout XML (see PercentLayoutHelper for how those are read).
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PercentLayoutHelper.adjustChildren(this, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Puts the children's own sizes and margins back right after measuring, and never measures
        // a second time. The library differs on both: it measures again when a percent-sized child
        // comes out too small, and it restores the original params only after layout, in onLayout.
        PercentLayoutHelper.restoreChildren(this);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof RelativeLayout.LayoutParams) {
            return new LayoutParams((RelativeLayout.LayoutParams) params);
        } else if (params instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) params);
        }
        return new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {

        private final PercentLayoutHelper.PercentLayoutInfo mPercentLayoutInfo;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPercentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            mPercentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            mPercentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            mPercentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
        }

        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
            mPercentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
        }

        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return mPercentLayoutInfo;
        }
    }
}
