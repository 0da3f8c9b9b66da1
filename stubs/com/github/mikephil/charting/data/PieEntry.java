package com.github.mikephil.charting.data;

/**
 * Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart, not served by the
 * registry): the value of one slice.
 */
public class PieEntry {

    private final float mValue;

    public PieEntry(float value) {
        mValue = value;
    }

    public float getValue() {
        return mValue;
    }
}
