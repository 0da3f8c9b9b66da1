/*
 * Lists the consultant's clients from a live Realm query, sorted by a key stored in AppSettings.
 * The sort button opens a context menu that saves a new key and calls setFilter. setFilter
 * rebuilds the query, attaches a fresh change listener and refreshes the adapter and the empty
 * state. It also posts an UpdateBadgeNumber holding the number of clients whose next event is type
 * 2 or 3. Every later Realm change repeats those three steps. The fragment stays registered on the
 * EventBus from onCreate to onDestroy, and each AddToClientListEvent reruns setFilter.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.clientListFragment;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.ClientEvent;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.UpdateBadgeNumber;
import com.tallavia.skinexpert.scenes.dashboard.fragments.clientListFragment.event.AddToClientListEvent;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DashboardClientListFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mEmptyTV;
    private ClientListAdapter mAdapter;
    /**
     * The live results currently shown. setFilter replaces them and moves the change listener each
     * time it runs.
     */
    private RealmResults<ClientEvent> mDataSet;
    private ORButton mStartConsultationButton;
    private ORButton mSortButton;

    ORNavigator mNavigator;

    public DashboardClientListFragment() {
        // empty constructor is required
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_list, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, which is longer than the view's own life
        // between onViewCreated and onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the Realm listeners so later data changes stop driving the adapter and views of
        // the destroyed view.
        if (mDataSet != null) {
            mDataSet.removeAllChangeListeners();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyTV = (TextView) view.findViewById(R.id.empty_tv);
        mStartConsultationButton = (ORButton) view.findViewById(R.id.start_consultation_button);
        mSortButton = (ORButton) view.findViewById(R.id.sort_list_button);

        mSortButton.setOnClickListener(this);
        mStartConsultationButton.setOnClickListener(this);

        // sort list button registration for context menu
        registerForContextMenu(mSortButton);

        mNavigator = new ORNavigator(getContext());

        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(verticalLayoutManager);

        // On first creation mDataSet is still null, so the adapter starts empty. setFilter then
        // supplies the real results right away.
        mAdapter = new ClientListAdapter(getActivity(), mDataSet);
        mRecyclerView.setAdapter(mAdapter);

        setFilter();

    }

    /**
     * With no rows, the list and sort button are hidden and the start button and empty text show.
     * Otherwise the reverse. It runs after every data refresh.
     */
    private void hideOrShowStartConsultationButton(){
        if(mAdapter.getAdapterSize() == 0){
            mSortButton.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mStartConsultationButton.setVisibility(View.VISIBLE);
            mEmptyTV.setVisibility(View.VISIBLE);
        } else {
            mSortButton.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mStartConsultationButton.setVisibility(View.GONE);
            mEmptyTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.actions_list_sort, menu);

        //Localizing menu
        localizeClientListMenu(menu);
    }

    private void localizeClientListMenu(ContextMenu menu){
        // Titles are replaced with the same Utils.getString texts used for the sort button label.
        menu.findItem(R.id.action_latest_added).setTitle(Utils.getString(getContext(), R.string.cl_sort_latest));
        menu.findItem(R.id.action_newest).setTitle(Utils.getString(getContext(), R.string.cl_sort_newest));
        menu.findItem(R.id.action_a_z_sort).setTitle(Utils.getString(getContext(), R.string.cl_sort_alpabetical));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_latest_added:
                // The keys "last_added", "newest" and "az_order" must match the cases in setFilter
                // and getClientListWithFilter.
                AppSettings.setClientListFilter("last_added", getContext());
                mSortButton.setText(Utils.getString(getContext(), R.string.cl_sort_latest));
                setFilter();
                return true;
            case R.id.action_newest:
                AppSettings.setClientListFilter("newest", getContext());
                mSortButton.setText(Utils.getString(getContext(), R.string.cl_sort_newest));
                setFilter();
                return true;
            case R.id.action_a_z_sort:
                AppSettings.setClientListFilter("az_order", getContext());
                mSortButton.setText(Utils.getString(getContext(), R.string.cl_sort_alpabetical));
                setFilter();
                return true;

        }
        return super.onContextItemSelected(item);
    }

    private void setFilter() {
        String clientListFilter = AppSettings.getClientListFilter(getContext());
        // An unknown stored key leaves the button label unchanged, while getClientListWithFilter
        // falls back to last-added order.
        switch (clientListFilter) {
            case "last_added":
                mSortButton.setText(Utils.getString(getContext(), R.string.cl_sort_latest));
                break;
            case "newest":
                mSortButton.setText(Utils.getString(getContext(), R.string.cl_sort_newest));
                break;
            case "az_order":
                mSortButton.setText(Utils.getString(getContext(), R.string.cl_sort_alpabetical));
                break;
        }

        // Old listeners are removed before the query is replaced, so only the current results
        // drive the screen.
        if (mDataSet != null) {
            mDataSet.removeAllChangeListeners();
        }
        mDataSet = getClientListWithFilter(AppSettings.getClientListFilter(getContext()));

        // Any exception from attaching the listener is swallowed. The list then shows the results
        // as loaded below but does not refresh by itself.
        try {
            mDataSet.addChangeListener(new RealmChangeListener<RealmResults<ClientEvent>>() {
                @Override
                public void onChange(RealmResults<ClientEvent> clientEvents) {
                    mAdapter.setmDataSet(clientEvents);
                    hideOrShowStartConsultationButton();
                    updateBadgeNumberOfBottomNavigation();
                }
            });
        } catch (Exception e){

        }
        // Refreshes immediately, because the change listener only fires on later changes.
        mAdapter.setmDataSet(mDataSet);
        hideOrShowStartConsultationButton();
        updateBadgeNumberOfBottomNavigation();
    }

    public RealmResults<ClientEvent> getClientListWithFilter(String filter) {
        switch (filter) {
            case "last_added":
                return  ORClientManager.getInstance().getSortedClientEventsLastAdded();
            case "newest":
                return  ORClientManager.getInstance().getSortedClientEventsNewest();
            case "az_order":
                return  ORClientManager.getInstance().getSortedClientEventsOrderAZ();
            // Unknown keys fall back to last-added order.
            default:
                return ORClientManager.getInstance().getSortedClientEventsLastAdded();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.start_consultation_button) {
            mNavigator.goToQuestionnaire();

        } else if (id == R.id.sort_list_button) {
            // Opens the menu registered for this button in onViewCreated, so a plain click shows
            // it too.
            view.showContextMenu();
        }
    }

    /**
     * Uses the EventBus default thread mode, so setFilter runs on the thread that posted the
     * event.
     */
    @Subscribe
    public void addToClientList(AddToClientListEvent ev) {
        setFilter();
    }

    /**
     * Counts the types that show an icon in ClientListAdapter. For example, next events of types
     * 2, 3 and 1 give a badge of 2.
     */
    private void updateBadgeNumberOfBottomNavigation(){
        int numberOfAlerts = 0;
        if(mDataSet != null && mDataSet.size() > 0){
            for(ClientEvent clientEvent : mDataSet){
                if(clientEvent.getNextEvent() != null && (clientEvent.getNextEvent().getEventType() == 2 || clientEvent.getNextEvent().getEventType() == 3)){
                    numberOfAlerts++;
                }
            }
        }
        UpdateBadgeNumber badgeNumber = new UpdateBadgeNumber();
        badgeNumber.setBadgeNumber(numberOfAlerts);

        // Posts even when the count is 0, so a receiver of this event gets the zero as well.
        EventBus.getDefault().post(badgeNumber);
    }
}
