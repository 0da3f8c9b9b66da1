package com.tallavia.skinexpert.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text is a whole number between min and max (both
 * included), or the start of one: with 18 to 99, "2" is accepted on the way to "25", "1" is
 * accepted on the way to "18", and "100" is refused. An empty field is allowed, so the user can
 * delete and type again.
 */
public class ORInputFilterMinMax implements InputFilter {

    private final int mMin;
    private final int mMax;

    public ORInputFilterMinMax(String min, String max) {
        mMin = Integer.parseInt(min);
        mMax = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            if (canBecomeInRange(Long.parseLong(result))) {
                return null;
            }
        } catch (NumberFormatException e) {
            // Not a number: rejected below.
        }
        return "";
    }

    /**
     * True when the value, or the value followed by more digits, lies between min and max.
     */
    private boolean canBecomeInRange(long value) {
        long low = Math.min(mMin, mMax);
        long high = Math.max(mMin, mMax);
        if (value == 0) {
            // Digits after a leading zero do not make the number bigger.
            return low <= 0 && 0 <= high;
        }
        // [from, to] is every number that starts with the typed digits and has as many digits.
        long from = value;
        long to = value;
        while (from <= high) {
            if (to >= low) {
                return true;
            }
            from = from * 10;
            to = to * 10 + 9;
        }
        return false;
    }
}
