/*
 * Runs the dashboard screen. A bottom navigation bar swaps between two containers, one for
 * consultations and one for the client list. Skin care, app suite and about pages are added as
 * fragments into their own frames and removed again on back. onCreate builds the Dagger component
 * that injects mDashboardPresenter, looks up the views, delays push registration and registers
 * with EventBus, and onDestroy undoes the EventBus and lifecycle registrations. Bus events update
 * the tab badge, reload KPI and master data, or restart and log out.
 */
package com.tallavia.skinexpert.scenes.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.github.mikephil.charting.charts.PieChart;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.AppLifecycleListener;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.source.local.ConfigurationData;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.remote.net.PushNotificationRequest;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.CheckTimestampEvent;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.RestartEvent;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.UpdateBadgeNumber;
import com.tallavia.skinexpert.scenes.dashboard.fragments.aboutScreenFragment.AboutScreenFragment;
import com.tallavia.skinexpert.scenes.dashboard.fragments.appSuiteFragment.AppSuiteFragment;
import com.tallavia.skinexpert.scenes.dashboard.fragments.clientListFragment.DashboardClientListFragment;
import com.tallavia.skinexpert.scenes.dashboard.fragments.consultationsFragment.ConsultationsFragment;
import com.tallavia.skinexpert.scenes.dashboard.fragments.skinCareFragment.SkinCareFragment;
import com.tallavia.skinexpert.scenes.dashboard.injection.DaggerDiDashboardActivityComponent;
import com.tallavia.skinexpert.scenes.dashboard.injection.DiDashboardActivityComponent;
import com.tallavia.skinexpert.scenes.dashboard.injection.DiDashboardPresenterModule;
import com.tallavia.skinexpert.scenes.result.CheckTimestampFromResult;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.ui.bottomNavigation.ORBottomNavigation;
import com.tallavia.skinexpert.ui.confirmationView.ORConfirmationView;
import com.tallavia.skinexpert.ui.onboardingView.OROnboardingView;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DashboardActivity extends BaseActivity implements DashboardContract.View,
        ORBottomNavigation.OnTabClickListener {
    private static final String TAG = DashboardActivity.class.getSimpleName();
    /**
     * Window in milliseconds during which a repeated RestartEvent is ignored.
     */
    private static final int AVOID_MULTIPLE_RESTART_APP = 5000;

    ORBottomNavigation mBottomNavigation;
    OROnboardingView mConsultationOnboardingView;
    ORConfirmationView mViewConfirmation;

    ConsultationsFragment mConsultationFragment;
    DashboardClientListFragment mClientListFragment;
    RelativeLayout mConsultationsFragmentContainer;
    RelativeLayout mClientListFragmentContainer;
    public FrameLayout mDashboardProgressBar;

    /**
     * These three fields are non-null only while their page is shown; onBackPressed and onResume
     * rely on that to know which page is open.
     */
    SkinCareFragment mSkinCareFragment;
    AppSuiteFragment mAppSuiteFragment;
    AboutScreenFragment mAboutScreenFragment;

    /**
     * Filled by diDashboardActivityComponent.injectDashboard in onCreate; it must stay non-private
     * because the members injector assigns it directly.
     */
    @Inject
    public DashboardContract.Presenter mDashboardPresenter;

    DiDashboardActivityComponent diDashboardActivityComponent;

    ORNavigator mNavigator;

    private PieChart mChart;

    /**
     * Time of the last accepted RestartEvent in elapsedRealtime milliseconds; starting at 0 lets
     * the first event through once the device has been up longer than 5 seconds.
     */
    private long mLastClickTime = 0;

    AppLifecycleListener appLifecycleListener = new AppLifecycleListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // The observer follows the whole process lifecycle rather than this activity's, so
        // onDestroy removes it again.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleListener);

        mNavigator = new ORNavigator(this);
        MainApplication mainApplication = ((MainApplication) getApplication());
        // The presenter module receives this activity as its view, and the repository component is
        // taken from MainApplication rather than built here.
        diDashboardActivityComponent = DaggerDiDashboardActivityComponent.builder()
                .diDashboardPresenterModule(new DiDashboardPresenterModule(this))
                .diRepositoryComponent(mainApplication.getDiRepositoryComponent())
                .build();
        // This must run before anything reads mDashboardPresenter.
        diDashboardActivityComponent.injectDashboard(this);

        ImageView mBackgroundImages = findViewById(R.id.dashboard_background_iv);
        // The configured background is applied only when one is set; otherwise the layout's own
        // image stays.
        if (ConfigurationData.getBackgroundImage(getBaseContext()) != null) {
            Utils.setBackgroundImage(getBaseContext(), mBackgroundImages, ConfigurationData.getBackgroundImage(getBaseContext()));
        }

        mBottomNavigation = findViewById(R.id.bottom_navigation);
        mBottomNavigation.setOnTabClickListener(this);
        mConsultationOnboardingView = findViewById(R.id.onboarding_view_consultatation);
        mViewConfirmation = findViewById(R.id.view_confirmation);
        mConsultationFragment = (ConsultationsFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_consultations);
        mClientListFragment = (DashboardClientListFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_clientlist);
        mConsultationsFragmentContainer = findViewById(R.id.consultations_fragment_container);
        mClientListFragmentContainer = findViewById(R.id.clientlist_fragment_container);
        mDashboardProgressBar = findViewById(R.id.dashboard_progress);

        ThemeManager.makeStatusBarTransparentIfPossible(this);

        // The badge on tab 0 starts at zero and changes later only through UpdateBadgeNumber
        // events.
        mBottomNavigation.setBadgeCountForTabItemAtIndex(0, 0);
        // delay the device registration for notifications
        Handler handler = new Handler();
        // The check runs when the delayed task fires five seconds later, so registration is
        // skipped if the activity has started finishing by then.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) PushNotificationRequest.registerDeviceForNotification();
            }
        }, 5000);

        // From here on, the @Subscribe methods below receive bus events, until onDestroy
        // unregisters them.
        if (!isFinishing()) EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBottomNavigation != null) {
            // Tab 0 is reported as "Learn more" while the skin care page is open and as
            // "Dashboard" otherwise; any other tab is reported as the client list.
            if (mBottomNavigation.getSelectedItem() == 0) {
                if (mSkinCareFragment != null) {
                    ORAnalytics.viewPage("Learn more");
                } else {
                    ORAnalytics.viewPage("Dashboard");
                }
            } else {
                ORAnalytics.viewPage("Client list");
            }

        }

        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().getBoolean("fromNotification")) {
            // opened from a notification: show the client list tab, once
            if (mBottomNavigation != null)
                mBottomNavigation.selectRightTab();
            // getIntent returns the same Intent each time, so removing the extra stops later
            // resumes from switching tabs again.
            getIntent().removeExtra("fromNotification");
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press closes one page, skin care first, then app suite, then about; only when
        // none is open does the default back handling run.
        if (mSkinCareFragment != null) {
            hideSkinCarePage(mSkinCareFragment);
        } else if (mAppSuiteFragment != null) {
            hideAppSuitePage(mAppSuiteFragment);
        } else if (mAboutScreenFragment != null){
            hideAboutScreenPage(mAboutScreenFragment);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate, so neither the bus nor the process lifecycle
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appLifecycleListener);
    }

    // Method of ORBottomNavigation.OnTabClickListener, method for 'Consultation' tab button
    @Override
    public void leftTabSelected() {
        ORAnalytics.viewPage("Dashboard");
        // Only visibility changes here; both fragments stay attached, so each keeps its state
        // across tab switches.
        mClientListFragmentContainer.setVisibility(android.view.View.GONE);
        mConsultationsFragmentContainer.setVisibility(android.view.View.VISIBLE);
    }

    // Method of ORBottomNavigation.OnTabClickListener, method for 'Clients' tab button
    @Override
    public void rightTabSelected() {
        ORAnalytics.viewPage("Client list");
        mClientListFragmentContainer.setVisibility(android.view.View.VISIBLE);
        mConsultationsFragmentContainer.setVisibility(android.view.View.GONE);
    }

    // Method of ORBottomNavigation.OnTabClickListener, method for Add consultation button
    @Override
    public void addButtonClicked() {
        // The shared ORDataHolder is cleared before the questionnaire opens, and the onboarding
        // view is hidden after navigation starts.
        ORDataHolder.getInstance().clear();
        mNavigator.goToQuestionnaire();
        mConsultationOnboardingView.hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_SENT_TO_CLIENT is handled, whatever the request code; it shows the
        // confirmation and switches back to the consultations tab.
        if (resultCode == ResultActivity.RESULT_SENT_TO_CLIENT) {
            mViewConfirmation.showConfirmationView(this);
            mBottomNavigation.selectLeftTab();
        }
    }

    public void showSkinCarePage() {
        ORAnalytics.viewPage("Learn more");
        // The frame is made visible before the fragment is added into it. Each call creates a new
        // fragment and overwrites mSkinCareFragment, which hideSkinCarePage later clears.
        findViewById(R.id.full_content_frame).setVisibility(android.view.View.VISIBLE);
        ImageView mBackgroundImages = findViewById(R.id.skin_care_background);
        if (ConfigurationData.getBackgroundImage(getBaseContext()) != null) {
            Utils.setBackgroundImage(getBaseContext(), mBackgroundImages, ConfigurationData.getBackgroundImage(getBaseContext()));
        }
        mSkinCareFragment = new SkinCareFragment();
        addFragment(R.id.full_content_frame, mSkinCareFragment, "skin_care_fragment");
    }

    public void showAppSuitePage() {
        ORAnalytics.viewPage("AppSuite");
        findViewById(R.id.app_suite_frame).setVisibility(android.view.View.VISIBLE);
        mAppSuiteFragment = new AppSuiteFragment();
        addFragment(R.id.app_suite_frame, mAppSuiteFragment, "app_suite_fragment");
    }

    public void showAboutScreenPage() {
        ORAnalytics.viewPage("AboutScreen");
        findViewById(R.id.about_screen_frame).setVisibility(android.view.View.VISIBLE);
        mAboutScreenFragment = new AboutScreenFragment();
        addFragment(R.id.about_screen_frame, mAboutScreenFragment, "about_screen_fragment");
    }

    /**
     * Hides the frame, removes the fragment through the BaseActivity helper and clears the field,
     * so onBackPressed and onResume see the page as closed; the other two hide methods follow the
     * same steps.
     */
    public void hideSkinCarePage(SkinCareFragment skinCareFragment) {
        ORAnalytics.viewPage("Dashboard");
        findViewById(R.id.full_content_frame).setVisibility(android.view.View.GONE);
        removeCurrentFragment(skinCareFragment);
        mSkinCareFragment = null;
    }

    public void hideAppSuitePage(AppSuiteFragment appSuiteFragment) {
        ORAnalytics.viewPage("Dashboard");
        findViewById(R.id.app_suite_frame).setVisibility(android.view.View.GONE);
        removeCurrentFragment(appSuiteFragment);
        mAppSuiteFragment = null;
    }

    public void hideAboutScreenPage(AboutScreenFragment aboutScreenFragment) {
        ORAnalytics.viewPage("Dashboard");
        findViewById(R.id.about_screen_frame).setVisibility(android.view.View.GONE);
        removeCurrentFragment(aboutScreenFragment);
        mAboutScreenFragment = null;
    }

    @Subscribe
    public void updateBadgeNumber(UpdateBadgeNumber event) {
        mBottomNavigation.setBadgeCountForTabItemAtIndex(0, event.getBadgeNumber());
    }

    @Subscribe
    public void checkTimestampEvent(CheckTimestampEvent checkTimestampEvent) {
        // Reloads only when the event reports an update: first the consultant KPI, then the master
        // data with the event's timestamp.
        if (null != checkTimestampEvent && checkTimestampEvent.isUpdated()) {
            MainApplication.getInstance().getDiRepositoryComponent()
                    .repository().getConsultantKPI();
            MainApplication.getInstance().getDiRepositoryComponent()
                    .repository().getMasterDataWithTimestamp(this, checkTimestampEvent.getTimestamp());
        }
    }

    @Subscribe
    public void checkTimestampFromResult(CheckTimestampFromResult checkTimestampFromResult) {
        if (null != checkTimestampFromResult && checkTimestampFromResult.isWillCallTimestamp()) {
            // Local clients are deleted before the master data is fetched again with the
            // application context.
            ORClientManager.getInstance().deleteAll();
            MainApplication.getInstance().getDiRepositoryComponent()
                    .repository().getMasterData(getApplicationContext());
        }
    }

    @Subscribe
    public void restartEvent(RestartEvent restartEvent) {
        // Example: an accepted event at 100000 ms and another at 103000 ms differ by 3000, which
        // is under 5000, so the second event returns here.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < AVOID_MULTIPLE_RESTART_APP) return;
        // The time is recorded before the finishing check, so an event that arrives while
        // finishing still starts a new 5-second window.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (!isFinishing() && mNavigator != null) {
            ORClientManager.getInstance().deleteAll();
            mNavigator.restartAppAndLogout();
        }
    }

    /**
     * Returns without effect when the progress frame has not been looked up yet, for example
     * before onCreate.
     */
    public void showProgress(boolean showProgress) {
        if (mDashboardProgressBar == null) return;

        if (showProgress) {
            mDashboardProgressBar.setVisibility(android.view.View.VISIBLE);
        } else {
            mDashboardProgressBar.setVisibility(android.view.View.GONE);
        }
    }

}
