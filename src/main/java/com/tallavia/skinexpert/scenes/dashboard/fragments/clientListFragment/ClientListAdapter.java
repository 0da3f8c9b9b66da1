/*
 * Binds a live Realm result set of ClientEvent to list rows. Each row shows the client's name, a
 * profile picture loaded by Glide and an icon picked from the type of the client's next event. A
 * tap on a row opens that client's profile. The fragment swaps the whole result set through
 * setmDataSet, which triggers a full rebind. While the set is null the list shows no rows.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.clientListFragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.ClientEvent;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileActivity;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmResults;

public class ClientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RealmResults<ClientEvent> mDataSet;
    private Activity mActivity;

    /**
     * The data set may be null here. getItemCount then reports 0 until setmDataSet supplies
     * results.
     */
    ClientListAdapter(Activity activity, RealmResults<ClientEvent> mDataSet){
        this.mDataSet = mDataSet;
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 would inflate the header layout and type 1 a client row. Any other type
        // returns null.
        switch (viewType) {
            case 0:
                // layout with text header
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_list_header, parent, false);
                return new HeaderVH(header);
            case 1:
                // no header
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_list_item, parent, false);
                return new ClientListVH(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClientEvent questionnaireResult = mDataSet.get(position);

        // The cast relies on getItemViewType returning 1 for every position, so every holder is a
        // ClientListVH.
        ClientListAdapter.ClientListVH vh = (ClientListAdapter.ClientListVH) holder;

        // Both branches set the margin because holders are recycled. A holder first bound at
        // position 0 with the larger value (20) must get the smaller one (5) when reused lower
        // down.
        if(position == 0){
            ((RecyclerView.LayoutParams)vh.mMainClick.getLayoutParams()).setMargins(0, Utils.getDimensionInDp(mActivity, 20),0,0);
        } else {
            ((RecyclerView.LayoutParams)vh.mMainClick.getLayoutParams()).setMargins(0, Utils.getDimensionInDp(mActivity, 5),0,0);
        }

        vh.mClientName.setText(questionnaireResult.getClientFullName());

        // Reset to VISIBLE on every bind, since a recycled holder may carry INVISIBLE from an
        // earlier client.
        vh.mAlertIV.setVisibility(View.VISIBLE);

        Glide.with(mActivity)
                .applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                .load(questionnaireResult.getProfilePictureUrl())
                .into(vh.mProfilCV);

        // Type 2 shows ic_alert_red and type 3 shows ic_followup_icon_off_blue. Any other type, or
        // no next event at all, hides the icon but keeps its space. DashboardClientListFragment
        // counts these same two types for its badge.
        if(questionnaireResult.getNextEvent() != null) {
            if (questionnaireResult.getNextEvent().getEventType() == 2) {
                vh.mAlertIV.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_alert_red));
            } else if (questionnaireResult.getNextEvent().getEventType() == 3) {
                vh.mAlertIV.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_followup_icon_off_blue));
            } else {
                vh.mAlertIV.setVisibility(View.INVISIBLE);
            }
        } else {
            vh.mAlertIV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if(mDataSet != null){
            return mDataSet.size();
        } else
            return 0;
    }

    /**
     * Returns the same count as getItemCount. The fragment uses it to choose between the list and
     * its empty state.
     */
    public int getAdapterSize(){
        if(mDataSet != null){
            return mDataSet.size();
        } else
            return 0;
    }

    /**
     * Replaces the reference and rebinds every row. Click handlers read mDataSet when tapped, so
     * they see the new set.
     */
    public void setmDataSet(RealmResults<ClientEvent> dataSet){
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 returns 1 as well, so no position gets the header type.
        switch (position) {
            case 0:
                return 1;
            default:
                // no header
                return 1;
        }
    }

    private class ClientListVH extends RecyclerView.ViewHolder {
        ORTextView mClientName;
        CircleImageView mProfilCV;
        RelativeLayout mMainClick;
        ImageView mAlertIV;

        ClientListVH(View view) {
            super(view);
            mClientName = view.findViewById(R.id.client_name_tv);
            mProfilCV = view.findViewById(R.id.profil_circle_iv);
            mMainClick = view.findViewById(R.id.main_click_rl);
            mAlertIV = view.findViewById(R.id.alert_iv);

            mMainClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the row is tapped, not when it was bound, so
                    // changes to the set since binding do not open the wrong client. NO_POSITION
                    // occurs while the row is being removed or the layout is pending.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ClientEvent clientEvent = mDataSet.get(position);
                    // Opens the profile of the tapped client by its ID in SHOW_RESULT mode.
                    new ORNavigator(mActivity).goToClientProfile(ClientProfileActivity.SHOW_RESULT, clientEvent.getClientId());
                }
            });
        }
    }


    private class HeaderVH extends RecyclerView.ViewHolder {
        HeaderVH(View view) {
            super(view);
        }
    }
}
