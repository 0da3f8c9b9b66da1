/*
 * Presenter for the client profile screen. It stores the repository and the view it is built with,
 * and adds nothing else, since the contract it implements declares no methods.
 */
package com.tallavia.skinexpert.scenes.clientProfile;

import com.tallavia.skinexpert.data.source.Repository;

public class ClientProfilePresenter implements ClientProfileContract.Presenter {

    private static final String TAG = ClientProfilePresenter.class.getSimpleName();

    private Repository mRepository;
    private ClientProfileContract.View mDashboardView;

    public ClientProfilePresenter(Repository repository, ClientProfileContract.View dashboardView) {
        this.mRepository = repository;
        this.mDashboardView = dashboardView;
    }
}
