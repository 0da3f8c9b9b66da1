/*
 * Wires the dependencies that give a NewEditEventActivity its presenter. The Builder must receive
 * both a DiNewEditEventPresenterModule and a DiRepositoryComponent before build. initialize then
 * chains three pieces: a repository provider that asks the repository component on every get, a
 * presenter factory that feeds that repository to the module, and a members injector over the
 * factory. injectNewEditEvent passes the activity to that injector, so the presenter the activity
 * receives comes from the module's provides method.
 */
package com.tallavia.skinexpert.scenes.newEditEvent.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventActivity;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiNewEditEventActivityComponent implements DiNewEditEventActivityComponent {
  private Provider<Repository> repositoryProvider;

  private Provider<NewEditEventContract.Presenter> providesNewEditEventPresenterProvider;

  private MembersInjector<NewEditEventActivity> newEditEventActivityMembersInjector;

  private DaggerDiNewEditEventActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryProvider = new Factory<Repository>() {
      // Captured when initialize runs, so the repository component set on the builder before build
      // is the one used for every later get.
      private final DiRepositoryComponent diRepositoryComponent = builder.diRepositoryComponent;

      @Override
      public Repository get() {
        // Asked anew on each get; a null repository throws NullPointerException with this message
        // instead of reaching the presenter.
        return Preconditions.checkNotNull(
            diRepositoryComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Order matters: repositoryProvider must be assigned before the factory is created and the
    // factory before the injector, or each would capture a null provider.
    this.providesNewEditEventPresenterProvider =
        DiNewEditEventPresenterModule_ProvidesNewEditEventPresenterFactory.create(
            builder.diNewEditEventPresenterModule, repositoryProvider);
    this.newEditEventActivityMembersInjector =
        NewEditEventActivity_MembersInjector.create(providesNewEditEventPresenterProvider);
  }

  @Override
  public void injectNewEditEvent(NewEditEventActivity newEditEventActivity) {
    newEditEventActivityMembersInjector.injectMembers(newEditEventActivity);
  }

  public static final class Builder {
    private DiNewEditEventPresenterModule diNewEditEventPresenterModule;

    private DiRepositoryComponent diRepositoryComponent;

    private Builder() {}

    /**
     * The setters already reject null, so these checks only catch a setter that was never called,
     * and the exception names the missing type.
     */
    public DiNewEditEventActivityComponent build() {
      if (diNewEditEventPresenterModule == null) {
        throw new IllegalStateException(
            DiNewEditEventPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(
            DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiNewEditEventActivityComponent(this);
    }

    public Builder diNewEditEventPresenterModule(
        DiNewEditEventPresenterModule diNewEditEventPresenterModule) {
      this.diNewEditEventPresenterModule =
          Preconditions.checkNotNull(diNewEditEventPresenterModule);
      return this;
    }

    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
