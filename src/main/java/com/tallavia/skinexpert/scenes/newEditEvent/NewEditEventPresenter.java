/*
 * Stores the repository and view given at construction. It declares no operations, since
 * NewEditEventContract.Presenter has none, and neither field is read here.
 */
package com.tallavia.skinexpert.scenes.newEditEvent;

import com.tallavia.skinexpert.data.source.Repository;

public class NewEditEventPresenter implements NewEditEventContract.Presenter {
    private static final String TAG = NewEditEventPresenter.class.getSimpleName();
    private Repository mRepository;
    private NewEditEventContract.View mNewEditEventView;


    public NewEditEventPresenter(Repository repository, NewEditEventContract.View newEditEventView) {
        mRepository = repository;
        mNewEditEventView = newEditEventView;
    }

}
