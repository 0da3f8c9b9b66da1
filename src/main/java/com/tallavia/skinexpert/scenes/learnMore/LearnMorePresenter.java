/*
 * Presenter for the learn-more screen: it keeps the repository and view passed to its constructor
 * and declares no further behavior.
 */
package com.tallavia.skinexpert.scenes.learnMore;

import com.tallavia.skinexpert.data.source.Repository;

public class LearnMorePresenter implements LearnMoreContract.Presenter {

    private static final String TAG = String.valueOf(LearnMorePresenter.class.getSimpleName());

    private Repository mRepository;
    private LearnMoreContract.View mLearnMoreView;

    public LearnMorePresenter(Repository repository, LearnMoreContract.View view) {
        mRepository = repository;
        mLearnMoreView = view;
    }

}
