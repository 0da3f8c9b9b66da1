/*
 * Dagger component that uses DiRepositoryComponent's Repository and DiQuestionnairePresenterModule
 * to build the presenter injectQuestionnaire sets on QuestionnaireActivity.
 */
package com.tallavia.skinexpert.scenes.questionnaire.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireActivity;

import dagger.Component;

@Component(dependencies = DiRepositoryComponent.class,
        modules = DiQuestionnairePresenterModule.class)
public interface DiQuestionnaireActivityComponent {

    void injectQuestionnaire(QuestionnaireActivity questionnaireActivity);
}
