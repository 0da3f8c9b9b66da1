package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart, not served by the
 * registry): the slices of a pie with their colours (used in turn, slice by slice), the gap
 * between slices (dp) and whether their values are written on them.
 */
public class PieDataSet {

    private final List<PieEntry> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private float mSliceSpace;
    private boolean mDrawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        mEntries = entries == null ? new ArrayList<PieEntry>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<PieEntry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * The entries carry no icons, so there are none to draw.
     */
    public void setDrawIcons(boolean enabled) {
    }

    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Math.max(0f, spaceDp);
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setColors(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /**
     * The stand-in chart highlights no slice, so there is no selected slice to push out.
     */
    public void setSelectionShift(float shiftDp) {
    }
}
