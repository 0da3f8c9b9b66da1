/*
 * Assembles the client-profile object graph in three steps: a repository provider that asks the
 * supplied DiRepositoryComponent on every call, a presenter factory that feeds that repository
 * into DiClientProfilePresenterModule, and a members injector that hands the presenter to
 * ClientProfileActivity. Callers get an instance only through builder(), set both dependencies,
 * call build(), and then call injectClientProfile. None of these providers cache their result, so
 * each injection creates a new presenter.
 */
package com.tallavia.skinexpert.scenes.clientProfile.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.Repository;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileActivity;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileActivity_MembersInjector;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiClientProfileActivityComponent implements DiClientProfileActivityComponent {
  private Provider<Repository> repositoryProvider;

  private Provider<ClientProfileContract.Presenter> providesClientProfilePresenterProvider;

  private MembersInjector<ClientProfileActivity> clientProfileActivityMembersInjector;

  private DaggerDiClientProfileActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Wraps the dependency component so that a null repository fails at get() with
    // NullPointerException and never reaches the presenter.
    this.repositoryProvider =
        new Factory<Repository>() {
          private final DiRepositoryComponent diRepositoryComponent =
              builder.diRepositoryComponent;

          @Override
          public Repository get() {
            return Preconditions.checkNotNull(
                diRepositoryComponent.repository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after repositoryProvider is assigned, because the factory captures the provider
    // reference now; swapping the two steps would pass null.
    this.providesClientProfilePresenterProvider =
        DiClientProfilePresenterModule_ProvidesClientProfilePresenterFactory.create(
            builder.diClientProfilePresenterModule, repositoryProvider);

    this.clientProfileActivityMembersInjector =
        ClientProfileActivity_MembersInjector.create(providesClientProfilePresenterProvider);
  }

  /**
   * Each call runs the members injector, which asks the presenter provider for a fresh presenter.
   */
  @Override
  public void injectClientProfile(ClientProfileActivity clientProfileActivity) {
    clientProfileActivityMembersInjector.injectMembers(clientProfileActivity);
  }

  /**
   * build() throws IllegalStateException if a dependency was never set, while each setter throws
   * NullPointerException when given null, so the two checks catch different mistakes.
   */
  public static final class Builder {
    private DiClientProfilePresenterModule diClientProfilePresenterModule;

    private DiRepositoryComponent diRepositoryComponent;

    private Builder() {}

    public DiClientProfileActivityComponent build() {
      if (diClientProfilePresenterModule == null) {
        throw new IllegalStateException(
            DiClientProfilePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (diRepositoryComponent == null) {
        throw new IllegalStateException(
            DiRepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiClientProfileActivityComponent(this);
    }

    public Builder diClientProfilePresenterModule(
        DiClientProfilePresenterModule diClientProfilePresenterModule) {
      this.diClientProfilePresenterModule = Preconditions.checkNotNull(diClientProfilePresenterModule);
      return this;
    }

    public Builder diRepositoryComponent(DiRepositoryComponent diRepositoryComponent) {
      this.diRepositoryComponent = Preconditions.checkNotNull(diRepositoryComponent);
      return this;
    }
  }
}
