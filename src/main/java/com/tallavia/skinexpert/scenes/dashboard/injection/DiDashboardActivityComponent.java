package com.tallavia.skinexpert.scenes.dashboard.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;

import dagger.Component;

/**
 * This is an injector used for dependency injection of a {@link DashboardActivity}
 */
@Component(dependencies = DiRepositoryComponent.class, modules = DiDashboardPresenterModule.class)
public interface DiDashboardActivityComponent {

    void injectDashboard(DashboardActivity dashboardActivity);

}
