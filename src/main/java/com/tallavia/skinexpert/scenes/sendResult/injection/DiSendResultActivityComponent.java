/*
 * Declares the injector for SendResultActivity. The repository comes from DiRepositoryComponent
 * and the presenter from DiSendResultPresenterModule. injectSendResult fills in the activity's
 * members.
 */
package com.tallavia.skinexpert.scenes.sendResult.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.sendResult.SendResultActivity;

import dagger.Component;

@Component(dependencies = DiRepositoryComponent.class, modules = {DiSendResultPresenterModule.class})
public interface DiSendResultActivityComponent {

    void injectSendResult(SendResultActivity activity);

}
