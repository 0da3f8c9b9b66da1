/*
 * Assembles the questionnaire screen's objects and injects them into QuestionnaireActivity. The
 * Builder takes the presenter module and the repository component, and both are required.
 * initialize then chains three pieces: a repository provider that asks the repository component on
 * every get, a presenter factory that feeds that repository into the module, and a members
 * injector that pulls a presenter from the factory. injectQuestionnaire runs that injector on the
 * given activity.
 */
package com.tallavia.skinexpert.scenes.questionnaire.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireActivity;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiQuestionnaireActivityComponent
    implements DiQuestionnaireActivityComponent {
  private Provider<Repository> repositoryProvider;
  private Provider<QuestionnaireContract.Presenter> providesQuestionnairePresenterProvider;
  private MembersInjector<QuestionnaireActivity> questionnaireActivityMembersInjector;

  /**
   * Private: instances come only from Builder.build, after both inputs are checked.
   */
  private DaggerDiQuestionnaireActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Unscoped: each get calls diRepositoryComponent.repository() again and throws a
    // NullPointerException if it returns null.
    this.repositoryProvider =
        new Factory<Repository>() {
          private final DiRepositoryComponent diRepositoryComponent =
              builder.diRepositoryComponent;

          @Override
          public Repository get() {
            return Preconditions.checkNotNull(
                diRepositoryComponent.repository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must follow repositoryProvider, which it captures; nothing is cached, so each injection gets
    // a new QuestionnairePresenter.
    this.providesQuestionnairePresenterProvider =
        DiQuestionnairePresenterModule_ProvidesQuestionnairePresenterFactory.create(
            builder.diQuestionnairePresenterModule, repositoryProvider);

    this.questionnaireActivityMembersInjector =
        QuestionnaireActivity_MembersInjector.create(providesQuestionnairePresenterProvider);
  }

  @Override
  public void injectQuestionnaire(QuestionnaireActivity activity) {
    questionnaireActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DiQuestionnairePresenterModule diQuestionnairePresenterModule;
    private DiRepositoryComponent diRepositoryComponent;

    private Builder() {}

    /**
     * Forgetting either setter fails here with an IllegalStateException naming the missing type;
     * the setters themselves reject null arguments.
     */
    public DiQuestionnaireActivityComponent build() {
      if (diQuestionnairePresenterModule == null) {
        throw new IllegalStateException(
            DiQuestionnairePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(
            DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiQuestionnaireActivityComponent(this);
    }

    public Builder diQuestionnairePresenterModule(
        DiQuestionnairePresenterModule diQuestionnairePresenterModule) {
      this.diQuestionnairePresenterModule =
          Preconditions.checkNotNull(diQuestionnairePresenterModule);
      return this;
    }

    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
