package com.github.mikephil.charting.components;

/**
 * Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served
 * by the registry). The app only switches the description off and never gives it a text, so the
 * stand-in chart has no description to draw either way.
 */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
