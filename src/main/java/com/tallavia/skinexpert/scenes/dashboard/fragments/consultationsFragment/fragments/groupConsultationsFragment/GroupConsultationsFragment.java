/*
 * Fragment whose only behaviour is to inflate the group consultations layout into its container
 * without attaching it, leaving the attach to the fragment manager.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment.fragments.groupConsultationsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.scenes.common.BaseFragment;

public class GroupConsultationsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_group_consultations, container, false);
    }
}
