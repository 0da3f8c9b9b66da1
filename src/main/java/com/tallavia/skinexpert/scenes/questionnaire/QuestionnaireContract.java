/*
 * Groups the questionnaire view and presenter roles as two empty interfaces.
 */
package com.tallavia.skinexpert.scenes.questionnaire;

public interface QuestionnaireContract {

    interface View {
    }

    interface Presenter {

    }
}
