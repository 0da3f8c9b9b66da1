/*
 * Supplies the edit-contact presenter, building it from an injected repository and from the
 * activity passed to the constructor, which serves as the presenter's view.
 */
package com.tallavia.skinexpert.scenes.editContact.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.editContact.EditContactActivity;
import com.tallavia.skinexpert.scenes.editContact.EditContactContract;
import com.tallavia.skinexpert.scenes.editContact.EditContactPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class DiEditContactPresenterModule {

    private static final String TAG = String.valueOf(DiEditContactPresenterModule.class.getSimpleName());
    /**
     * The view is kept for the module's whole lifetime, so every presenter this module provides is
     * tied to this same activity.
     */
    private final EditContactContract.View mView;

    public DiEditContactPresenterModule(EditContactActivity view) {
        this.mView = view;
    }

    @Provides
    public EditContactContract.Presenter providesEditContactPresenter(Repository repository) {
        return new EditContactPresenter(repository, mView);
    }
}
