/*
 * Dagger component implementation that wires MainActivity's presenter. The Builder collects the
 * presenter module and the repository component, and build refuses to continue unless both are
 * set. initialize then chains three providers: repository, then presenter, then member injector.
 * injectDemo runs that chain once for each activity passed in.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiDemoActivityComponent implements DiDemoActivityComponent {
  private Provider<Repository> repositoryProvider;

  private Provider<DemoContract.Presenter> providesDemoPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerDiDemoActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Nothing here is cached. Each get asks the dependency component for its repository again, and
    // checkNotNull throws a NullPointerException if that call returns null.
    this.repositoryProvider =
        new Factory<Repository>() {
          private final DiRepositoryComponent diRepositoryComponent = builder.diRepositoryComponent;

          @Override
          public Repository get() {
            return Preconditions.checkNotNull(
                diRepositoryComponent.repository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // This provider has no scope. Each get calls the module again, which builds a new
    // DemoPresenter around a freshly fetched repository.
    this.providesDemoPresenterProvider =
        DiDemoPresenterModule_ProvidesDemoPresenterFactory.create(
            builder.diDemoPresenterModule, repositoryProvider);

    // Built once per component and reused by every injectDemo call.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(providesDemoPresenterProvider);
  }

  @Override
  public void injectDemo(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  public static final class Builder {
    private DiRepositoryComponent diRepositoryComponent;

    private DiDemoPresenterModule diDemoPresenterModule;

    private Builder() {}

    /**
     * Both dependencies are required. Checking them here makes a missing setter fail with
     * IllegalStateException at build time rather than later, when a provider would run.
     */
    public DiDemoActivityComponent build() {
      if (diDemoPresenterModule == null) {
        throw new IllegalStateException(DiDemoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiDemoActivityComponent(this);
    }

    /**
     * checkNotNull rejects null straight away, so a null argument can never get past build's null
     * test.
     */
    public Builder diDemoPresenterModule(DiDemoPresenterModule diDemoPresenterModule) {
      this.diDemoPresenterModule = Preconditions.checkNotNull(diDemoPresenterModule);
      return this;
    }

    /**
     * Same rule as the module setter: a null component fails here with a NullPointerException.
     */
    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
