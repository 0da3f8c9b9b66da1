/*
 * Supplies QuestionnaireContract.Presenter instances by calling the module's provider method with
 * a repository fetched from repositoryProvider. The component obtains it through create. Each get
 * fetches a repository and builds a new presenter.
 */
package com.tallavia.skinexpert.scenes.questionnaire.injection;

import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiQuestionnairePresenterModule_ProvidesQuestionnairePresenterFactory
    implements Factory<QuestionnaireContract.Presenter> {
  private final DiQuestionnairePresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public DiQuestionnairePresenterModule_ProvidesQuestionnairePresenterFactory(
      DiQuestionnairePresenterModule module, Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QuestionnaireContract.Presenter get() {
    // A null from the module method is rejected with a NullPointerException carrying this message
    // instead of being injected.
    return Preconditions.checkNotNull(
        module.providesQuestionnairePresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QuestionnaireContract.Presenter> create(
      DiQuestionnairePresenterModule module, Provider<Repository> repositoryProvider) {
    return new DiQuestionnairePresenterModule_ProvidesQuestionnairePresenterFactory(
        module, repositoryProvider);
  }
}
