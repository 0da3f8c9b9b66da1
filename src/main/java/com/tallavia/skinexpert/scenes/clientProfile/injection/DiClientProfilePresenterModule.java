/*
 * Supplies the client-profile presenter, bound to the view captured when the module is
 * constructed. Each providesClientProfilePresenter call builds a new ClientProfilePresenter from
 * the given repository and that same view.
 */
package com.tallavia.skinexpert.scenes.clientProfile.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileActivity;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileContract;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfilePresenter;

import dagger.Provides;

@dagger.Module
public class DiClientProfilePresenterModule {

    private final ClientProfileContract.View mView;

    private static final String TAG = DiClientProfilePresenterModule.class.getSimpleName();

    /**
     * The activity is stored as the contract's view type, so it must implement
     * ClientProfileContract.View.
     */
    public DiClientProfilePresenterModule(ClientProfileActivity view){
        mView = view;
    }

    @Provides
    public ClientProfileContract.Presenter providesClientProfilePresenter(Repository repository) {
        return new ClientProfilePresenter(repository, mView);
    }
}
