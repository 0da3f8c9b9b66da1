/*
 * Fragment that inflates the chart layout in onCreateView and then, in onViewCreated, finds the
 * pie chart inside that inflated view.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment.fragments.myConsultationsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.scenes.common.BaseFragment;

public class MyConsultationsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.chart_view_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookup needs the layout returned by onCreateView, which is why it runs in
        // onViewCreated rather than earlier.
        PieChart mMyConsultationsPieChart = view.findViewById(R.id.my_consultations_pie_chart);
    }
}
