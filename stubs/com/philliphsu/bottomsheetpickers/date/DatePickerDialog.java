/*
 * A DialogFragment that opens the platform android.app.DatePickerDialog, unlike the library, which
 * draws its own calendar in a bottom sheet.
 */
package com.philliphsu.bottomsheetpickers.date;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Stand-in for com.philliphsu.bottomsheetpickers.date.DatePickerDialog, which is not served by
 * the registry: a DialogFragment showing the platform date picker, opened at the given date,
 * limited to the year range and the max date, with its buttons in the accent colour. Picking a
 * date calls the OnDateSetListener (month 0-based, as in Calendar). The listener is the one given
 * to newInstance, or, after the fragment is recreated, its activity if that implements it.
 */
public class DatePickerDialog extends DialogFragment {

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_MIN_YEAR = "min_year";
    private static final String KEY_MAX_YEAR = "max_year";
    private static final String KEY_MAX_DATE = "max_date";
    private static final String KEY_ACCENT = "accent";

    private OnDateSetListener mListener;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year,
                                               int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, monthOfYear);
        args.putInt(KEY_DAY, dayOfMonth);
        dialog.setArguments(args);
        return dialog;
    }

    public void setMaxDate(Calendar maxDate) {
        requireArguments().putLong(KEY_MAX_DATE, maxDate.getTimeInMillis());
    }

    public void setYearRange(int startYear, int endYear) {
        if (endYear < startYear) {
            throw new IllegalArgumentException("endYear is before startYear");
        }
        requireArguments().putInt(KEY_MIN_YEAR, startYear);
        requireArguments().putInt(KEY_MAX_YEAR, endYear);
    }

    public void setAccentColor(int color) {
        requireArguments().putInt(KEY_ACCENT, color);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        if (mListener == null && getActivity() instanceof OnDateSetListener) {
            mListener = (OnDateSetListener) getActivity();
        }
        final android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(
                requireContext(),
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        if (mListener != null) {
                            mListener.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
                        }
                    }
                },
                args.getInt(KEY_YEAR), args.getInt(KEY_MONTH), args.getInt(KEY_DAY));

        long maxDate = Long.MAX_VALUE;
        if (args.containsKey(KEY_MAX_YEAR)) {
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(args.getInt(KEY_MIN_YEAR), Calendar.JANUARY, 1);
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(args.getInt(KEY_MAX_YEAR), Calendar.DECEMBER, 31, 23, 59, 59);
            maxDate = max.getTimeInMillis();
        }
        if (args.containsKey(KEY_MAX_DATE)) {
            maxDate = Math.min(maxDate, args.getLong(KEY_MAX_DATE));
        }
        if (maxDate != Long.MAX_VALUE) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }

        // Only the text of the positive and negative buttons takes the accent, and only once the
        // dialog is shown; the calendar itself keeps the platform theme, where in the library the
        // accent colours the picker.
        if (args.containsKey(KEY_ACCENT)) {
            final int accent = args.getInt(KEY_ACCENT);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface shown) {
                    for (int which : new int[]{DialogInterface.BUTTON_POSITIVE,
                            DialogInterface.BUTTON_NEGATIVE}) {
                        Button button = dialog.getButton(which);
                        if (button != null) {
                            button.setTextColor(accent);
                        }
                    }
                }
            });
        }
        return dialog;
    }
}
