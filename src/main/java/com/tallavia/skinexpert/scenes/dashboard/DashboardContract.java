/*
 * Empty marker interfaces linking the dashboard view and its presenter; neither declares methods.
 */
package com.tallavia.skinexpert.scenes.dashboard;

public interface DashboardContract {
    interface View {

    }

    interface Presenter {
    }
}
