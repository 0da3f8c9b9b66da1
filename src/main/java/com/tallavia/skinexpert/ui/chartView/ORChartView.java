/*
 * A dashboard panel of text labels around two stacked pie charts. mPieChart draws a white fill arc
 * and the count in its centre, and mPieChartStatic draws a translucent track beneath it. Both
 * charts get the same styling and the same three slices from setData: 70 percent of the circle is
 * track and 30 percent is a transparent gap. The constructor fills the labels from XML, but
 * setupDefaultValeus then overwrites each label, so real values come through the public setters.
 */
package com.tallavia.skinexpert.ui.chartView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Consultant;
import com.tallavia.skinexpert.data.source.manager.ORMasterDataManager;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.Utils;

import java.util.ArrayList;

public class ORChartView extends PercentRelativeLayout {

    String mTitleValue;
    String mLastPeriodValue;
    String mTotalValue;
    String mGoalValue;
    String mCurrentValue;
    float mFillValue;
    float mEmptyValue = 100f;
    PieChart mPieChart;
    PieChart mPieChartStatic;

    ORTextView mTitleTextView;
    ORTextView mLastPeriodTextView;
    ORTextView mTotalTextView;
    ORTextView mGoalTextView;
    Context mContext;

    public ORChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Attributes are read by position in R.styleable.ORChartView. When absent, mFillValue and
        // mEmptyValue become 0, which replaces the field initializer of 100.
        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.ORChartView, 0, 0);
        mTitleValue = at.getString(5);
        mLastPeriodValue = at.getString(4);
        mTotalValue = at.getString(6);
        mGoalValue = at.getString(3);
        mCurrentValue = at.getString(0);
        mFillValue = at.getFloat(2, 0);
        mEmptyValue = at.getFloat(1, 0);

        at.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chart_view_layout, this, true);

        mTitleTextView = findViewById(R.id.consultations_title);
        mLastPeriodTextView = findViewById(R.id.last_period_count_tv);
        mTotalTextView = findViewById(R.id.total_count_tv);
        mGoalTextView = findViewById(R.id.goal_tv);

        mTitleTextView.setText(mTitleValue);
        mLastPeriodTextView.setText(mLastPeriodValue);
        mTotalTextView.setText(mTotalValue);
        mGoalTextView.setText(Utils.getString(mContext, R.string.db_goal) + ": " + mGoalValue);

        // Both charts must be looked up before setupDefaultValeus, because setupChart and setData
        // use both of them.
        mPieChart = findViewById(R.id.my_consultations_pie_chart);
        mPieChartStatic = findViewById(R.id.my_consultations_static_pie_chart);

        setupDefaultValeus();
    }

    /**
     * setupChart runs first because it sets the centre text to "1". setCurrent replaces that text
     * when ORMasterDataManager has a consultant; otherwise "1" stays. setData(0, 100) draws no
     * fill over the full track.
     */
    private void setupDefaultValeus() {
        setupChart(mContext);
        Consultant consultant = ORMasterDataManager.getInstance().getConsultant();
        setData(0, 100);
        if (consultant != null){
            setCurrent(Integer.toString(consultant.getCurrent()));
        }

        setGoal("0");
        setLastPeriod("0");
        setTotal("0");
        setTitle(Utils.getString(mContext, R.string.db_title));
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setLastPeriod(String period) {
        mLastPeriodTextView.setText(period);
    }

    public void setTotal(String total) {
        mTotalTextView.setText(total);
    }

    public void setGoal(String goal) {
        mGoalTextView.setText(Utils.getString(mContext, R.string.db_goal) + ": " + goal);
    }

    public void setCurrent(String current) {
        mPieChart.setCenterText(current);
    }

    /**
     * Gives both charts identical styling so that they overlap exactly. The hole takes 80 percent
     * of the radius and the transparent circle matches it, so only a thin ring of slices shows
     * around the centre text.
     */
    public void setupChart(Context context) {
        mPieChart.setUsePercentValues(true);
        mPieChartStatic.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChartStatic.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChartStatic.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChartStatic.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChartStatic.setDrawHoleEnabled(true);

        mPieChart.setHoleColor(Color.TRANSPARENT);
        mPieChartStatic.setHoleColor(Color.TRANSPARENT);

        mPieChart.setTransparentCircleColor(Color.TRANSPARENT);
        mPieChartStatic.setTransparentCircleColor(Color.TRANSPARENT);


        mPieChart.setHoleRadius(80f);
        mPieChartStatic.setHoleRadius(80f);

        mPieChart.setTransparentCircleRadius(80f);
        mPieChartStatic.setTransparentCircleRadius(80f);

        mPieChart.setDrawCenterText(true);
        mPieChartStatic.setDrawCenterText(true);

        mPieChart.setCenterText("1");
        mPieChartStatic.setCenterText("");

        mPieChart.setCenterTextColor(Color.WHITE);
        mPieChartStatic.setCenterTextColor(Color.WHITE);

        mPieChart.setCenterTextSize(65f);
        mPieChartStatic.setCenterTextSize(65f);

        // Loaded from the app's assets; Typeface.createFromAsset throws if the file is missing.
        Typeface bold = Typeface.createFromAsset(context.getResources().getAssets(),"fonts/TallaviaSans-Bold.ttf");

        mPieChart.setCenterTextTypeface(bold);
        mPieChartStatic.setCenterTextTypeface(bold);

        // Angles run clockwise from three o'clock, and the 30 percent gap is the last slice. The
        // 70 percent arc therefore spans 252 degrees, from 144 round to 36. That leaves a 108
        // degree gap from 36 to 144, centred at 90, the bottom of the circle.
        mPieChart.setRotationAngle(144f);
        mPieChartStatic.setRotationAngle(144f);
        // disable rotation of the chart by touch
        mPieChart.setRotationEnabled(false);
        mPieChartStatic.setRotationEnabled(false);

        mPieChart.setHighlightPerTapEnabled(false);
        mPieChartStatic.setHighlightPerTapEnabled(false);

        // Only the foreground chart animates, over 1400 ms, while the track appears at once.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setEnabled(false);
        mPieChart.setDrawEntryLabels(false);

        l = mPieChartStatic.getLegend();
        l.setEnabled(false);
        mPieChartStatic.setDrawEntryLabels(false);
    }

    /**
     * Scales fillValue/allValues to a share of the 70 percent track and adds the fixed 30 percent
     * gap, so the three slices total 100. Example: fillValue 30 and allValues 60 give 50 percent,
     * scaled to 35, leaving 35 empty plus the 30 gap. Ratios above 1 are clamped to the full 70.
     * allValues 0 with a positive fillValue gives infinity, which the clamp also catches.
     */
    public void setData(double fillValue, double allValues) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        double colorValue = (fillValue / allValues) * 100;

        if (colorValue > 100) {
            colorValue = 100;
        }

        colorValue = (colorValue * 70) / 100;


        double emptyValue = 70 - colorValue;

        entries.add(new PieEntry((float) colorValue));
        entries.add(new PieEntry((float) emptyValue));
        entries.add(new PieEntry(30f));

        PieDataSet dataSet = new PieDataSet(entries, "");
        // Both data sets wrap the same entries list, so both charts have identical slice sizes and
        // differ only in colour.
        PieDataSet dataSetStatic = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSetStatic.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSetStatic.setSliceSpace(0f);


        dataSet.setDrawValues(false);
        dataSetStatic.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        ArrayList<Integer> colorsStatic = new ArrayList<Integer>();

        // Foreground: only the fill slice shows, in white. The rest of the track and the gap are
        // transparent, so the static chart shows through.
        colors.add(Color.WHITE);
        colors.add(Color.TRANSPARENT);
        colors.add(Color.TRANSPARENT);


        dataSet.setColors(colors);
        dataSet.setSelectionShift(0f);


        // Background: both track slices are white at alpha 100 of 255, so the whole 70 percent arc
        // reads as one translucent track; the gap stays transparent.
        colorsStatic.add(Color.argb(100,255,255,255));
        colorsStatic.add(Color.argb(100,255,255,255));
        colorsStatic.add(Color.TRANSPARENT);

        dataSetStatic.setColors(colorsStatic);
        dataSetStatic.setSelectionShift(0f);

        // Values are already hidden by setDrawValues(false); the zero text size and transparent
        // colour also keep percentage labels from showing.
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(0f);
        data.setValueTextColor(Color.TRANSPARENT);
        mPieChart.setData(data);

        PieData dataStatic = new PieData(dataSetStatic);
        dataStatic.setValueFormatter(new PercentFormatter());
        dataStatic.setValueTextSize(0f);
        dataStatic.setValueTextColor(Color.TRANSPARENT);
        mPieChartStatic.setData(dataStatic);

        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setDrawSlicesUnderHole(false);
        mPieChart.setHasTransientState(false);


        mPieChartStatic.highlightValues(null);
        mPieChartStatic.setDrawEntryLabels(false);
        mPieChartStatic.setDrawSlicesUnderHole(false);
        mPieChartStatic.setHasTransientState(false);

        // Redraws both charts with the new data.
        mPieChart.invalidate();
        mPieChartStatic.invalidate();
    }

    /**
     * Changes only the foreground chart, since the static chart's centre text is empty.
     */
    public void setCurrentTextSize(float textSize) {
        mPieChart.setCenterTextSize(textSize);
    }
}
