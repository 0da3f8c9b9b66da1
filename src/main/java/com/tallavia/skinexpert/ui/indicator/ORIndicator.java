/*
 * A six-step progress bar inflated from layout_compare_step_indicator, where setSelected colours
 * one step branding grey and the rest the indicator grey. The constructor collects the six step
 * views into mStepList in order, so list position i is step i+1, and it starts with the first step
 * highlighted.
 */
package com.tallavia.skinexpert.ui.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.tallavia.skinexpert.R;

import java.util.ArrayList;

public class ORIndicator extends PercentRelativeLayout {

    ArrayList<View> mStepList;

    View mStep1;
    View mStep2;
    View mStep3;
    View mStep4;
    View mStep5;
    View mStep6;

    public ORIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_compare_step_indicator, this, true);
        mStepList = new ArrayList<>();
        mStep1 = findViewById(R.id.compare_step_indicator_step1);
        mStep2 = findViewById(R.id.compare_step_indicator_step2);
        mStep3 = findViewById(R.id.compare_step_indicator_step3);
        mStep4 = findViewById(R.id.compare_step_indicator_step4);
        mStep5 = findViewById(R.id.compare_step_indicator_step5);
        mStep6 = findViewById(R.id.compare_step_indicator_step6);
        mStepList.add(mStep1);
        mStepList.add(mStep2);
        mStepList.add(mStep3);
        mStepList.add(mStep4);
        mStepList.add(mStep5);
        mStepList.add(mStep6);
        setSelected(0);
    }

    /**
     * Overloads View.setSelected(boolean) rather than overriding it. Every call repaints all
     * steps, so only the given index stays highlighted; an index outside 0 to 5, such as -1 or 6,
     * leaves every step in the indicator grey.
     */
    public void setSelected(int index) {
        for (int i = 0; i < mStepList.size(); i++) {
            if (index == i) {
                mStepList.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.branding_grey));
            } else {
                mStepList.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorIndicatorGray));
            }
        }
    }

}
