/*
 * Binds each ContactData to one button row that shows its name, and turns a tap on that button
 * into a ChooseContactEvent posted on the default EventBus. The list given to the constructor is
 * kept by reference, not copied. Changes the caller makes to it therefore show up in later counts
 * and binds.
 */
package com.tallavia.skinexpert.scenes.sendResult.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.scenes.sendResult.busEvent.ChooseContactEvent;
import com.tallavia.skinexpert.ui.button.ORButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ContactData> mDataSet;

    private class ContactVH extends RecyclerView.ViewHolder {

        ORButton mItem;

        ContactVH(View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.item_button);

            mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap can arrive after the row was removed or before layout gives it a
                    // position. NO_POSITION (-1) would make the list lookup below throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    ChooseContactEvent chooseContactEvent = new ChooseContactEvent();
                    // The position is read when the tap happens, not captured at bind time, so a
                    // recycled holder posts the contact it currently shows.
                    chooseContactEvent.setContactData(mDataSet.get(getAdapterPosition()));
                    EventBus.getDefault().post(chooseContactEvent);

                }
            });
        }
    }

    ContactAdapter(ArrayList<ContactData> data) {
        mDataSet = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_item, parent, false);

        return new ContactVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ContactData contactdata = mDataSet.get(position);
        // The cast holds because onCreateViewHolder builds only ContactVH, whatever the view type.
        ContactVH vh = (ContactVH) holder;
        vh.mItem.setText(contactdata.getName());
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public int getAdapterSize() {
        return mDataSet.size();
    }
}
