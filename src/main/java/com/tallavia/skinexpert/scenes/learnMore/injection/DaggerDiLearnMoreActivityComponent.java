/*
 * Injects LearnMoreActivity with a presenter built from DiLearnMorePresenterModule and a
 * repository taken from DiRepositoryComponent. The Builder collects both dependencies, and build()
 * rejects any that is missing. initialize then chains a repository provider into the presenter
 * factory and that factory into the members injector. injectLearnMore only runs that injector, so
 * every injection asks the factory for a presenter.
 */
package com.tallavia.skinexpert.scenes.learnMore.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreActivity;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiLearnMoreActivityComponent implements DiLearnMoreActivityComponent {
  /**
   * Built once in initialize; injectLearnMore delegates to it for every activity passed in.
   */
  private MembersInjector<LearnMoreActivity> learnMoreActivityMembersInjector;

  private Provider<Repository> repositoryProvider;

  private Provider<LearnMoreContract.Presenter> providesLearnMorePresenterProvider;

  private DaggerDiLearnMoreActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Calls DiRepositoryComponent.repository() on every get rather than keeping the result; a null
    // repository throws with the message below.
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

    // The inner assignment stores the presenter factory in its field and passes it to the injector
    // in one expression. repositoryProvider must already be set at this point, which is why it is
    // created first.
    this.learnMoreActivityMembersInjector =
        LearnMoreActivity_MembersInjector.create(
            providesLearnMorePresenterProvider =
                DiLearnMorePresenterModule_ProvidesLearnMorePresenterFactory.create(
                    builder.diLearnMorePresenterModule, repositoryProvider));
  }

  @Override
  public void injectLearnMore(LearnMoreActivity learnMoreActivity) {
    learnMoreActivityMembersInjector.injectMembers(learnMoreActivity);
  }

  public static final class Builder {
    private DiLearnMorePresenterModule diLearnMorePresenterModule;

    private DiRepositoryComponent diRepositoryComponent;

    private Builder() {}

    /**
     * Both dependencies are required; a missing one throws IllegalStateException naming its class.
     */
    public DiLearnMoreActivityComponent build() {
      if (diLearnMorePresenterModule == null) {
        throw new IllegalStateException(
            DiLearnMorePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(
            DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiLearnMoreActivityComponent(this);
    }

    public Builder diLearnMorePresenterModule(
        DiLearnMorePresenterModule diLearnMorePresenterModule) {
      // Null is rejected here, when the value is set, instead of being left for build() to detect.
      this.diLearnMorePresenterModule = Preconditions.checkNotNull(diLearnMorePresenterModule);
      return this;
    }

    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
