/*
 * Feeds the dashboard follow-up list from a live Realm result of client events, leaving out the
 * last blocker entries so the list can be collapsed. Each row shows the client name, a profile
 * picture loaded through Glide, and the next event time colored by its event type. Tapping a row
 * opens that client's profile in SHOW_EVENTS mode. The owning fragment changes the hidden count
 * through changeAdapterSize.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.ClientEvent;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileActivity;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmResults;

public class DashboardEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RealmResults<ClientEvent> mDataSet;
    private Activity mActivity;
    /**
     * Number of events at the end of mDataSet that are left out of the list.
     */
    private int blocker;



    DashboardEventsAdapter(Activity activity, RealmResults<ClientEvent> dataSet, int blocker) {
        this.mDataSet = dataSet;
        this.mActivity = activity;
        this.blocker=blocker;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 has a layout. getItemViewType is not overridden, so RecyclerView's
        // default type of 0 applies to every row.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.dashboard_event_item, parent, false);
                return new ClientListVH(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions run from 0 to size minus blocker, so only the first events of the result are
        // bound.
        ClientEvent clientEvent = mDataSet.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                ClientListVH clientListVH = (ClientListVH) holder;
                clientListVH.mClientName.setText(clientEvent.getClientFullName());
                clientListVH.mTime.setText(Utils.convertUnixTimeToString(mActivity, clientEvent.getNextEvent().getTargetTimestamp()));
                Glide.with(mActivity).applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                        .load(clientEvent.getProfilePictureUrl())
                        .into(clientListVH.mProfilCV);

                // Type 2 shows the time in red, type 3 in blue_degree_0, and any other type in the
                // divider color.
                if (clientEvent.getNextEvent().getEventType() == 2)
                    clientListVH.mTime.setTextColor(Color.RED);
                else if (clientEvent.getNextEvent().getEventType() == 3)
                    clientListVH.mTime.setTextColor(ContextCompat.getColor(mActivity, R.color.blue_degree_0));
                else
                    clientListVH.mTime.setTextColor(ContextCompat.getColor(mActivity, R.color.divider));
        }
    }


    @Override
    public int getItemCount() {
        // For example, 8 events with blocker 3 give 5 rows.
        return mDataSet.size()-blocker;
    }

    public void changeAdapterSize(int blocker){
        this.blocker=blocker;
        // A full refresh makes RecyclerView read the item count again after the blocker changes.
        notifyDataSetChanged();
    }

    private class ClientListVH extends RecyclerView.ViewHolder {

        private ORTextView mClientName;
        private CircleImageView mProfilCV;
        private LinearLayout mMainClick;
        private ORTextView mTime;

        ClientListVH(View v) {
            super(v);

            mClientName = v.findViewById(R.id.client_name_tv);
            mProfilCV = v.findViewById(R.id.profil_circle_iv);
            mMainClick = v.findViewById(R.id.main_click_rl);
            mTime = v.findViewById(R.id.time_tv);
            mMainClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time. Clicks during a
                    // pending layout (NO_POSITION) are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ORAnalytics.logEvent("Dashboard", "Follow-ups", "Clicks on follow-ups");
                    ORNavigator navigator = new ORNavigator(mActivity);
                    // Uses the client id of the tapped event, so the profile opened matches the
                    // row's current position in the live result.
                    navigator.goToClientProfile(ClientProfileActivity.SHOW_EVENTS, mDataSet.get(position).getClientId());
                }
            });
        }
    }
}
