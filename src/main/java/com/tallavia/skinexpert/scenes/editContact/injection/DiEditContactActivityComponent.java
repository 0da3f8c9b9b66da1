/*
 * Declares the injection entry point for the edit-contact activity: presenter bindings come from
 * the presenter module, and the repository comes from the repository component it depends on.
 */
package com.tallavia.skinexpert.scenes.editContact.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.editContact.EditContactActivity;

import dagger.Component;

@Component(
        modules = {DiEditContactPresenterModule.class},
        dependencies = {DiRepositoryComponent.class})
public interface DiEditContactActivityComponent {

    void injectEditContact(EditContactActivity activity);
}
