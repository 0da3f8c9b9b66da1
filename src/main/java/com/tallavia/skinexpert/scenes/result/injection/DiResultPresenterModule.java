/*
 * Binds ResultContract.Presenter to a ResultPresenter built from the injected Repository and the
 * ResultActivity passed to the constructor.
 */
package com.tallavia.skinexpert.scenes.result.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.scenes.result.ResultContract;
import com.tallavia.skinexpert.scenes.result.ResultPresenter;

import dagger.Module;
import dagger.Provides;

@Module

public class DiResultPresenterModule {
    private static final String TAG = DiResultPresenterModule.class.getSimpleName();
    private final ResultContract.View mView;

    public DiResultPresenterModule(ResultActivity view) {
        this.mView = view;
    }

    @Provides
    public ResultContract.Presenter providesResultPresenter(Repository repository) {
        return new ResultPresenter(repository, mView);
    }
}
