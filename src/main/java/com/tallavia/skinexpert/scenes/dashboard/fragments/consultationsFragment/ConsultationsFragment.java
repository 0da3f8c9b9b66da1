/*
 * Shows the consultant dashboard: a KPI chart sized to the screen, a list of upcoming client
 * follow-ups, and buttons for the app suite, the skin care page and a logout menu. The follow-up
 * list is a live Realm result fetched once in setDashboardEventsAdapter. Its change listener, the
 * expand button and onResume all run through decideAdapterVisibility, which picks what is visible
 * and posts the badge count. The shared mBlocker value says how many trailing events the adapter
 * hides, which collapses the list to the first five. EventBus brings KPI updates and forced
 * logouts, and the fragment stays registered from onCreate to onDestroy.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.ClientEvent;
import com.tallavia.skinexpert.data.models.Consultant;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.manager.ORMasterDataManager;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.UpdateBadgeNumber;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.UpdateKPIEvent;
import com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment.busEvents.LogoutEvent;
import com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment.busEvents.UpdateNumberOfConsultationEvent;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.ui.chartView.ORChartView;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsultationsFragment extends BaseFragment implements View.OnClickListener {

    private static final int TARGET_SKIN_FRAGMENT = 1001;

    private DashboardEventsAdapter mAdapter;
    private Consultant mConsultant;
    private ORButton mExpandButton;
    private ORTextView mFollowUpsTitle;
    private ORChartView mChartView;
    private RecyclerView mRecyclerView;
    private ImageButton mActionIB;
    private ORNavigator mNavigator;
    private ImageButton mAppSuiteIB;
    /**
     * Pixel height of the screen, read in onCreateView and used in onViewCreated to size the
     * chart.
     */
    private int screenHeight;
    /**
     * Live Realm result of dashboard client events, set in setDashboardEventsAdapter and shared
     * with the adapter, so its size follows database changes.
     */
    private RealmResults<ClientEvent> mDataSet;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the view exists so the logout menu and the EventBus handlers can log out.
        mNavigator = new ORNavigator(getContext());
        screenHeight = Utils.getScreenHeight(getActivity());
        return inflater.inflate(R.layout.fragment_consultations, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received for the whole fragment
        // lifetime rather than only while the view exists.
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
        // Detaches the Realm listener, whose callback touches the expand button and adapter, so it
        // does not fire after the view is destroyed.
        if (mDataSet != null)
            mDataSet.removeAllChangeListeners();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mChartView = view.findViewById(R.id.mChartView);
        // The chart takes 63% of the screen height using integer math, e.g. 1920 px gives
        // 1920*63/100 = 1209 px.
        mChartView.getLayoutParams().height = screenHeight * 63 / 100;
        mConsultant = ORMasterDataManager.getInstance().getConsultant();
        // With no stored consultant, the chart keeps its default goal and total until a KPI event
        // arrives.
        if (mConsultant != null) {
            mChartView.setGoal(Integer.toString(mConsultant.getGoal()));
            mChartView.setTotal(Integer.toString(mConsultant.getTotal()));
        }
        mActionIB = view.findViewById(R.id.action_menu_button);
        mActionIB.setOnClickListener(this);
        mAppSuiteIB = view.findViewById(R.id.app_suite_button);
        mAppSuiteIB.setOnClickListener(this);
        mFollowUpsTitle = view.findViewById(R.id.follow_up_header_tv);
        mExpandButton = view.findViewById(R.id.expand_button);
        mExpandButton.setOnClickListener(this);
        // Makes the action button the anchor of the logout context menu, which onClick opens on a
        // plain tap.
        registerForContextMenu(mActionIB);
        Button readAboutIskinCareButton = view.findViewById(R.id.read_about_iskin_care_button);
        readAboutIskinCareButton.setOnClickListener(this);
        mRecyclerView = view.findViewById(R.id.follow_up_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        // specify an adapter
        setDashboardEventsAdapter();
    }

    /**
     * @param itemCount
     * This function decide, what will see on screen : title of adapter, expand button of adapter or the adapter itself based on the itemCount of adpater list
     */
    private void decideAdapterVisibility(int itemCount) {
        // A negative count and zero (the final else) both hide the title, list and button. For 1
        // to 5 items the list is shown without the button, since there is nothing to collapse.
        if (itemCount < 0) {
            mExpandButton.setVisibility(View.GONE);
            mFollowUpsTitle.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else if (itemCount > 0 && itemCount <= 5) {
            mExpandButton.setVisibility(View.GONE);
            mFollowUpsTitle.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (itemCount > 5) {
            mExpandButton.setVisibility(View.VISIBLE);
            // mBlocker 0 means the full list is shown, so the button offers to collapse it.
            // Otherwise it offers to show all, e.g. 8 events with mBlocker 3.
            if (mBlocker == 0) {
                mExpandButton.setText(Utils.getString(getContext(), R.string.db_show_less_follow_ups));
                setBottomDrawabletoButton(mExpandButton, ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less_white));
            } else {
                mExpandButton.setText(Utils.getString(getContext(), R.string.db_show_all_follow_ups));
                setBottomDrawabletoButton(mExpandButton, ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_white));
            }
            mFollowUpsTitle.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mExpandButton.setVisibility(View.GONE);
            mFollowUpsTitle.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // Runs on every visibility check, so each data change, click and resume republishes the
        // follow-up badge count.
        updateBadgeNumberOfBottomNavigation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_button:
                // The expand button toggles between the collapsed and the full list
                if (!mExpandButton.isSelected()){
                    mExpandButton.setSelected(true);
                    // Change blocker number, that will block change adapter size methode
                    mBlocker = 0;
                    // Change adapter itemCount
                    mAdapter.changeAdapterSize(mBlocker);
                    // Decide what will see on screen
                    decideAdapterVisibility(mDataSet.size());
                } else {
                    // If itemCount greater than 5, block the items beyond the first 5
                    if (mDataSet.size() > 5)
                        mBlocker = mDataSet.size() - 5;
                    // Change itemCount of adapter
                    mAdapter.changeAdapterSize(mBlocker);
                    // Decide what will see screen
                    decideAdapterVisibility(mDataSet.size());
                    // With 5 or fewer events, mBlocker keeps its last value (0 after expanding),
                    // so collapsing changes nothing. With 8 events it becomes 3 and the adapter
                    // shows 5.
                    mExpandButton.setSelected(false);
                }
                break;
            case R.id.app_suite_button:
                ((DashboardActivity) getActivity()).showAppSuitePage();
                break;
            case R.id.read_about_iskin_care_button:
                ((DashboardActivity) getActivity()).showSkinCarePage();
                break;
            case R.id.action_menu_button:
                // Opens the menu registered in onViewCreated. The chosen item is handled in
                // onContextItemSelected.
                v.showContextMenu();
                break;
            default:
                break;
        }
    }

    public void setBottomDrawabletoButton(Button button, Drawable drawable) {
        // Only the bottom slot gets the drawable. Passing null for the others clears any left, top
        // or right icons.
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates with the activity's inflater, then localizeDashboardMenu replaces the static
        // item titles with strings from Utils.getString.
        getActivity().getMenuInflater().inflate(R.menu.actions_logout, menu);
        localizeDashboardMenu(menu);
    }
    private void localizeDashboardMenu(ContextMenu menu) {
        menu.findItem(R.id.action_log_out).setTitle(Utils.getString(getContext(), R.string.db_logout));
        menu.findItem(R.id.action_cancel).setTitle(Utils.getString(getContext(), R.string.db_cancel));

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_log_out:
                // Local client data is cleared before the navigator logs out. The progress
                // indicator is shown only while an activity is attached.
                ORClientManager.getInstance().deleteAll();
                if (getActivity() != null)
                    ((DashboardActivity) getActivity()).showProgress(true);
                mNavigator.logout();
                return true;
            case R.id.action_about_screen:
                if (getActivity() != null)
                    ((DashboardActivity) getActivity()).showAboutScreenPage();
                return true;
            case R.id.action_cancel:
                // Returning true consumes the click, so the menu just closes.
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
    public void showHideFragment(final Fragment fragment) {
        // Toggles the given fragment in one committed transaction: a hidden fragment is shown, a
        // shown one is hidden.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (fragment.isHidden()) {
            ft.show(fragment);
        } else {
            ft.hide(fragment);
        }
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its request or result code, toggles this fragment's
        // visibility.
        showHideFragment(ConsultationsFragment.this);
    }


    /**
     * Blocker number for adapter, hides elements from the adapter that are blocked so official number of elements for adapter: mDataSet.size()-mBlocker;
     */
    int mBlocker = 0;

    /**
     * create ONLY adpater list and add setAdapter for it
     */

    private void setDashboardEventsAdapter() {
        // Fetches the live event list once per view. Later changes reach the screen only through
        // the listener added below.
        mDataSet = ORClientManager.getInstance().getDashboardClientEvents();
        // A non-empty list marks both onboarding screens as already shown.
        if (mDataSet.size() > 0) {
            AppSettings.setViewShown("onboarding_dashboard", getContext());
            AppSettings.setViewShown("onboarding_compare", getContext());
        }

        try {
            mDataSet.addChangeListener(new RealmChangeListener<RealmResults<ClientEvent>>() {
                @Override
                public void onChange(RealmResults<ClientEvent> element) {
                    // Limit the visible items to 5 when there are more
                    if (mDataSet.size() > 5)
                        mBlocker = mDataSet.size() - 5;
                    else
                        mBlocker = 0;
                    // Each data change recomputes mBlocker from scratch and resets the button to
                    // collapsed, e.g. 7 events give mBlocker 2 and a list of 5.
                    mExpandButton.setSelected(false);

                    // change the size of adapter
                    mAdapter.changeAdapterSize(mBlocker);
                    // The listener can fire while the fragment is not added.
                    // decideAdapterVisibility needs a context for strings and drawables, so it is
                    // skipped then.
                    if(isAdded())
                        decideAdapterVisibility(mDataSet.size());
                    // Notify adapter that data has been changed
                    mAdapter.notifyDataSetChanged();
                    // Posted here as well because decideAdapterVisibility, which also posts it, is
                    // skipped when the fragment is not added.
                    updateBadgeNumberOfBottomNavigation();
                }
            });
        } catch (Exception e) {

        }

        // Limit the visible items to 5 when there are more
        if (mDataSet.size() > 5)
            mBlocker = mDataSet.size() - 5;
        // mBlocker must be set before construction because getItemCount subtracts it. For 5 or
        // fewer events it keeps its current value, which is 0 on a first view.
        mAdapter = new DashboardEventsAdapter(getActivity(), mDataSet, mBlocker);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusable(false);

        // Decide which elements see on screen
        decideAdapterVisibility(mDataSet.size());

        // GET THE VALUE OF CONSULTANT NUMBERS ON DASHBOARD
        MainApplication.getInstance().getDiRepositoryComponent().repository().getConsultantKPI();
    }

    @Subscribe
    public void updateNumberOfConsultation(UpdateNumberOfConsultationEvent event) {
    }

    @Subscribe
    public void forceLogout(LogoutEvent event) {
        Toast.makeText(getContext(), Utils.getString(getContext(), R.string.w_error_generic), Toast.LENGTH_SHORT).show();
        ORClientManager.getInstance().deleteAll();
        // mNavigator is null until onCreateView, but events are received from onCreate on.
        if (mNavigator != null)
            mNavigator.logout();
    }

    @Subscribe
    public void updateKPI(UpdateKPIEvent event) {
        // An event without a KPI is ignored. Otherwise all four labels are updated and the chart
        // is drawn from current against goal.
        if(event.getKpi()!=null) {
            mChartView.setCurrent(String.valueOf(event.getKpi().getCurrent()));
            mChartView.setGoal(String.valueOf(event.getKpi().getGoal()));
            mChartView.setLastPeriod(String.valueOf(event.getKpi().getLast()));
            mChartView.setTotal(String.valueOf(event.getKpi().getTotal()));
            mChartView.setData(event.getKpi().getCurrent(), event.getKpi().getGoal());
        }
    }

    private void updateBadgeNumberOfBottomNavigation() {
        // Counts events whose next event has type 2 or 3, the same types the adapter colors red
        // and blue. For example, types 2, 3 and 1 plus one missing next event give 2.
        int eventsNumber = 0;
        if (mDataSet != null && mDataSet.size() > 0)
            for (ClientEvent event : mDataSet) {
                // counts events of type 2 and 3
                if (event.getNextEvent() != null && (event.getNextEvent().getEventType() == 2 || event.getNextEvent().getEventType() == 3)) {
                    eventsNumber++;
                }
            }
        // Posted even when the count is 0.
        UpdateBadgeNumber updateBadgeNumber = new UpdateBadgeNumber();
        updateBadgeNumber.setBadgeNumber(eventsNumber);
        EventBus.getDefault().post(updateBadgeNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        decideAdapterVisibility(mDataSet.size()); // need to check visibility of LIST to decide bottom drawable of expand button
    }
}
