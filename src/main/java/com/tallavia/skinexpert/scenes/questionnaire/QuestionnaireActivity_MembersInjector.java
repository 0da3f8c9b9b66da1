/*
 * Injects QuestionnaireActivity by assigning its presenter field from the provider given at
 * creation.
 */
package com.tallavia.skinexpert.scenes.questionnaire;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionnaireActivity_MembersInjector
    implements MembersInjector<QuestionnaireActivity> {
  private final Provider<QuestionnaireContract.Presenter> mQuestionnairePresenterProvider;

  public QuestionnaireActivity_MembersInjector(
      Provider<QuestionnaireContract.Presenter> mQuestionnairePresenterProvider) {
    this.mQuestionnairePresenterProvider = mQuestionnairePresenterProvider;
  }

  public static MembersInjector<QuestionnaireActivity> create(
      Provider<QuestionnaireContract.Presenter> mQuestionnairePresenterProvider) {
    return new QuestionnaireActivity_MembersInjector(mQuestionnairePresenterProvider);
  }

  @Override
  public void injectMembers(QuestionnaireActivity instance) {
    // A null activity fails fast with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injectMembers call, so repeated injection replaces the field
    // with whatever the provider returns next.
    instance.mQuestionnairePresenter = mQuestionnairePresenterProvider.get();
  }
}
