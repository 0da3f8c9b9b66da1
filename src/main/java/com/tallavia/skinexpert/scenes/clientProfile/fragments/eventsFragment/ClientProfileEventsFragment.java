/*
 * Shows a client's events in a vertical RecyclerView, grouped into overdue, coming-up and
 * completed sections. newInstance stores the event list in a static field. onCreateView then calls
 * showEvents, which turns each sorted Event into a ClientProfileEventsData row, and
 * organizeDataList regroups those rows behind header rows before the adapter is built. The
 * fragment is registered on the default EventBus from onCreate until onDestroy. On an
 * UpdateClientProfileEvents post it sets the empty-state text from the current row count.
 */
package com.tallavia.skinexpert.scenes.clientProfile.fragments.eventsFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Event;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.UpdateClientProfileEvents;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.Utils;

import io.realm.RealmList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientProfileEventsFragment extends BaseFragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    ArrayList<ClientProfileEventsData> mDataSet;
    Context mContext;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mRecylerViewLayoutManager;
    ClientProfileEventAdapter mAdapter;
    ORTextView noEventTextView;
    /**
     * Static, so every instance reads the list passed to the most recent newInstance call, and it
     * must be set before onCreateView runs.
     */
    static RealmList<Event> mEvents;

    /**
     * The section number travels in the arguments bundle, while the events skip the bundle and go
     * into the shared static field.
     */
    public static ClientProfileEventsFragment newInstance(int sectionNumber, RealmList<Event> events) {
        ClientProfileEventsFragment fragment = new ClientProfileEventsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        mEvents = events;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both unregister calls share one try block with an empty catch, so any exception is
        // swallowed and the adapter call is skipped if the first call throws.
        try {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().unregister(mAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.client_profile_events_fragment, container, false);
        mContext = getActivity().getApplicationContext();

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.event_recyclerview);
        mRecylerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mRecylerViewLayoutManager);

        noEventTextView = (ORTextView) rootView.findViewById(R.id.cp_no_event_tv);
        // Runs before the adapter is built, so the adapter receives the already grouped list,
        // header rows included.
        showEvents(mEvents, -1);

        mAdapter = new ClientProfileEventAdapter(getActivity(), mDataSet, this);
        mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }

    private void showEvents(RealmList<Event> clientEventList, int eventPosition) {
        // The empty-state text depends on the static list's size, so it shows only when there are
        // no events at all.
        if (mEvents.size() == 0) {
            noEventTextView.setVisibility(View.VISIBLE);
        } else {
            noEventTextView.setVisibility(View.GONE);
        }

        // Clearing a reused list makes each call start from no rows instead of appending to
        // earlier ones.
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        } else {
            mDataSet.clear();
        }

        // Rows are added in the order sortEvents returns. Each gets 0 and 1 as its fourth and
        // fifth constructor values, unlike the header rows.
        for (Event event : ORClientManager.getInstance().sortEvents(clientEventList)) {
            ClientProfileEventsData clientProfileEventsData = new ClientProfileEventsData(event.getClientId(), event.getCalendarEventId(), event.getTargetTimestamp(),
                    0, 1, event.getDescription(), event.isEventCompleted());
            mDataSet.add(clientProfileEventsData);
        }
        organizeDataList();
    }

    // Groups events into overdue, coming up and completed sections, each led by a header item
    private void organizeDataList() {
        // Header rows carry zero ids and timestamp, a distinct fourth value (5, 6 or 7) and the
        // localized section title as description.
        ClientProfileEventsData overdueGroupItem = new ClientProfileEventsData(0, 0, 0,
                5, 0, Utils.getString(getContext(), R.string.cp_events_overdue), false);
        ClientProfileEventsData comingupGroupItem = new ClientProfileEventsData(0, 0, 0,
                6, 0, Utils.getString(getContext(), R.string.cp_events_comingup), false);
        ClientProfileEventsData completedGroupItem = new ClientProfileEventsData(0, 0, 0,
                7, 0, Utils.getString(getContext(), R.string.cp_events_completed), false);
        // The cut-off is the start of today, so an unfinished event from earlier today still
        // counts as coming up.
        long currentTimeMillis = Utils.getBeginningOfToday().getTime();
        ArrayList<ClientProfileEventsData> overdueList = new ArrayList<>();
        ArrayList<ClientProfileEventsData> comingupList = new ArrayList<>();
        ArrayList<ClientProfileEventsData> completedList = new ArrayList<>();
        for (int i = 0; i < mDataSet.size(); i++) {
            // Completion is checked first, so a completed event lands in the completed group
            // (header type 1) however old it is. Otherwise type 2 marks overdue and type 3 coming
            // up.
            if (mDataSet.get(i).isCompleted) {
                mDataSet.get(i).setHeaderType(1);
                completedList.add(mDataSet.get(i));
            } else {
                if (mDataSet.get(i).getUnixTime() < currentTimeMillis) {
                    mDataSet.get(i).setHeaderType(2);
                    overdueList.add(mDataSet.get(i));
                } else {
                    mDataSet.get(i).setHeaderType(3);
                    comingupList.add(mDataSet.get(i));
                }
            }
        }
        // The grouped rows go into a new list object, not the one showEvents filled.
        mDataSet = new ArrayList<>();

        // A header is inserted only for a non-empty group. Example: one completed event and one
        // unfinished event dated yesterday give [overdue header, yesterday's event, completed
        // header, completed event], with no coming-up header.
        if (overdueList.size() >= 1) {
            overdueList.add(0, overdueGroupItem);
        }
        if (comingupList.size() >= 1) {
            comingupList.add(0, comingupGroupItem);
        }
        if (completedList.size() >= 1) {
            completedList.add(0, completedGroupItem);
        }
        mDataSet.addAll(overdueList);
        mDataSet.addAll(comingupList);
        mDataSet.addAll(completedList);
    }

    @Subscribe
    public void updateUI(UpdateClientProfileEvents updateClientProfileEvents) {
        // Header rows count too, so any non-empty group hides the empty-state text.
        if (mDataSet.size() > 0) {
            noEventTextView.setVisibility(View.GONE);
        } else {
            noEventTextView.setVisibility(View.VISIBLE);
        }
    }
}
