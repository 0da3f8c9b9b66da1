/*
 * Skin care menu page shown inside the dashboard: it inflates its layout, wires four buttons to
 * one shared click handler and routes each click by view id. The back button asks the hosting
 * DashboardActivity to hide this page, passing the fragment itself. The three content buttons open
 * a learn-more page through ORNavigator, with a link and a title taken from string resources. The
 * buttons and the navigator are set up only in onViewCreated, so onClick relies on that having run
 * first.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.skinCareFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;

public class SkinCareFragment extends BaseFragment implements View.OnClickListener {

    ImageButton mBackButton;
    ORButton mRangeButton;
    ORButton mRoutineButton;
    ORButton mScienceButton;

    ORNavigator mNavigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.skin_care_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBackButton = view.findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);

        mRangeButton = view.findViewById(R.id.ranges_button);
        mRangeButton.setOnClickListener(this);

        mRoutineButton = view.findViewById(R.id.routine_button);
        mRoutineButton.setOnClickListener(this);

        mScienceButton = view.findViewById(R.id.science_behind_button);
        mScienceButton.setOnClickListener(this);

        // The navigator is created with the hosting activity, which is attached by the time the
        // view exists.
        mNavigator = new ORNavigator(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                ((DashboardActivity)getActivity()).hideSkinCarePage(this);
                break;

            case R.id.ranges_button:
                // Each content button passes the link string first and the page title second; the
                // routine and science cases follow the same pattern with their own resources.
                mNavigator.openLearnMorePage(Utils.getString(getContext(), R.string.link_ranges), Utils.getString(getContext(), R.string.lm_the_ranges));
                break;

            case R.id.routine_button:
                mNavigator.openLearnMorePage(Utils.getString(getContext(), R.string.link_routine), Utils.getString(getContext(), R.string.lm_the_routine));
                break;

            case R.id.science_behind_button:
                mNavigator.openLearnMorePage(Utils.getString(getContext(), R.string.link_science), Utils.getString(getContext(), R.string.lm_the_science));
                break;
        }
    }
}
