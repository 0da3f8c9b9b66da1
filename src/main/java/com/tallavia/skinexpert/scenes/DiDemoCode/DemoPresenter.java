/*
 * Presenter that only stores the repository and view it receives from DiDemoPresenterModule. The
 * contract it implements declares no methods, so it has no other behavior.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

import com.tallavia.skinexpert.data.source.Repository;

public class DemoPresenter implements DemoContract.Presenter {

    private static final String TAG = DemoPresenter.class.getSimpleName();

    private DemoContract.View mDemoView;
    private Repository mRepository;

    public DemoPresenter(Repository repository, DemoContract.View view){
        this.mRepository = repository;
        this.mDemoView = view;
    }
}
