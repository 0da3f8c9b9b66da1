/*
 * Implements ResultContract.Presenter by storing the Repository and the view passed to its
 * constructor in private fields, with no other methods.
 */
package com.tallavia.skinexpert.scenes.result;

import com.tallavia.skinexpert.data.source.Repository;

public class ResultPresenter implements ResultContract.Presenter {

    private static final String TAG = ResultPresenter.class.getSimpleName();

    private ResultContract.View mResultView;
    private Repository mRepository;

    public ResultPresenter(Repository repository, ResultContract.View view) {
        this.mRepository = repository;
        this.mResultView = view;
    }
}
