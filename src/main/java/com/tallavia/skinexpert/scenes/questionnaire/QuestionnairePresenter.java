/*
 * Holds the repository and view for the questionnaire screen; the constructor only stores them and
 * no further behavior is declared.
 */
package com.tallavia.skinexpert.scenes.questionnaire;

import com.tallavia.skinexpert.data.source.Repository;

public class QuestionnairePresenter implements QuestionnaireContract.Presenter {

    private static final String TAG = QuestionnairePresenter.class.getSimpleName();

    private QuestionnaireContract.View mQuestionnaireView;
    private Repository mRepository;

    /**
     * Both arguments are stored without null checks.
     */
    public QuestionnairePresenter(Repository repository, QuestionnaireContract.View view)
    {
        mRepository = repository;
        mQuestionnaireView = view;
    }
}
