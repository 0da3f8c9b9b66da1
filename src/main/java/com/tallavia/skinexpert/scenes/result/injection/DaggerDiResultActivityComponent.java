/*
 * Builds the object graph that gives a ResultActivity its presenter. The Builder collects a
 * DiResultPresenterModule and a DiRepositoryComponent, and initialize chains them into providers.
 * injectResult then pushes the result into the activity. Data flows from the repository
 * component's repository() call, through the module's presenter factory, into the members
 * injector. Because none of these providers caches, each injection builds a new presenter around
 * the repository returned at that moment.
 */
package com.tallavia.skinexpert.scenes.result.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.scenes.result.ResultActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.result.ResultContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiResultActivityComponent implements DiResultActivityComponent {
  /**
   * Reads the repository from the dependency component again on every get; nothing here keeps the
   * value.
   */
  private Provider<Repository> repositoryProvider;

  private Provider<ResultContract.Presenter> providesResultPresenterProvider;

  private MembersInjector<ResultActivity> resultActivityMembersInjector;

  private DaggerDiResultActivityComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the presenter factory needs repositoryProvider, and the members injector needs
   * the presenter factory, so reordering these assignments would hand null providers along.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new Factory<Repository>() {
          // Captured once when the component is built, so setting a different component on the
          // builder afterwards does not affect this provider.
          private final DiRepositoryComponent diRepositoryComponent =
              builder.diRepositoryComponent;

          @Override
          public Repository get() {
            return Preconditions.checkNotNull(
                diRepositoryComponent.repository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providesResultPresenterProvider =
        DiResultPresenterModule_ProvidesResultPresenterFactory.create(
            builder.diResultPresenterModule, repositoryProvider);

    this.resultActivityMembersInjector =
        ResultActivity_MembersInjector.create(providesResultPresenterProvider);
  }

  @Override
  public void injectResult(ResultActivity resultActivity) {
    resultActivityMembersInjector.injectMembers(resultActivity);
  }

  public static final class Builder {
    private DiResultPresenterModule diResultPresenterModule;

    private DiRepositoryComponent diRepositoryComponent;

    private Builder() {}

    /**
     * Both parts are mandatory; a missing one fails here with an IllegalStateException naming its
     * class, rather than later during injection.
     */
    public DiResultActivityComponent build() {
      if (diResultPresenterModule == null) {
        throw new IllegalStateException(
            DiResultPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(
            DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiResultActivityComponent(this);
    }

    /**
     * Null is rejected right away by checkNotNull, so build only has to catch parts that were
     * never set.
     */
    public Builder diResultPresenterModule(DiResultPresenterModule diResultPresenterModule) {
      this.diResultPresenterModule = Preconditions.checkNotNull(diResultPresenterModule);
      return this;
    }

    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
