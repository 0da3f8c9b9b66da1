/*
 * Declares the injector for NewEditEventActivity, taking Repository from DiRepositoryComponent and
 * the presenter from DiNewEditEventPresenterModule.
 */
package com.tallavia.skinexpert.scenes.newEditEvent.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventActivity;

import dagger.Component;

@Component(dependencies = DiRepositoryComponent.class, modules = DiNewEditEventPresenterModule.class)
public interface DiNewEditEventActivityComponent {
    void injectNewEditEvent(NewEditEventActivity activity);
}
