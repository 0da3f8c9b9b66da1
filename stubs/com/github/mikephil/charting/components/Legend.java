package com.github.mikephil.charting.components;

/**
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served by
 * the registry): whether the chart draws its legend, a coloured square per slice along the
 * bottom. On by default.
 */
public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
