package com.tallavia.skinexpert.scenes.dashboard.injection;

import javax.inject.Scope;

/**
 * A dagger custom scope for the dashboard package
 */
@Scope
public @interface DashboardScope {
}
