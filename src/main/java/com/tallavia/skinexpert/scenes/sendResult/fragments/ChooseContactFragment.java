/*
 * Shows a two-row list of contact channels, mobile then email, in a vertical RecyclerView with
 * inset dividers. onCreateView inflates the layout and looks up the list. It then builds the fixed
 * data set and hands it to a ContactAdapter. Taps on a row are posted on the event bus by that
 * adapter rather than handled here.
 */
package com.tallavia.skinexpert.scenes.sendResult.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.utils.Utils;

import java.util.ArrayList;

public class ChooseContactFragment extends BaseFragment {

    private RecyclerView mRecyclerView;

    private ArrayList<ContactData> mDataSet;

    private ContactAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.choose_content_fragment, container, false);

        setIds(rootView);

        setListeners();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // mRecyclerView is only assigned by setIds above, so these calls must come after it.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        mDataSet = new ArrayList<>();

        // Ids are not positions: the mobile row is first in the list but carries id 1, and the
        // email row, second, carries id 0. A receiver of the bus event must tell them apart by
        // getId, not by row index.
        ContactData cd1 = new ContactData();
        cd1.setId(1);
        cd1.setName(Utils.getString(getContext(), R.string.ar_contact_mobile));

        ContactData cd2 = new ContactData();
        cd2.setId(0);
        cd2.setName(Utils.getString(getContext(), R.string.ar_contact_email));

        mDataSet.add(cd1);
        mDataSet.add(cd2);


        mAdapter = new ContactAdapter(mDataSet);
        mRecyclerView.setAdapter(mAdapter);

        return rootView;

    }

    private void setIds(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.contact_recyclerview);
    }

    private void setListeners() {


    }


}
