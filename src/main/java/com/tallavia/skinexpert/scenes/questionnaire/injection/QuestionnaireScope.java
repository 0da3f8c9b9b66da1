package com.tallavia.skinexpert.scenes.questionnaire.injection;

import javax.inject.Scope;

/**
 * Custom scope required for Dagger 2 injection.
 * Scope help Dagger in determination what dependencies need to be injected to
 * a particular activity/fragment.
 */
@Scope
public @interface QuestionnaireScope {
}
