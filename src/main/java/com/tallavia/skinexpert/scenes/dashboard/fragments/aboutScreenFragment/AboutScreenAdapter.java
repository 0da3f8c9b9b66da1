/*
 * Shows title and information pairs in a RecyclerView, with one about_screen_item row per
 * AboutData entry. The list passed to the constructor is stored by reference, not copied. It is
 * read again on every bind and every item count, so it must not be null.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.aboutScreenFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.ui.textview.ORTextView;

import java.util.ArrayList;

public class AboutScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AboutData> mDataSet;

    AboutScreenAdapter(ArrayList<AboutData> mDataSet){
        this.mDataSet = mDataSet;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_screen_item, parent, false);
        return new AboutScreenAdapter.AboutScreenVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An entry can be null. Then both texts are left as they were, so a recycled row keeps the
        // text of the entry it last showed.
        AboutData aboutData = mDataSet.get(position);

        // The cast holds because onCreateViewHolder returns an AboutScreenVH for every view type.
        AboutScreenAdapter.AboutScreenVH vh = (AboutScreenAdapter.AboutScreenVH) holder;

        if(aboutData != null){
            vh.mTitle.setText(aboutData.getTitle());
            vh.mInformation.setText(aboutData.getInformation());
        }

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    private class AboutScreenVH extends RecyclerView.ViewHolder{

        ORTextView mTitle, mInformation;

        AboutScreenVH(View view) {
            super(view);
            mTitle = (ORTextView) view.findViewById(R.id.item_title);
            mInformation = (ORTextView) view.findViewById(R.id.item_information);
        }
    }
}
