package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served by the
 * registry): draws its PieData as arcs of one circle, starting at the rotation angle (degrees
 * clockwise from 3 o'clock), each slice's share of the total in its colour. With the hole on, the
 * slices form a ring around a hole of holeRadius percent of the radius (or are drawn whole under
 * the hole when drawSlicesUnderHole is set), a lighter ring reaches out to the transparent circle
 * radius, and the centre text is written in the hole. animateY grows the slices from nothing
 * along the easing curve. Sizes given to setters are in dp. The stand-in takes no touch input, so
 * rotating, highlighting and flinging have nothing to act on.
 */
public class PieChart extends View {

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();

    private PieData mData;
    private boolean mUsePercentValues;
    private final float[] mExtraOffsets = new float[4];
    private boolean mDrawHole = true;
    private boolean mDrawSlicesUnderHole;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    private Typeface mCenterTextTypeface;
    private float mRotationAngle = 270f;
    private float mPhaseY = 1f;
    private ValueAnimator mAnimator;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    /**
     * The Description is kept only so callers can configure it, and onDraw never draws it, whereas
     * MPAndroidChart draws an enabled description's text near the chart's bottom-right corner.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Values written on the slices are their share of the total in percent, not the raw values.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * There are never highlighted slices in the stand-in, so this only redraws.
     */
    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    /**
     * The entries carry no labels, so there are none to draw.
     */
    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        mDrawSlicesUnderHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
        invalidate();
    }

    /**
     * Percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    /**
     * Percent of the pie's radius.
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        invalidate();
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
        invalidate();
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
        invalidate();
    }

    public void setRotationAngle(float degrees) {
        mRotationAngle = degrees;
        invalidate();
    }

    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        mAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return easing.getInterpolation(input);
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(mExtraOffsets[0]);
        float top = getPaddingTop() + dp(mExtraOffsets[1]);
        float right = getWidth() - getPaddingRight() - dp(mExtraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]);
        // Only the Legend's enabled flag is read. When it is on, this stub keeps 16 dp free at the
        // bottom and draws one colour square per entry, then the data set's label. MPAndroidChart
        // instead sizes its legend from the Legend's settings and gives each entry its own label.
        boolean drawLegend = mLegend.isEnabled() && mData != null;
        if (drawLegend) {
            bottom -= dp(16);
        }
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float holeRadius = mDrawHole ? radius * mHoleRadius / 100f : 0f;

        if (mData != null) {
            drawSlices(canvas, cx, cy, radius, holeRadius);
        }
        if (mDrawHole) {
            float outer = radius * mTransparentCircleRadius / 100f;
            if (outer > holeRadius && Color.alpha(mTransparentCircleColor) > 0) {
                mFillPaint.setStyle(Paint.Style.STROKE);
                mFillPaint.setColor(mTransparentCircleColor);
                mFillPaint.setAlpha(Color.alpha(mTransparentCircleColor) * 100 / 255);
                mFillPaint.setStrokeWidth(outer - holeRadius);
                canvas.drawCircle(cx, cy, (outer + holeRadius) / 2f, mFillPaint);
            }
            if (Color.alpha(mHoleColor) > 0) {
                mFillPaint.setStyle(Paint.Style.FILL);
                mFillPaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, holeRadius, mFillPaint);
            }
        }
        if (mData != null) {
            drawValues(canvas, cx, cy, radius, holeRadius);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            drawCenterText(canvas, cx, cy);
        }
        if (drawLegend) {
            drawLegend(canvas, left, getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]));
        }
    }

    private void drawSlices(Canvas canvas, float cx, float cy, float radius, float holeRadius) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total(entries);
        if (total <= 0) {
            return;
        }
        boolean ring = mDrawHole && !mDrawSlicesUnderHole && holeRadius > 0;
        float ringRadius = ring ? (radius + holeRadius) / 2f : radius;
        mOval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        mSlicePaint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
        mSlicePaint.setStrokeWidth(radius - holeRadius);
        mSlicePaint.setStrokeCap(Paint.Cap.BUTT);
        // The gap between slices, as an angle at the middle of the slice.
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / ringRadius);

        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sliceValue(entries.get(i)) / total * 360f * mPhaseY;
            float drawn = sweep - gap;
            if (drawn > 0) {
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, angle + gap / 2f, drawn, !ring, mSlicePaint);
            }
            angle += sweep;
        }
    }

    private void drawValues(Canvas canvas, float cx, float cy, float radius, float holeRadius) {
        PieDataSet set = mData.getDataSet();
        float textSize = dp(mData.getValueTextSize());
        if (!set.isDrawValuesEnabled() || textSize <= 0) {
            return;
        }
        List<PieEntry> entries = set.getEntries();
        float total = total(entries);
        if (total <= 0) {
            return;
        }
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        PercentFormatter formatter = mData.getValueFormatter();
        float textRadius = (radius + holeRadius) / 2f;
        float angle = mRotationAngle;
        for (PieEntry entry : entries) {
            float sweep = sliceValue(entry) / total * 360f * mPhaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            float value = mUsePercentValues ? sliceValue(entry) / total * 100f : entry.getValue();
            String text = formatter != null ? formatter.getFormattedValue(value)
                    : String.valueOf(value);
            canvas.drawText(text, cx + (float) (textRadius * Math.cos(middle)),
                    cy + (float) (textRadius * Math.sin(middle)) + textSize / 3f, mTextPaint);
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy) {
        mTextPaint.setTextSize(dp(mCenterTextSize));
        mTextPaint.setColor(mCenterTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(
                mCenterTextTypeface != null ? mCenterTextTypeface : Typeface.DEFAULT);
        // The centre text is split only at line breaks and is never wrapped, while MPAndroidChart
        // lays it out to fit inside the hole and wraps long lines.
        String[] lines = mCenterText.toString().split("\n");
        float lineHeight = mTextPaint.getFontSpacing();
        float y = cy - lineHeight * (lines.length - 1) / 2f
                - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, mTextPaint);
            y += lineHeight;
        }
    }

    private void drawLegend(Canvas canvas, float left, float bottom) {
        PieDataSet set = mData.getDataSet();
        float size = dp(8);
        float x = left;
        float top = bottom - size - dp(4);
        mFillPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntries().size(); i++) {
            mFillPaint.setColor(set.getColor(i));
            canvas.drawRect(x, top, x + size, top + size, mFillPaint);
            x += size + dp(4);
        }
        String label = set.getLabel();
        if (label != null && !label.isEmpty()) {
            mTextPaint.setTextSize(dp(11));
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setTypeface(Typeface.DEFAULT);
            canvas.drawText(label, x + dp(2), top + size, mTextPaint);
        }
    }

    private static float total(List<PieEntry> entries) {
        float total = 0f;
        for (PieEntry entry : entries) {
            total += sliceValue(entry);
        }
        return total;
    }

    /**
     * A slice's size: its value, with NaN or infinite values (e.g. from 0/0) as empty slices.
     */
    private static float sliceValue(PieEntry entry) {
        float value = entry.getValue();
        return Float.isNaN(value) || Float.isInfinite(value) ? 0f : Math.abs(value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
