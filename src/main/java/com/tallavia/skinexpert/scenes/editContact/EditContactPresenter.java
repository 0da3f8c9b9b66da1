/*
 * Edit-contact presenter that only stores the repository and view passed to its constructor, and
 * adds no methods beyond the empty Presenter contract.
 */
package com.tallavia.skinexpert.scenes.editContact;

import com.tallavia.skinexpert.data.source.Repository;

public class EditContactPresenter implements EditContactContract.Presenter {

    private static final String TAG = EditContactPresenter.class.getSimpleName();

    private Repository mRepository;
    private EditContactContract.View mEditContactView;

    public EditContactPresenter(Repository repository, EditContactContract.View view){
        this.mRepository = repository;
        this.mEditContactView = view;
    }
}
