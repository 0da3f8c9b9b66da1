/*
 * Dagger module that supplies the learn-more presenter. It pairs the activity it was constructed
 * with, held as the view, with whatever repository the component provides.
 */
package com.tallavia.skinexpert.scenes.learnMore.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreActivity;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreContract;
import com.tallavia.skinexpert.scenes.learnMore.LearnMorePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class DiLearnMorePresenterModule {

    private static final String TAG = DiLearnMorePresenterModule.class.getSimpleName();
    private final LearnMoreContract.View mView;

    public DiLearnMorePresenterModule(LearnMoreActivity view) {
        mView = view;
    }


    /**
     * Each call constructs a new LearnMorePresenter. The method carries no scope annotation, so
     * nothing here caches the result.
     */
    @Provides
    public LearnMoreContract.Presenter providesLearnMorePresenter(Repository repository) {
        return new LearnMorePresenter(repository, mView);
    }
}
