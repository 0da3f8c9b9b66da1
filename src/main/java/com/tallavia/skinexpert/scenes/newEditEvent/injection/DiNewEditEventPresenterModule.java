/*
 * Supplies the new/edit event presenter by joining the activity given at construction, kept as the
 * view, with the repository the component resolves.
 */
package com.tallavia.skinexpert.scenes.newEditEvent.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventActivity;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventContract;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventPresenter;

import dagger.Provides;

@dagger.Module
public class DiNewEditEventPresenterModule {

    private final NewEditEventContract.View mView;

    private static final String TAG = DiNewEditEventPresenterModule.class.getSimpleName();

    public DiNewEditEventPresenterModule(NewEditEventActivity view) {
        mView = view;
    }

    @Provides
    public NewEditEventContract.Presenter providesNewEditEventPresenter(Repository repository) {
        return new NewEditEventPresenter(repository, mView);
    }
}
