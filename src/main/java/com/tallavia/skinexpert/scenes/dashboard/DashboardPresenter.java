/*
 * Presenter that keeps the repository and dashboard view passed to its constructor; it adds no
 * methods, matching the empty contract it implements.
 */
package com.tallavia.skinexpert.scenes.dashboard;

import com.tallavia.skinexpert.data.source.Repository;

public class DashboardPresenter implements DashboardContract.Presenter {
    private static final String TAG = DashboardPresenter.class.getSimpleName();

    private Repository mRepository;
    private DashboardContract.View mDashboardView;

    public DashboardPresenter(Repository repository, DashboardContract.View dashboardView) {
        mRepository = repository;
        mDashboardView = dashboardView;
    }
}
