/*
 * Shows a list of suite apps loaded through an AppSuiteContainer built from the selected market's
 * locale and the backend library. onViewCreated builds the container, binds its adapter to the
 * container view and observes its LiveData. loadData, run on every resume and on tapping the
 * no-connection text, resets the screen: the list is hidden and a spinner shows. It then starts a
 * download. The success and failure callbacks, and the observer, each post their visibility
 * changes 750 ms later on a Handler.
 */
package com.tallavia.skinexpert.scenes.dashboard.fragments.appSuiteFragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.lifecycle.Observer;

import com.tallavia.initialscreens.InitialScreens;
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.AppSettings;

import cz.mitalor.tallavia.appsuite.AppSuiteContainer;
import cz.mitalor.tallavia.appsuite.TallaviaAppSuiteContainer;
import cz.mitalor.tallavia.appsuite.data.model.AppItemsAndLabels;
import cz.mitalor.tallavia.appsuite.data.model.ConfigModel;
import cz.mitalor.tallavia.appsuite.ui.adapter.AppSuiteRecyclerAdapter;
import cz.mitalor.tallavia.appsuite.ui.listener.DefaultAppSuiteClickListener;
import cz.mitalor.tallavia.appsuite.ui.view.AppSuiteContainerView;

import java.util.ArrayList;

import kotlin.Unit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AppSuiteFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built in onViewCreated. loadData checks it for null before downloading.
     */
    AppSuiteContainer mAsc;
    AppSuiteContainerView mAppSuiteContainerView;
    AppSuiteRecyclerAdapter mAscAdapter;
    ORTextView mAppSuiteNoConnectionTV;
    MaterialProgressBar mProgressDialog;
    ImageButton mBackButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.app_suite_fragment, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressDialog = view.findViewById(R.id.app_suite_progress);
        mAppSuiteContainerView = view.findViewById(R.id.asc_view);
        mBackButton = (ImageButton) view.findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);
        mAppSuiteNoConnectionTV = (ORTextView) view.findViewById(R.id.app_suite_no_connection_tv);
        mAppSuiteNoConnectionTV.setOnClickListener(this);

        // Holds a single entry, this app's own package name, which goes with the locale into
        // ConfigModel.
        ArrayList<String> ascItems = new ArrayList<>();
        ascItems.add("com.tallavia.skinexpert");
        // Only the locale of the selected market is used here.
        MarketItem selectedLocale = AppSettings.getSelectedMarket(MainApplication.getInstance().getApplicationContext());

        mAsc = TallaviaAppSuiteContainer.Builder.build(getActivity(), new ConfigModel(selectedLocale.getLocale(), ascItems),
                InitialScreens.get().getBackendLibrary());
        mAscAdapter = new AppSuiteRecyclerAdapter(new DefaultAppSuiteClickListener(getActivity()));
        mAppSuiteContainerView.setAdapter(mAscAdapter);
        // The observer is tied to the view lifecycle. Each update, the stored list's first read
        // included, fills the adapter, then 750 ms later shows the list; the no-connection text
        // follows the download alone.
        mAsc.getAppItemsAndLabelsLiveData().observe(getViewLifecycleOwner(), new Observer<AppItemsAndLabels>() {
            @Override
            public void onChanged(AppItemsAndLabels appItemsAndLabels) {
                mAscAdapter.onChanged(appItemsAndLabels);

                // A Handler created without a Looper binds to the current thread's Looper.
                // LiveData observers run on the main thread, so the delayed post lands there too.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mAppSuiteContainerView.setVisibility(View.VISIBLE);
                    }
                }, 750);

            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this screen downloads the data again.
        super.onResume();
        loadData();
    }

    private void loadData(){
        if (mAsc != null){
            // Resets the screen before each attempt. An earlier error text is hidden and the
            // spinner shows. The list stays invisible until the observer's delayed post reveals
            // it.
            mAppSuiteNoConnectionTV.setVisibility(View.GONE);
            showProgress(true);
            mAppSuiteContainerView.setVisibility(View.INVISIBLE);
            // downloadData takes two Kotlin lambdas whose results must be Unit. That is why
            // onSuccess and onFail return Unit.INSTANCE.
            mAsc.downloadData(()->{
                return onSuccess();
            },(e)->{
                return onFail();
            });
        }
    }

    /**
     * Hides the spinner 750 ms later but keeps the list invisible here. Revealing the list is left
     * to the observer's own delayed post.
     */
    public Unit onSuccess(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                showProgress(false);
            }
        }, 750);
        mAppSuiteContainerView.setVisibility(View.INVISIBLE);

        return Unit.INSTANCE;
    }

    /**
     * After 750 ms it replaces the spinner with the no-connection text. That text is clickable,
     * and onClick retries through loadData.
     */
    public Unit onFail(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                showProgress(false);
                mAppSuiteNoConnectionTV.setVisibility(View.VISIBLE);
            }
        }, 750);
        return Unit.INSTANCE;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
     */
    private void showProgress(Boolean isShow) {
        if (isShow) {
            mProgressDialog.setVisibility(View.VISIBLE);
        } else {
            mProgressDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the no-connection text retries the download. The back button asks the host
        // DashboardActivity to hide this fragment, and does nothing if the fragment is already
        // detached.
        if (id == R.id.app_suite_no_connection_tv) {
            loadData();
        } else if(id== R.id.back_button) {
            if (getActivity() != null) {
                ((DashboardActivity) getActivity()).hideAppSuitePage(this);
            }
        }
    }
}
