/*
 * Declares the injector for ClientProfileActivity. Its presenter module needs a Repository, which
 * only the required DiRepositoryComponent dependency supplies.
 */
package com.tallavia.skinexpert.scenes.clientProfile.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileActivity;

import dagger.Component;

@Component(
        dependencies = DiRepositoryComponent.class, modules = DiClientProfilePresenterModule.class
)

public interface DiClientProfileActivityComponent {
    void injectClientProfile(ClientProfileActivity clientProfileActivity);
}
