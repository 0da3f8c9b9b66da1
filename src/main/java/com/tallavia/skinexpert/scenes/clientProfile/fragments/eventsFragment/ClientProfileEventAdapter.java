/*
 * Shows a client's events as a list with up to three sections (overdue, coming up, completed),
 * each led by a header row, and carries out the complete, edit, delete and add actions on them.
 * organizeDataList is the hub: it sorts event rows into sections by completion and date, orders
 * each section by time and rebuilds the shared list with fresh headers. changeData, a successful
 * add and a successful update all go through it. A row tap toggles that row's options bar, and the
 * open state is kept per position in mIsChecked so rebinding can restore it. The EventBus
 * subscribers call ORClientManager and, on success, change the list and post progress and refresh
 * events.
 */
package com.tallavia.skinexpert.scenes.clientProfile.fragments.eventsFragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.source.body.EventRequestBody;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.util.AddEventCallback;
import com.tallavia.skinexpert.data.source.util.DeleteEventCallback;
import com.tallavia.skinexpert.data.source.util.UpdateEventCallback;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.AddEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.DeleteEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.ShowClientProfileProgress;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.UpdateClientProfileEvents;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.UpdateEvent;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Two row kinds share one list: rows with type 0 are section headers and rows with type 1 are
 * events, told apart by getItemViewType.
 */
public class ClientProfileEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list object, not a copy, so every reorder and removal made here also
     * changes the list the caller passed in.
     */
    private ArrayList<ClientProfileEventsData> mDataSet;
    private Activity mActivity;
    private ClientProfileEventsFragment mFragment;

    ClientProfileEventAdapter(Activity mActivity, ArrayList<ClientProfileEventsData> mDataSet, ClientProfileEventsFragment mFragment) {
        this.mDataSet = mDataSet;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        EventBus.getDefault().register(this);
    }

    /**
     * The row is marked as upcoming (headerType 3), reopened and given the new time, then only
     * that row is redrawn; the list is not re-sorted, so it can sit in the wrong section until
     * organizeDataList runs again.
     */
    public void modifiedData(int position, String itemDesc, int type, long unixTime) {
        mDataSet.get(position).setItemDesc(itemDesc);
        mDataSet.get(position).setHeaderType(3);
        mDataSet.get(position).setType(type);
        mDataSet.get(position).setCompleted(false);
        mDataSet.get(position).setUnixTime(unixTime);
        notifyItemChanged(position);
    }

    /**
     * Maps an adapter position to whether that row's options bar is open; it is cleared whenever
     * the list is rebuilt, because positions then point at other rows.
     */
    private HashMap<Integer, Boolean> mIsChecked = new HashMap<>();

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 or 1 maps to -1, for which onCreateViewHolder returns null.
        switch (mDataSet.get(position).getType()) {
            case 0:
                //For header
                return 0;
            case 1:
                //for item
                return 1;
            default:
                return -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_profile_events_header, parent, false);
                return new HeaderVH(v);
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_profile_events_item, parent, false);
                return new ItemVH(v);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every visual property is set on each bind, including the
        // selection state and the delete button's visibility.
        ClientProfileEventsData data = mDataSet.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                HeaderVH hvh = (HeaderVH) holder;
                hvh.mHeader.setText(data.getItemDesc());
                break;
            case 1:

                ItemVH ivh = (ItemVH) holder;

                //To prevent buttons overlapping
                if (mIsChecked.containsKey(position)) {
                    // The options bar is shown only when the stored flag for this position is
                    // true; positions with no entry fall through to the closed state below.
                    ivh.mMainClickRL.setSelected(mIsChecked.get(position));

                    if (ivh.mMainClickRL.isSelected()) {
                        ivh.mOptionView.setVisibility(View.VISIBLE);
                    } else {
                        ivh.mOptionView.setVisibility(View.GONE);
                    }
                } else {
                    ivh.mMainClickRL.setSelected(false);
                    if (ivh.mMainClickRL.isSelected()) {
                        ivh.mOptionView.setVisibility(View.VISIBLE);
                    } else {
                        ivh.mOptionView.setVisibility(View.GONE);
                    }
                }
                ivh.mItemRemainingTime.setText(Utils.convertUnixTimeToString(mActivity, data.getUnixTime()));
                ivh.mItemDesc.setText(data.getItemDesc());
                ivh.mItemDate.setText(Utils.convertUnixTimeToDate(mActivity, data.getUnixTime()));
                // The delete button is made visible again first, because a recycled holder may
                // come from a completed row, where it was hidden.
                ivh.mDeleteButton.setVisibility(View.VISIBLE);
                switch (data.getHeaderType()) {
                    case 1:
                        //Completed
                        ivh.mItemIV.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_check_on_circle));
                        ivh.mDeleteButton.setVisibility(View.GONE);
                        ivh.mItemRemainingTime.setTextColor(Color.BLACK);
                        break;
                    case 2:
                        //Overdue
                        ivh.mItemIV.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_alert_red));
                        ivh.mItemRemainingTime.setTextColor(Color.RED);
                        break;
                    case 3:
                        //Upcoming
                        long difference = data.getUnixTime() - System.currentTimeMillis();

                        // 604800000 ms is 7 × 24 × 3600 × 1000. For example, an event 3 days ahead
                        // gives 259200000, which is below the limit, so the row gets the blue icon
                        // and sea-green text.
                        if (difference < 604800000L) {
                            //less than one week away
                            ivh.mItemIV.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_followup_icon_off_blue));
                            ivh.mItemRemainingTime.setTextColor(ContextCompat.getColor(mActivity, R.color.light_sea_green));
                        } else {
                            ivh.mItemIV.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_followup_icon_off_grey));
                            ivh.mItemRemainingTime.setTextColor(Color.BLACK);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Selection flags are dropped before the swap so that old positions do not open options bars
     * on rows of the new list.
     */
    public void changeData(ArrayList<ClientProfileEventsData> mDataSet) {
        this.mIsChecked.clear();
        this.mDataSet = mDataSet;
        organizeDataList();
    }

    @Subscribe()
    public void updateEvent(final UpdateEvent event) {
        if (event.getStatus()) {
            // The row is found by the position carried in the event, so that position must still
            // point at the same row in mDataSet when the event arrives.
            ORClientManager.getInstance().updateEvent(mDataSet.get(event.getPosition()).getClientId(), mDataSet.get(event.getPosition()).getEventId(),
                    event.getEvent(), new UpdateEventCallback() {

                        @Override
                        public void onSuccess() {
                            // The target timestamp is set on the event object before it is read
                            // back as the row's new time, and organizeDataList then moves the row
                            // into the section that fits its new state.
                            event.getEvent().setTargetTimestamp();
                            mDataSet.get(event.getPosition()).setCompleted(event.getEvent().isEventCompleted());
                            mDataSet.get(event.getPosition()).setItemDesc(event.getEvent().getDescription());
                            mDataSet.get(event.getPosition()).setUnixTime(event.getEvent().getTargetTimestamp());

                            organizeDataList();
                            EventBus.getDefault().post(new ShowClientProfileProgress(false));
                        }
                    });
        } else {
            Toast.makeText(mActivity, Utils.getString(mActivity, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new ShowClientProfileProgress(false));
        }
    }

    /**
     * The progress indicator is hidden only on success or when the status is false; the delete
     * button's handler is what turned it on.
     */
    @Subscribe()
    public void deleteEvent(final DeleteEvent event) {
        if (event.getStatus()) {
            ORClientManager.getInstance().deleteEvent(mDataSet.get(event.getPosition()).getClientId(),
                    mDataSet.get(event.getPosition()).getEventId(), event.getTimestamp(), new DeleteEventCallback() {
                        @Override
                        public void onSuccess() {
                            // Removing a row leaves the other rows in order, so only empty headers
                            // need dropping, which setEventHeaders does without a full rebuild.
                            mDataSet.remove(event.getPosition());
                            setEventHeaders();
                            EventBus.getDefault().post(new ShowClientProfileProgress(false));
                            EventBus.getDefault().post(new UpdateClientProfileEvents());
                        }
                    });
        } else {
            Toast.makeText(mActivity, Utils.getString(mActivity, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new ShowClientProfileProgress(false));
        }
    }

    @Subscribe()
    public void addEvent(final AddEvent event) {
        // Unlike the update and delete subscribers, this one shows the progress indicator itself
        // before calling the manager.
        EventBus.getDefault().post(new ShowClientProfileProgress(true));
        if (event.getStatus()) {
            ORClientManager.getInstance().addEvent(event.getClientId(),
                    event.getEvent(), new AddEventCallback() {
                        @Override
                        public void onSuccess() {
                            event.getEvent().setTargetTimestamp();
                            // The new row is created with headerType 0 and type 1 (an event). It
                            // is appended at the end, and organizeDataList then assigns its
                            // section and moves it into time order.
                            ClientProfileEventsData data = new ClientProfileEventsData(
                                    event.getClientId(),
                                    event.getEvent().getCalendarEventId(),
                                    event.getEvent().getTargetTimestamp(),
                                    0,
                                    1,
                                    event.getEvent().getDescription(),
                                    event.getEvent().isEventCompleted()
                            );
                            mDataSet.add(data);
                            organizeDataList();
                            EventBus.getDefault().post(new ShowClientProfileProgress(false));
                            EventBus.getDefault().post(new UpdateClientProfileEvents());
                        }
                    });

        } else {
            Toast.makeText(mActivity, Utils.getString(mActivity, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new ShowClientProfileProgress(false));
        }
    }

    /**
     * Toggles completion: a completed row is sent as "Open" and an open row as "Completed". The
     * current description and date are sent along with it.
     */
    private void confirmEvent(int position) {
        EventBus.getDefault().post(new ShowClientProfileProgress(true));
        String status = "";
        if (mDataSet.get(position).isCompleted()) {
            status = "Open";
        } else {
            status = "Completed";
        }
        Date date = new Date(mDataSet.get(position).getUnixTime());
        String formattedDate = "";

        // If formatting fails, the exception is swallowed and the request carries an empty date
        // string.
        try {
            formattedDate = Utils.getDateFormat("dateformat_event_target").format(date);
        } catch (Exception e) {
        }
        if (status.equals("Open")) {
            ORAnalytics.logEvent("Client", "Incomplete event", Integer.toString(mDataSet.get(position).getEventId()));
        } else {
            ORAnalytics.logEvent("Client", "Complete event", Integer.toString(mDataSet.get(position).getEventId()));
        }
        EventRequestBody body = new EventRequestBody(status, mDataSet.get(position).getItemDesc(), formattedDate);

        // The list position is passed along with the client and event ids.
        MainApplication.getInstance().getDiRepositoryComponent().repository()
                .updateEvent(mDataSet.get(position).getClientId(), mDataSet.get(position).getEventId(), position, body);
    }

    /**
     * Only shows progress and sends the request. The row itself is removed by the DeleteEvent
     * subscriber, using the position it carries.
     */
    private void deleteEvent(int position) {
        EventBus.getDefault().post(new ShowClientProfileProgress(true));

        MainApplication.getInstance().getDiRepositoryComponent().repository()
                .deleteEvent(mDataSet.get(position).getClientId(), mDataSet.get(position).getEventId(), position);
    }

    /**
     * Counts the event rows in each section, then removes the first header whose section is now
     * empty. For example, deleting the only overdue event leaves overdueCounter at 0, so the
     * header with headerType 5 is removed.
     */
    private void setEventHeaders() {
        int overdueCounter = 0, upcomingCounter = 0, completedCounter = 0;
        for (int i = 0; i < mDataSet.size(); i++) {
            if (mDataSet.get(i).getHeaderType() == 2)
                overdueCounter++;
            if (mDataSet.get(i).getHeaderType() == 3)
                upcomingCounter++;
            if (mDataSet.get(i).getHeaderType() == 1)
                completedCounter++;
        }

        if (overdueCounter == 0) {
            for (int i = 0; i < mDataSet.size(); i++) {
                if (mDataSet.get(i).getHeaderType() == 5) {
                    mDataSet.remove(i);
                    break;
                }
            }
        }
        if (upcomingCounter == 0) {
            for (int i = 0; i < mDataSet.size(); i++) {
                if (mDataSet.get(i).getHeaderType() == 6) {
                    mDataSet.remove(i);
                    break;
                }
            }
        }
        if (completedCounter == 0) {
            for (int i = 0; i < mDataSet.size(); i++) {
                if (mDataSet.get(i).getHeaderType() == 7) {
                    mDataSet.remove(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Header rows use headerType 5, 6 and 7, matched by setEventHeaders; they are rebuilt on each
     * call because old headers (type 0) are skipped by the loop below and so dropped.
     */
    private void organizeDataList() {
        //Headers
        ClientProfileEventsData overdueHeader = new ClientProfileEventsData(0, 0, 0, 5, 0, Utils.getString(mActivity, R.string.cp_events_overdue), false);
        ClientProfileEventsData followUpHeader = new ClientProfileEventsData(0, 0, 0, 6, 0, Utils.getString(mActivity, R.string.cp_events_comingup), false);
        ClientProfileEventsData completedHeader = new ClientProfileEventsData(0, 0, 0, 7, 0, Utils.getString(mActivity, R.string.cp_events_completed), false);

        // Overdue is measured from the start of today rather than the current instant, so an event
        // earlier today still counts as upcoming.
        long currentTimeStamp = Utils.getBeginningOfToday().getTime();

        final ArrayList<ClientProfileEventsData> overdueList = new ArrayList<>();
        final ArrayList<ClientProfileEventsData> upcomingList = new ArrayList<>();
        final ArrayList<ClientProfileEventsData> completedList = new ArrayList<>();


        for (int i = 0; i < mDataSet.size(); i++) {
            if (mDataSet.get(i).getType() == 1) {
                // Completion is checked first, so a completed event goes to the completed section
                // even if its date has passed.
                if (mDataSet.get(i).isCompleted()) {
                    mDataSet.get(i).setHeaderType(1);
                    completedList.add(mDataSet.get(i));
                } else if (mDataSet.get(i).getUnixTime() < currentTimeStamp) {
                    mDataSet.get(i).setHeaderType(2);
                    overdueList.add(mDataSet.get(i));
                } else {
                    mDataSet.get(i).setHeaderType(3);
                    upcomingList.add(mDataSet.get(i));
                }
            }
        }
        if (overdueList.size() > 0) {
            // The three comparators all sort by timestamp, earliest first; comparing Date objects
            // gives the same order as comparing the longs.
            Collections.sort(overdueList, new Comparator<ClientProfileEventsData>() {
                @Override
                public int compare(ClientProfileEventsData lhs, ClientProfileEventsData rhs) {
                    Date sDate = new Date(lhs.getUnixTime());
                    Date mDate = new Date(rhs.getUnixTime());
                    return sDate.compareTo(mDate);
                }
            });
            // A header is added only to a section that has at least one event, so empty sections
            // get no header.
            overdueList.add(0, overdueHeader);
        }
        if (upcomingList.size() > 0) {
            Collections.sort(upcomingList, new Comparator<ClientProfileEventsData>() {
                @Override
                public int compare(ClientProfileEventsData lhs, ClientProfileEventsData rhs) {
                    Date sDate = new Date(lhs.getUnixTime());
                    Date mDate = new Date(rhs.getUnixTime());
                    return sDate.compareTo(mDate);
                }
            });
            upcomingList.add(0, followUpHeader);
        }
        if (completedList.size() > 0) {
            Collections.sort(completedList, new Comparator<ClientProfileEventsData>() {
                @Override
                public int compare(ClientProfileEventsData lhs, ClientProfileEventsData rhs) {
                    Date sDate = new Date(lhs.getUnixTime());
                    Date mDate = new Date(rhs.getUnixTime());
                    return sDate.compareTo(mDate);
                }
            });
            completedList.add(0, completedHeader);
        }

        // Clearing and refilling the same list object keeps the caller's reference valid;
        // selection flags are cleared because every position may now hold a different row.
        mDataSet.clear();
        mIsChecked.clear();
        mDataSet.addAll(overdueList);
        mDataSet.addAll(upcomingList);
        mDataSet.addAll(completedList);

        notifyDataSetChanged();
    }

    /**
     * Toggles one row's options bar. The row's current selected state decides the result: an open
     * row closes and a closed row opens.
     */
    private void itemClick(final LinearLayout mOptionView, final RelativeLayout mMainClickRL, final int position) {
        boolean isChecked = mMainClickRL.isSelected();
        //To prevent buttons overlapping
        for (int i = 0; i < mIsChecked.size(); i++) {
            mIsChecked.put(i, false);
        }
        mIsChecked.put(position, isChecked);

        // Re-applying the same state leaves the view unchanged, so the branch below flips based on
        // the state the row had when tapped.
        mMainClickRL.setSelected(isChecked);

        if (mMainClickRL.isSelected()) {
            mMainClickRL.setSelected(false);
            mIsChecked.put(position, false);
            mOptionView.setVisibility(View.GONE);
        } else {
            mMainClickRL.setSelected(true);
            mIsChecked.put(position, true);
            mOptionView.setVisibility(View.VISIBLE);
        }

        // A full refresh makes every visible row rebind from mIsChecked, so the other rows show
        // their stored state.
        notifyDataSetChanged();
    }


    private class HeaderVH extends RecyclerView.ViewHolder {
        ORTextView mHeader;

        HeaderVH(View v) {
            super(v);
            mHeader = v.findViewById(R.id.item_header);
        }
    }

    /**
     * Click listeners are attached once per holder, and each reads the current position when
     * clicked, so a recycled holder acts on the row it is bound to at that moment.
     */
    private class ItemVH extends RecyclerView.ViewHolder {
        ORTextView mItemRemainingTime, mItemDesc, mItemDate;
        LinearLayout mOptionView;
        ImageButton mCheckButton, mEditButton, mDeleteButton;
        RelativeLayout mMainClickRL;
        ImageView mItemIV;

        ItemVH(View v) {
            super(v);
            mItemRemainingTime = (ORTextView) v.findViewById(R.id.item_remaining_time_tv);
            mItemDesc = (ORTextView) v.findViewById(R.id.item_desc_tv);
            mItemDate = (ORTextView) v.findViewById(R.id.item_date_tv);
            mOptionView = v.findViewById(R.id.optionsLL);
            mCheckButton = v.findViewById(R.id.check_button);
            mEditButton = v.findViewById(R.id.edit_button);
            mDeleteButton = v.findViewById(R.id.delete_button);
            mMainClickRL = (RelativeLayout) v.findViewById(R.id.main_click_rl);
            mItemIV = v.findViewById(R.id.item_iv);

            mMainClickRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(mOptionView, mMainClickRL, getAdapterPosition());
                }
            });

            mCheckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(mOptionView, mMainClickRL, getAdapterPosition());
                    // The options bar is toggled before the request is sent; confirmEvent uses the
                    // layout position.
                    confirmEvent(getLayoutPosition());
                }
            });

            mEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores clicks while the holder has no adapter position, for example during
                    // a rebuild. The position is also handed to the edit screen.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    new ORNavigator(mActivity).goToNewEditEvents("edit_event",
                            mDataSet.get(getAdapterPosition()).getClientId(),
                            mDataSet.get(getAdapterPosition()).getEventId(),
                            getAdapterPosition());
                }
            });

            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored flags are reset before deleting, because the positions after the
                    // deleted row will shift.
                    for (int i = 0; i < mIsChecked.size(); i++) {
                        mIsChecked.put(i, false);
                    }
                    deleteEvent(getLayoutPosition());
                }
            });
        }
    }
}
