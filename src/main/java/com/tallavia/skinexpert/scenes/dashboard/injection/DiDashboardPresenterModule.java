/*
 * Dagger module that keeps the dashboard view given at construction and, each time it is asked,
 * builds a new DashboardPresenter from the supplied Repository and that view.
 */
package com.tallavia.skinexpert.scenes.dashboard.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.scenes.dashboard.DashboardContract;
import com.tallavia.skinexpert.scenes.dashboard.DashboardPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * This is a dagger module for dependency injection for the {@link DashboardActivity}
 */
@Module
public class DiDashboardPresenterModule {

    private static final String TAG = DiDashboardPresenterModule.class.getSimpleName();

    private final DashboardContract.View mView;

    /**
     * Takes the activity itself and stores it as the DashboardContract.View, so each module is
     * tied to one activity instance.
     */
    public DiDashboardPresenterModule(DashboardActivity dashboardView) {
        this.mView = dashboardView;
    }

    @Provides
    public DashboardContract.Presenter providesDashboardPresenter(Repository repository) {
        return new DashboardPresenter(repository, mView);
    }
}
