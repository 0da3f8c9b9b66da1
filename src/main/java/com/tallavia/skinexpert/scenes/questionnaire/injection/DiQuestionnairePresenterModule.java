package com.tallavia.skinexpert.scenes.questionnaire.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireActivity;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireContract;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnairePresenter;

import dagger.Provides;

/**
 * This is dagger module required for DI of {@link QuestionnairePresenter}.
 * It provides all dependencies needed to instantiate a presenter.
 * In case of this presenter, it is {@link Repository}
 */
@dagger.Module
public class DiQuestionnairePresenterModule {

    private static final String TAG = DiQuestionnairePresenterModule.class.getSimpleName();

    /**
     * Every presenter this module provides gets this same activity as its view.
     */
    private final QuestionnaireContract.View mView;

    public DiQuestionnairePresenterModule(QuestionnaireActivity questionnaireActivity) {
        mView = questionnaireActivity;
    }

    /**
     * Each call creates a new presenter. Nothing here caches it.
     */
    @Provides
    public QuestionnaireContract.Presenter providesQuestionnairePresenter(Repository repository) {
        return new QuestionnairePresenter(repository, mView);
    }

}
