package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.percentlayout.widget.PercentLayoutHelper (androidx.percentlayout is not
 * served; see PercentRelativeLayout): turns a child's percent sizes and margins into pixels of
 * its parent's size for one measure pass, then puts the child's own values back.
 */
public class PercentLayoutHelper {

    private static final String[] ATTR_NAMES = {
            "layout_widthPercent", "layout_heightPercent",
            "layout_marginLeftPercent", "layout_marginTopPercent",
            "layout_marginRightPercent", "layout_marginBottomPercent"};

    private PercentLayoutHelper() {
    }

    /**
     * Reads the percent attributes of a child from its layout XML. They are looked up by name
     * among the app's attr resources (declared there with format "fraction", e.g. "50%"), because
     * this stand-in ships no resources; an attribute the app does not declare is left unset.
     */
    static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        if (attrs == null) {
            return info;
        }
        Resources resources = context.getResources();
        float[] values = new float[ATTR_NAMES.length];
        for (int i = 0; i < ATTR_NAMES.length; i++) {
            values[i] = -1f;
            int id = resources.getIdentifier(ATTR_NAMES[i], "attr", context.getPackageName());
            if (id != 0) {
                TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
                values[i] = array.getFraction(0, 1, 1, -1f);
                array.recycle();
            }
        }
        info.widthPercent = values[0];
        info.heightPercent = values[1];
        info.leftMarginPercent = values[2];
        info.topMarginPercent = values[3];
        info.rightMarginPercent = values[4];
        info.bottomMarginPercent = values[5];
        return info;
    }

    /**
     * Before measuring: sets each child's size and margins from its percents of the parent's
     * inner width (width, left and right margins) and height (height, top and bottom margins).
     */
    static void adjustChildren(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec)
                - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec)
                - parent.getPaddingTop() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup.LayoutParams params = parent.getChildAt(i).getLayoutParams();
            if (params instanceof PercentRelativeLayout.LayoutParams) {
                PercentRelativeLayout.LayoutParams percentParams =
                        (PercentRelativeLayout.LayoutParams) params;
                percentParams.getPercentLayoutInfo().apply(percentParams, width, height);
            }
        }
    }

    /**
     * After measuring: gives each child back the size and margins it had before adjustChildren.
     */
    static void restoreChildren(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup.LayoutParams params = parent.getChildAt(i).getLayoutParams();
            if (params instanceof PercentRelativeLayout.LayoutParams) {
                PercentRelativeLayout.LayoutParams percentParams =
                        (PercentRelativeLayout.LayoutParams) params;
                percentParams.getPercentLayoutInfo().restore(percentParams);
            }
        }
    }

    /**
     * A child's percents, as fractions of the parent (0.5 is half); a negative value is unset and
     * leaves the child's own value alone.
     */
    public static class PercentLayoutInfo {

        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;

        private final int[] mSaved = new int[6];
        private boolean mApplied;

        void apply(ViewGroup.MarginLayoutParams params, int parentWidth, int parentHeight) {
            if (!mApplied) {
                mSaved[0] = params.width;
                mSaved[1] = params.height;
                mSaved[2] = params.leftMargin;
                mSaved[3] = params.topMargin;
                mSaved[4] = params.rightMargin;
                mSaved[5] = params.bottomMargin;
                mApplied = true;
            }
            if (widthPercent >= 0) {
                params.width = Math.round(parentWidth * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(parentHeight * heightPercent);
            }
            if (leftMarginPercent >= 0) {
                params.leftMargin = Math.round(parentWidth * leftMarginPercent);
            }
            if (topMarginPercent >= 0) {
                params.topMargin = Math.round(parentHeight * topMarginPercent);
            }
            if (rightMarginPercent >= 0) {
                params.rightMargin = Math.round(parentWidth * rightMarginPercent);
            }
            if (bottomMarginPercent >= 0) {
                params.bottomMargin = Math.round(parentHeight * bottomMarginPercent);
            }
        }

        void restore(ViewGroup.MarginLayoutParams params) {
            if (!mApplied) {
                return;
            }
            params.width = mSaved[0];
            params.height = mSaved[1];
            params.leftMargin = mSaved[2];
            params.topMargin = mSaved[3];
            params.rightMargin = mSaved[4];
            params.bottomMargin = mSaved[5];
            mApplied = false;
        }
    }
}
